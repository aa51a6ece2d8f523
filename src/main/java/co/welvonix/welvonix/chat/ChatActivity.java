/*
 * Runs a one-to-one chat between the current user (myUid) and one other user (userId), shown from
 * the chatInfos list through chatAdapter. Pages come from the local database, server replies merge
 * in through sendImageMessage's Rx steps, and onNewMessage pulls newer rows. Outgoing messages are
 * appended, saved, then uploaded. Content shared from other screens arrives as intent extras, is
 * prepared in onCreate and is sent after the first page loads. Emoji panel, choose panel and
 * keyboard are 0/1 flags that togglePanels, touch and back handling keep in step, with the list
 * scroll saved and restored around each change.
 */
package co.welvonix.welvonix.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.ChatBrief;
import co.welvonix.httpmodule.bean.ChatGetResponse;
import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.httpmodule.bean.ChatInfoComparator;
import co.welvonix.httpmodule.bean.ChatPetInfo;
import co.welvonix.httpmodule.bean.ChatUploadResponse;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.listeners.PauseOnScrollListener;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ChatActivityTopic;
import co.welvonix.utils.ChatArticle;
import co.welvonix.utils.ChatFactory;
import co.welvonix.utils.ChatImage;
import co.welvonix.utils.ChatPet;
import co.welvonix.utils.ChatPetImage;
import co.welvonix.utils.ChatPost;
import co.welvonix.utils.ChatProduct;
import co.welvonix.utils.ChatRedEnvelope;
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ChatViewClickListener;
import unnamed.ChatInfoAction;
import unnamed.ChatStringFunc;
import unnamed.ChatResponseFunc;
import unnamed.ChatIntegerAction;
import unnamed.ChatListAction;
import unnamed.ChatStringAction;
import unnamed.ChatDualFlagStringAction;
import unnamed.ChatDualFlagStringAltAction;
import unnamed.ChatHolderClickListener;
import unnamed.ChatInfoClickListener2;
import unnamed.ChatImagePasteListener;
import unnamed.ChatFlaggedListFunc;
import unnamed.ChatListResultFunc;
import unnamed.ChatFlaggedListAction;
import unnamed.ChatRunnable;
import unnamed.ChatInfoFunc;
import unnamed.ChatInfoBoundAction;
import unnamed.ChatInfoResultFunc;
import unnamed.ChatPullRefreshListener;
import unnamed.ChatScrollRunnable;
import unnamed.ChatScrollByRunnable;
import unnamed.ChooseShowAnimListener;
import unnamed.ChatAnimationListener;
import unnamed.ChatScrollToBottomRunnable;
import unnamed.ChatCollapseAnimation;
import unnamed.ChatCollapseEndListener;
import unnamed.ChatKeyboardLayoutListener;
import unnamed.ChatEnterKeyListener;
import unnamed.ChatDialogConfirmListener;
import unnamed.ChatHttpSuccessHandler;
import unnamed.ChatBanDialogListener;
import unnamed.ChatClickListener;
import unnamed.ChatImageUploadHandler;
import unnamed.ChatUploadHandler;
import unnamed.EmptyChatHandler;

