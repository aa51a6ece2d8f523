/*
 * Hosts the app's home screen. A bottom tab bar switches between four lazily created fragments
 * (discover, square, mall and user center), a shared top action bar is reconfigured for each tab,
 * and a login-award panel can overlay the content. onCreate and onNewIntent read the intent
 * extras, then ensureUserInfo either runs initMainPage at once or first requests the user.
 * initMainPage sets initialized, which switchTab requires, shows the chosen tab and starts
 * background work: the heartbeat service, push registration, pet loading and upload of stored
 * callbacks. Push, chat and follow events refresh unread badges or, while the discover fragment
 * does not exist, set flags for it. The public static methods at the end forward to private
 * members so the listener and callback classes, which receive this activity, can reach them.
 */
package co.welvonix.welvonix.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.HttpJsonInfo;
import co.welvonix.httpmodule.bean.LastMessage;
import co.welvonix.httpmodule.bean.LoginWebResponse;
import co.welvonix.httpmodule.bean.MenggeAward;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.MessageActivity;
import co.welvonix.welvonix.home.mall.ChooseProductCategoryDialog;
import co.welvonix.welvonix.kefu.HuanXinFactory;
import co.welvonix.welvonix.post.UploadPhotoActivity;
import co.welvonix.welvonix.post.UploadPhotoSelectTagActivity;
import co.welvonix.welvonix.service.HeartBeatService;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.ProductCart;
import co.welvonix.utils.UnreadInfo;
import co.welvonix.utils.Utils;
import co.welvonix.view.BadgeView;
import co.welvonix.view.WelvonixWebviewPopupWindow;
import co.welvonix.view.MainTabView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.MainPageCartClickListener;
import unnamed.MainPageDismissListener;
import unnamed.MainPageLeftClickListener;
import unnamed.MainPageDialogClickListener;
import unnamed.MainPageUserCallback;
import unnamed.MainPageLoginInfoCallback;
import unnamed.MainPageUserPetsCallback;
import unnamed.MainPageBetaAccountsCallback;
import unnamed.MainPageMessageListener;
import unnamed.TaobaoCallbackResponseListener;
import unnamed.MainPageDeferredTask;
import unnamed.MainPageThirdClickListener;
import unnamed.MainTabClickListener;
import unnamed.MainPageLoginTask;
import unnamed.JPushTagAliasCallback;
import unnamed.MainPageFirstClickListener;
import unnamed.MainPageSecondClickListener;

/**
 * Also the click listener for the three award-panel views registered in initViews.
 */
