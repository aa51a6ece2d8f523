/*
 * Shows one radar post in full and lets the user reply to it. onCreateView reads the fragment
 * arguments, resets state in initData and requests the post detail; the success callback fills the
 * header, downloads the background image to a local file, and then requests the reply list. The
 * downloaded image is cut into horizontal bands of at most 2000 source pixels, each decoded on a
 * shared executor by AddRadarImageTask and stacked in layout_radar; once every band has finished,
 * the link buttons are placed over it. The reply bar switches between the soft keyboard and an
 * emoji panel through changeStatus, which keeps keyboardState and emojiState and defers follow-up
 * steps by 200 ms so one surface can close before the other opens, while a global layout listener
 * picks up keyboard changes made outside it. The public static methods at the end give listener
 * and response-handler classes access to private fields and methods.
 */
package co.welvonix.welvonix.post;

import co.welvonix.welvonix.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewRadarPost;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.httpmodule.bean.RadarLink;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.listeners.PetNewRadarLoadListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixEmojiFragment;
import co.welvonix.viewholders.NewPostHolder;
import co.welvonix.welvonix.SelectSharePopupWindow;
import co.welvonix.welvonix.WelvonixPopupWindow;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeleteReplyHandler;
import unnamed.LikeRequestHandler;
import unnamed.NewPetRadarDialogListener;
import unnamed.NewPetRadarShareListener;
import unnamed.PopupMenuClickListener;
import unnamed.RadarDetailClickListener;
import unnamed.RadarFirstActionClickListener;
import unnamed.RadarLinkClickListener;
import unnamed.RadarThirdActionClickListener;
import unnamed.ReplyClickListener;
import unnamed.ReplyListHandler;
import unnamed.ReplySubmitHandler;

public class NewPetRadarDetailFragment extends BaseFragment {
    /**
     * Id sent as radar_id in both the detail and the reply-list requests; taken from the
     * arguments.
     */
    private String radarId;
    /**
     * Post decoded from the detail response; null until that succeeds and again after initData, so
     * methods that read it, such as sendReply and createCommentView, rely on the load having
     * finished.
     */
    private NewRadarPost radarPost;
    /**
     * Reply list; starts empty in initData and is replaced through setReplies.
     */
    private List<NewReply> replies;
    /**
     * Set when a reply is posted, so a second tap on send does nothing until setSending clears it.
     */
    private boolean isSending;
    /**
     * When true, the keyboard opens as soon as the detail has loaded.
     */
    private boolean isShowSoftware;
    private boolean isFromPetRadarActivity;
    private boolean needMoveToBottom;
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Bind(R.id.list_comment) public LinearLayout listComment;
    @Bind(R.id.main_layout) public View mainLayout;
    @Bind(R.id.image_smile) ImageView imageSmile;
    @Bind(R.id.edittext) public EditText edittext;
    @Bind(R.id.send) public Button send;
    @Bind(R.id.scrollView) public ScrollView scrollView;
    @Bind(R.id.emoji_background) FrameLayout emoji_background;
    @Bind(R.id.footer_layout) public LinearLayout footer_layout;
    @Bind(R.id.layout_radar_background) RelativeLayout layout_radar_background;
    @Bind(R.id.image_loading) public ImageView imageLoading;
    @Bind(R.id.layout_loading) public View layout_loading;
    @Bind(R.id.text_person_name) public EmojiconTextView text_person_name;
    @Bind(R.id.text_city) public TextView text_city;
    @Bind(R.id.layout_header) public LinearLayout layout_header;
    @Bind(R.id.layout_radar) LinearLayout layout_radar;

    FragmentManager fragmentManager;
    WelvonixEmojiFragment emojiFragment;

    private boolean isLikeInProgress;
    private String replyReceiver;
    private String replyHint;
    /**
     * 1 while the emoji panel is open or being opened, 0 otherwise.
     */
    private int emojiState;
    /**
     * Distance the scroll view moves when the panel opens; 220 dp converted to pixels in initData.
     */
    private int emojiPanelHeight;
    /**
     * When false, the next onKeyboardShown skips its scroll and sets this back to true; taps that
     * go straight into the input clear it.
     */
    public boolean isScrollList;
    private boolean isInputPending;
    /**
     * Argument to changeStatus that opens the keyboard; 0 closes both input surfaces and 1 opens
     * the emoji panel.
     */
    public static final int KEYBOARD = 2;

    /**
     * Scroll offset saved before the keyboard or panel opens and restored when either closes.
     */
    private int savedScrollY;
    private int scrollTarget;
    private float radarScale;
    /**
     * Height the keyboard covers, measured by layoutListener; 0 until the keyboard has been
     * detected once.
     */
    private int keyboardOffset;
    /**
     * 1 once the keyboard is treated as shown (set 200 ms after showKeyboard), 0 as soon as
     * hideKeyboard starts.
     */
    private int keyboardState;
    private int statusBarHeight;
    /**
     * Height in source pixels of each full band of the radar image.
     */
    private int sliceHeight = 2000;
    private int imageHeight;
    /**
     * Number of full bands; one more task is always started for the remainder, so sliceCount + 1
     * tasks run in all.
     */
    private int sliceCount = 1;
    private int imageWidth;
    /**
     * Finished band tasks; compared with sliceCount to tell when the last band is done.
     */
    private int loadedSliceCount;
    /**
     * Every band task started, kept so cancelAllAddRadarImageTask can reach them.
     */
    private List<AddRadarImageTask> imageTasks = new ArrayList<>();;

