/*
 * Runs a one-to-one chat with the user named in the launching intent. It pages local history from
 * the database into chatInfos, sends any attachment passed in the intent, fetches pending messages
 * from the server, stores them, and asks the server to delete them. An outgoing message is added
 * to the list at once and saved on an io thread, then posted as JSON or, for msgType 2, uploaded
 * as a file. The emoji panel, the choose panel and the soft keyboard share the bottom of the
 * screen: emojiState, chooseState and moreState track them, and updateLayout closes one before
 * opening another. After each change a chat brief row holding the latest message is rewritten.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.ChatBrief;
import co.welvonix.httpmodule.ChatGetResponse;
import co.welvonix.httpmodule.ChatInfo;
import co.welvonix.httpmodule.ChatInfoComparator;
import co.welvonix.httpmodule.ChatPetInfo;
import co.welvonix.httpmodule.ChatUploadResponse;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ChatArticle;
import co.welvonix.utils.ChatFactory;
import co.welvonix.utils.ChatImage;
import co.welvonix.utils.ChatPet;
import co.welvonix.utils.ChatPetImage;
import co.welvonix.utils.ChatPost;
import co.welvonix.utils.ChatProduct;
import co.welvonix.utils.ChatText;
import co.welvonix.utils.ChatUtil;
import co.welvonix.utils.DatabaseUtils;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvoNixChatEmojiconEditText;
import co.welvonix.view.WelvonixEmojiFragment;
import co.welvonix.viewholders.ChatHolder;

import com.activeandroid.ActiveAndroid;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.RefreshListener;
import unnamed.ShowEmojiPanelRunnable;
import unnamed.ShowEmojiRunnable;
import unnamed.ChooseShowAnimationListener;
import unnamed.ChooseHideAnimationListener;
import unnamed.ScrollToBottomRunnable;
import unnamed.ResendAnimation;
import unnamed.ResendAnimationListener;
import unnamed.GlobalLayoutListener;
import unnamed.EditorActionListener;
import unnamed.ErrorDialogListener;
import unnamed.ChatResponseHandler;
import unnamed.BanDialogListener;
import unnamed.ChatClickListener;
import unnamed.UploadCallback;
import unnamed.PostMessageHandler;
import unnamed.DeleteResponseHandler;
import unnamed.SaveImageTask;

public class ChatActivity extends BaseActivity implements OnEmojiconClickedListener,
        OnEmojiconBackspaceClickedListener {

    /**
     * Request codes checked in onActivityResult. CAMERA and GALLERY take the same path, which
     * reads the photoPath extra.
     */
    private final static int CHOOSE_PET = 8;
    private final static int CAMERA = 6;
    private final static int GALLERY = 10;

    private String userName;
    private String userId;
    private String userAvatar;

    private ChatFactory chatFactory;

    private ChatUtil chatUtil;
    /**
     * In this class these three are only ever 0 or 1. A 1 means the emoji panel, the choose panel
     * or, for moreState, the keyboard is treated as open; updateLayout and dispatchTouchEvent
     * branch on them.
     */
    private int emojiState;
    private int chooseState;

    private int moreState;
    private int statusBarHeight;
    private WelvonixEmojiFragment emojiFragment;
    private FragmentManager fragmentManager;
    private SaveImageTask saveImageTask;

    private ListView listView;
    @Bind(R.id.pull_list)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Count of history pages already loaded. Its value at call time is the page index the next
     * database read asks for, and handleResponse resets it to 0 to reload from the newest page.
     */
    private int pageCount;

    /**
     * Attachments handed in through the launching intent. Each stays null unless its key extras
     * are present, and onLoadComplete sends the non-null ones once the first history load is done.
     */
    private ChatInfo textInfo;
    private ChatPetInfo imageInfo;
    private ChatPetInfo petInfo;
    private ChatPetInfo postInfo;
    private ChatPetInfo articleInfo;
    private ChatPetInfo productInfo;
    private int chooseLayoutHeight;
    private int keyboardHeight;

    /**
     * The adapter's backing list. Rows enter only through addIfMyTable, so the list holds just
     * this peer's conversation on this account. A batch add re-sorts it with ChatInfoComparator; a
     * single send is appended at the end without sorting.
     */
    private List<ChatInfo> chatInfos;
    private ChatAdapter chatAdapter;
    /**
     * Create time of the newest message seen. It is the lower bound for loadNewMessages and the
     * cutoff that deleteOldMessages sends. It stays 0 until something loads, and deleteOldMessages
     * does nothing while it is below 1.
     */
    private double lastMsgTime;
    /**
     * Where the list stood before a panel or the keyboard changed its height.
     * restoreScrollPosition reapplies it once the panel or keyboard closes.
     */
    private boolean shouldRestoreScroll;
    private int savedFirstVisible;
    private int savedOffset;
    private String myUid;

    @Bind(R.id.chat_emoji)
    ImageView imageEmoji;

    @Bind(R.id.chat_add_more)
    ImageView imageMore;

    @Bind(R.id.chat_edittext)
    public WelvoNixChatEmojiconEditText editText;

    @Bind(R.id.chat_send)
    Button send;

    @Bind(R.id.more_photo)
    LinearLayout pickPhoto;

    @Bind(R.id.more_take_photo)
    LinearLayout takePhoto;

    @Bind(R.id.more_pet)
    LinearLayout choosePet;

    @Bind(R.id.more_layout_chat)
    public LinearLayout chooseLayout;

    @Bind(R.id.main_layout)
    public LinearLayout mainLayout;

    @Bind(R.id.emojicons)
    FrameLayout emoji_background;

    private AlertDialog alertDialog;
    /**
     * Set only when a delete empties the list. It lets saveChatBriefInstance still write a brief
     * when there is no row left to describe.
     */
    private ChatInfo lastDeletedInfo;
    private WelvonixDialogClickListener banDialogListener = new BanDialogListener(this);

    private View.OnClickListener clickListener = new ChatClickListener(this);
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new GlobalLayoutListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903076);
        initData();
        initViews();
        // If the peer is on the current user's ban list, a non-cancelable dialog is shown and
        // neither history loading nor the intent attachments run.
        if (getMyInfo().ban_list.contains(userId)) {
            WelvonixDialog dialog = new WelvonixDialog(mActivity, 2131100359, 2131100239, 2131099917, 11, banDialogListener);
            dialog.setNotCancelable();
            dialog.showDialog();
        } else {
            loadLastMessagesAsync(true);
        }
    }

    /**
     * Must run before initViews, which sets the adapter built here on the list. The adapter,
     * chatUtil and the per-type helpers all share this same chatInfos list, so changes to it
     * appear after notifyDataSetChanged.
     */
    private void initData() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        userId = intent.getStringExtra("userId");
        userAvatar = intent.getStringExtra("userAvatar");
        emojiState = 0;
        chooseState = 0;
        moreState = 0;
        pageCount = 0;
        lastMsgTime = 0;
        fragmentManager = null;
        shouldRestoreScroll = true;
        myUid = getMyInfo().uid;
        chooseLayoutHeight = Utils.dp2px(context, 220);
        chatInfos = new ArrayList<>();
        chatAdapter = new ChatAdapter(mActivity, chatInfos);
        chatUtil = new ChatUtil(mActivity, chatAdapter, userId);
        chatFactory = new ChatFactory();
        statusBarHeight = Utils.getStatusBarHeight(getApplicationContext());

        // Each loader first nulls its field and fills it only when its required extras are
        // present.
        loadImageExtra(intent);
        loadPostExtra(intent);
        loadPetExtra(intent);
        loadTextExtra(intent);
        loadArticleExtra(intent);
        loadProductExtra(intent);
    }

    /**
     * Only imageId is required; a missing url or name is passed on as null.
     */
    private void loadImageExtra(Intent intent) {
        imageInfo = null;
        String imageId, imageUrl, imageName;
        imageId = intent.getStringExtra("imageId");
        imageUrl = intent.getStringExtra("imageUrl");
        imageName = intent.getStringExtra("imageName");
        if (Utils.isStringNotNull(imageId)) {
            imageInfo = ChatPetImage.getInstance(mActivity, chatAdapter).getChatPetInfo(imageId, imageUrl, imageName);
        }
    }

    /**
     * Needs both postId and postUserName; the avatar and content may be null.
     */
    private void loadPostExtra(Intent intent) {
        postInfo = null;
        String postId, postUserName, postUserAvatar, postContent;
        postId = intent.getStringExtra("postId");
        postUserName = intent.getStringExtra("postUserName");
        postUserAvatar = intent.getStringExtra("postUserAvatar");
        postContent = intent.getStringExtra("postContent");
        if (Utils.isStringNotNull(postId) && Utils.isStringNotNull(postUserName)) {
            postInfo = ChatPost.getInstance(mActivity, chatAdapter).getChatPetInfo(postId, postUserName, postUserAvatar, postContent);
        }
    }


    /**
     * Only petName is required. Missing numbers default to 0, and gender is true only when
     * petGender is exactly 1.
     */
    private void loadPetExtra(Intent intent) {
        petInfo = null;
        int petAge = intent.getIntExtra("petAge", 0);
        int petSpecies = intent.getIntExtra("petSpecies", 0);
        boolean gender = intent.getIntExtra("petGender", 0) == 1;
        String avatarUrl = intent.getStringExtra("petAvatarUrl");
        String petId = intent.getStringExtra("petId");
        String petName = intent.getStringExtra("petName");
        if (Utils.isStringNotNull(petName)) {
            petInfo = ChatPet.getInstance(mActivity, chatAdapter).getChatPetInfo(petAge, petSpecies, petId, petName, gender, avatarUrl);
        }
    }

    /**
     * Needs both an id and a banner; a missing title is passed as null.
     */
    private void loadArticleExtra(Intent intent) {
        articleInfo = null;
        String chatTitle = intent.getStringExtra("postArticleTitle");
        String chatBanner = intent.getStringExtra("postArticleBanner");
        String chatId = intent.getStringExtra("postArticleId");
        if (Utils.isStringNotNull(chatId) && Utils.isStringNotNull(chatBanner)) {
            articleInfo = ChatArticle.getInstance(mActivity, chatAdapter).getChatPetInfo(chatId, chatBanner, chatTitle);
        }
    }

    /**
     * Same rule as the article extra: id and banner required, title optional.
     */
    private void loadProductExtra(Intent intent) {
        productInfo = null;
        String chatTitle = intent.getStringExtra("productTitle");
        String chatBanner = intent.getStringExtra("productBanner");
        String chatId = intent.getStringExtra("productId");
        if (Utils.isStringNotNull(chatId) && Utils.isStringNotNull(chatBanner)) {
            productInfo = ChatProduct.getInstance(mActivity, chatAdapter).getChatPetInfo(chatId, chatBanner, chatTitle);
        }
    }

    /**
     * A non-empty content extra becomes a ready-built text ChatInfo, which onLoadComplete sends as
     * it is.
     */
    private void loadTextExtra(Intent intent) {
        textInfo = null;
        String content = intent.getStringExtra("content");
        if (Utils.isStringNotNull(content)) {
            textInfo = ChatText.getInstance(mActivity, chatAdapter).getChatInfo(content, userAvatar, userId);
        }
    }

    private void initViews() {
        setActionBarTitle(userName);
        setActionBarImage(2130839581);

        hideActionBarTriangle();
        actionbar_image.setOnClickListener(view -> onAvatarClick(view));

        // Fills the @Bind fields. Every bound view used from here on is null before this call.
        ButterKnife.bind(this);

        //pull refresh listview
        listView = pullToRefreshListView.getRefreshableView();
        // With both flags true, image loading pauses while the list is scrolled and while it is
        // flung, and resumes when it stops.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        // Only a pull from the top triggers a refresh. updateListState switches pulling off once
        // every stored message is listed, and nothing in this class switches it back on.
        pullToRefreshListView.setMode(Mode.PULL_FROM_START);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshListView.setOnRefreshListener(new RefreshListener(this));

        //set onclickListener
        imageEmoji.setOnClickListener(clickListener);
        imageMore.setOnClickListener(clickListener);
        send.setOnClickListener(clickListener);
        editText.setOnClickListener(clickListener);
        pickPhoto.setOnClickListener(clickListener);
        takePhoto.setOnClickListener(clickListener);
        choosePet.setOnClickListener(clickListener);

        //set editText edit action
        editText.setOnEditorActionListener(new EditorActionListener(this));

        //handle various soft input keyboard.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        //hide layouts
        updateLayout(false, false, false);

        listView.setAdapter(chatAdapter);
        // A single dialog instance that showAlertDialog reuses for every message menu.
        alertDialog = new AlertDialog.Builder(this, 2131230881).create();
        editText.setOnImagePasteListener(path -> showErrorDialog(path));
    }

    /**
     * When the chat was opened from the profile screen ("chatBefore" equals "userprofile"),
     * finishing returns to that screen instead of stacking a second profile on top.
     */
    private void onAvatarClick(View view) {
        String before = getIntent().getStringExtra("chatBefore");
        if (before != null && before.equals("userprofile")) {
            finish();
        } else {
            ActivityUtils.startUserProfileActivity(mActivity, userId);
        }
    }

    /**
     * A null or empty message shows nothing. Otherwise the dialog appears and the keyboard is
     * closed with no panel opened after it.
     */
    private void showErrorDialog(String message) {
        if (!TextUtils.isEmpty(message)) {
            new WelvonixDialog(mActivity, 2131099993, 16, new ErrorDialogListener(this, message)).showDialog();
            hideKeyboardDelayed(false, false);
        }
    }

    /**
     * Loads the next page of local history. With isInit true, or for the newest page, the list is
     * first cleared; with isInit true any attachments from the intent are then sent.
     */
    private void loadLastMessagesAsync(final boolean isInit) {
        // The query reads pageCount before appendChatInfosInstance increments it, so the first
        // call asks for page 0. The redraw and the end of the refresh spinner come from
        // updateListState one second later.
        addSubscription(DatabaseUtils.getLastChatMessage(myUid, userId, pageCount, myUid)
                .map(infos -> appendChatInfosInstance(isInit, infos))
                .map(infos -> scrollToEndWrapped(infos))
                .subscribe(infos -> onLoadComplete(isInit, infos))
        );
    }

    /**
     * pageCount is incremented before the check, so a value of 1 marks the first page since a
     * reset. For example, after handleResponse sets pageCount to 0, the reload clears the list
     * even though isInit is false.
     */
    private List appendChatInfosInstance(boolean isInit, List chatInfos) {
        pageCount++;
        if (isInit || pageCount == 1) {
            this.chatInfos.clear();
        }
        addChatInfos(chatInfos);
        return chatInfos;
    }

    /**
     * Passes the list through unchanged. Its only effect is to post updateListState to the list
     * view with a one-second delay.
     */
    private List scrollToEndWrapped(List chatInfos) {
        pullToRefreshListView.postDelayed(() -> updateListState(), 1000);
        return chatInfos;
    }

    /**
     * Attachments go out in a fixed order: text, image, pet, post, article, product. Then a GET on
     * "message" asks the server for pending messages, and ChatResponseHandler handles the reply.
     */
    private void onLoadComplete(final boolean isInit, List chatInfos) {
        if (isInit) {
            if (textInfo != null) {
                sendChatInfo(textInfo);
            }
            if (imageInfo != null) {
                sendPetImage(imageInfo);
            }
            if (petInfo != null) {
                sendPetInfo(petInfo);
            }
            if (postInfo != null) {
                sendPost(postInfo);
            }
            if (articleInfo != null) {
                sendArticle(articleInfo);
            }
            if (productInfo != null) {
                sendProduct(productInfo);
            }
            WelvonixHttpClient.get(mActivity, "message", null, new ChatResponseHandler(this));
        }
    }

    /**
     * Compares the listed count with the stored count for this pair. For example, 25 stored and 25
     * listed means no older page is left, so pulling is disabled; 20 listed leaves it on.
     */
    private void updateListState() {
        if (chatInfos.size() == DatabaseUtils.getChatCount(userId, myUid, myUid)) {
            pullToRefreshListView.setMode(Mode.DISABLED);
        }
        pullToRefreshListView.onRefreshComplete();
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Each send helper builds a ChatInfo addressed to this peer through the per-type singleton
     * bound to chatAdapter, then hands it to sendMessage.
     */
    private void sendTextMessage(String content) {
        ChatInfo chatInfo = ChatText.getInstance(mActivity, chatAdapter).getChatInfo(content, userAvatar, userId);
        sendMessage(chatInfo);
    }

    private void sendChatInfo(ChatInfo chatInfo) {
        sendMessage(chatInfo);
    }

    private void sendPetInfo(ChatPetInfo petInfo) {
        ChatInfo chatInfo = ChatPet.getInstance(mActivity, chatAdapter).getChatInfo(petInfo, userAvatar, userId);
        sendMessage(chatInfo);
    }

    private void sendImageMessage(String imagePath) {
        ChatInfo chatInfo = ChatImage.getInstance(mActivity, chatAdapter).getChatInfo("file://" + imagePath, userAvatar, userId);
        sendMessage(chatInfo);
    }

    private void sendPetImage(ChatPetInfo petImage) {
        ChatInfo chatInfo = ChatPetImage.getInstance(mActivity, chatAdapter).getChatInfo(petImage, userAvatar, userId);
        sendMessage(chatInfo);
    }

    private void sendPost(ChatPetInfo post) {
        ChatInfo chatInfo = ChatPost.getInstance(mActivity, chatAdapter).getChatInfo(post, userAvatar, userId);
        sendMessage(chatInfo);
    }

    private void sendArticle(ChatPetInfo info) {
        ChatInfo chatInfo = ChatArticle.getInstance(mActivity, chatAdapter).getChatInfo(info, userAvatar, userId);
        sendMessage(chatInfo);
    }

    private void sendProduct(ChatPetInfo info) {
        ChatInfo chatInfo = ChatProduct.getInstance(mActivity, chatAdapter).getChatInfo(info, userAvatar, userId);
        sendMessage(chatInfo);
    }

    /**
     * msgType 2 takes the file route: the message is shown and the brief refreshed, then it is
     * saved on an io thread and uploaded from the main thread. Every other type is shown and then
     * passed to uploadChatJson, which saves it and then posts it. addIfMyTable can leave a message
     * out of the list, but it is still saved and sent.
     */
    private void sendMessage(ChatInfo chatInfo) {
        if (chatInfo.msgType == 2) {
            addIfMyTable(chatInfo);
            chatAdapter.notifyDataSetChanged();
            scrollToBottom();
            scheduleScroll();

            // save locally first, then upload the image file
            addSubscription(Observable.just(chatInfo)
                    .observeOn(Schedulers.io())
                    .map(info -> saveAndReturn(info))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(savedInfo -> uploadInfoPair(chatInfo, savedInfo))
            );
        } else {
            addIfMyTable(chatInfo);
            chatAdapter.notifyDataSetChanged();
            scrollToBottom();
            uploadChatJson(chatInfo);
        }
    }

    private ChatInfo saveAndReturn(ChatInfo chatInfo) {
        return saveInfo(chatInfo);
    }

    private void uploadInfoPair(ChatInfo chatInfo, ChatInfo smallInfo) {
        uploadImage(chatInfo, chatInfo.content.replace("file://", ""));
    }

    /**
     * The JSON is built on the calling thread from the message as it is at the call, before the
     * io-thread save runs. The post then goes out on the main thread.
     */
    private void uploadChatJson(ChatInfo chatInfo) {
        String json = chatUtil.getChatJson(chatInfo);
        addSubscription(Observable.just(chatInfo)
                .observeOn(Schedulers.io())
                .map(info -> persistAndReturn(info))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(savedInfo -> sendToServerInstance(json, savedInfo))
        );
    }

    private ChatInfo persistAndReturn(ChatInfo smallInfo) {
        return saveInfo(smallInfo);
    }

    /**
     * Only the message's create time travels with the request, to PostMessageHandler.
     */
    private void sendToServerInstance(String json, ChatInfo chatInfo) {
        postMessageInstance(json, chatInfo.createTime);
    }

    /**
     * Both callers run this on the io scheduler. It returns the same instance so the chain can
     * carry it on.
     */
    private ChatInfo saveInfo(ChatInfo chatInfo) {
        chatInfo.save();
        return chatInfo;
    }

    /**
     * The remote name comes from both uids and is given to UploadCallback together with the
     * message. That callback receives the upload result.
     */
    private void uploadImage(ChatInfo chatInfo, String path) {
        String name = Utils.getImageName(myUid, userId);

        WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity, path,
                "liuliuchat", name, new UploadCallback(this, name, chatInfo));
    }

    /**
     * Only RESULT_OK is handled. A picked pet is rebuilt from the same extra keys the launching
     * intent uses and then sent. Camera and gallery both return a path in photoPath, and a null or
     * empty path is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_PET) {
                ChatPetInfo ci = new ChatPetInfo();
                ci.kChatLogInfoKeyPetAge = intent.getIntExtra("petAge", 0);
                ci.kChatLogInfoKeyPetSpecies = intent.getIntExtra("petSpecies", 0);
                ci.kChatLogInfoKeyPetId = intent.getStringExtra("petId");
                ci.kChatLogInfoKeyPetName = intent.getStringExtra("petName");
                ci.kChatLogInfoKeyPetGender = intent.getIntExtra("petGender", 0) == 1;
                ci.kChatLogInfoKeyPetAvatarUrl = intent.getStringExtra("petAvatarUrl");
                sendPetInfo(ci);
            }
            if (requestCode == CAMERA || requestCode == GALLERY) {
                String filePath = intent.getStringExtra("photoPath");
                if (filePath != null && !TextUtils.isEmpty(filePath)) {
                    sendImageMessage(filePath);
                }
            }
        }
    }

    /**
     * The JSON is decoded on the subscribing thread. The import runs on the main thread, since it
     * also adds to chatInfos and moves lastMsgTime.
     */
    private void fetchMessagesAsync(String json) {
        // The second observeOn finds the stream already on the main thread, so handleResponse runs
        // right after the import on that thread.
        addSubscription(Observable.just(json)
                .map(body -> decodeChatResponse(body))
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> importResponseInstance(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> handleResponse(action))
        );
    }

    private ChatGetResponse decodeChatResponse(String json) {
        return decodeJson(ChatGetResponse.class, json);
    }

    private Integer importResponseInstance(ChatGetResponse chatGetResponse) {
        return importMessages(chatGetResponse);
    }

    /**
     * Action 1 means few new messages: they are already in chatInfos, so a sort and redraw are
     * enough. Action 2 means many: the newest page is loaded again from the database in place of
     * the list. Both also tell the server it may drop delivered messages.
     */
    private void handleResponse(Integer action) {
        // The brief is rewritten for every action value, before either branch runs.
        scheduleScroll();
        if (action == 1) {
            deleteOldMessages();
            Collections.sort(chatInfos, new ChatInfoComparator());
            chatAdapter.notifyDataSetChanged();
            scrollToBottom();
        } else if (action == 2) {
            deleteOldMessages();
            // With pageCount back at 0, appendChatInfosInstance clears the list before the reload
            // refills it with the newest page.
            pageCount = 0;
            loadLastMessagesAsync(false);
        }
    }

    /**
     * Saves every received message in one ActiveAndroid transaction, committed only if the loop
     * completes. If any step throws, finally still ends the transaction without it being marked
     * successful, and the exception propagates. Messages from other conversations are saved too,
     * but only this pair's are counted. lastMsgTime only rises: it is the maximum of its old value
     * and each create time. For example, 4 messages for this pair give action 1 and 11 give action
     * 2, while an empty msg_list gives action 1.
     */
    private int importMessages(final ChatGetResponse response) {
        ActiveAndroid.beginTransaction();
        int action = 0;
        List<ChatInfo> toInsert = new LinkedList<ChatInfo>();

        try {
            for (int i = 0; i < response.msg_list.size(); i++) {
                ChatUploadResponse upload = response.msg_list.get(i);

                ChatInfo ci = ChatUtil.chatUploadResponseToChatInfo(context, upload, myUid);
                lastMsgTime = Math.max(lastMsgTime, ci.createTime);
                addIfMyTable(ci);
                if (ci.fromUid.equals(userId) && ci.toUid.equals(myUid)) {
                    toInsert.add(ci);
                }
                if (ci.toUid.equals(userId) && ci.fromUid.equals(myUid)) {
                    toInsert.add(ci);
                }
                ci.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // The list is told of the rows added above before it lays out again.
        chatAdapter.notifyDataSetChanged();
        action = (toInsert.size() <= 10) ? 1 : 2;
        return action;
    }

    /**
     * Reads this pair's rows newer than lastMsgTime. onNewMessage calls it.
     */
    private void loadNewMessages() {
        addSubscription(DatabaseUtils.getNewChatMessage(myUid, userId, lastMsgTime, myUid)
                .subscribe(infos -> handleNewMessagesInstance(infos))
        );
    }

    /**
     * An empty result changes nothing, not even the brief.
     */
    private void handleNewMessagesInstance(List<ChatInfo> chatInfos) {
        if (chatInfos.size() != 0) {
            addChatInfos(chatInfos);
            scrollToBottom();
            scheduleScroll();
        }
    }

    /**
     * Writes the chat brief on an io thread. saveChatBriefInstance ignores the emitted value.
     */
    private void scheduleScroll() {
        addSubscription(Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe(s -> saveChatBriefInstance(s))
        );
    }

    /**
     * The brief describes the last list entry or, when the list is empty, the last deleted message
     * with its content blanked. With neither there is nothing to write. A new row is saved only if
     * this pair has none yet; otherwise the existing row is updated.
     */
    private void saveChatBriefInstance(String uid) {
        ChatBrief chatBrief;
        if (chatInfos.size() == 0) {
            if (lastDeletedInfo == null) {
                return;
            } else {
                chatBrief = chatUtil.getChatBriefFromChatInfo(lastDeletedInfo, userName, getMyUid());
            }
        } else {
            chatBrief = chatUtil.getChatBriefFromChatInfo(chatInfos.get(chatInfos.size() - 1), userName, getMyUid());
        }
        if (DatabaseUtils.getChatBriefList(userId, myUid, myUid).size() == 0) {
            chatBrief.save();
        } else {
            DatabaseUtils.updateChatBrief(chatBrief, userId, myUid);
        }
    }


    /**
     * Refreshes the brief first, then posts the JSON; PostMessageHandler gets the create time.
     */
    private void postMessageInstance(String json, double createTime) {
        scheduleScroll();
        WelvonixHttpClient.post(mActivity, "message", json, new PostMessageHandler(this, createTime));
    }

    /**
     * The cutoff is the newest create time seen. String.valueOf on a double gives scientific
     * notation for large values, for example "1.45E9" for 1450000000.
     */
    private void deleteOldMessages() {
        RequestParams params = new RequestParams();
        if (lastMsgTime < 1) {
            return;
        }
        params.add("last_msg_create_time", String.valueOf(lastMsgTime));
        WelvonixHttpClient.delete(mActivity, "message", params, new DeleteResponseHandler(this));
    }

    //handle key down
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes whichever panel or keyboard is open and consumes the key. Only when all
        // three states are 0 does it go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (emojiState == 1) {
                updateLayout(false, false, false);
                return true;
            }
            if (chooseState == 1) {
                updateLayout(false, false, false);
                return true;
            }
            if (moreState == 1) {
                updateLayout(false, false, false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewMessage() {
        super.onNewMessage();
        loadNewMessages();
    }

    /**
     * Takes a target: which of the emoji panel, keyboard and choose panel should be open. Each
     * call closes at most one open item, checking emoji first, then choose, then keyboard, and
     * passes the other flags on so that item's hide path can open them after its delay or
     * animation. Only when nothing needs closing does it open the requested items. For example,
     * with the keyboard up, (true, false, false) hides the keyboard and shows the emoji panel 400
     * ms later.
     */
    private void updateLayout(boolean emoji, boolean keyboard, boolean choose) {
        if (emojiState == 1 && !emoji) {
            hideEmojiPanel(keyboard, choose);
        } else if (chooseState == 1 && !choose) {
            hideChoosePanel(keyboard, emoji);
        } else if (moreState == 1 && !keyboard) {
            hideKeyboardDelayed(emoji, choose);
        } else {
            if (moreState == 0 && keyboard) {
                showKeyboard();
            }
            if (emojiState == 0 && emoji) {
                showEmojiPanel();
            }
            if (chooseState == 0 && choose) {
                showChoosePanel();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (Utils.isInView(editText, ev.getRawX(), ev.getRawY())) {
                if (emojiState == 0 && moreState == 1 && chooseState == 0) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    updateLayout(false, true, false);
                    return true;
                }
            } else if (Utils.isInView(listView, ev.getRawX(), ev.getRawY())) {
                if (emojiState == 1 || moreState == 1 || chooseState == 1) {
                    updateLayout(false, false, false);
                    return true;
                } else {
                    updateLayout(false, false, false);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Saves the list position before the keyboard shrinks the list. moreState is not changed here,
     * and ShowEmojiPanelRunnable runs 200 ms later.
     */
    private void showKeyboard() {
        saveScrollPosition();
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        new Handler().postDelayed(new ShowEmojiPanelRunnable(this), 200);
    }


    /**
     * Clears moreState immediately and hides the keyboard. It then waits 400 ms before opening any
     * requested panel on the main thread.
     */
    private void hideKeyboardDelayed(boolean emoji, boolean choose) {
        moreState = 0;
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        restoreScrollPosition();
        addSubscription(Observable.just("")
                .delay(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> showDelayedPanelsInstance(emoji, choose, s)));
    }


    private void showDelayedPanelsInstance(boolean emoji, boolean choose, String s) {
        if (emoji) {
            showEmojiPanel();
        }
        if (choose) {
            showChoosePanel();
        }
    }

    /**
     * The fragment is created and added to the emojicons container only on the first show; later
     * shows just unhide it. fragmentManager is fetched lazily. ShowEmojiRunnable follows after 200
     * ms.
     */
    private void showEmojiPanel() {
        saveScrollPosition();
        emojiState = 1;
        emoji_background.setVisibility(View.VISIBLE);
        imageEmoji.setImageResource(2130839416);
        if (fragmentManager == null) {
            fragmentManager = mActivity.getSupportFragmentManager();
        }
        if (emojiFragment == null) {
            emojiFragment = new WelvonixEmojiFragment();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.setCustomAnimations(2130968595, 2130968596);
            trans.add(R.id.emojicons, emojiFragment);
            trans.commit();
        } else {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.setCustomAnimations(2130968595, 2130968596);
            trans.show(emojiFragment);
            trans.commit();
        }
        new Handler().postDelayed(new ShowEmojiRunnable(this), 200);
    }

    /**
     * emojiFragment always exists here: emojiState becomes 1 only in showEmojiPanel, which creates
     * the fragment first. The background stays visible for the 400 ms delay, and then
     * hideEmojiPanelDelayed removes it and opens the keyboard or the choose panel if asked.
     */
    private void hideEmojiPanel(boolean keyboard, boolean choose) {
        emojiState = 0;
        imageEmoji.setImageResource(2130839778);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.setCustomAnimations(2130968595, 2130968596);
        trans.hide(emojiFragment);
        trans.commit();
        restoreScrollPosition();
        addSubscription(Observable.just("")
                .delay(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> hideEmojiPanelDelayed(keyboard, choose, s)));
    }

    private void hideEmojiPanelDelayed(boolean keyboard, boolean choose, String ergs) {
        emoji_background.setVisibility(View.GONE);
        if (keyboard) {
            showKeyboard();
        }
        if (choose) {
            showChoosePanel();
        }
    }

    /**
     * Shows the layout and plays the same enter animation resource as the emoji fragment.
     * ChooseShowAnimationListener receives its events.
     */
    private void showChoosePanel() {
        saveScrollPosition();
        chooseState = 1;
        chooseLayout.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context, 2130968595);
        anim.setFillEnabled(true);
        anim.setAnimationListener(new ChooseShowAnimationListener(this));
        chooseLayout.startAnimation(anim);
    }

    /**
     * chooseState drops to 0 at once, but the layout's visibility is not changed here.
     * ChooseHideAnimationListener receives both the keyboard and the emoji flags.
     */
    private void hideChoosePanel(boolean keyboard, boolean emoji) {
        chooseState = 0;
        Animation annim = AnimationUtils.loadAnimation(context, 2130968596);
        annim.setFillEnabled(true);
        annim.setAnimationListener(new ChooseHideAnimationListener(this, keyboard, emoji));
        chooseLayout.startAnimation(annim);
    }

    /**
     * Records the first visible position and the pixel offset of its top edge. For example, a row
     * scrolled 30 px above the padding gives -30, which setSelectionFromTop restores exactly. With
     * no child views the offset is 0.
     */
    private void saveScrollPosition() {
        shouldRestoreScroll = true;
        savedFirstVisible = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        savedOffset = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
    }

    private void restoreScrollPosition() {
        if (shouldRestoreScroll) {
            listView.setSelectionFromTop(savedFirstVisible, savedOffset);
        }
    }

    /**
     * Both emoji callbacks edit the text field through WelvonixEmojiFragment's static helpers.
     */
    @Override
    public void onEmojiconBackspaceClicked(View view) {
        WelvonixEmojiFragment.backspace(editText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        WelvonixEmojiFragment.input(editText, emojicon);
    }

    /**
     * Posted so that it runs after the list has taken in any pending data change.
     */
    private void scrollToBottom() {
        listView.post(new ScrollToBottomRunnable(this));
    }

    /**
     * Sets isSend to 1, then removes the message and sends it again, which appends it at the end
     * and saves it again. The last row is handled at once; any other row first plays a 200 ms
     * ResendAnimation on its view, and that animation's listener gets the position and the
     * message.
     */
    public void resend(View resendView, int position) {
        ChatInfo chatInfo = chatInfos.get(position);
        chatInfo.isSend = 1;
        if (position == chatInfos.size() - 1) {
            removeAndResend(position, chatInfo);
        } else {
            ResendAnimation anim = new ResendAnimation(this, resendView, resendView.getMeasuredHeight());
            anim.setAnimationListener(new ResendAnimationListener(this, resendView, position, chatInfo));
            anim.setDuration(200);
            resendView.startAnimation(anim);
        }
    }

    /**
     * Removes by index, so position must still point at chatInfo when this runs.
     */
    private void removeAndResend(int position, ChatInfo chatInfo) {
        chatInfos.remove(position);
        chatAdapter.notifyDataSetChanged();
        sendMessage(chatInfo);
    }

    /**
     * The batch is walked from its end, but the sort afterwards sets the final order. lastMsgTime
     * becomes the createTime of the last entry after sorting. An empty list skips both the sort
     * and the redraw.
     */
    private void addChatInfos(List<ChatInfo> infos) {
        for (int i = infos.size() - 1; i >= 0; i--) {
            addIfMyTable(infos.get(i));
        }
        if (chatInfos.size() != 0) {
            Collections.sort(chatInfos, new ChatInfoComparator());
            lastMsgTime = chatInfos.get(chatInfos.size() - 1).createTime;
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a message only when it belongs to this account's table (hostUid) and passes between
     * this peer and myUid in either direction. Any other message is left out without notice.
     */
    private void addIfMyTable(ChatInfo chatInfo) {
        if (Utils.isMyTable(mActivity, chatInfo.hostUid)) {
            if (chatInfo.fromUid.equals(userId) && chatInfo.toUid.equals(myUid)) {
                chatInfos.add(chatInfo);
            }
            if (chatInfo.toUid.equals(userId) && chatInfo.fromUid.equals(myUid)) {
                chatInfos.add(chatInfo);
            }
        }
    }

    @Override
    protected void onStop() {
        chatFactory.clearChatBaseInstance(mActivity, chatAdapter);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Below API 16 only the older removeGlobalOnLayoutListener exists; newer versions use
        // removeOnGlobalLayoutListener.
        if (Build.VERSION.SDK_INT < 16) {
            mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (saveImageTask != null) {
            if (saveImageTask.getStatus() == AsyncTask.Status.FINISHED) {
                saveImageTask.cancel(true);
            }
        }
    }

    /**
     * Shows the shared dialog and then replaces its content view. The menu button is visible only
     * for types 0 to 3, and both handlers capture this message and its holder.
     */
    public void showAlertDialog(final ChatHolder holder, final ChatInfo chatInfo) {
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View layout = LayoutInflater.from(this).inflate(2130903230, null);
        window.setContentView(layout);
        int type = chatInfo.type;
        TextView menuView = (TextView) layout.findViewById(R.id.button_menu);
        TextView deleteView = (TextView) layout.findViewById(R.id.button_delete);

        if (type == 1 || type == 3 || type == 0 || type == 2) {
            menuView.setVisibility(View.VISIBLE);
        } else {
            menuView.setVisibility(View.GONE);
        }

        menuView.setOnClickListener(view -> handleMenuActionInstance(type, chatInfo, holder, view));
        deleteView.setOnClickListener(view -> deleteChatInfoInstance(chatInfo, view));
    }

    /**
     * Types 0 and 1 copy the content to the clipboard and show a toast. Any other type saves the
     * bitmap on display, after cancelling an earlier save task so only one runs. That path needs
     * the holder to be a left or right ChatImage holder whose image is a BitmapDrawable.
     */
    private void handleMenuActionInstance(int type, ChatInfo chatInfo, ChatHolder holder, View noUse) {
        alertDialog.dismiss();
        if (type == 1 || type == 0) {
            Utils.copyText(this, "welvonix", chatInfo.content);
            Toast.makeText(mActivity.getApplicationContext(), 2131100000, Toast.LENGTH_SHORT).show();
        } else {
            if (saveImageTask != null) {
                saveImageTask.cancel(true);
            }
            ImageView imageView = null;
            if (holder instanceof ChatImage.LeftImageHolder) {
                imageView = ((ChatImage.LeftImageHolder) holder).image_content;
            } else if (holder instanceof ChatImage.RightImageHolder) {
                imageView = ((ChatImage.RightImageHolder) holder).image_content;
            }
            Drawable drawable = imageView.getDrawable();
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            saveImageTask = new SaveImageTask(this, this, bitmap, chatInfo.content);
            saveImageTask.executeOnExecutor(WelvonixExecutor.getExecutor());
        }
    }

    /**
     * Deletes the stored row and drops it from the list. If that empties the list, the message is
     * kept as lastDeletedInfo with its content blanked and msgType set to 1, so the brief written
     * next still describes it.
     */
    private void deleteChatInfoInstance(ChatInfo chatInfo, View deleteView) {
        chatInfo.delete();
        chatInfos.remove(chatInfo);
        chatAdapter.notifyDataSetChanged();
        alertDialog.dismiss();
        if (chatInfos.size() == 0) {
            lastDeletedInfo = chatInfo;
            lastDeletedInfo.content = "";
            lastDeletedInfo.msgType = 1;
        }
        scheduleScroll();
    }
}