public class ChatActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * The inner ListView of pullToRefreshListView, taken in initViews after binding. Scrolling,
     * selection and child lookups all go through it.
     */
    private ListView listView;
    public @Bind(R.id.main_layout)
    LinearLayout mainLayout;
    public @Bind(R.id.edittext)
    WelvoNixChatEmojiconEditText editText;
    public @Bind(R.id.choose_layout)
    LinearLayout chooseLayout;
    @Bind(R.id.image_emoji)
    ImageView imageEmoji;
    @Bind(R.id.image_more)
    ImageView imageMore;
    @Bind(R.id.send)
    Button send;
    @Bind(R.id.pick_photo)
    LinearLayout pickPhoto;
    @Bind(R.id.take_photo)
    LinearLayout takePhoto;
    @Bind(R.id.choose_pet)
    LinearLayout choosePet;
    @Bind(R.id.emoji_background)
    FrameLayout emoji_background;
    @Bind(R.id.listview)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Added to emoji_background on its first show and afterwards only shown or hidden, so it is
     * created at most once per activity.
     */
    private WelvonixEmojiFragment emojiFragment;
    private FragmentManager fragmentManager;
    private String userName, userAvatar, userId, myUid;
    private int statusBarHeight;
    private AlertDialog dialog;
    /**
     * The messages on screen and the adapter's backing list. Messages enter it only through
     * addVisibleMessage, which accepts only traffic between myUid and userId in either direction.
     */
    private List<ChatInfo> chatInfos;
    private ChatUtil chatUtil;
    /**
     * Handles the two choices of the non-cancellable dialog that onCreate shows when userId is on
     * the ban list.
     */
    private WelvonixDialogClickListener blackRoomListener = new ChatBanDialogListener(this);

    private View.OnClickListener clickListener = new ChatClickListener(this);

    // shared content passed in through the intent extras
    private ChatInfo textInfo;
    private ChatPetInfo petInfo;
    private ChatPetInfo petImageInfo;
    private ChatPetInfo productInfo;
    private ChatPetInfo redEnvelopeInfo;
    private ChatAdapter chatAdapter;
    /**
     * Set only by deleteMessage when the last shown message is removed, so updateChatBrief still
     * has a row to build from when the list is empty.
     */
    private ChatInfo lastChatInfo;
    private ChatPetInfo postInfo;

    private ChatPetInfo articleInfo;

    /**
     * pageIndex counts database pages already loaded. The three *Shown fields are 0 or 1 flags for
     * the emoji panel, the choose panel and the soft keyboard.
     */
    private int pageIndex, panelHeight, emojiShown, chooseShown, keyboardShown;
    /**
     * createTime of the newest message known here. It bounds the new-message query and is sent
     * when marking messages read, and a value below 1 means none is known yet.
     */
    private double lastMsgTime;
    /**
     * First visible list position and its top offset, recorded by saveScrollPosition and reapplied
     * by restoreScrollPosition.
     */
    private int savedFirstPosition, savedTopOffset;
    /**
     * At most one image-copy task is kept. A new copy cancels the previous one, and onDestroy
     * cancels one that is still running.
     */
    private CopyImageTask copyTask;
    /**
     * When false, restoreScrollPosition does nothing. saveScrollPosition turns it back on, and
     * setRestoreScroll can clear it from outside.
     */
    private boolean restoreScroll;

    /**
     * Read and written only through getPendingCount and setPendingCount in this file.
     */
    private int pendingCount;

    private ChatFactory chatFactory;
    private ChatPetInfo activityTopicInfo;

    /**
     * Registered on mainLayout's view tree in initViews and removed in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ChatKeyboardLayoutListener(this);

    /**
     * Static accessors for the listeners, handlers and Rx steps outside this class.
     */
    public static List<ChatInfo> getChatInfos(ChatActivity activity) {
        return activity.chatInfos;
    }

    public static ChatAdapter getChatAdapter(ChatActivity activity) {
        return activity.chatAdapter;
    }

    public static ChatUtil getChatUtil(ChatActivity activity) {
        return activity.chatUtil;
    }

    public static ListView getListView(ChatActivity activity) {
        return activity.listView;
    }

    public static WelvonixDialogClickListener getBlackRoomListener(ChatActivity activity) {
        return activity.blackRoomListener;
    }

    public static String getUid(ChatActivity activity) {
        return activity.myUid;
    }

    public static String getUserId(ChatActivity activity) {
        return activity.userId;
    }

    public static int getChooseShown(ChatActivity activity) {
        return activity.chooseShown;
    }

    public static int getEmojiShown(ChatActivity activity) {
        return activity.emojiShown;
    }

    public static int getKeyboardShown(ChatActivity activity) {
        return activity.keyboardShown;
    }

    /**
     * This setter is the only way keyboardShown becomes 1 in this file. showKeyboard asks for the
     * keyboard but does not set the flag, and hideKeyboard sets it to 0.
     */
    public static void setKeyboardShown(ChatActivity activity, int shown) {
        activity.keyboardShown = shown;
    }

    public static int getPanelHeight(ChatActivity activity) {
        return activity.panelHeight;
    }

    public static int getPendingCount(ChatActivity activity) {
        return activity.pendingCount;
    }

    public static void setPendingCount(ChatActivity activity, int count) {
        activity.pendingCount = count;
    }

    public static int getStatusBarHeight(ChatActivity activity) {
        return activity.statusBarHeight;
    }

    public static double getLastMsgTime(ChatActivity activity) {
        return activity.lastMsgTime;
    }

    public static void setLastMsgTime(ChatActivity activity, double time) {
        activity.lastMsgTime = time;
    }

    public static void setRestoreScroll(ChatActivity activity, boolean restore) {
        activity.restoreScroll = restore;
    }

    public static void sendText(ChatActivity activity, String text) {
        activity.sendText(text);
    }

    public static void onAvatarClick(ChatActivity activity, View view) {
        activity.openUserProfile(view);
    }

    public static void showKeyboard(ChatActivity activity) {
        activity.showKeyboard();
    }

    public static void showEmojiPanel(ChatActivity activity) {
        activity.showEmojiPanel();
    }

    public static void restoreScrollPosition(ChatActivity activity) {
        activity.restoreScrollPosition();
    }

    public static void togglePanels(ChatActivity activity, boolean showEmoji, boolean showKeyboard, boolean showChoose) {
        activity.togglePanels(showEmoji, showKeyboard, showChoose);
    }

    public static void onPanelChange(ChatActivity activity, boolean showEmoji, boolean showChoose, String ignored) {
        activity.onPanelChange(showEmoji, showChoose, ignored);
    }

    public static void updateEmojiPanel(ChatActivity activity, boolean showKeyboard, boolean showChoose, String ignored) {
        activity.updateEmojiPanel(showKeyboard, showChoose, ignored);
    }

    public static void loadChatMessages(ChatActivity activity, boolean isRefresh) {
        activity.loadChatMessages(isRefresh);
    }

    public static List<ChatInfo> loadPage(ChatActivity activity, boolean isRefresh, List<ChatInfo> list) {
        return activity.loadPage(isRefresh, list);
    }

    public static List<ChatInfo> afterLoadPage(ChatActivity activity, List<ChatInfo> list) {
        return activity.afterLoadPage(list);
    }

    public static void sendPendingShares(ChatActivity activity, boolean isRefresh, List list) {
        activity.sendPendingShares(isRefresh, list);
    }

    public static void finishRefresh(ChatActivity activity) {
        activity.finishRefresh();
    }

    public static void onMessagesLoaded(ChatActivity activity, List list) {
        activity.onMessagesLoaded(list);
    }

    public static void updateChatBrief(ChatActivity activity, String result) {
        activity.updateChatBrief(result);
    }

    public static void confirmSendImage(ChatActivity activity, String filePath) {
        activity.confirmSendImage(filePath);
    }

    public static void sendImageFile(ChatActivity activity, String uriPath) {
        activity.sendImageFile(uriPath);
    }

    public static void sendImageMessage(ChatActivity activity, String response) {
        activity.sendImageMessage(response);
    }

    public static ChatGetResponse decodeResponse(ChatActivity activity, String response) {
        return activity.decodeResponse(response);
    }

    public static Integer toResultCode(ChatActivity activity, ChatGetResponse result) {
        return activity.toResultCode(result);
    }

    public static void handleResponseCode(ChatActivity activity, Integer result) {
        activity.handleResponseCode(result);
    }

    public static ChatInfo storeChatInfo(ChatActivity activity, ChatInfo info) {
        return activity.storeChatInfo(info);
    }

    public static ChatInfo persistChatInfo(ChatActivity activity, ChatInfo info) {
        return activity.persistChatInfo(info);
    }

    public static void uploadImageFromInfo(ChatActivity activity, ChatInfo result, ChatInfo info) {
        activity.uploadImageFromInfo(result, info);
    }

    public static void postMessageAt(ChatActivity activity, String postContent, ChatInfo info) {
        activity.postMessageAt(postContent, info);
    }

    public static void postMessage(ChatActivity activity, String chatJson, double msgTime) {
        activity.postMessage(chatJson, msgTime);
    }

    public static void removeChatAt(ChatActivity activity, int pos, ChatInfo info) {
        activity.removeChatAt(pos, info);
    }

    public static void handleMenuChoice(ChatActivity activity, int type, ChatInfo info, ChatHolder holder, View view) {
        activity.handleMenuChoice(type, info, holder, view);
    }

    public static void deleteMessage(ChatActivity activity, ChatInfo info, View view) {
        activity.deleteMessage(info, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // initFields must run before initViews, because initViews sets the title from
        // userName and attaches chatAdapter to the list, and both are created here.
        initFields();
        initViews();

        // A blocked user gets a dialog that cannot be cancelled and no messages are loaded. The
        // choice made in the dialog is left to blackRoomListener.
        if (getMyInfo().ban_list.contains(userId)) {
            WelvonixDialog dialog = new WelvonixDialog(mActivity, R.string.user_in_black_room,
                    R.string.remove_from_black_room, R.string.back_to_last_page, 11, blackRoomListener);
            dialog.setNotCancelable();
            dialog.showDialog();
        } else {
            loadChatMessages(true);
        }
    }

    private void initFields() {
        Intent myintent = getIntent();
        // userName, userId and userAvatar must be read before the load calls below, because
        // loadText builds its info from userAvatar and userId.
        userName = myintent.getStringExtra("userName");
        userId = myintent.getStringExtra("userId");
        userAvatar = myintent.getStringExtra("userAvatar");
        emojiShown = 0;
        chooseShown = 0;
        keyboardShown = 0;
        pageIndex = 0;
        lastMsgTime = 0;
        fragmentManager = null;
        restoreScroll = true;
        myUid = getMyInfo().uid;
        // A 220 dp height converted to pixels once, read from outside through getPanelHeight.
        panelHeight = Utils.dp2px(context, 220.0F);
        chatInfos = new ArrayList<>();
        // The adapter holds this very list, so clear, add and sort all change it in place and show
        // up after notifyDataSetChanged. Replacing the list object would cut the adapter off from
        // it.
        chatAdapter = new ChatAdapter(mActivity, chatInfos);
        chatUtil = new ChatUtil(mActivity, chatAdapter, userId);
        chatFactory = new ChatFactory();
        statusBarHeight = Utils.getStatusBarHeight(getApplicationContext());

        // Each loader first resets its field to null and fills it only when its required extras
        // pass Utils.isStringNotNull. A null field means nothing of that kind is waiting to be
        // sent.
        loadPetImage(myintent);
        loadPost(myintent);
        loadPet(myintent);
        loadText(myintent);
        loadArticle(myintent);
        loadProduct(myintent);
        loadRedEnvelope(myintent);
        loadActivityTopic(myintent);
    }

    private void loadPetImage(Intent myintent) {
        petImageInfo = null;
        String imageId = myintent.getStringExtra("imageId");
        String imageUrl = myintent.getStringExtra("imageUrl");
        String imageName = myintent.getStringExtra("imageName");
        // Only imageId is checked, so imageUrl and imageName may still be null when they are
        // passed on.
        if (Utils.isStringNotNull(imageId)) {
            ChatPetImage instance = ChatPetImage.getInstance(mActivity, chatAdapter);
            petImageInfo = instance.getChatPetInfo(imageId, imageUrl, imageName);
        }
    }

    private void loadPost(Intent myintent) {
        postInfo = null;
        String postId = myintent.getStringExtra("postId");
        String postUserName = myintent.getStringExtra("postUserName");
        String postUserAvatar = myintent.getStringExtra("postUserAvatar");
        String content = myintent.getStringExtra("postContent");

        // A post share needs both postId and postUserName. Avatar and content are passed on as
        // they are, even when null.
        if (Utils.isStringNotNull(postId) && Utils.isStringNotNull(postUserName)) {
            ChatPost instance = ChatPost.getInstance(mActivity, chatAdapter);
            postInfo = instance.getChatPetInfo(postId, postUserName, postUserAvatar, content);
        }
    }

    private void loadPet(Intent myintent) {
        petInfo = null;
        // Missing int extras default to 0. Gender becomes true only when petGender is exactly 1,
        // so 0 and 2 both give false.
        int petAge = myintent.getIntExtra("petAge", 0);
        int petSpecies = myintent.getIntExtra("petSpecies", 0);
        int petGender = myintent.getIntExtra("petGender", 0);
        String petAvatarUrl = myintent.getStringExtra("petAvatarUrl");
        String petId = myintent.getStringExtra("petId");
        String petName = myintent.getStringExtra("petName");
        // petName alone decides whether a pet share exists, so petId may still be null.
        if (Utils.isStringNotNull(petName)) {
            ChatPet instance = ChatPet.getInstance(mActivity, chatAdapter);
            petInfo = instance.getChatPetInfo(petAge, petSpecies, petId, petName, petGender == 1, petAvatarUrl);
        }
    }

    private void loadArticle(Intent myintent) {
        articleInfo = null;
        String postArticleId = myintent.getStringExtra("postArticleId");
        String postArticleBanner = myintent.getStringExtra("postArticleBanner");
        String postArticleTitle = myintent.getStringExtra("postArticleTitle");

        // An article needs its id and banner, and the title may be null.
        if (Utils.isStringNotNull(postArticleId) && Utils.isStringNotNull(postArticleBanner)) {
            ChatArticle instance = ChatArticle.getInstance(mActivity, chatAdapter);
            articleInfo = instance.getChatPetInfo(postArticleId, postArticleBanner, postArticleTitle);
        }
    }

    private void loadProduct(Intent myintent) {
        productInfo = null;
        String productId = myintent.getStringExtra("productId");
        String productBanner = myintent.getStringExtra("productBanner");
        String productTitle = myintent.getStringExtra("productTitle");

        // Like the article share, a product needs its id and banner but not its title.
        if (Utils.isStringNotNull(productId) && Utils.isStringNotNull(productBanner)) {
            ChatProduct instance = ChatProduct.getInstance(mActivity, chatAdapter);
            productInfo = instance.getChatPetInfo(productId, productBanner, productTitle);
        }
    }

    private void loadRedEnvelope(Intent myintent) {
        redEnvelopeInfo = null;
        String redEnvelopeTitle = myintent.getStringExtra("redEnvelopeTitle");
        String redEnvelopeDesc = myintent.getStringExtra("redEnvelopeDesc");
        String redEnvelopeBanner = myintent.getStringExtra("redEnvelopeBanner");
        String redEnvelopeUrl = myintent.getStringExtra("redEnvelopeUrl");

        // All four red-envelope extras must be present. If any one is missing, nothing is shared.
        if (Utils.isStringNotNull(redEnvelopeTitle) &&
                Utils.isStringNotNull(redEnvelopeDesc) &&
                Utils.isStringNotNull(redEnvelopeBanner) &&
                Utils.isStringNotNull(redEnvelopeUrl)) {
            ChatRedEnvelope instance = ChatRedEnvelope.getInstance(mActivity, chatAdapter);
            redEnvelopeInfo = instance.getChatPetInfo(redEnvelopeTitle, redEnvelopeDesc, redEnvelopeBanner, redEnvelopeUrl);
        }
    }

    private void loadActivityTopic(Intent myintent) {
        activityTopicInfo = null;
        String activityTopicTitle = myintent.getStringExtra("activityTopicTitle");
        String activityTopicDesc = myintent.getStringExtra("activityTopicDesc");
        String activityTopicBanner = myintent.getStringExtra("activityTopicBanner");
        String activityTopicId = myintent.getStringExtra("activityTopicId");
        // The type extra is never checked and defaults to 0 when it is absent.
        int activityTopicType = myintent.getIntExtra("activityTopicType", 0);

        if (Utils.isStringNotNull(activityTopicTitle) &&
                Utils.isStringNotNull(activityTopicDesc) &&
                Utils.isStringNotNull(activityTopicBanner) &&
                Utils.isStringNotNull(activityTopicId)) {
            ChatActivityTopic instance = ChatActivityTopic.getInstance(mActivity, chatAdapter);
            activityTopicInfo = instance.getChatPetInfo(activityTopicTitle, activityTopicDesc,
                    activityTopicBanner, activityTopicId, activityTopicType);
        }
    }

    private void loadText(Intent myintent) {
        textInfo = null;
        String content = myintent.getStringExtra("content");
        if (Utils.isStringNotNull(content)) {
            ChatText instance = ChatText.getInstance(mActivity, chatAdapter);
            // This share is built as a finished ChatInfo rather than a ChatPetInfo, so
            // sendPendingShares passes it straight to addMessage.
            textInfo = instance.getChatInfo(content, userAvatar, userId);
        }
    }

    private void initViews() {
        setActionBarTitle(userName);
        setActionBarImage(R.drawable.people);
        hideActionBarTriangle();
        actionbar_image.setOnClickListener(ChatViewClickListener.create(this));
        // Binding must come before the lines below, which use bound fields such as
        // pullToRefreshListView and imageEmoji.
        ButterKnife.bind(this);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOnScrollListener(new PauseOnScrollListener(null));
        // Only a pull down from the top triggers a refresh, and scrolling stays enabled while that
        // refresh runs.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshListView.setOnRefreshListener(new ChatPullRefreshListener(this));
        // All seven bound controls share clickListener, which must tell them apart by itself.
        imageEmoji.setOnClickListener(clickListener);
        imageMore.setOnClickListener(clickListener);
        send.setOnClickListener(clickListener);
        editText.setOnClickListener(clickListener);
        pickPhoto.setOnClickListener(clickListener);
        takePhoto.setOnClickListener(clickListener);
        choosePet.setOnClickListener(clickListener);
        editText.setOnEditorActionListener(new ChatEnterKeyListener(this));
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        togglePanels(false, false, false);
        listView.setAdapter(chatAdapter);
        // One dialog object is reused for every message menu, and showAlertDialog gives it new
        // content each time.
        dialog = new AlertDialog.Builder(this, R.style.WelvonixChatDialog).create();
        editText.setOnImagePasteListener(ChatImagePasteListener.create(this));
    }

    private void openUserProfile(View view) {
        Intent myintent = getIntent();
        String chatBefore = myintent.getStringExtra("chatBefore");
        // When this chat was opened from a user profile, finishing returns to that profile instead
        // of stacking another profile screen on top.
        if (chatBefore != null && chatBefore.equals("userprofile")) {
            finish();
        } else {
            ActivityUtils.startUserProfileActivity(mActivity, userId);
        }
    }

    private void confirmSendImage(String filePath) {
        // A null or empty path shows nothing. Otherwise the keyboard is hidden with no panel to
        // follow, and the dialog listener receives the path.
        if (!TextUtils.isEmpty(filePath)) {
            WelvonixDialog dialog = new WelvonixDialog(mActivity, R.string.confirm_send_image,
                    16, new ChatDialogConfirmListener(this, filePath));
            dialog.showDialog();
            hideKeyboard(false, false);
        }
    }

    private void loadChatMessages(boolean isRefresh) {
        // Reads page pageIndex of this conversation from the database. The result passes two map
        // steps and a subscriber built with isRefresh, whose shapes match loadPage, afterLoadPage
        // and sendPendingShares.
        addSubscription(DatabaseUtils.getLastChatMessage(myUid, userId, pageIndex, myUid)
                .map(ChatFlaggedListFunc.create(this, isRefresh))
                .map(ChatListResultFunc.create(this))
                .subscribe(ChatFlaggedListAction.create(this, isRefresh)));
    }

    private List<ChatInfo> loadPage(boolean isRefresh, List<ChatInfo> list) {
        // pageIndex goes up before the rows are merged, so the next pull-to-refresh asks for the
        // following, older page. The newest page always starts the list afresh.
        pageIndex = pageIndex + 1;
        // Trace: after onCreate's call, pageIndex becomes 1 and the list is cleared. A later pull
        // with isRefresh false makes it 2 and merges the older rows into the existing list.
        if (isRefresh || pageIndex == 1) {
            chatInfos.clear();
        }
        // addMessages filters, sorts and updates lastMsgTime, so the returned list is the raw page
        // and not what ends up on screen.
        addMessages(list);
        return list;
    }

    private List<ChatInfo> afterLoadPage(List<ChatInfo> list) {
        // The delayed runnable runs one second later on the list's thread, and the list is
        // returned unchanged.
        pullToRefreshListView.postDelayed(ChatRunnable.create(this), 1000);
        return list;
    }

    private void sendPendingShares(boolean isRefresh, List list) {
        // Only a call with isRefresh true sends the shares, so a pull for older pages never sends
        // them again. Each non-null share is appended through its own sender in the order below.
        if (isRefresh) {
            if (textInfo != null) {
                sendChatInfo(textInfo);
            }
            if (petImageInfo != null) {
                sendPetImage(petImageInfo);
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
            if (redEnvelopeInfo != null) {
                sendRedEnvelope(redEnvelopeInfo);
            }
            if (activityTopicInfo != null) {
                sendActivityTopic(activityTopicInfo);
            }
            // After the shares, the server's messages are requested, and the success handler
            // receives the reply.
            WelvonixHttpClient.get(mActivity, "message", null, new ChatHttpSuccessHandler(this));
        }
    }

    private void finishRefresh() {
        // When every stored message of this pair is already in the list, pulling is switched off.
        // Example: with 45 stored rows, once pages have filled chatInfos to 45 the mode becomes
        // DISABLED.
        if (chatInfos.size() == DatabaseUtils.getChatCount(userId, myUid, myUid)) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        pullToRefreshListView.onRefreshComplete();
        chatAdapter.notifyDataSetChanged();
    }

    private void sendText(String text) {
        // Typed text is wrapped by the shared ChatText helper into a ChatInfo for userId and then
        // sent like any other message.
        ChatText instance = ChatText.getInstance(mActivity, chatAdapter);
        ChatInfo info = instance.getChatInfo(text, userAvatar, userId);
        addMessage(info);
    }

    private void sendChatInfo(ChatInfo chatInfo) {
        addMessage(chatInfo);
    }

    private void sendPetInfo(ChatPetInfo chatInfo) {
        ChatPet instance = ChatPet.getInstance(mActivity, chatAdapter);
        ChatInfo chatInfoPet = instance.getChatInfo(chatInfo, userAvatar, userId);
        addMessage(chatInfoPet);
    }

    private void sendImageFile(String uriPath) {
        ChatImage instance = ChatImage.getInstance(mActivity, chatAdapter);
        ChatInfo chatInfo = instance.getChatInfo("file://" + uriPath, userAvatar, userId);
        addMessage(chatInfo);
    }

    private void sendPetImage(ChatPetInfo chatInfo) {
        ChatPetImage instance = ChatPetImage.getInstance(mActivity, chatAdapter);
        ChatInfo chatInfoPetImage = instance.getChatInfo(chatInfo, userAvatar, userId);
        addMessage(chatInfoPetImage);
    }

    private void sendPost(ChatPetInfo chatInfo) {
        ChatPost instance = ChatPost.getInstance(mActivity, chatAdapter);
        ChatInfo chatInfoPost = instance.getChatInfo(chatInfo, userAvatar, userId);
        addMessage(chatInfoPost);
    }

    private void sendArticle(ChatPetInfo chatInfo) {
        ChatArticle instance = ChatArticle.getInstance(mActivity, chatAdapter);
        ChatInfo chatInfoArticle = instance.getChatInfo(chatInfo, userAvatar, userId);
        addMessage(chatInfoArticle);
    }

    private void sendProduct(ChatPetInfo chatInfo) {
        ChatProduct instance = ChatProduct.getInstance(mActivity, chatAdapter);
        ChatInfo chatInfoProduct = instance.getChatInfo(chatInfo, userAvatar, userId);
        addMessage(chatInfoProduct);
    }

    private void sendRedEnvelope(ChatPetInfo chatInfo) {
        ChatRedEnvelope instance = ChatRedEnvelope.getInstance(mActivity, chatAdapter);
        ChatInfo chatInfoRedEnvelope = instance.getChatInfo(chatInfo, userAvatar, userId);
        addMessage(chatInfoRedEnvelope);
    }

    private void sendActivityTopic(ChatPetInfo chatInfo) {
        ChatActivityTopic instance = ChatActivityTopic.getInstance(mActivity, chatAdapter);
        ChatInfo chatInfoActivityTopic = instance.getChatInfo(chatInfo, userAvatar, userId);
        addMessage(chatInfoActivityTopic);
    }

    private void addMessage(ChatInfo info) {
        // Every outgoing message is shown and scrolled to before any saving happens. Type 2 goes
        // through the local save and the image upload, and all other types go through
        // uploadChatJson.
        if (info.msgType == 2) {
            addVisibleMessage(info);
            chatAdapter.notifyDataSetChanged();
            scrollToBottom();
            // In the image branch the brief is refreshed right away, before the save has finished.
            updateChatBriefAsync();
            // save to local database on the io thread, then upload the image
            addSubscription(Observable.just(info)
                    .observeOn(Schedulers.io())
                    .map(ChatInfoFunc.create(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ChatInfoBoundAction.create(this, info)));
        } else {
            addVisibleMessage(info);
            chatAdapter.notifyDataSetChanged();
            scrollToBottom();
            uploadChatJson(info);
        }
    }

    /**
     * Saves the row and returns the same object, which is the shape the io-thread map steps in
     * addMessage and uploadChatJson need.
     */
    private ChatInfo storeChatInfo(ChatInfo info) {
        // save to local database
        info = saveChatInfo(info);
        return info;
    }

    private void uploadChatJson(ChatInfo info) {
        // The JSON is built on the calling thread before the io save, so it reflects the message
        // as it was when queued.
        String postContent = chatUtil.getChatJson(info);
        addSubscription(Observable.just(info)
                .observeOn(Schedulers.io())
                .map(ChatInfoResultFunc.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChatInfoAction.create(this, postContent)));
    }

    private ChatInfo persistChatInfo(ChatInfo info) {
        return saveChatInfo(info);
    }

    private void postMessageAt(String postContent, ChatInfo info) {
        // The server post carries the message's createTime, which ChatUploadHandler receives as
        // msgTime.
        postMessage(postContent, info.createTime);
    }

    private ChatInfo saveChatInfo(ChatInfo info) {
        info.save();
        return info;
    }

    private void uploadImageFromInfo(ChatInfo result, ChatInfo info) {
        // upload image file to server
        uploadImage(result, result.content.replace("file://", ""));
    }

    private void uploadImage(ChatInfo result, String filePath) {
        // A fresh image name is built from both uids for each upload, and the handler receives it
        // together with the saved info.
        String imageName = Utils.getImageName(myUid, userId);
        WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity, filePath,
                "liuliuchat", imageName, new ChatImageUploadHandler(this, imageName, result));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 8 returns a chosen pet, and 6 and 10 return a photo
        // path.
        if (resultCode == RESULT_OK) {
            if (requestCode == ActivityUtils.FRIENDS) {
                ChatPetInfo petChatInfo = new ChatPetInfo();
                petChatInfo.kChatLogInfoKeyPetAge = data.getIntExtra("petAge", 0);
                petChatInfo.kChatLogInfoKeyPetSpecies = data.getIntExtra("petSpecies", 0);
                petChatInfo.kChatLogInfoKeyPetId = data.getStringExtra("petId");
                petChatInfo.kChatLogInfoKeyPetName = data.getStringExtra("petName");
                int petGender = data.getIntExtra("petGender", 0);
                // The same rule as loadPet applies here: only a gender of 1 maps to true.
                petChatInfo.kChatLogInfoKeyPetGender = petGender == 1;
                petChatInfo.kChatLogInfoKeyPetAvatarUrl = data.getStringExtra("petAvatarUrl");

                sendPetInfo(petChatInfo);
            }

            if (requestCode == ActivityUtils.PICK_PHOTO ||
                    requestCode == ActivityUtils.CAMERA) {
                String filePath = data.getStringExtra("photoPath");
                // A null or empty photo path sends nothing.
                if (filePath != null && !TextUtils.isEmpty(filePath)) {
                    sendImageFile(filePath);
                }
            }
        }
    }

    private void sendImageMessage(String uriPath) {
        // Turns a server response string into a result code and acts on it. The steps match
        // decodeResponse, toResultCode and handleResponseCode, and saveResponseMessages inside
        // them changes chatInfos and the adapter.
        addSubscription(Observable.just(uriPath)
            .map(ChatStringFunc.create(this))
            .observeOn(AndroidSchedulers.mainThread())
            .map(ChatResponseFunc.create(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChatIntegerAction.create(this)));
    }

    private ChatGetResponse decodeResponse(String response) {
        return decodeJson(ChatGetResponse.class, response);
    }

    private Integer toResultCode(ChatGetResponse result) {
        return saveResponseMessages(result);
    }

    private void handleResponseCode(Integer result) {
        updateChatBriefAsync();
        // Code 1 sorts the merged rows into place and shows them. Code 2 resets pageIndex to 0 and
        // reloads with isRefresh false. loadPage then raises pageIndex to 1 and, because it is 1,
        // clears the list before adding the newest page, and sendPendingShares sends nothing.
        if (result == 1) {
            markMessagesRead();
            Collections.sort(chatInfos, new ChatInfoComparator());
            chatAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
        if (result == 2) {
            markMessagesRead();
            pageIndex = 0;
            loadChatMessages(false);
        }
    }

    private int saveResponseMessages(ChatGetResponse result) {
        int code;
        // The transaction wraps every save. endTransaction in the finally block commits only if
        // setTransactionSuccessful was reached, so an exception rolls back every row of this
        // batch.
        ActiveAndroid.beginTransaction();
        List uploadList = new LinkedList<>();
        try {
            int i = 0;
            while (i < result.msg_list.size()) {
                // get response message element
                ChatUploadResponse serverMsg = result.msg_list.get(i);
                ChatInfo info = ChatUtil.chatUploadResponseToChatInfo(context, serverMsg, myUid);
                // lastMsgTime takes the largest createTime seen, including that of messages from
                // other conversations in this batch.
                lastMsgTime = Math.max(lastMsgTime, info.createTime);
                // Only messages of this pair reach chatInfos, but every message in the batch is
                // saved below.
                addVisibleMessage(info);
                // uploadList counts the messages of this pair in either direction, and its size
                // alone picks the result code.
                if (info.fromUid.equals(userId) && info.toUid.equals(myUid)) {
                    uploadList.add(info);
                }
                if (info.toUid.equals(userId) && info.fromUid.equals(myUid)) {
                    uploadList.add(info);
                }
                info.save();
                i++;
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // The list is told of the rows added above before it lays out again.
        chatAdapter.notifyDataSetChanged();

        // Up to 10 messages for this pair are merged in place and the list is re-sorted (code 1).
        // More than 10 replace the list with the newest page from the database (code 2). An empty
        // msg_list gives code 1.
        if (uploadList.size() <= 10) {
            // Example: a batch of 12 messages with only 3 for this pair still gives 1, since the
            // other conversations do not count.
            code = 1;
        } else {
            code = 2;
        }
        return code;
    }

    private void loadNewMessages() {
        // Queries the rows of this pair that are newer than lastMsgTime. The subscriber's list
        // shape matches onMessagesLoaded.
        addSubscription(DatabaseUtils.getNewChatMessage(myUid, userId, lastMsgTime, myUid)
                .subscribe(ChatListAction.create(this)));
    }

    private void onMessagesLoaded(List list) {
        // An empty result changes nothing and leaves the scroll and the brief as they were.
        if (list.size() != 0) {
            addMessages(list);
            scrollToBottom();
            updateChatBriefAsync();
        }
    }

    private void updateChatBriefAsync() {
        // Runs updateChatBrief off the main thread. The emitted value is only a trigger and is
        // ignored.
        addSubscription(Observable.just("")
            .observeOn(Schedulers.io())
            .subscribe(ChatStringAction.create(this)));
    }

    private void updateChatBrief(String result) {
        ChatBrief brief;
        // With no messages on screen, the brief is built from lastChatInfo, the cleared row kept
        // by deleteMessage. If that is null too, no brief is written.
        if (chatInfos.size() == 0) {
            if (lastChatInfo == null) {
                return;
            }
            brief = chatUtil.getChatBriefFromChatInfo(lastChatInfo, userName, getMyUid());
        } else {
            brief = chatUtil.getChatBriefFromChatInfo(chatInfos.get(chatInfos.size() - 1), userName, getMyUid());
        }

        //If no chat brief is created between two users, then chat brief is saved.
        //Otherwise, it is updated.
        List<ChatBrief> briefs = DatabaseUtils.getChatBriefList(userId, myUid, myUid);
        // No existing brief for the pair means an insert, and one or more means an update in
        // place.
        if (briefs.size() == 0) {
            brief.save();
        } else {
            DatabaseUtils.updateChatBrief(brief, userId, myUid);
        }
    }

    private void postMessage(String chatJson, double msgTime) {
        // The brief is refreshed before the upload, so it does not wait for the server.
        updateChatBriefAsync();
        WelvonixHttpClient.post(mActivity, "message", chatJson, new ChatUploadHandler(this, msgTime));
    }

    private void markMessagesRead() {
        // A value below 1 means no message time is known yet, so no read marker is sent. Otherwise
        // everything up to lastMsgTime is marked through a DELETE request.
        if (lastMsgTime < 1) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("last_msg_create_time", String.valueOf(lastMsgTime));
        WelvonixHttpClient.delete(mActivity, "message", map, new EmptyChatHandler(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back closes the open panel, checking emoji first, then choose, then keyboard, and the
        // key is consumed. With nothing open, the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (emojiShown == 1) {
                togglePanels(false, false, false);
                return result;
            }
            if (chooseShown == 1) {
                togglePanels(false, false, false);
                return result;
            }
            if (keyboardShown == 1) {
                togglePanels(false, false, false);
                return result;
            }
        }
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public void onNewMessage() {
        super.onNewMessage();
        loadNewMessages();
    }

    private void togglePanels(boolean showEmoji, boolean showKeyboard, boolean showChoose) {
        // At most one panel is hidden per call, and the wanted states are passed on so the hide
        // step can open them after its delay. Only when nothing needs hiding are the requested
        // panels opened directly. Example: with emoji open, (false, true, false) calls
        // hideEmojiPanel(true, false).
        if (emojiShown == 1 && !showEmoji) {
            hideEmojiPanel(showKeyboard, showChoose);
        } else if (chooseShown == 1 && !showChoose) {
            hideChoosePanel(showKeyboard, showEmoji);
        } else if (keyboardShown == 1 && !showKeyboard) {
            hideKeyboard(showEmoji, showChoose);
        } else {
            if (keyboardShown == 0 && showKeyboard) {
                showKeyboard();
            }
            if (emojiShown == 0 && showEmoji) {
                showEmojiPanel();
            }
            if (chooseShown == 0 && showChoose) {
                showChoosePanel();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent touchEvent) {
        boolean result = true;
        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A tap on the input while only the keyboard is open reaches the view as usual. In
                // any other panel state the screen switches to the keyboard and the tap is
                // consumed.
                if (Utils.isInView(editText, touchEvent.getRawX(), touchEvent.getRawY())) {
                    if (emojiShown == 0 && keyboardShown == 1 && chooseShown == 0) {
                        result = super.dispatchTouchEvent(touchEvent);
                        return result;
                    }
                    togglePanels(false, true, false);
                    return result;
                }
                // A tap on the list closes any open panel and is consumed. With everything already
                // closed, the call changes nothing and the tap goes through to the list.
                if (Utils.isInView(listView, touchEvent.getRawX(), touchEvent.getRawY())) {
                    if (emojiShown == 1 || keyboardShown == 1 || chooseShown == 1) {
                        togglePanels(false, false, false);
                        return result;
                    }
                    togglePanels(false, false, false);
                    break;
                }
                break;
        }
        result = super.dispatchTouchEvent(touchEvent);
        return result;
    }

    private void showKeyboard() {
        // The position is saved before the keyboard resizes the layout, and keyboardShown is not
        // set here.
        saveScrollPosition();
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The scroll fix waits 200ms so the keyboard
        // has resized the layout.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        new Handler().postDelayed(new ChatScrollRunnable(this), 200);
    }

    private void hideKeyboard(boolean showEmoji, boolean showChoose) {
        keyboardShown = 0;
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // The list goes back to where it was before the keyboard opened. After 400 ms the delayed
        // action receives both flags, the same pair onPanelChange takes to open a panel.
        restoreScrollPosition();
        addSubscription(Observable.just("")
                .delay(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChatDualFlagStringAction.create(this, showEmoji, showChoose)));
    }

    //<-- Panel Management -->//

    private void onPanelChange(boolean showEmoji, boolean showChoose, String ignored) {
        // Called after a hide delay. Both flags may be false, and then nothing opens.
        if (showEmoji) {
            showEmojiPanel();
        }
        if (showChoose) {
            showChoosePanel();
        }
    }

    private void showEmojiPanel() {
        saveScrollPosition();
        emojiShown = 1;
        emoji_background.setVisibility(View.VISIBLE);
        imageEmoji.setImageResource(R.drawable.keyboard);
        // The fragment manager is fetched on first use and kept afterwards.
        if (fragmentManager == null) {
            fragmentManager = mActivity.getSupportFragmentManager();
        }
        // The first show adds the fragment into emoji_background, and later shows reuse it, so its
        // state survives being hidden.
        if (emojiFragment == null) {
            emojiFragment = new WelvonixEmojiFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.push_in, R.anim.push_out);
            transaction.add(R.id.emoji_background, emojiFragment);
            transaction.commit();
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.push_in, R.anim.push_out);
            transaction.show(emojiFragment);
            transaction.commit();
        }
        // The list scroll is adjusted 200 ms later, the same wait that showKeyboard uses.
        new Handler().postDelayed(new ChatScrollByRunnable(this), 200);
    }

    private void hideEmojiPanel(boolean showKeyboard, boolean showChoose) {
        emojiShown = 0;
        imageEmoji.setImageResource(R.drawable.smile);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_in, R.anim.push_out);
        // emojiFragment is non-null here because togglePanels calls this only when emojiShown is
        // 1, and only showEmojiPanel sets that flag, after it has created the fragment.
        transaction.hide(emojiFragment);
        transaction.commit();
        restoreScrollPosition();
        // emoji_background stays visible during the 400 ms wait. The flags then go to a step
        // shaped like updateEmojiPanel, which hides that container.
        addSubscription(Observable.just("")
                .delay(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChatDualFlagStringAltAction.create(this, showKeyboard, showChoose)));
    }

    private void updateEmojiPanel(boolean showKeyboard, boolean showChoose, String ignored) {
        emoji_background.setVisibility(View.GONE);
        if (showKeyboard) {
            showKeyboard();
        }
        if (showChoose) {
            showChoosePanel();
        }
    }

    private void showChoosePanel() {
        saveScrollPosition();
        chooseShown = 1;
        chooseLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_in);
        // Fill keeps the end state of push_in in place after the animation finishes, and
        // ChooseShowAnimListener receives the animation's events.
        animation.setFillEnabled(true);
        animation.setAnimationListener(new ChooseShowAnimListener(this));
        chooseLayout.startAnimation(animation);
    }

    private void hideChoosePanel(boolean showKeyboard, boolean showEmoji) {
        // The flag clears at once, but chooseLayout is not hidden here. The end listener receives
        // the wanted keyboard and emoji states.
        chooseShown = 0;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_out);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new ChatAnimationListener(this, showKeyboard, showEmoji));
        chooseLayout.startAnimation(animation);
    }

    // <-- ListView Scroll Management -->//

    private void saveScrollPosition() {
        restoreScroll = true;
        // Example: first visible row 7, with its top at 40 px in a list with 16 px top padding,
        // gives position 7 and offset 24. With no children the offset is 0.
        savedFirstPosition = listView.getFirstVisiblePosition();
        View firstVisibleItemView = listView.getChildAt(0);
        if (firstVisibleItemView != null) {
            savedTopOffset = firstVisibleItemView.getTop() - listView.getPaddingTop();
        } else {
            savedTopOffset = 0;
        }
    }

    private void restoreScrollPosition() {
        if (restoreScroll) {
            // setSelectionFromTop puts the saved row back at the saved distance from the top.
            listView.setSelectionFromTop(savedFirstPosition, savedTopOffset);
        }
    }

    //<-- EmojiconGridFragment Event -->//

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        // Both emoji callbacks write straight into editText through static helpers on the fragment
        // class.
        WelvonixEmojiFragment.backspace(editText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        WelvonixEmojiFragment.input(editText, emojicon);
    }

    private void scrollToBottom() {
        // Posting defers the scroll until the list has processed its latest data change.
        listView.post(new ChatScrollToBottomRunnable(this));
    }

    public void resend(View view, int pos) {
        ChatInfo info = chatInfos.get(pos);
        // Marks the message to be sent again, removes it and appends it anew, so it is saved and
        // uploaded once more. The last row is handled at once. Any other row first collapses over
        // 200 ms, and the end listener receives the same view, position and info.
        info.isSend = 1;
        if (pos == chatInfos.size() - 1) {
            removeChatAt(pos, info);
        } else {
            int origianlHeight = view.getMeasuredHeight();
            ChatCollapseAnimation animation = new ChatCollapseAnimation(this, view, origianlHeight);
            animation.setAnimationListener(new ChatCollapseEndListener(this, view, pos, info));
            animation.setDuration(200);
            view.startAnimation(animation);
        }
    }

    private void removeChatAt(int pos, ChatInfo info) {
        // Removal is by index, so pos must still point at info. addMessage then appends the
        // message at the end.
        chatInfos.remove(pos);
        chatAdapter.notifyDataSetChanged();
        addMessage(info);
    }

    //<-- Filter MyInfo MSG -->//

    private void addMessages(List<ChatInfo> list) {
        // The page is walked from its end, but the sort below decides the final order.
        for (int i = list.size() - 1; i >= 0; i--) {
            addVisibleMessage(list.get(i));
        }
        // On an empty list, lastMsgTime and the adapter are left untouched.
        if (chatInfos.size() != 0) {
            Collections.sort(chatInfos, new ChatInfoComparator());
            lastMsgTime = chatInfos.get(chatInfos.size() - 1).createTime;
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void addVisibleMessage(ChatInfo info) {
        // A row is kept only if Utils.isMyTable accepts its hostUid and it passes between userId
        // and myUid in either direction. Anything else is dropped silently.
        if (Utils.isMyTable(mActivity, info.hostUid)) {
            if (info.fromUid.equals(userId) && info.toUid.equals(myUid)) {
                chatInfos.add(info);
            }
            if (info.toUid.equals(userId) && info.fromUid.equals(myUid)) {
                chatInfos.add(info);
            }
        }
    }

    //<-- Activity Stopping -->//

    @Override
    protected void onStop() {
        // The chat helper instances tied to this activity and adapter are cleared when the screen
        // stops.
        chatFactory.clearChatBaseInstance(mActivity, chatAdapter);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Before Jelly Bean only the older removal method exists, so the API level picks which one
        // is called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // A copy that is still running is cancelled, so its onPostExecute does not run against a
        // destroyed screen.
        if (copyTask != null && copyTask.getStatus() != AsyncTask.Status.FINISHED) {
            copyTask.cancel(true);
        }
    }

    //<-- Chat Dialog Pop-up
    /**
     * Chat POP Dialog
     */
    public void showAlertDialog(final ChatHolder holder, final ChatInfo info) {
        if (dialog instanceof AlertDialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }

        // The content is set after show because AlertDialog installs its own layout when first
        // shown, which would replace content set earlier.
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.list_chat_dialog, null);
        window.setContentView(view);
        int type = info.type;
        TextView copy = (TextView) view.findViewById(R.id.text_copy);
        TextView delete = (TextView) view.findViewById(R.id.text_delete);

        // Copy is offered only for types 0 to 3, and delete is always offered.
        if (type == 1 ||
                type == 3 ||
                type == 0 ||
                type == 2) {
            copy.setVisibility(View.VISIBLE);
        } else {
            copy.setVisibility(View.GONE);
        }
        copy.setOnClickListener(ChatHolderClickListener.create(this, type, info, holder));
        delete.setOnClickListener(ChatInfoClickListener2.create(this, info));
    }

    private void handleMenuChoice(int type, ChatInfo info, ChatHolder holder, View view) {
        dialog.dismiss();
        // Types 0 and 1 copy the message content as text. Other types take the image path, which
        // reads the bitmap from the holder's image view.
        if (type == 1 || type == 0) {
            Utils.copyText(this, "welvonix", info.content);
            Toast toast = Toast.makeText(mActivity.getApplicationContext(), R.string.copy_success, Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }

        } else {
            // A running copy is cancelled before a new one starts, so at most one runs at a time.
            if (copyTask != null) {
                copyTask.cancel(true);
            }
            ImageView imageView = null;
            if (holder instanceof ChatImage.LeftImageHolder) {
                imageView = ((ChatImage.LeftImageHolder) holder).image_content;
            } else if (holder instanceof ChatImage.RightImageHolder) {
                imageView = ((ChatImage.RightImageHolder) holder).image_content;
            }

            // The copy uses the bitmap already shown in the row.
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();

            copyTask = new CopyImageTask(this, bitmap, info.content);
            copyTask.executeOnExecutor(WelvonixExecutor.getExecutor(), new Void[0]);
        }
    }

    private void deleteMessage(ChatInfo info, View v) {
        // The row leaves the database, the shown list and the dialog before the brief is rebuilt.
        info.delete();
        chatInfos.remove(info);
        chatAdapter.notifyDataSetChanged();
        dialog.dismiss();
        // When the deleted row was the last one, it is kept as lastChatInfo, with its content
        // cleared and msgType set to 1, before updateChatBrief builds from it.
        if (chatInfos.size() == 0) {
            lastChatInfo = info;
            lastChatInfo.content = "";
            lastChatInfo.msgType = 1;
        }

        updateChatBriefAsync();
    }

    /**
     * Writes a message image to a local PNG off the main thread and puts that file's path on the
     * clipboard, showing a progress dialog while it works.
     */
    class CopyImageTask extends AsyncTask {

        Context context;
        Bitmap bitmap;
        String imagePath;

        public CopyImageTask(Context context, Bitmap bitmap, String imagePath) {
            super();
            this.context = context;
            this.bitmap = bitmap;
            this.imagePath = imagePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showMyDialog(R.string.prepare_share_image, true);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return prepareImageFile((Void[]) params);
        }

        protected Boolean prepareImageFile(Void... params) {
            boolean result;
            // A copy already at this message's path is reused. Otherwise the whole copy folder is
            // emptied first, so at most one copied image is kept, and a null bitmap yields false.
            if (new File(Utils.getCopyImagePath(context, imagePath)).exists()) {
                result = true;
            } else {
                Utils.deleteAllFile(Utils.getCopyImageFolderPath(context));
                if (bitmap == null) {
                    result = false;
                } else {
                    Utils.savePNG(bitmap, Utils.getCopyImagePath(context, imagePath));
                    result = true;
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            showCopyResult((Boolean) result);
        }

        protected void showCopyResult(Boolean success) {
            hideMyDialog();

            if (success) {
                // The clipboard receives the file path as text, not the image itself.
                Utils.copyText(context, "welvonixImage", Utils.getCopyImagePath(context, imagePath));
                Toast toast = Toast.makeText(context, getString(R.string.copy_chat_image_success), Toast.LENGTH_LONG);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }

            } else {
                Toast toast = Toast.makeText(context, getString(R.string.copy_chat_image_fail), Toast.LENGTH_LONG);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }

            }
        }
    }
}