    /**
     * Thumbnail passed to the WeChat share; made in showSharePopup.
     */
    private Bitmap shareBitmap;
    private SelectSharePopupWindow sharePopup;
    /**
     * True when shareBitmap came from the downloaded image, false when the bundled thumbnail is
     * used.
     */
    private boolean isShareImage;
    private WelvonixPopupWindow actionPopup;
    private NewReply selectedReply;
    private NewPostHolder postHolder;
    private NewPostListUtil postListUtil;

    /**
     * Packs the four values into the arguments bundle, which onCreateView reads back under the
     * same keys.
     */
    public static NewPetRadarDetailFragment newInstance(String radar_id, boolean isShowSoftware, boolean needMoveToBottom, boolean isFromPetRadarActivity){
        NewPetRadarDetailFragment newPetRadarDetailFragment = new NewPetRadarDetailFragment();
        Bundle args = new Bundle();
        args.putString("radarId", radar_id);
        args.putBoolean("isShowSoftware", isShowSoftware);
        args.putBoolean("needMoveToBottom", needMoveToBottom);
        args.putBoolean("isFromPetRadarActivity", isFromPetRadarActivity);
        newPetRadarDetailFragment.setArguments(args);
        return newPetRadarDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_post_detail, container, false);
        postHolder = new NewPostHolder(view);
        // Binding has to come before any use of the @Bind fields below, starting with
        // imageLoading.
        ButterKnife.bind(this, view);
        ((AnimationDrawable) imageLoading.getBackground()).start();
        mActivity.actionbar_image.setOnClickListener(RadarDetailClickListener.create(this));