public class MainPageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the visible tab: 1 discover, 2 square, 3 mall, 4 user center. It defaults to 1 when
     * the intent has no to_index; tab 0 from the bar launches photo upload instead of becoming
     * current.
     */
    public int currentTab;

    /**
     * Values read from the latest intent by handleIntent and exposed to callbacks through the
     * static getters at the end of the class.
     */
    private int notifyType;
    private HttpJsonInfo jsonInfo;
    private LastMessage lastMessage;
    private boolean addPetMode;

    /**
     * Each fragment reference stays null until its tab is first shown, or until onCreate recovers
     * it by tag after recreation. Several event handlers check for null before using one.
     */
    private MallFragment mallFragment;
    private SquareFragment squareFragment;
    private UserCenterFragment userCenterFragment;
    private DiscoverFragment discoverFragment;

    /**
     * Created once in registerMessageListener and removed from the chat client in onDestroy; the
     * same instance must be used for both calls.
     */
    ChatManager.MessageListener messageListener;

    @Bind(R.id.actionbar_sj)
    ImageView actionbar_sj;
    @Bind(R.id.view_maintab)
    MainTabView maintab;
    @Bind(R.id.mainpage_layout)
    View main_layout;
    @Bind(R.id.content_layout)
    LinearLayout content_layout;
    @Bind(R.id.frameLayout_without_actionbar)
    FrameLayout frameLayout_without_actionbar;
    @Bind(R.id.layout_other)
    LinearLayout layout_other;
    @Bind(R.id.layout_actionbar)
    RelativeLayout layout_actionbar;
    @Bind(R.id.actionbar_back)
    ImageView mactionbar_back;
    @Bind(R.id.actionbar_title)
    EmojiconTextView mactionbar_title;
    @Bind(R.id.actionbar_text)
    TextView mactionbar_text;
    @Bind(R.id.actionbar_image)
    ImageView mactionbar_image;
    @Bind(R.id.actionbar_mini_logo)
    ImageView mactionbar_mini_logo;
    @Bind(R.id.actionbar_friend)
    LinearLayout mactionbar_friend;
    @Bind(R.id.actionbar_lefttext)
    TextView mactionbar_lefttext;
    @Bind(R.id.actionbar_leftimage)
    ImageView mactionbar_leftimage;// 消息
    @Bind(R.id.actionbar_rightimage)
    ImageView mactionbar_rightimage;
    @Bind(R.id.layout_title)
    LinearLayout mactionbar_layout_title;
    @Bind(R.id.layout_mengge_award)
    FrameLayout layout_mengge_award;
    @Bind(R.id.image_mengge_award_close)
    ImageView image_mengge_award_close;
    @Bind(R.id.image_get_mengge_award_1)
    ImageView image_get_mengge_award_1;
    @Bind(R.id.image_get_mengge_award_2)
    ImageView image_get_mengge_award_2;
    @Bind(R.id.image_get_mengge_award_3)
    ImageView image_get_mengge_award_3;
    @Bind(R.id.placeholder_1)
    ImageView placeholder_1;
    @Bind(R.id.placeholder_2)
    ImageView placeholder_2;
    @Bind(R.id.placeholder_3)
    ImageView placeholder_3;
    @Bind(R.id.text_mengge_award_info)
    TextView text_mengge_award_info;
    @Bind(R.id.button_get_mengge_award)
    Button button_get_mengge_award;
    @Bind(R.id.text_what_is_mengge)
    TextView text_what_is_mengge;
    @Bind(R.id.image_mengge_star_2)
    ImageView image_mengge_star_2;
    @Bind(R.id.image_mengge_star_3)
    ImageView image_mengge_star_3;

    @Bind(R.id.text_mengge_x_2)
    TextView text_mengge_x_2;
    @Bind(R.id.text_mengge_2)
    TextView text_mengge_2;
    @Bind(R.id.text_mengge_x_3)
    TextView text_mengge_x_3;
    @Bind(R.id.text_mengge_3)
    TextView text_mengge_3;

    /**
     * Set through setMenggeAward. handleMenggeStatus and showMenggeAward dereference it, so it
     * must be set before either runs.
     */
    private MenggeAward menggeAward;

    /**
     * Taken from JPushTagAliasCallback.getInstance the first time setupJPush runs, and cleared in
     * onDestroy.
     */
    private TagAliasCallback tagAliasCallback;
    private WelvonixWebviewPopupWindow webviewPopupWindow;

    /**
     * Built when the activity is constructed, with this activity, and handed out through
     * getDialogClickListener.
     */
    private WelvonixDialogClickListener dialogClickListener = new MainPageDialogClickListener(this);

    /**
     * Created in initViews: cartBadge sits over the right action-bar image for the cart count, and
     * unreadMessageBadge sits over the left image for unread messages.
     */
    BadgeView cartBadge;
    BadgeView unreadMessageBadge;

    /**
     * initViews runs first because both the restore branch and handleIntent touch bound views.
     * After recreation the fragment manager still holds the old fragments, so they are looked up
     * by the same tags used when they were added, and all but the current one are hidden. On a
     * fresh start the tab comes from the to_index extra, with 1 as the default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        Intent intent = getIntent();

        if (savedInstanceState != null) {
            // 恢复被回收前的fragment和tab
            FragmentManager fragmentManager = getSupportFragmentManager();
            discoverFragment = (DiscoverFragment) fragmentManager
                    .findFragmentByTag("DISCOVERFRAGMENT");
            squareFragment = (SquareFragment) fragmentManager
                    .findFragmentByTag("SQUAREFRAGMENT");
            mallFragment = (MallFragment) fragmentManager
                    .findFragmentByTag("MALLFRAGEMNT");
            userCenterFragment = (UserCenterFragment) fragmentManager
                    .findFragmentByTag("USERCENTERFRAGMENT");
            currentTab = savedInstanceState.getInt("currentTab");
            hideOtherTabs();
        } else {
            currentTab = intent.getIntExtra("to_index", 1);
        }

        handleIntent(intent);
    }

    /**
     * Hides the old tab's fragment and clears the bar selection before reading the new index.
     * handleIntent then reaches ensureUserInfo, which shows currentTab through initMainPage when
     * user info is present. For example, an intent with to_index 3 arriving while tab 1 is open
     * hides discover and then shows the mall.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        maintab.clearTab();
        hideFragment(currentTab);
        currentTab = intent.getIntExtra("to_index", 1);
        handleIntent(intent);
    }

    /**
     * The extras are stored before ensureUserInfo runs, so they are already in place for
     * initMainPage and for any callback it starts that reads them through the static getters.
     */
    private void handleIntent(Intent intent) {
        parseJsonExtra(intent);
        addPetMode = intent.getBooleanExtra("isAddPet", false);
        notifyType = intent.getIntExtra("notifyType", 0);
        lastMessage = UnreadInfo.getLastMessage(mActivity, getMyUid());

        ensureUserInfo();
        registerMessageListener();
    }

    /**
     * When Utils.isStringNotNull rejects the extra, jsonInfo is left unchanged: null after
     * initViews, or the previous intent's value when a new intent arrives.
     */
    private void parseJsonExtra(Intent intent) {
        String json = intent.getStringExtra("json");
        if (Utils.isStringNotNull(json)) {
            try {
                mLog("before decode : json = " + json);
                // The extra arrives URL-encoded and is decoded as UTF-8 before decodeJson parses
                // it; for example %7B%22a%22%3A1%7D becomes {"a":1}.
                json = URLDecoder.decode(json, "UTF-8");
                mLog("after decode : json = " + json);
                jsonInfo = decodeJson(HttpJsonInfo.class, json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // A malformed % escape keeps the undecoded text, as SplashActivity does.
                jsonInfo = decodeJson(HttpJsonInfo.class, json);
            }
        }
    }

    /**
     * Called only from the restore branch of onCreate. Every recovered fragment except the one for
     * currentTab is hidden in a single transaction, so overlapping fragments are not shown
     * together. Null references are skipped, because a tab that was never opened before recreation
     * has no fragment.
     */
    private void hideOtherTabs() {
        maintab.clearTab();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (currentTab != 1 && discoverFragment != null) {
            fragmentTransaction.hide(discoverFragment);
        }
        if (currentTab != 2 && squareFragment != null) {
            fragmentTransaction.hide(squareFragment);
        }
        if (currentTab != 3 && mallFragment != null) {
            fragmentTransaction.hide(mallFragment);
        }
        if (currentTab != 4 && userCenterFragment != null) {
            fragmentTransaction.hide(userCenterFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // onCreate reads this back with getInt, which yields 0 if the key is missing.
        outState.putInt("currentTab", currentTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds the action bar for the current tab each time the screen returns. The heartbeat,
     * badge refresh and upload follow-up run only when user info exists; until then, initMainPage
     * starts the heartbeat itself once the user is loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        setActionBar();
        if (this.currentTab == 2) {
        }
        if (this.currentTab == 3) {
            setupShopActionBar();
        }
        if (this.currentTab == 4) {
            // userCenterFragment stays null until showUserCenterFragment runs, which waits for
            // user info.
            if (userCenterFragment != null) {
                userCenterFragment.reload();
            }
        }
        if (WelvonixApplication.hasUserInfo()) {
            startHeartBeat();
            updateUnreadBadge();
            openUploadedPhotoTag();
        }
    }

    /**
     * Consumes a one-shot flag, clearing it before acting so a later resume does not repeat the
     * action. When both the tag id and the category name are present, that tag's post screen
     * opens. Otherwise, if the discover fragment exists, the screen switches to tab 1 and sets the
     * discover page to 1.
     */
    private void openUploadedPhotoTag() {

        if (WelvonixApplication.isUploadPhotoFinished()) {

            WelvonixApplication.setIsUploadPhotoFinished(false);

            String uploadTagId = WelvonixApplication.getUploadPhotoTag();
            String uploadTagName = WelvonixApplication.getUploadPhotoTagCategory();
            if (Utils.isStringNotNull(uploadTagId)
                    && Utils.isStringNotNull(uploadTagName)) {
                ActivityUtils.startTagPostActivityWithTagId(mActivity,
                        uploadTagId, uploadTagName);
            } else if (discoverFragment != null) {
                switchTab(1);
                discoverFragment.setCurrentPage(1);
            }
        }
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread and queues it otherwise,
     * so this method may be called from event callbacks on any thread.
     */
    public void updateUnreadBadge() {
        mActivity.runOnUiThread(MainPageDeferredTask.create(this));
    }

    /**
     * Passes each badge to maintab.setUnreadMessage in turn: the user-center badge only when that
     * fragment and its badge both exist, then the action-bar message badge. The discover indicator
     * is updated last.
     */
    private void refreshUnreadBadges() {
        if (userCenterFragment != null && userCenterFragment.actionbar_msg_badgeview != null)
            maintab.setUnreadMessage(userCenterFragment.actionbar_msg_badgeview);
        maintab.setUnreadMessage(unreadMessageBadge);
        maintab.setUnreadDiscover();
    }

    public void onGetNewTimeLine() {
        discoverFragment.onGetNewTimeLine();
    }

    /**
     * The profile dot is always set. When the discover fragment does not exist yet, isNewFollow
     * records the event so that showDiscoverFragment can replay onNewFans when it creates the
     * fragment.
     */
    @Override
    public void onNewFollow() {
        super.onNewFollow();
        if (userCenterFragment != null) {
            userCenterFragment.setUnReadFollowText();
        }
        setUnreadMe(true);
        if (discoverFragment != null) {
            discoverFragment.onNewFans();
            updateUnreadBadge();
        } else {
            isNewFollow = true;
        }
    }

    @Override
    public void onUnPaymentOrder() {
        super.onUnPaymentOrder();
        if (userCenterFragment != null) {
            userCenterFragment.setUnPaymentText();
        }
    }

    /**
     * Undoes the setup done in initMainPage and registerMessageListener: it stops the heartbeat
     * service, releases the chat master activity and removes the message listener before the
     * superclass tears down.
     */
    @Override
    public void onDestroy() {
        stopHeartBeat();
        tagAliasCallback = null;
        HuanXinFactory.getInstance().releaseMasterActivity();
        ChatClient.getInstance().getChat().removeMessageListener(messageListener);
        super.onDestroy();
    }

    public void setUnreadMe(boolean isVisible) {
        maintab.setUnreadMe(isVisible);
    }

    /**
     * Must run before anything touches bound views. It inflates the layout, binds the fields and
     * resets the tab and fragment state to defaults, which onCreate may then override from saved
     * state or from the intent.
     */
    private void initViews() {
        setContentView(R.layout.activity_main_page);

        showMyDialog(R.string.loading, false);

        currentTab = 1;
        jsonInfo = null;
        // Binding has to follow setContentView, because the binder looks the views up in the
        // inflated layout and fails on any missing id.
        ButterKnife.bind(this);

        hideActionBar();
        mactionbar_back.setVisibility(View.GONE);
        mactionbar_mini_logo.setVisibility(View.VISIBLE);

        discoverFragment = null;
        squareFragment = null;
        mallFragment = null;
        userCenterFragment = null;

        initTabClickListener();

        image_mengge_award_close.setOnClickListener(this);
        button_get_mengge_award.setOnClickListener(this);
        text_what_is_mengge.setOnClickListener(this);
        // The cart badge sits at the top-right of the cart icon, inset 13dp from the right and
        // 10dp from the top. requestLayout makes the changed margins take effect.
        cartBadge = new BadgeView(context);
        cartBadge.setTargetView(mactionbar_rightimage);
        cartBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        cartBadge.setBackgroundResource(R.drawable.cart_count);
        cartBadge.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cartBadge.getLayoutParams();
        lp.rightMargin = Utils.dp2px(context, 13.0F);
        lp.topMargin = Utils.dp2px(context, 10.0F);
        cartBadge.requestLayout();
        cartBadge.setVisibility(View.GONE);

        // The message badge sits over the left icon with only a 10dp top inset and is kept to one
        // line. Both badges start hidden until a count is set.
        unreadMessageBadge = new BadgeView(context);
        unreadMessageBadge.setTargetView(mactionbar_leftimage);
        unreadMessageBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        unreadMessageBadge.setBackgroundResource(R.drawable.cart_count);
        unreadMessageBadge.setGravity(Gravity.CENTER);
        unreadMessageBadge.setMaxLines(1);
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) unreadMessageBadge.getLayoutParams();
        lp2.topMargin = Utils.dp2px(context, 10.0F);
        unreadMessageBadge.requestLayout();
        unreadMessageBadge.setVisibility(View.GONE);

        // Anchors the plus-button popup menu to the right action-bar image; onPlusClick later
        // opens it there.
        initPopupWinMenu(mactionbar_rightimage);
    }

    // 设置底部tab的点击监听
    private void initTabClickListener() {
        // The listener is built once and reused, so calling this again does not replace it with a
        // new instance.
        if (tabClickListener == null) {
            tabClickListener = MainTabClickListener.create(this);
        }
        maintab.setOnTabClickListener(tabClickListener);
    }

    private MainTabView.OnTabClickListener tabClickListener;

    /**
     * Index 0 is the add-photo button rather than a page: it opens tag selection for a new upload
     * and leaves currentTab unchanged. Indices 1 to 4 go through switchTab.
     */
    private void handleTabClick(int tab) {

        // 添加照片
        if (tab == 0) {
            ActivityUtils.startActivity(mActivity, UploadPhotoSelectTagActivity.class);
        } else {
            // 切换TAB
            switchTab(tab);
        }
    }

    /**
     * Both the close icon and the claim button hide the award panel, and the claim button also
     * shows a success toast. The help text opens the level screen with the current user's level,
     * exp and cost_exp.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_mengge_award_close:
                hideMenggeAward();
                break;
            case R.id.button_get_mengge_award:
                hideMenggeAward();
                Toast.makeText(context, R.string.get_mengge_success,
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.text_what_is_mengge:
                NewUser me = getMyInfo();
                ActivityUtils.startMenggeActivity(mActivity, me.level, me.exp,
                        me.cost_exp);
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing until initMainPage has set initialized, so taps made while user info is loading
     * have no effect. The old fragment is hidden before the new one is shown, and currentTab is
     * updated before setActionBar reads it. Because currentTab already equals tab at the check,
     * choosing tab 1 always refreshes the discover timeline, including when it was already
     * selected.
     */
    private void switchTab(int tab) {
        if (initialized) {
            hideFragment(this.currentTab);
            showTab(tab);
            this.currentTab = tab;
            setActionBar();

            // 点击发现tab时刷新TL
            if (this.currentTab == 1
                    && tab == 1) {
                discoverFragment.onTabRefresh();
            }
        }
    }

    /**
     * With days 3 and exp 10 the info line reads 连续登录3天,获得10萌格. With days 1 only slot 1 is marked,
     * and the stars and labels for days 2 and 3 are dimmed. With days 2, slots 1 and 2 are marked
     * and only day 3 is dimmed. With 3 or more, all three slots are marked. A days value below 1
     * matches no branch, so the slots and stars keep their earlier state and the panel still
     * opens.
     */
    private void showMenggeAward() {

        layout_mengge_award.setOnClickListener(null);

        // 连续登录
        text_mengge_award_info.setText("连续登录" + menggeAward.days + "天,获得"
                + menggeAward.exp + "萌格");

        if (menggeAward.days == 1) {
            placeholder_1.setVisibility(View.INVISIBLE);
            image_get_mengge_award_1.setVisibility(View.VISIBLE);
            image_mengge_star_2.setImageResource(R.drawable.mengge_no_star);
            image_mengge_star_3.setImageResource(R.drawable.mengge_no_star);
            text_mengge_x_2.setTextColor(getResources().getColor(
                    R.color.welvonix_text_light));
            text_mengge_2.setTextColor(getResources().getColor(
                    R.color.welvonix_text_light));
            text_mengge_x_3.setTextColor(getResources().getColor(
                    R.color.welvonix_text_light));
            text_mengge_3.setTextColor(getResources().getColor(
                    R.color.welvonix_text_light));
        }
        if (menggeAward.days == 2) {
            placeholder_1.setVisibility(View.INVISIBLE);
            placeholder_2.setVisibility(View.INVISIBLE);
            image_get_mengge_award_1.setVisibility(View.VISIBLE);
            image_get_mengge_award_2.setVisibility(View.VISIBLE);

            image_mengge_star_3.setImageResource(R.drawable.mengge_no_star);

            text_mengge_x_3.setTextColor(getResources().getColor(
                    R.color.welvonix_text_light));
            text_mengge_3.setTextColor(getResources().getColor(
                    R.color.welvonix_text_light));
        }
        if (menggeAward.days >= 3) {
            placeholder_1.setVisibility(View.INVISIBLE);
            placeholder_2.setVisibility(View.INVISIBLE);
            placeholder_3.setVisibility(View.INVISIBLE);
            image_get_mengge_award_1.setVisibility(View.VISIBLE);
            image_get_mengge_award_2.setVisibility(View.VISIBLE);
            image_get_mengge_award_3.setVisibility(View.VISIBLE);
        }
        layout_mengge_award.setVisibility(View.VISIBLE);
    }

    private void hideMenggeAward() {
        layout_mengge_award.setVisibility(View.GONE);
    }

    // 隐藏fragment
    private void hideFragment(int tab) {

        maintab.unSelectTab(tab);

        try {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            switch (tab) {
                case 1:
                    transaction.hide(discoverFragment);
                    break;
                case 2:
                    transaction.hide(squareFragment);
                    break;
                case 3:
                    transaction.hide(mallFragment);
                    break;
                case 4:
                    transaction.hide(userCenterFragment);
                    break;
                default:
                    break;
            }

            transaction.commit();
        } catch (Exception e) {
        }
    }

    // 显示fragment
    private void showTab(int tab) {

        maintab.selectTab(tab);

        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            switch (tab) {
                case 1:
                    showDiscoverFragment(fragmentManager, transaction);
                    break;
                case 2:
                    showSquareFragment(fragmentManager, transaction);
                    break;
                case 3:
                    showMallFragment(fragmentManager, transaction);
                    break;
                case 4:
                    showUserCenterFragment(fragmentManager, transaction);
                    break;
                default:
                    break;
            }

            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the fragment up by tag rather than trusting the field, so an instance kept by the
     * fragment manager is reused. A newly created fragment replays the follow and timeline flags
     * that were set while it did not exist, clearing each so it is delivered only once; only these
     * two flags are replayed here.
     */
    private void showDiscoverFragment(FragmentManager fragmentManager,
                                      FragmentTransaction transaction) {
        discoverFragment = (DiscoverFragment) fragmentManager
                .findFragmentByTag("DISCOVERFRAGMENT");
        if (discoverFragment == null) {
            discoverFragment = new DiscoverFragment();
            GrowingIO.getInstance().trackFragment(mActivity, discoverFragment);
            transaction.add(R.id.frameLayout, discoverFragment,
                    "DISCOVERFRAGMENT");
            if (isNewFollow) {
                isNewFollow = false;
                discoverFragment.onNewFans();
                updateUnreadBadge();
            }
            if (isNewTimeline) {
                isNewTimeline = false;
                discoverFragment.onNewTimeline();
                updateUnreadBadge();
            }
        } else {
            transaction.show(discoverFragment);
        }

        // One analytics page-view event is sent each time this tab is shown, whether the fragment
        // is new or reused.
        Utils.reportEventToUmeng("首页：发现页面浏览量");

        frameLayout_without_actionbar.setVisibility(View.GONE);
        layout_other.setVisibility(View.VISIBLE);
    }

    /**
     * An existing square fragment is shown and told to reload, while a new one is only added. It
     * shares R.id.frameLayout with the discover and mall fragments.
     */
    private void showSquareFragment(FragmentManager fragmentManager,
                                    FragmentTransaction transaction) {
        squareFragment = (SquareFragment) fragmentManager
                .findFragmentByTag("SQUAREFRAGMENT");
        if (squareFragment == null) {
            squareFragment = new SquareFragment();
            GrowingIO.getInstance().trackFragment(mActivity, squareFragment);
            transaction.add(R.id.frameLayout, squareFragment,
                    "SQUAREFRAGMENT");
        } else {
            transaction.show(squareFragment);
            squareFragment.onReload();
        }

        Utils.reportEventToUmeng("首页：广场页面浏览量");

        frameLayout_without_actionbar.setVisibility(View.GONE);
        layout_other.setVisibility(View.VISIBLE);
    }

    /**
     * The tag MALLFRAGEMNT must stay identical to the string onCreate uses, or recovery after
     * recreation would miss this fragment.
     */
    private void showMallFragment(FragmentManager fragmentManager,
                                  FragmentTransaction transaction) {
        mallFragment = (MallFragment) fragmentManager
                .findFragmentByTag("MALLFRAGEMNT");
        if (mallFragment == null) {
            mallFragment = MallFragment.newInstance();
            GrowingIO.getInstance().trackFragment(mActivity, mallFragment);
            transaction.add(R.id.frameLayout, mallFragment, "MALLFRAGEMNT");
        } else {
            transaction.show(mallFragment);
        }

        Utils.reportEventToUmeng("首页：广场页面浏览量");

        frameLayout_without_actionbar.setVisibility(View.GONE);
        layout_other.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the other tabs, the user center goes into frameLayout_without_actionbar, and that
     * container is shown while layout_other is hidden. A new instance is built with the current
     * user's uid, so user info must already be loaded; an existing instance is reloaded instead.
     */
    private void showUserCenterFragment(FragmentManager fragmentManager,
                                        FragmentTransaction transaction) {
        userCenterFragment = (UserCenterFragment) fragmentManager
                .findFragmentByTag("USERCENTERFRAGMENT");
        if (userCenterFragment == null) {
            userCenterFragment = UserCenterFragment.newInstance(getMyInfo().uid);
            GrowingIO.getInstance()
                    .trackFragment(mActivity, userCenterFragment);
            transaction.add(R.id.frameLayout_without_actionbar,
                    userCenterFragment, "USERCENTERFRAGMENT");
        } else {
            transaction.show(userCenterFragment);
            userCenterFragment.reload();
        }

        Utils.reportEventToUmeng("首页：我的页面浏览量");

        frameLayout_without_actionbar.setVisibility(View.VISIBLE);
        layout_other.setVisibility(View.GONE);
    }

    /**
     * startService on a service that is already running only delivers another start command, so
     * starting it both here and on each resume keeps one service running.
     */
    private void startHeartBeat() {
        Intent intent = new Intent(this, HeartBeatService.class);
        startService(intent);
    }

    /**
     * Called from onBackPressed and onDestroy; onResume starts the service again when user info is
     * present.
     */
    private void stopHeartBeat() {
        Intent intent = new Intent(this, HeartBeatService.class);
        stopService(intent);
    }

    /**
     * When the application already holds user info, the page initialises at once. Otherwise the
     * user request is sent with a callback that holds this activity, and no tab is shown meanwhile
     * because initialized stays false.
     */
    private void ensureUserInfo() {
        if (WelvonixApplication.hasUserInfo()) {
            initMainPage();
        } else {
            WelvonixHttpClient.get(mActivity, "user", null,
                    new MainPageUserCallback(this));
        }
    }

    /**
     * initialized is set before showTab so that later switchTab calls take effect. ensureUserInfo
     * calls this on every handleIntent when user info is present, so a new intent repeats each
     * step below: heartbeat start, push alias, pet load, badge refresh, callback upload, beta
     * check, shipping address reset and chat login.
     */
    private void initMainPage() {
        mLog("init");
        initialized = true;
        showTab(currentTab);
        startHeartBeat();
        setupJPush();
        loadUserPets();
        updateUnreadBadge();
        sendTaobaoCallbacks();
        // Crash reports are tagged with the user's welvonix_id.
        CrashReport.setUserId("" + getMyInfo().welvonix_id);
        fetchBetaAccounts();
        setMyShippingAddress(null);
        HuanXinFactory.getInstance().setMasterActivity(mActivity);
        HuanXinFactory.getInstance().loginHuanxin(getMyInfo(), null);
    }

    /**
     * False until initMainPage runs; switchTab checks it.
     */
    boolean initialized;

    /**
     * Reads one stored callback file off the main thread and posts its text to sellcallback. The
     * file field is public and the task itself is passed to the response listener, so the listener
     * can reach the file that was sent.
     */
    public class SendTaobaoCallbackTask extends AsyncTask<Void, Integer, String> {

        public File file;

        public SendTaobaoCallbackTask(File file) {
            this.file = file;
        }

        @Override
        protected String doInBackground(Void... params) {
            FileInputStream fileInputStream;
            String content = "";
            try {
                fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(
                        fileInputStream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(
                        inputStreamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    content += line;
                    content += "\n";
                }
                bufferedReader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return content;
        }

        @Override
        protected void onPostExecute(String content) {
            super.onPostExecute(content);
            if (Utils.isStringNotNull(content)) {
                WelvonixHttpClient.post(mActivity, "sellcallback",
                        content, new TaobaoCallbackResponseListener(this));
            }
        }

    }

    /**
     * Makes sure the files directory and its taobaocallback subdirectory exist, then starts one
     * upload task per regular file in the subdirectory on the shared executor. Subdirectories are
     * skipped, and with nothing stored the loop runs zero times.
     */
    private void sendTaobaoCallbacks() {
        String filesDir = mActivity.getFilesDir().getPath();
        File file = new File(filesDir);
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File(filesDir + File.separator
                + "taobaocallback");
        if (!file.exists()) {
            file.mkdir();
        }

        File[] files = file.listFiles();
        for (File fs : files) {
            if (fs.isFile()) {
                SendTaobaoCallbackTask task = new SendTaobaoCallbackTask(fs);
                task.executeOnExecutor(WelvonixExecutor.getExecutor());
            }
        }

    }

    private void fetchLoginInfo() {
        WelvonixHttpClient.get(mActivity, "logininfo", null,
                new MainPageLoginInfoCallback(this));
    }

    /**
     * A response_status of 1 means there is an award to display; any other value hides the panel.
     */
    private void handleMenggeStatus() {
        if (menggeAward.response_status == 1) {
            showMenggeAward();
        } else {
            layout_mengge_award.setVisibility(View.GONE);
        }

    }

    /**
     * Limits a server-supplied web popup to one decision per 24 hours (86,400,000 ms), stored in
     * the loginweb preferences. A new url is shown and its remaining count is set to response.time
     * - 1. The same url is shown again only while the stored count is above 0, and the count drops
     * by one on every check. For time 3: day 1 shows and stores 2, day 2 shows and stores 1, day 3
     * shows and stores 0, day 4 is skipped and stores -1. An empty url returns before lastTime is
     * written, so the next call checks again.
     */
    private void maybeShowLoginWeb(LoginWebResponse response) {

        SharedPreferences sp = context.getSharedPreferences(
                "loginweb", MODE_PRIVATE);
        long lastTime = sp.getLong("lastTime", 0);
        long now = System.currentTimeMillis();
        if ((now - lastTime) >= (1000 * 60 * 60 * 24)) {
            String url = response.url;
            if (url == null || TextUtils.isEmpty(url)) {
                return;
            }
            int count = sp.getInt("count", 0);
            String shardUrl = sp.getString("url", "");
            if (!shardUrl.equals(url) || count > 0) {
                // Posted through main_layout, so the task runs later on the UI thread from that
                // view's queue rather than inside this method.
                main_layout.post(MainPageLoginTask.create(this, response));
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("url", url);
            editor.putLong("lastTime", now);
            if (!shardUrl.equals(url)) {
                editor.putInt("count", response.time - 1);
            } else {
                editor.putInt("count", count - 1);
            }
            editor.apply();
        }
    }

    private void showLoginWebPopup(LoginWebResponse response) {

        webviewPopupWindow = new WelvonixWebviewPopupWindow(mActivity,
                response.url);
        webviewPopupWindow.showPopupWindow();
    }

    /**
     * Registers the device under the alias llid with a single tag, chat_ followed by llid; an llid
     * of 42 gives the tag chat_42. resumePush comes first, re-enabling push in case it was stopped
     * before the alias is set.
     */
    private void setupJPush() {
        String llid = Utils.getLlid();
        Set<String> tag = new HashSet<>();
        tag.add("chat_" + llid);
        mLog("[jpush] llid = " + llid + " ,tag = " + tag);
        if (tagAliasCallback == null) {
            tagAliasCallback = JPushTagAliasCallback.getInstance();
        }
        JPushInterface.resumePush(context);
        JPushInterface.setAliasAndTags(context, llid, tag, tagAliasCallback);
    }

    /**
     * Only non-zero status codes are reported to Bugly, with the code in the message; alias and
     * tags are not used.
     */
    private static void reportJPushStatus(int status, String alias, Set tags) {
        if (status != 0) {
            Utils.reportErrorToBugly("jpshcallback status:" + status);
        }
    }

    /**
     * Follows the same deferral as onNewFollow. When discover is missing, isNewTimeline waits for
     * showDiscoverFragment to replay it; otherwise the fragment is told directly and the badges
     * refresh.
     */
    @Override
    public void onNewTimeline() {
        if (discoverFragment == null) {
            isNewTimeline = true;
        } else {
            discoverFragment.onNewTimeline();
            updateUnreadBadge();
        }
        super.onNewTimeline();
    }

    /**
     * With the discover fragment present only the badges refresh; otherwise isNewPetRadar is set.
     */
    @Override
    public void onNewPetRadar() {
        if (discoverFragment == null) {
            isNewPetRadar = true;
        } else {
            updateUnreadBadge();
        }
        super.onNewPetRadar();
    }

    /**
     * Requests the current user's pets by uid; the callback receives this activity, which exposes
     * isAddPetMode through a static getter.
     */
    private void loadUserPets() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getMyInfo().uid);
        WelvonixHttpClient.get(mActivity, "userpets", params,
                new MainPageUserPetsCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.CHOOSE_PRUDUCT_CATEGORY:
                    if (currentTab == 3
                            && mallFragment != null) {
                        mactionbar_title.setText(Utils.getProductCategoryName(getMyInfo().shop_category));
                        showMyDialog(true);
                        mallFragment.onPullToRefresh(true);
                    }
                    break;

                case ActivityUtils.PICK_PHOTO:
                    ActivityUtils.startActivity(mActivity, UploadPhotoActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Events that arrive before the discover fragment exists are recorded in isNewMessage instead
     * of refreshing the badges.
     */
    @Override
    public void onNewMessage() {
        super.onNewMessage();
        if (discoverFragment == null) {
            isNewMessage = true;
        } else {
            updateUnreadBadge();
        }
    }

    /**
     * Same deferral as onNewMessage, using isNewLikeOrReply.
     */
    @Override
    public void onNewLikeOrReply() {
        super.onNewLikeOrReply();
        if (discoverFragment == null) {
            isNewLikeOrReply = true;
        } else {
            updateUnreadBadge();
        }
    }

    /**
     * Chooses the bar by currentTab: 3 gets the shop bar, 4 the profile bar, and any other value,
     * including 1 and 2, the default bar.
     */
    public void setActionBar() {
        if (currentTab == 3) {
            setupShopActionBar();
        } else if (currentTab == 4) {
            setupMineActionBar();
        } else {
            setupDefaultActionBar();
        }
    }

    /**
     * Unlike the other two setups, this one does not call hideActionBarViews first, so the right
     * image's drawable, the click listeners and the other views keep whatever the previous setup
     * left.
     */
    private void setupMineActionBar() {
        layout_actionbar.setVisibility(View.VISIBLE);
        mactionbar_mini_logo.setVisibility(View.VISIBLE);
        mactionbar_leftimage.setVisibility(View.VISIBLE);
        mactionbar_rightimage.setVisibility(View.VISIBLE);
    }

    /**
     * Starts from hideActionBarViews, which also removes the title click listener and hides the
     * cart badge, then restores the views the shop needs.
     */
    private void setupShopActionBar() {

        layout_actionbar.setVisibility(View.VISIBLE);
        hideActionBarViews();
        actionbar_sj.setVisibility(View.VISIBLE);
        mactionbar_title.setVisibility(View.VISIBLE);
        mactionbar_title.setText(Utils.getProductCategoryName(getMyInfo().shop_category));
        mactionbar_layout_title
                .setOnClickListener(MainPageFirstClickListener.create(this));
        mactionbar_leftimage.setVisibility(View.VISIBLE);
        mactionbar_leftimage
                .setOnClickListener(MainPageSecondClickListener.create(this));
        mactionbar_rightimage.setVisibility(View.VISIBLE);
        mactionbar_rightimage.setImageResource(R.drawable.shop_cart);
        mactionbar_rightimage
                .setOnClickListener(MainPageCartClickListener.create(this));

        // The badge shows the cart total: 0 hides it, 5 shows 5, and 100 or more shows the
        // ellipsis string so the text stays short.
        int count = ProductCart.getInstance(context).getAllProductsCount();
        if (count == 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            if (count > 99)
                cartBadge.setText(R.string.ellipsis);
            else
                cartBadge.setText(String.valueOf(count));
        }

    }

    /**
     * Collapses the mall's expanded view before opening the category dialog. It is wired only
     * through the title listener set in setupShopActionBar, which serves tab 3.
     */
    private void onChooseCategoryClick(View v) {
        mallFragment.hideExpandView();
        showChooseProductCategoryDialog();
    }

    private void onMessageClick(View v) {
        ActivityUtils.startActivity(mActivity, MessageActivity.class);
    }

    private void onCartClick(View v) {
        ActivityUtils.startCartActivityWithProduct(mActivity, null);
    }

    /**
     * Stores the dialog in the inherited mCustomDialog. The dismiss listener is built from this
     * activity, which gives it access to onCategoryDialogDismissed through the static accessor.
     */
    public void showChooseProductCategoryDialog() {
        mCustomDialog = new ChooseProductCategoryDialog(mActivity);
        mCustomDialog
                .setOnDismissListener(MainPageDismissListener
                        .create(this));
    }

    /**
     * Same refresh as the category result in onActivityResult: it runs only on tab 3 with a mall
     * fragment, re-reads the category name for the title and pulls the list to refresh.
     */
    private void onCategoryDialogDismissed(DialogInterface dialog) {
        if (currentTab == 3
                && mallFragment != null) {
            mactionbar_title.setText(Utils.getProductCategoryName(getMyInfo().shop_category));
            showMyDialog(true);
            mallFragment.onPullToRefresh(true);
        }
    }

    /**
     * Used for tabs 1 and 2. The plus drawable replaces the cart drawable the shop bar may have
     * set, and both image listeners are replaced with this bar's own.
     */
    private void setupDefaultActionBar() {
        layout_actionbar.setVisibility(View.VISIBLE);
        hideActionBarViews();
        mactionbar_mini_logo.setVisibility(View.VISIBLE);
        mactionbar_leftimage.setVisibility(View.VISIBLE);
        mactionbar_leftimage
                .setOnClickListener(MainPageLeftClickListener.create(this));
        mactionbar_rightimage.setVisibility(View.VISIBLE);
        mactionbar_rightimage.setImageResource(R.drawable.actionbar_plus);
        mactionbar_rightimage
                .setOnClickListener(MainPageThirdClickListener.create(this));
    }

    private void onMessageIconClick(View v) {
        ActivityUtils.startActivity(mActivity, MessageActivity.class);
    }

    private void onPlusClick(View v) {
        actionPopupWinMenu(mactionbar_rightimage);
    }

    /**
     * Sets every action-bar child to GONE and also hides the cart badge and clears the title click
     * listener, so each setup that calls it starts from a blank bar. The left and right image
     * listeners are left in place here and are replaced by the setup that follows.
     */
    private void hideActionBarViews() {
        mactionbar_mini_logo.setVisibility(View.GONE);
        mactionbar_back.setVisibility(View.GONE);
        mactionbar_text.setVisibility(View.GONE);
        mactionbar_title.setVisibility(View.GONE);
        mactionbar_lefttext.setVisibility(View.GONE);
        mactionbar_friend.setVisibility(View.GONE);
        mactionbar_image.setVisibility(View.GONE);
        mactionbar_leftimage.setVisibility(View.GONE);
        mactionbar_rightimage.setVisibility(View.GONE);
        actionbar_sj.setVisibility(View.GONE);
        cartBadge.setVisibility(View.GONE);
        mactionbar_layout_title.setOnClickListener(null);

    }

    /**
     * Back never finishes the home screen: the task moves to the background and the heartbeat
     * stops, to be restarted by onResume when user info is present.
     */
    @Override
    public void onBackPressed() {
        stopHeartBeat();
        moveTaskToBack(true);
    }

    /**
     * Only builds whose channel name contains beta, in any letter case, request the test account
     * list.
     */
    private void fetchBetaAccounts() {
        if (Utils.getQudao(context).toLowerCase().contains("beta")) {
            WelvonixHttpClient.get(mActivity, "android_test_accounts",
                    null, new MainPageBetaAccountsCallback(this));
        }
    }

    /**
     * Reuses one listener instance across new intents, so the object removed in onDestroy is the
     * same one that was added.
     */
    private void registerMessageListener() {
        if (messageListener == null) {
            messageListener = new MainPageMessageListener(this);
        }
        ChatClient.getInstance().getChat().addMessageListener(messageListener);
    }

    /**
     * The static accessors from here on take the activity as an explicit argument, so helper
     * classes in another package can read private state and call private methods. This one returns
     * its argument so a caller can store and use the award in one expression.
     */
    public static MenggeAward setMenggeAward(MainPageActivity self, MenggeAward menggeAward) {
        self.menggeAward = menggeAward;
        return menggeAward;
    }

    public static void loadUserPets(MainPageActivity self) {
        self.loadUserPets();
    }

    public static void maybeShowLoginWeb(MainPageActivity self, LoginWebResponse response) {
        self.maybeShowLoginWeb(response);
    }

    public static void ensureUserInfo(MainPageActivity self) {
        self.ensureUserInfo();
    }

    public static void initMainPage(MainPageActivity self) {
        self.initMainPage();
    }

    public static WelvonixDialogClickListener getDialogClickListener(MainPageActivity self) {
        return self.dialogClickListener;
    }

    public static void handleMenggeStatus(MainPageActivity self) {
        self.handleMenggeStatus();
    }

    public static boolean isAddPetMode(MainPageActivity self) {
        return self.addPetMode;
    }

    public static void fetchLoginInfo(MainPageActivity self) {
        self.fetchLoginInfo();
    }

    public static int getNotifyType(MainPageActivity self) {
        return self.notifyType;
    }

    public static LastMessage getLastMessage(MainPageActivity self) {
        return self.lastMessage;
    }

    public static HttpJsonInfo getJsonInfo(MainPageActivity self) {
        return self.jsonInfo;
    }

    /**
     * Takes no activity, because reportJPushStatus is static and uses no instance state.
     */
    public static void onJPushAliasCallback(int code, String alias, Set tags) {
        reportJPushStatus(code, alias, tags);
    }

    public static void handleTabClick(MainPageActivity self, int tab) {
        self.handleTabClick(tab);
    }

    public static void onCategoryDialogDismissed(MainPageActivity self, DialogInterface dialog) {
        self.onCategoryDialogDismissed(dialog);
    }

    public static void onChooseCategoryClick(MainPageActivity self, View v) {
        self.onChooseCategoryClick(v);
    }

    public static void onMessageClick(MainPageActivity self, View v) {
        self.onMessageClick(v);
    }

    /**
     * Pairs with the MainPageLoginTask posted in maybeShowLoginWeb, which is created with both
     * this activity and the response.
     */
    public static void showLoginWebPopup(MainPageActivity self, LoginWebResponse response) {
        self.showLoginWebPopup(response);
    }

    public static void onCartClick(MainPageActivity self, View v) {
        self.onCartClick(v);
    }

    public static void onMessageIconClick(MainPageActivity self, View v) {
        self.onMessageIconClick(v);
    }

    public static void onPlusClick(MainPageActivity self, View v) {
        self.onPlusClick(v);
    }

    public static void refreshUnreadBadges(MainPageActivity self) {
        self.refreshUnreadBadges();
    }
}