        postHolder.share_layout.setOnClickListener(RadarFirstActionClickListener.create(this));
        // Options for avatars and link buttons: no scaling, cached in memory and on disk, EXIF
        // orientation applied, full ARGB_8888 colour.
        imageOptions = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.NONE)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

        radarId = getArguments().getString("radarId");
        isShowSoftware = getArguments().getBoolean("isShowSoftware");
        needMoveToBottom = getArguments().getBoolean("needMoveToBottom");
        isFromPetRadarActivity = getArguments().getBoolean("isFromPetRadarActivity");
        mActivity.hideActionBarTriangle();
        // Registered here and removed in onDestroyView; it runs on every layout pass of the main
        // layout.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        imageSmile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmojiToggleClicked(v);
            }
        });
        // initData has to run before loadRadarDetail, because the success callback uses the
        // postListUtil it creates, along with the replies list.
        initData();
        loadRadarDetail();
        return view;
    }

    private void showSharePopup() {
        // A new popup is built on every call, with NewPetRadarShareListener receiving the choice.
        sharePopup = new SelectSharePopupWindow(mActivity, new NewPetRadarShareListener(this), false, false);
        //find the longest edge and let it meet the wechat share thumb requirement
        int maxLength = (imageHeight > imageWidth) ? imageHeight: imageWidth;
        // The longer edge is scaled to 200 and the shorter keeps the ratio. For example,
        // 1000x4000 (width x height) gives 50 wide and 200 high. imageHeight and
        // imageWidth are only set once addRadarImageSlices has run; before that both are 0
        // and no thumbnail is made from the local file.
        int scaledHeight = maxLength > 0 ? 200 * imageHeight / maxLength : 0;
        int scaledWidth = maxLength > 0 ? 200 * imageWidth / maxLength : 0;
        Bitmap radarBitmap = null;
        if (maxLength > 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decoding at a reduced sample size keeps the full image out of memory; for example, a
            // 4000-pixel long edge gives 20.
            opts.inSampleSize = Math.max(1, maxLength / 200);
            radarBitmap = BitmapFactory.decodeFile(Utils.getCustomImagePath(context, "radar.jpg"), opts);
        }
        shareBitmap = radarBitmap == null ? null : BitmapUtils.getResizedBitmap(radarBitmap, scaledWidth, scaledHeight);
        // Falls back to the bundled thumbnail when no local image was decoded.
        if(null == shareBitmap){
            isShareImage = false;
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_thumb_welvonix);
        }
        else
            isShareImage = true;
        sharePopup.showPopupWindow();
    }

    /**
     * With the keyboard up, this switches to the emoji panel; with the panel open, it switches to
     * the keyboard; with neither open, it opens the panel.
     */
    private void onEmojiToggleClicked(View v) {
        if (keyboardState == 1) {
            changeStatus(1);
        } else {
            if (emojiState == 1) {
                changeStatus(KEYBOARD);
            } else {
                changeStatus(1);
            }
        }
    }

    /**
     * Resets reply and input state to defaults: no reply target, keyboard and panel closed, no
     * post yet.
     */
    private void initData(){
        isSending = false;
        replyReceiver = null;
        replyHint = null;
        radarPost = null;
        fragmentManager = null;
        keyboardState = 0;
        emojiState = 0;
        emojiPanelHeight = Utils.dp2px(context, 220);
        isScrollList = true;
        isLikeInProgress = false;
        statusBarHeight = Utils.getStatusBarHeight(context);
        postListUtil = new NewPostListUtil(this, true);
        postListUtil.hidePostTopLayout(postHolder);
        replies = new LinkedList<NewReply>();
    }

    /**
     * Takes raw screen coordinates. A touch on the input opens the keyboard unless the keyboard is
     * already the only open surface; a touch on the scroll view closes whatever is open. Returns
     * true only when the touch opened the keyboard or closed an open surface, and false for
     * touches elsewhere or when nothing was open.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isHideEmoji = false;
        if (Utils.isInView(edittext, ev.getRawX(), ev.getRawY())) {
            if (emojiState != 0 || keyboardState != 1) {
                // Makes the following onKeyboardShown leave the scroll position alone.
                isScrollList = false;
                changeStatus(KEYBOARD);
                isHideEmoji = true;
            }
        }
        else if(Utils.isInView(scrollView, ev.getRawX(), ev.getRawY())) {
            if(emojiState != 1 && keyboardState != 1) {
                changeStatus(0);
            } else {
                changeStatus(0);
                isHideEmoji = true;
            }

        }

        return isHideEmoji;
    }

    /**
     * Returns true when the back press closed the emoji panel and false otherwise; an open
     * keyboard is not closed here.
     */
    public boolean onBack() {

        boolean isWithinActivity = true;
        if (emojiState == 1) {
            changeStatus(0);
        } else {
            isWithinActivity = false;
        }
        return isWithinActivity;
    }

    /**
     * current selects the target: 0 closes the keyboard (or else the panel) and drops any reply
     * target, KEYBOARD opens the keyboard, and 1 opens the emoji panel.
     */
    public void changeStatus(int current) {
        if (current == 0) {
            if (keyboardState == 1) {
                hideKeyboard();
            } else if (emojiState == 1) {
                hideEmojiPanel();
            }
            edittext.setHint(R.string.reply_input);
            replyReceiver = null;
            replyHint = null;
            imageSmile.setImageResource(R.drawable.icon_keyboard);
            return;
        }
        if (current == KEYBOARD) {
            if (emojiState == 0) {
                showKeyboard();
            } else {
                hideEmojiPanel();
                // Waits 200 ms so the panel's slide-out runs before the keyboard appears.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showKeyboard();
                    }
                }, 200L);
            }
            imageSmile.setImageResource(R.drawable.icon_keyboard);
            return;
        }
        if (current == 1) {
            // Set before the delay so the delayed check below sees a later close: a
            // changeStatus(0) within those 200 ms reaches hideEmojiPanel, which resets this to 0,
            // and the panel is then not shown.
            emojiState = 1;
            if (keyboardState == 0) {
                showEmojiPanel();
            } else {
                hideKeyboard();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (emojiState == 1) {
                            showEmojiPanel();
                        }
                    }
                }, 200L);
            }
            imageSmile.setImageResource(R.drawable.icon_smile_black);
            return;
        }

    }

    private boolean hasText(String comment) {
        return !TextUtils.isEmpty(comment);
    }

    /**
     * Requests the post detail with radar_id and fills the header on success; the reply list is
     * requested after every successful response, even when the body does not decode.
     */
    private void loadRadarDetail(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("radar_id", radarId);
        // The divider stays hidden while loading and is shown again only if the request fails.
        ButterKnife.findById(footer_layout, R.id.divider).setVisibility(View.GONE);
        WelvonixHttpClient.get(mActivity, "newradardetail", params, new WelvonixHttpHandler() {

            @Override
            public void onSuccess(String response) {
                radarPost = decodeJson(NewRadarPost.class, response);
                // When decoding gives null, the loading view stays up and the header and footer
                // stay hidden.
                if(radarPost != null){
                    layout_loading.setVisibility(View.GONE);
                    layout_header.setVisibility(View.VISIBLE);
                    footer_layout.setVisibility(View.VISIBLE);
                    postListUtil.setUserAvatar(postHolder.personImage, postHolder, radarPost);
                    postHolder.text_description.setText(radarPost.description);
                    Utils.setRadarNameText(text_person_name, radarPost);
                    Utils.setTextColor(text_person_name);
                    postListUtil.setRadarView(postHolder, radarPost, 9, RadarThirdActionClickListener.create(NewPetRadarDetailFragment.this));
                    postHolder.text_like.setVisibility(View.VISIBLE);
                    postHolder.text_like_number.setVisibility(View.VISIBLE);
                    Utils.setTextColor(text_person_name);
                    postListUtil.setCity(postHolder, radarPost);
                    // Send has no listener from this code until a post has loaded; each click
                    // passes whatever radarPost holds at that moment.
                    send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendReply(radarPost);
                        }
                    });
                    // Cleared first so a reload through onReload does not stack a second copy of
                    // the bands and link buttons.
                    layout_radar.removeAllViews();
                    layout_radar_background.removeAllViews();
                    // Without a background URL the area is hidden; otherwise the image is
                    // downloaded to the local radar.jpg, which the band tasks and the share
                    // thumbnail both read. A failed download leaves the area empty, and no link
                    // buttons are added.
                    if(Utils.isStringNull(radarPost.bg_img))
                        layout_radar_background.setVisibility(View.GONE);
                    else
                        WelvonixHttpClient.downloadFile(mActivity, radarPost.bg_img, Utils.getCustomImagePath(context, "radar.jpg"), new WelvonixHttpHandler() {

                            @Override
                            public void onSuccess(String path) {
                                addRadarImageSlices();
                            }

                            @Override
                            public void onFailure(int statusCode, String message) {
                            }
                        });
                }
                loadReplies();
                // The keyboard opens right away when the fragment was created with isShowSoftware
                // set.
                if (isShowSoftware) {
                    edittext.requestFocus();
                    edittext.setFocusable(true);
                    edittext.setFocusableInTouchMode(true);
                    showKeyboard();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                ButterKnife.findById(footer_layout, R.id.divider).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads only the image size first (inJustDecodeBounds), then adds one ImageView per full
     * 2000-pixel band plus one for the remainder. Each view is as wide as the screen, with its
     * height scaled by screenWidth / imageWidth. Example: a 720 x 4500 image on a 1080-pixel
     * screen gives sliceCount 2, with bands 0-2000 and 2000-4000 shown 3000 high and the remainder
     * band 4000-4500 shown 750 high.
     */
    private void addRadarImageSlices(){
        // Reset so the link buttons wait for this run's bands.
        loadedSliceCount = 0;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Utils.getCustomImagePath(context, "radar.jpg"), opts);
        imageHeight = opts.outHeight;
        imageWidth = opts.outWidth;
        int screenWidth = Utils.getScreenWidth(mActivity);
        int scaledHeight = sliceHeight * screenWidth / imageWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, scaledHeight);
        // Integer division counts full bands only; the part below them goes to the remainder task.
        sliceCount = imageHeight / sliceHeight;
        int top = 0;
        for(int i = 0; i < sliceCount; i++){
            Rect bound = new Rect(0, top, imageWidth, top + sliceHeight);
            mLog(bound.left + "," + bound.top + " -> " + bound.right + "," + bound.bottom);
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            AddRadarImageTask radarTask = new AddRadarImageTask(imageView);
            // Decoding runs on the shared executor; the task fills imageView when done.
            radarTask.executeOnExecutor(WelvonixExecutor.getExecutor(), bound);
            imageTasks.add(radarTask);
            top += sliceHeight;
            // Views are added in order, so bands stack top to bottom whatever order the tasks
            // finish in.
            layout_radar.addView(imageView, params);
        }
        // When the height is an exact multiple of 2000, this rect is empty and its view is 0 high;
        // the task then decodes nothing but still counts as finished.
        Rect bound = new Rect(0, top, imageWidth, imageHeight);
        int scaledLeft = (imageHeight - top) * screenWidth / imageWidth;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(screenWidth, scaledLeft);
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        AddRadarImageTask radarTask = new AddRadarImageTask(imageView);
        radarTask.executeOnExecutor(WelvonixExecutor.getExecutor(), bound);
        imageTasks.add(radarTask);
        layout_radar.addView(imageView, params2);
    }

    /**
     * Called once all bands have finished, so imageWidth is already set. Adds one wrap-content
     * button per link to the background layout, loads its image with a PetNewRadarLoadListener
     * that gets the source width and the link, and opens the link on click.
     */
    private void addRadarLinks(){
        for(int i = 0; i < radarPost.links.size(); i++){
            final RadarLink link = radarPost.links.get(i);
            ImageView linkButton = new ImageView(context);
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            linkButton.setLayoutParams(parentParams);
            layout_radar_background.addView(linkButton);
            PetNewRadarLoadListener radarLoadListener = new PetNewRadarLoadListener(context, imageWidth, link);
            imageLoader.displayImage(link.btn_img, linkButton, imageOptions, radarLoadListener);
            linkButton.setOnClickListener(RadarLinkClickListener.create(this, link));
        }
    }

    private void openRadarLink(RadarLink link, View v) {
        // Hands the link's json and type to Utils.handleJson; the clicked view is not used.
        Utils.handleJson(mActivity, link.link.json, link.link.type, false);
    }

    private void shareToWechat(boolean isPyq) {
        // Uses shareBitmap as the thumbnail, so showSharePopup must have run first; isPyq is
        // passed through unchanged.
        String link = radarPost.wx_link;
        String title = radarPost.wx_title;
        String description = radarPost.wx_description;

        ShareUtil.getInstance(mActivity).shareWechatWebpage(link, title, description, shareBitmap, 2, isPyq);
    }

    /**
     * Fetches a URL with GET and a 5-second connect timeout; the body is read into bytes only when
     * the status is 200, and otherwise null is returned.
     */
    public byte[] getImage(String imagePath) throws IOException {
        URL url = new URL(imagePath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        InputStream inStream = conn.getInputStream();
        if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
            return readStream(inStream);
        }
        return null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes it and returns
     * everything read.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        int len = 0;
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while( (len=inStream.read(buffer)) != -1){
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * Ignores empty input and any tap while a send is in flight. The input is cleared and closed
     * before the request, and isSending stays true until setSending resets it.
     */
    private void sendReply(final NewPost post) {
        final String replyText = edittext.getText().toString();
        if(hasText(replyText) && !isSending){
            isSending = true;
            // Read before changeStatus(0), which clears replyReceiver; without this copy, a reply
            // to a person would post as a plain reply.
            final String receiver = replyReceiver;
            edittext.setText("");
            changeStatus(0);
            hideKeyboard();
            JSONObject object = new JSONObject();
            try {
                object.put("radar_id", post.radar_id);
                object.put("content", replyText);
                object.put("reply_type", "photo");
                // receiver is added only when the user picked a reply to answer.
                if (receiver != null) {
                    object.put("receiver", receiver);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WelvonixHttpClient.post(mActivity, "radarreply", object.toString(), new ReplySubmitHandler(this, post));
        }
    } 

    private void loadReplies(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("radar_id", radarId);
        // ReplyListHandler receives the result for this radarId.
        WelvonixHttpClient.get(mActivity, "radarreply", params, new ReplyListHandler(this));
    }

    /**
     * The post's bottom divider shows only when there are no replies.
     */
    private void updateBottomDivider(List<NewReply> replies) {
        if(Utils.isCollectionNotNull(replies))
            postHolder.view_bottom_divider.setVisibility(View.GONE);
        else
            postHolder.view_bottom_divider.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one reply row, inflated with listComment's layout parameters but not attached; the
     * caller adds it.
     */
    private View createCommentView(final NewReply reply, boolean isScrollList) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.new_post_reply, listComment, false);
        EmojiconTextView text_content = (EmojiconTextView) view.findViewById(R.id.text_content);
        ImageView image_avatar = (ImageView) view.findViewById(R.id.image_avatar);
        EmojiconTextView text_name = (EmojiconTextView) view.findViewById(R.id.text_name);
        TextView text_time = (TextView) view.findViewById(R.id.text_time);
        ImageView image_delete = (ImageView) view.findViewById(R.id.image_delete);
        final ImageView like_icon = (ImageView) view.findViewById(R.id.like_icon);
        final TextView like_count = (TextView) view.findViewById(R.id.like_count);
        ImageView image_comment_delete = (ImageView) view.findViewById(R.id.image_comment_delete);
        View separate_line = view.findViewById(R.id.view_separate_line);

        imageLoader.displayImage(reply.from_pic, image_avatar, imageOptions);
        image_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfileFromAvatar(reply, v);
            }
        });
        text_name.setText(reply.from_name);
        text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfileFromName(reply, v);
            }
        });
        Utils.setCommentText(mActivity, text_content, radarPost, reply, true);
        text_content.setMovementMethod(LinkMovementMethod.getInstance());
        // create_time is multiplied by 1000 before the cast to long, so a value of 2 reaches the
        // formatter as 2000.
        text_time.setText(Utils.timestampToNewPostTime2((long) (reply.create_time * 1000)));
        if(reply.reply_like_status == 0){
            like_icon.setImageResource(R.drawable.item_bar_like_unselected);
            like_count.setTextColor(getResources().getColor(R.color.gray));
        }
        else{
            like_icon.setImageResource(R.drawable.item_bar_like_selected);
            like_count.setTextColor(getResources().getColor(R.color.red));
        }
        like_count.setText(String.valueOf(reply.like_count));
        // Delete controls appear only when the signed-in user owns the radar post; the click goes
        // to a ReplyClickListener holding this reply.
        if(radarPost.user.uid.equals(getMyInfo().uid)){
            image_delete.setVisibility(View.VISIBLE);
            image_comment_delete.setVisibility(View.VISIBLE);
            image_delete.setOnClickListener(new ReplyClickListener(this, reply));
        }
        else{
            image_delete.setVisibility(View.GONE);
            image_comment_delete.setVisibility(View.GONE);
        }
        // Tapping the text or the row makes this reply's author the target of the next send and
        // opens the keyboard with their name in the hint.
        View.OnClickListener replyClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyReceiver = reply.from_uid;
                replyHint = reply.from_name;
                changeStatus(KEYBOARD);
            }
        };
        text_content.setOnClickListener(replyClickedListener);
        view.setOnClickListener(replyClickedListener);
        // Like listeners are attached only to rows whose reply was not yet liked when the row was
        // built.
        if(reply.reply_like_status == 0) {
            like_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLikeClicked(reply, like_icon, like_count, v);
                }
            });
            like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLikeCountClicked(reply, like_icon, like_count, v);
                }
            });
        }
        // The separator follows the isScrollList value passed in by the caller.
        if(isScrollList)
            separate_line.setVisibility(View.VISIBLE);
        else
            separate_line.setVisibility(View.GONE);
        return view;
    }

    private void openUserProfileFromName(NewReply reply, View v) {
        ActivityUtils.startUserProfileActivity(mActivity, reply.from_uid);
    }

    private void openUserProfileFromAvatar(NewReply reply, View v) {
        ActivityUtils.startUserProfileActivity(mActivity, reply.from_uid);
    }

    private void onLikeCountClicked(NewReply reply, ImageView icon, TextView text, View v) {
        likeReply(reply, icon, text);
    }

    private void onLikeClicked(NewReply reply, ImageView icon, TextView text, View v) {
        likeReply(reply, icon, text);
    }

    /**
     * Shows a two-item popup, delete then cancel, whose clicks go to popupClickListener.
     */
    private void showActionPopup() {
        LinkedList<String> popupStringIds = new LinkedList<>();
        popupStringIds.add(mActivity.getResources().getString(R.string.delete));
        popupStringIds.add(mActivity.getResources().getString(R.string.cancel));
        actionPopup = new WelvonixPopupWindow(mActivity, popupStringIds, popupClickListener);
        actionPopup.showPopupWindow();
    }


    /**
     * Updates the reply, icon, colour and count at once, before the server answers;
     * isLikeInProgress blocks further likes until setLiking clears it. Example: a like_count of 4
     * shows 5 immediately.
     */
    private void likeReply(final NewReply reply, final ImageView like_icon, final TextView like_count) {
        if(isLikeInProgress == false){
            isLikeInProgress = true;
            reply.reply_like_status = 1;
            reply.like_count++;
            like_icon.setImageResource(R.drawable.item_bar_like_selected);
            like_count.setTextColor(getResources().getColor(R.color.red));
            like_count.setText(String.valueOf(reply.like_count));
            JSONObject object = new JSONObject();
            try {
                object.put("reply_id", reply.reply_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WelvonixHttpClient.post(mActivity, "radarreplylike", object.toString(), new LikeRequestHandler(this, like_icon, like_count, reply));
        }
    }

    /**
     * On success the handler updates the count and the list and collapses the reply's view.
     */
    private void deleteReply(final NewReply reply) {
        // showMyDialog(true) comes from the base class; the handler gets the reply it acts on.
        showMyDialog(true);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("reply_id", reply.reply_id);
        WelvonixHttpClient.delete(mActivity, "radarreply", params, new DeleteReplyHandler(this, reply));
    }

    @Override
    public void onReload() {
        // Requests the detail again; the success path clears and rebuilds the image area.
        loadRadarDetail();
        super.onReload();
    }

    /**
     * Saves the scroll offset for hideKeyboard to restore, and marks the keyboard shown 200 ms
     * later, once it has had time to appear.
     */
    private void showKeyboard() {
        savedScrollY = scrollView.getScrollY();
        edittext.requestFocus();
        // The hint names the reply target set from a reply row; changeStatus(0) puts the default
        // hint back.
        if (replyHint != null) {
            edittext.setHint("回复 " + replyHint);
        }
        ((InputMethodManager) mActivity.getSystemService("input_method")).showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                onKeyboardShown();
            }
        }, 200);
    }

    /**
     * Scrolls up by the measured keyboard height, unless isScrollList asked to skip this once.
     */
    private void onKeyboardShown() {
        keyboardState = 1;
        if (isScrollList) {
            scrollView.scrollBy(0, keyboardOffset);
        } else {
            isScrollList = true;
        }

    }

    /**
     * keyboardState is cleared at once, so the layout listener stops treating the keyboard as
     * open; the scroll is restored after 200 ms.
     */
    private void hideKeyboard() {
        keyboardState = 0;
        ((InputMethodManager) mActivity.getSystemService("input_method"))
            .hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                restoreScrollPosition();
            }
        }, 200);
    }

    private void restoreScrollPosition() {
        scrollView.scrollTo(0, savedScrollY);
    }

    /**
     * Commits the hide with its slide animation and removes the panel background after 200 ms so
     * the animation can play; emojiState drops to 0 at once.
     */
    private void hideEmojiPanel() {
        emojiState = 0;
        // The child fragment manager is fetched on first use and kept.
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down);
        // emojiFragment is null when the panel is closed before its delayed creation ran; there
        // is then nothing to hide.
        if (emojiFragment != null) {
            transaction.hide(emojiFragment);
        }
        transaction.commit();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                onEmojiHidden();
            }
        }, 200);
    }

    private void onEmojiHidden() {
        emoji_background.setVisibility(View.GONE);
        scrollView.scrollTo(0, savedScrollY);
    }

    /**
     * The first open adds a new WelvonixEmojiFragment into emoji_background, and later opens show
     * the same instance. The view scrolls by the panel height after 200 ms.
     */
    private void showEmojiPanel() {
        savedScrollY = scrollView.getScrollY();
        emojiState = 1;
        emoji_background.setVisibility(View.VISIBLE);
        if (this.fragmentManager == null) {
            this.fragmentManager = this.getChildFragmentManager();
        }
        if (this.emojiFragment == null) {
            this.emojiFragment = new WelvonixEmojiFragment();
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down);
            transaction.add(R.id.emoji_background, this.emojiFragment);
            transaction.commit();
        } else {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down);
            transaction.show(this.emojiFragment);
            transaction.commit();
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollByEmojiPanelHeight();
            }
        }, 200);
    }

    private void scrollByEmojiPanelHeight() {
        scrollView.scrollBy(0, emojiPanelHeight);
    }

    // Detects the soft keyboard from the visible window frame and keeps the scroll position in step with it
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            if (isInputPending) {
                isInputPending = false;
                if (keyboardState == 1) {
                    onKeyboardShown();
                }
                return;
            }
            // The keyboard counts as open when the visible frame is more than a quarter shorter
            // than the root view. Example: root 1920 and visible 1000 give 920 > 480, and with a
            // 60-pixel status bar keyboardOffset becomes 860.
            Rect r = new Rect();
            mainLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = mainLayout.getRootView().getHeight();
            int heightDifference = screenHeight - (r.bottom - r.top);
            if (heightDifference > screenHeight / 4) {
                keyboardOffset = heightDifference - statusBarHeight;
                // Marks the keyboard shown after 200 ms when it appeared without showKeyboard
                // having marked it.
                if (keyboardState != 1) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            onKeyboardShown();
                        }
                    }, 200);
                }
            } else if (heightDifference < screenHeight / 4 &&
                keyboardState == 1) {
                // The keyboard closed while still marked open, so state and scroll are reset; if
                // the panel is open, its scroll offset is applied again.
                hideKeyboard();
                if (emojiState == 1) {
                   new Handler().postDelayed(new Runnable() {
                       public void run() {
                           scrollByEmojiPanelHeight();
                       }
                   }, 200);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeOnGlobalLayoutListener exists only from API 16; older devices use the deprecated
        // name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // Reply rows are dropped before unbinding, while listComment is still bound.
        listComment.removeAllViews();
        ButterKnife.unbind(this);
    }

    /**
     * Callbacks from the emoji panel that forward backspace and emoji input to the reply field.
     */
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(edittext);
    }

    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(edittext, emojicon);
    }

    /**
     * Created with the fragment and handed out through getDialogListener.
     */
    private WelvonixDialogClickListener dialogClickListener = new NewPetRadarDialogListener(this);

    private View.OnClickListener popupClickListener = new PopupMenuClickListener(this);

    /**
     * cancel(true) may interrupt a running decode; a cancelled task skips onPostExecute, so link
     * buttons are not added after cancelling.
     */
    public void cancelAllAddRadarImageTask(){
        for(AddRadarImageTask task : imageTasks){
            task.cancel(true);
        }
    }

    // Decodes one horizontal slice of the radar image into its ImageView
    private class AddRadarImageTask extends AsyncTask<Rect, Void, Bitmap> {
        private ImageView imageView;

        AddRadarImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Rect... bounds) {
            // An empty rect is the zero-height remainder; nothing is decoded and null is returned.
            if (bounds[0].isEmpty()) {
                return null;
            }
            try {
                // Each task opens its own decoder on radar.jpg and decodes just its rectangle, so
                // no full-size copy of the image is decoded here.
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(Utils.getCustomImagePath(context, "radar.jpg"), false);
                return decoder.decodeRegion(bounds[0], null);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A failed decode leaves the view empty but still counts toward the total.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            loadedSliceCount++;
            // the full slices plus the remainder slice are done, so the link buttons can be placed
            if (loadedSliceCount > sliceCount) {
                addRadarLinks();
            }
        }
    }

    /**
     * Static bridges let listener and handler classes outside this class reach private members;
     * each setter returns the value it stores.
     */
    public static View createCommentView(NewPetRadarDetailFragment fragment, NewReply reply, boolean isScrollList) {
        return fragment.createCommentView(reply, isScrollList);
    }

    public static void deleteReply(NewPetRadarDetailFragment fragment, NewReply reply) {
        fragment.deleteReply(reply);
    }

    public static void focusComment(NewPetRadarDetailFragment fragment) {
        fragment.changeStatus(KEYBOARD);
    }

    public static WelvonixDialogClickListener getDialogListener(NewPetRadarDetailFragment fragment) {
        return fragment.dialogClickListener;
    }

    public static WelvonixPopupWindow getListPopup(NewPetRadarDetailFragment fragment) {
        return fragment.actionPopup;
    }

    public static NewPostHolder getPostHolder(NewPetRadarDetailFragment fragment) {
        return fragment.postHolder;
    }

    public static NewPostListUtil getPostListUtil(NewPetRadarDetailFragment fragment) {
        return fragment.postListUtil;
    }

    public static NewRadarPost getRadarPost(NewPetRadarDetailFragment fragment) {
        return fragment.radarPost;
    }

    public static List<NewReply> getReplies(NewPetRadarDetailFragment fragment) {
        return fragment.replies;
    }

    public static List<NewReply> setReplies(NewPetRadarDetailFragment fragment, List<NewReply> replies) {
        fragment.replies = replies;
        return replies;
    }

    public static int getScrollTarget(NewPetRadarDetailFragment fragment) {
        return fragment.scrollTarget;
    }

    public static int setScrollTarget(NewPetRadarDetailFragment fragment, int scrollTarget) {
        fragment.scrollTarget = scrollTarget;
        return scrollTarget;
    }

    public static NewReply getSelectedReply(NewPetRadarDetailFragment fragment) {
        return fragment.selectedReply;
    }

    public static NewReply setSelectedReply(NewPetRadarDetailFragment fragment, NewReply selectedReply) {
        fragment.selectedReply = selectedReply;
        return selectedReply;
    }

    public static boolean isNeedMoveToBottom(NewPetRadarDetailFragment fragment) {
        return fragment.needMoveToBottom;
    }

    public static boolean setNeedMoveToBottom(NewPetRadarDetailFragment fragment, boolean needMoveToBottom) {
        fragment.needMoveToBottom = needMoveToBottom;
        return needMoveToBottom;
    }

    public static boolean isShowSoftware(NewPetRadarDetailFragment fragment) {
        return fragment.isShowSoftware;
    }

    public static boolean setLiking(NewPetRadarDetailFragment fragment, boolean isLikeInProgress) {
        fragment.isLikeInProgress = isLikeInProgress;
        return isLikeInProgress;
    }

    public static boolean setSending(NewPetRadarDetailFragment fragment, boolean isSending) {
        fragment.isSending = isSending;
        return isSending;
    }

    public static float setRadarScale(NewPetRadarDetailFragment fragment, float radarScale) {
        fragment.radarScale = radarScale;
        return radarScale;
    }

    public static String setReplyReceiver(NewPetRadarDetailFragment fragment, String replyReceiver) {
        fragment.replyReceiver = replyReceiver;
        return replyReceiver;
    }

    public static String setReplyName(NewPetRadarDetailFragment fragment, String replyHint) {
        fragment.replyHint = replyHint;
        return replyHint;
    }

    public static void updateCommentDivider(NewPetRadarDetailFragment fragment, List<NewReply> replies) {
        fragment.updateBottomDivider(replies);
    }

    public static void onAvatarClick(NewPetRadarDetailFragment fragment, NewReply reply, View v) {
        fragment.openUserProfileFromAvatar(reply, v);
    }

    public static void onNameClick(NewPetRadarDetailFragment fragment, NewReply reply, View v) {
        fragment.openUserProfileFromName(reply, v);
    }

    public static void onLikeButtonClick(NewPetRadarDetailFragment fragment, NewReply reply, ImageView icon, TextView text, View v) {
        fragment.onLikeClicked(reply, icon, text, v);
    }

    public static void onLikeTextClick(NewPetRadarDetailFragment fragment, NewReply reply, ImageView icon, TextView text, View v) {
        fragment.onLikeCountClicked(reply, icon, text, v);
    }

    public static void onEmojiToggleClick(NewPetRadarDetailFragment fragment, View v) {
        fragment.onEmojiToggleClicked(v);
    }

    public static void onCommentClick(NewPetRadarDetailFragment fragment, View v) {
        // Clearing isScrollList makes the next onKeyboardShown keep the scroll position.
        fragment.isScrollList = false;
        fragment.changeStatus(KEYBOARD);
    }

    public static void onBackClick(NewPetRadarDetailFragment fragment, View v) {
        // The result of onBack is discarded.
        fragment.onBack();
    }

    public static void onSendClick(NewPetRadarDetailFragment fragment, View v) {
        // Passes radarPost as it is now; sendReply reads post.radar_id only when the input has
        // text.
        fragment.sendReply(fragment.radarPost);
    }

    public static void onRadarLinkClick(NewPetRadarDetailFragment fragment, RadarLink link, View v) {
        fragment.openRadarLink(link, v);
    }

    public static void onKeyboardShown(NewPetRadarDetailFragment fragment) {
        fragment.onKeyboardShown();
    }

    public static void restoreScroll(NewPetRadarDetailFragment fragment) {
        fragment.restoreScrollPosition();
    }

    public static void scrollByEmojiHeight(NewPetRadarDetailFragment fragment) {
        fragment.scrollByEmojiPanelHeight();
    }

    public static void hideEmojiBackground(NewPetRadarDetailFragment fragment) {
        fragment.onEmojiHidden();
    }

    public static void scrollToBottom(NewPetRadarDetailFragment fragment) {
        // Scrolls to the bottom of the scroll view's content.
        fragment.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    public static void shareToWechat(NewPetRadarDetailFragment fragment, boolean isPyq) {
        fragment.shareToWechat(isPyq);
    }

    public static void showActionBarShare(NewPetRadarDetailFragment fragment, View v) {
        // Both share entry points open the same popup; the view argument is not used.
        fragment.showSharePopup();
    }

    public static void showShareLayout(NewPetRadarDetailFragment fragment, View v) {
        fragment.showSharePopup();
    }

    public static void showMenuPopup(NewPetRadarDetailFragment fragment) {
        fragment.showActionPopup();
    }
}
