/*
 * Builds the user-centre screen for the user returned by getMyInfo: it binds views, wires each row
 * to open another activity and shows the cart, unpaid-order and new-fan counts. Scrolling fades
 * the action bar in over scrollRange pixels. Pulling down stretches view_placeholder to zoom the
 * header, but only at scroll top and once a header bitmap is shown. loadHeaderBackground picks a
 * URL, then decodes and crops it on an io thread. showHeaderBitmap applies the result on the main
 * thread and records headerHeight for the zoom math.
 */
package co.welvonix.welvonix.home;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.MessageActivity;
import co.welvonix.welvonix.home.user.FavouriteProductActivity;
import co.welvonix.welvonix.home.user.MyOrderActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.ProductCart;
import co.welvonix.utils.UnreadInfo;
import co.welvonix.utils.Utils;
import co.welvonix.view.BadgeView;
import co.welvonix.view.WelvonixUserCenterScrollview;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCenterFragment extends BaseFragment {

    /**
     * Copied from the "userId" argument in onCreateView and used only to open the profile screen.
     */
    String userId;

    @Bind(R.id.layout_my_profile)
    public FrameLayout layout_my_profile;
    @Bind(R.id.image_header_background)
    public ImageView image_header_background;
    @Bind(R.id.actionbar_leftimage)
    ImageView mactionbar_leftimage;
    @Bind(R.id.actionbar_rightimage)
    ImageView mactionbar_rightimage;
    @Bind(R.id.person_avatar)
    SimpleDraweeView person_avatar;
    @Bind(R.id.text_name)
    EmojiconTextView text_name;
    @Bind(R.id.image_my_profile)
    ImageView image_my_profile;
    @Bind(R.id.layout_mengge)
    RelativeLayout layout_mengge;
    @Bind(R.id.image_mengge)
    ImageView image_mengge;
    @Bind(R.id.text_mengge)
    TextView text_mengge;
    @Bind(R.id.layout_invite)
    RelativeLayout layout_invite;
    @Bind(R.id.layout_order)
    RelativeLayout layout_order;
    @Bind(R.id.text_order_unpay_count)
    TextView text_order_unpay_count;
    @Bind(R.id.layout_cart)
    RelativeLayout layout_cart;
    @Bind(R.id.layout_like)
    RelativeLayout layout_like;
    @Bind(R.id.layout_shipping_addr)
    RelativeLayout layout_shipping_addr;
    @Bind(R.id.layout_udesk)
    RelativeLayout layout_udesk;
    @Bind(R.id.layout_setting)
    RelativeLayout layout_setting;
    @Bind(R.id.text_title)
    EmojiconTextView text_title;
    @Bind(R.id.layout_header_top)
    LinearLayout layout_header_top;
    @Bind(R.id.layout_red_envelope)
    RelativeLayout layout_red_envelope;
    @Bind(R.id.text_cart_count)
    TextView text_cart_count;
    @Bind(R.id.scroll_main)
    WelvonixUserCenterScrollview scroll_main;
    @Bind(R.id.layout_actionbar)
    RelativeLayout layout_actionbar;
    @Bind(R.id.view_placeholder)
    public View view_placeholder;
    @Bind(R.id.layout_friend_list)
    RelativeLayout layout_friend_list;
    @Bind(R.id.text_new_fans)
    TextView text_new_fans;

    /**
     * Pixels of scroll over which the action bar goes from transparent to opaque; set in
     * initScrollHeader.
     */
    private int scrollRange = 0;
    /**
     * True while the scroll position is at or above zero; onHeaderTouch ignores touches when
     * false, so pull-to-zoom works only from the top.
     */
    private boolean atTop = true;
    /**
     * Set once showHeaderBitmap receives a non-null bitmap and never cleared in this class; until
     * then pull-to-zoom stays off.
     */
    private boolean headerLoaded = false;
    /**
     * Height of layout_header_top, captured when a header bitmap is shown. Zoom scales multiply it
     * to size view_placeholder, and it stays 0 before then.
     */
    private int headerHeight = 0;

    /**
     * Badge attached to the left action-bar image; it starts hidden, and nothing in this class
     * makes it visible.
     */
    public BadgeView actionbar_msg_badgeview;

    // Loads the header background once the profile layout has been measured
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removing itself first makes the listener run once; otherwise every later layout pass
            // would start another background load.
            removeLayoutListener(layout_my_profile, this);
            // false takes the first-load path, which reuses backgroundUrl if one is already set.
            loadHeaderBackground(false);
        }
    };

    /**
     * The id is stored under "userId", the key onCreateView reads back. A fragment created without
     * these arguments has a null getArguments(), and that read in onCreateView fails.
     */
    public static UserCenterFragment newInstance(String userId) {
        UserCenterFragment fragment = new UserCenterFragment();
        Bundle args = new Bundle();
        args.putString("userId",userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_center, container, false);
        // Binding must come first, because every later step reads bound fields and
        // initScrollHeader needs scroll_main.
        ButterKnife.bind(this, rootView);
        initScrollHeader();

        // 消息数
        actionbar_msg_badgeview = new BadgeView(context);
        actionbar_msg_badgeview.setTargetView(mactionbar_leftimage);
        actionbar_msg_badgeview.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        actionbar_msg_badgeview.setBackgroundResource(R.drawable.cart_count);
        actionbar_msg_badgeview.setGravity(Gravity.CENTER);
        actionbar_msg_badgeview.setMaxLines(1);
        ((FrameLayout.LayoutParams)actionbar_msg_badgeview.getLayoutParams()).topMargin = Utils.dp2px(context, 10);
        actionbar_msg_badgeview.requestLayout();
        actionbar_msg_badgeview.setVisibility(View.GONE);

        // 创建上拉窗口
        mActivity.initPopupWinMenu(mactionbar_rightimage);

        // Relies on the arguments set by newInstance.
        userId = this.getArguments().getString("userId");

        // One snapshot taken at view creation. The mengge and invite handlers keep this object, so
        // later data seen by bindUserInfo or reload never reaches them, and a null here makes both
        // clicks do nothing.
        NewUser userInfo = getMyInfo();

        mactionbar_leftimage.setOnClickListener(this::startMessageActivity);
        mactionbar_rightimage.setOnClickListener(this::showActionPopupMenu);
        image_my_profile.setOnClickListener(this::startUserProfileActivity);
        layout_mengge.setOnClickListener(v -> startMenggeActivity(userInfo, v));
        layout_friend_list.setOnClickListener(this::onNewFansClicked);
        layout_invite.setOnClickListener(v -> startQrcodeActivity(userInfo, v));
        layout_order.setOnClickListener(this::startMyOrderActivity);
        layout_red_envelope.setOnClickListener(this::startRedEnvelopActivity);
        layout_cart.setOnClickListener(this::startCartActivity);

        // A count of zero hides the cart badge; any other count shows as plain digits, e.g. 3
        // shows "3".
        int count = ProductCart.getInstance(context).getAllProductsCount();
        text_cart_count.setText("" + count);
        int countVisibility = count == 0 ? View.GONE : View.VISIBLE;
        text_cart_count.setVisibility(countVisibility);

        layout_like.setOnClickListener(this::startFavouriteProductActivity);
        layout_shipping_addr.setOnClickListener(this::startShippingAddressActivity);
        layout_udesk.setOnClickListener(this::startMallFAQActivity);

        layout_setting.setOnClickListener(this::startSettingActivity);
        // Registered last so the listener fires after the first layout, when layout_header_top has
        // a real size for the crop ratio in decodeBackground.
        layout_my_profile.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        setUnReadFollowText();

        setUnPaymentText();

        bindUserInfo();

        return rootView;
    }

    private void startMessageActivity(View view){
        ActivityUtils.startActivity(mActivity, MessageActivity.class);
    }

    /**
     * The popup was anchored to this same image in onCreateView; the view passed in is not used.
     */
    private void showActionPopupMenu(View rightTopImageView) {
        mActivity.actionPopupWinMenu(mactionbar_rightimage);
    }

    private void startUserProfileActivity(View view){
        ActivityUtils.startUserProfileActivity(mActivity,userId);
    }

    private void startMenggeActivity(NewUser userInfo, View view) {
        if (userInfo == null) {
            return;
        }

        ActivityUtils.startMenggeActivity(mActivity, userInfo.level, userInfo.exp, userInfo.cost_exp);
    }

    /**
     * Reads the unread-fans flag for the current uid. If it is set, the new-fans badge and the
     * activity's unread_follow_count are cleared, the host (cast to MainPageActivity) is told
     * nothing is unread, and the friends screen opens with a final argument of 1. Otherwise it
     * opens with 0.
     */
    private void onNewFansClicked(View view){
        boolean isUnreadFansOrder = UnreadInfo.getUnreadFans(context,getMyUid());
        NewUser user  = getMyInfo();
        // This return comes before any badge state changes, so a missing user leaves the counts as
        // they were.
        if (user == null) {
            return;
        }
        if(isUnreadFansOrder){
            text_new_fans.setVisibility(View.GONE);
            mActivity.unread_follow_count = 0;
            text_new_fans.setText("" + mActivity.unread_follow_count);
            ((MainPageActivity)mActivity).setUnreadMe(false);
            ActivityUtils.startFriendsActivity(mActivity,user.uid,user.fans_count,user.following_count,1);
        }else{
            ActivityUtils.startFriendsActivity(mActivity,user.uid,user.fans_count,user.following_count, 0);
        }
    }

    private void startQrcodeActivity(NewUser user, View view) {
        if (user == null) {
            return;
        }
        ActivityUtils.startQrcodeActivity(mActivity, user);
    }

    private void startMyOrderActivity(View view) {
        ActivityUtils.startActivity(mActivity, MyOrderActivity.class);
    }

    private void startRedEnvelopActivity(View view) {
        ActivityUtils.startRedEnvelopActivity(mActivity);
    }

    private void startCartActivity(View view) {
        ActivityUtils.startCartActivityWithProduct(mActivity, null);
    }

    private void startFavouriteProductActivity(View view) {
        ActivityUtils.startActivity(mActivity, FavouriteProductActivity.class);
    }

    private void startShippingAddressActivity(View view) {
        ActivityUtils.startShippingAddressActivity(mActivity, true);
    }

    private void startMallFAQActivity(View view) {
        ActivityUtils.startMallFAQActivity(mActivity);
    }

    private void startSettingActivity(View view) {
        ActivityUtils.startActivity(mActivity, SettingActivity.class);
        // Records the tap as an analytics event after the settings screen is started.
        Utils.reportEventToUmeng("我的：点击设置的数量");
    }

    @SuppressWarnings("deprecation")
    private void removeLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN) on; older releases only
        // have the deprecated removeGlobalOnLayoutListener, whose warning the annotation silences.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * scrollRange is 96dp less the theme's action bar height. At density 3 with a 56dp bar this
     * gives 288 - 168 = 120 px. If the theme does not resolve actionBarSize, the bar height stays
     * 0 and the range is the full 96dp.
     */
    private void initScrollHeader() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (mActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }
        scrollRange = Utils.dp2px(context, 96) - actionBarHeight;
        scroll_main.setOnScrollChangedListener(this::updateActionBarAlpha);
        scroll_main.setOnTouchListener(this::onHeaderTouch);
    }

    int scrollY = 0;
    /**
     * A scrollY at or below 0 counts as the top and puts the scroll view in zoom status; any
     * positive scrollY returns it to normal status.
     */
    private void updateActionBarAlpha() {
        float alpha = 0;
        scrollY = scroll_main.getScrollY();

        if (scrollY <= 0) {
            atTop = true;
            scroll_main.setCurStatus(WelvonixUserCenterScrollview.STATUS_ZOOM);
        } else {
            atTop = false;
            scroll_main.setCurStatus(WelvonixUserCenterScrollview.STATUS_NORMAL);
        }

        // Reduces to scrollY / scrollRange * 255, clamped to 0..255. With a range of 120, scrollY
        // 60 gives 127.5, which the cast below makes 127; scrollY 120 or more gives 255.
        alpha = (1 - (float)(scrollRange - scrollY) / scrollRange) * 0xFF;
        if (alpha < 0)
            alpha = 0;

        if (alpha > 0xFF)
            alpha = 0xFF;

        layout_actionbar.setBackgroundColor(Color.argb((int)alpha, 0xFF, 80, 0));
        // The title appears only at full opacity, that is once scrollY has reached scrollRange.
        if (alpha == 255){
            text_title.setVisibility(View.VISIBLE);
        }else {
            text_title.setVisibility(View.GONE);
        }
    }

    // 下拉放大
    float touchStartY = 0f; // 触点初始 y
    float zoomScale = 1.0f;
    /**
     * Returns true, consuming the touch, only while stretching or when a reset animation starts;
     * false lets the scroll view handle it. A touchStartY of 0 means no gesture is in progress, so
     * the first event records its raw Y.
     */
    private boolean onHeaderTouch(View v, MotionEvent event) {
        if (!atTop || !headerLoaded)
            return false;

        boolean rst = false;
        float y = 0;
        if (touchStartY == 0f)
            touchStartY = event.getRawY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                y = event.getRawY() - touchStartY;
                if (y > 0){
                    float i = y / (float)headerHeight;
                    float zoom = 1 + i;
                    // With i = y / headerHeight, the scale is 1 + i / (1 + i), which rises toward
                    // 2 without reaching it; the cap of 2 bounds it. Example: headerHeight 300 and
                    // a 150 px pull give i = 0.5 and a scale of about 1.333, while a 600 px pull
                    // gives about 1.667.
                    zoom = Math.min(1 + y / (float)headerHeight / zoom , 2f);
                    // A 10ms animation from the previous scale to the new one; zoomScale is
                    // updated next so the following move starts from here.
                    animateZoom(zoomScale, zoom, 10);
                    zoomScale = zoom;
                    rst = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clears the start point so the next gesture records a fresh one, then animates
                // back to scale 1.
                touchStartY = 0f;
                rst = resetZoom();
                break;
        }
        return rst;
    }

    public void reload() {
        // text_title is null before binding and after unbind, so a reload at those times does
        // nothing.
        if(text_title == null){
            return;
        }
        bindUserInfo();
        // true makes the load re-pick the URL, and it is skipped when bg_img or pic resolves to
        // the URL already shown.
        loadHeaderBackground(true);
        int count = ProductCart.getInstance(context).getAllProductsCount();
        text_cart_count.setText("" +  ProductCart.getInstance(context).getAllProductsCount());
        int countVisibility = count == 0 ? View.GONE : View.VISIBLE;
        text_cart_count.setVisibility(countVisibility);
    }

    /**
     * Does nothing when getMyInfo returns null. The progress text is exp minus cost_exp, floored
     * at 0, over exp: exp 500 with cost_exp 120 gives "380/500", and cost_exp 600 gives "0/500".
     */
    private void bindUserInfo() {
        NewUser userInfo = getMyInfo();
        if (userInfo == null) {
            return;
        }
        text_title.setText(userInfo.name);
        person_avatar.setImageURI(Uri.parse(userInfo.pic));
        text_name.setText(userInfo.name);
        image_mengge.setImageResource(Utils.getMenggeImage(userInfo.level));
        int curExp = userInfo.exp - userInfo.cost_exp;
        if (curExp <= 0) {
            curExp = 0;
        }
        text_mengge.setText(curExp + "/" + userInfo.exp);
    }

    /**
     * Last URL chosen for the header; refresh loads compare against it to avoid reloading the same
     * image.
     */
    private String backgroundUrl = null;

    /**
     * Uses bg_img unless Utils.isStringNull reports it empty, otherwise the avatar pic, and decode
     * stays true only when pic is chosen in this call. The refresh path returns early if its
     * choice equals backgroundUrl. The first-load path keeps an existing backgroundUrl with decode
     * false. Nothing loads when getMyInfo returns null.
     */
    private void loadHeaderBackground(boolean refresh) {
        NewUser curUser = getMyInfo();

        if (curUser == null) {
            return;
        }

        // true while the avatar stands in for a missing background image
        boolean decode = true;
        if (refresh) {
            String userBackgroundUrl;
            if (Utils.isStringNull(getMyInfo().bg_img)) {
                userBackgroundUrl = curUser.pic;
            } else {
                userBackgroundUrl = curUser.bg_img;
                decode = false;
            }
            if (userBackgroundUrl.equals(backgroundUrl)) {
                return;
            }
            backgroundUrl = userBackgroundUrl;
        } else {
            if (TextUtils.isEmpty(backgroundUrl)) {
                if (Utils.isStringNull(curUser.bg_img)) {
                    backgroundUrl = curUser.pic;
                } else {
                    backgroundUrl = curUser.bg_img;
                    decode = false;
                }
            } else {
                decode = false;
            }
        }

        // The lambda below needs an effectively final copy of decode.
        boolean finalDecode = decode;
        // just emits on the calling thread, the first observeOn moves the decode and crop onto the
        // io scheduler, and the second returns to the main thread before the bitmap reaches any
        // view. The subscription is handed to the activity through addSubscription.
        Subscription subscription = Observable.just(backgroundUrl)
                .observeOn(Schedulers.io())
                .map(url -> getBackgroundBitmap(finalDecode, url))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHeaderBitmap);
        mActivity.addSubscription(subscription);
    }

    /**
     * The flag arrives named readFromCache and is passed on as decodeBackground's decode argument;
     * it is the decode value chosen in loadHeaderBackground.
     */
    private Bitmap getBackgroundBitmap(boolean readFromCache, String imageUrl) {
        return decodeBackground(imageUrl, readFromCache);
    }

    /**
     * A null bitmap leaves the previous image and the zoom state unchanged. headerHeight is read
     * here, after layout, so the zoom math uses the measured header.
     */
    private void showHeaderBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            image_header_background.setImageBitmap(bitmap);
            headerLoaded = true;
            headerHeight = layout_header_top.getHeight();
        }
    }

    /**
     * Runs on the io thread. The crop ratio is the header's width over its height, so a 1080x600
     * header gives 1.8. A null bitmap from Utils is returned as null.
     */
    private Bitmap decodeBackground(String imageUrl, boolean decode) {
        Bitmap bitmap = Utils.getUserImageBackground(context, imageUrl, decode);
        if (bitmap == null) {
            return null;
        }
        double ratio = layout_header_top.getWidth() * 1.0 / layout_header_top.getHeight();
        return cropToRatio(bitmap, ratio);
    }

    /**
     * Animates an int from 1 to 100, maps it linearly between the two scales, and sets
     * view_placeholder's height to headerHeight times the current scale. For example, a scale of
     * 1.5 on a 300 px header ends at 450 px.
     */
    private void animateZoom(double initZoom, double finalZoom, long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (Integer) animation.getAnimatedValue();
                double zoom = initZoom + (finalZoom - initZoom) * progress / 100.0;
                ViewGroup.LayoutParams params = view_placeholder.getLayoutParams();
                params.height = (int) (headerHeight * zoom);
                view_placeholder.setLayoutParams(params);
            }
        });
        valueAnimator.setDuration(duration).start();
    }

    /**
     * Returns true only if a reset animation started, which lets onHeaderTouch consume ACTION_UP;
     * at scale 1 it returns false.
     */
    public boolean resetZoom() {
        boolean rst = false;
        if (zoomScale != 1.0) {
            animateZoom(zoomScale, 1.0, 200);
            zoomScale = 1.0f;
            rst = true;
        }
        return rst;
    }

    /**
     * Crops around the centre to the target ratio. A 1000x1000 bitmap at 1.8 keeps its width and
     * becomes 1000x555, starting 222 px down. A 2000x500 bitmap becomes 900x500, starting 550 px
     * in. Returns null if either side truncates to 0.
     */
    private Bitmap cropToRatio(Bitmap bitmap, double ratio) {
        int src_width = bitmap.getWidth();
        int src_height = bitmap.getHeight();
        int dest_width = src_width;
        int dest_height = src_height;
        if ((src_width / ratio) > src_height) {
            dest_width = (int) (src_height * ratio);
        } else {
            dest_height = (int) (src_width / ratio);
        }

        if (dest_width > 0 && dest_height > 0) {
            return Bitmap.createBitmap(bitmap, (src_width - dest_width) / 2, (src_height - dest_height) / 2, dest_width, dest_height);
        } else {
            return null;
        }
    }

    /**
     * Shows "+n" for any count of 1 or more, e.g. "+4"; zero or a negative count hides the badge.
     */
    public void setUnReadFollowText(){
        if(mActivity.unread_follow_count >= 1){
            text_new_fans.setText("+" + mActivity.unread_follow_count);
            text_new_fans.setVisibility(View.VISIBLE);
        }else{
            text_new_fans.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule for unpaid orders, but the count has no plus sign.
     */
    public void setUnPaymentText() {

        if(mActivity.order_waiting_for_payment_count >= 1){
            text_order_unpay_count.setVisibility(View.VISIBLE);
            text_order_unpay_count.setText("" + mActivity.order_waiting_for_payment_count);

        }else{
            text_order_unpay_count.setVisibility(View.GONE);
        }
    }

    /**
     * Each static method from here on forwards to the private instance method of the same name on
     * the given fragment, so a caller holding a fragment can reach the handler without making it
     * public.
     */
    public static void startMessageActivity(UserCenterFragment fragment, View view) {
        fragment.startMessageActivity(view);
    }

    public static void showActionPopupMenu(UserCenterFragment fragment, View view) {
        fragment.showActionPopupMenu(view);
    }

    public static void startUserProfileActivity(UserCenterFragment fragment, View view) {
        fragment.startUserProfileActivity(view);
    }

    public static void startMenggeActivity(UserCenterFragment fragment, NewUser userInfo, View view) {
        fragment.startMenggeActivity(userInfo, view);
    }

    public static void onNewFansClicked(UserCenterFragment fragment, View view) {
        fragment.onNewFansClicked(view);
    }

    public static void startQrcodeActivity(UserCenterFragment fragment, NewUser user, View view) {
        fragment.startQrcodeActivity(user, view);
    }

    public static void startMyOrderActivity(UserCenterFragment fragment, View view) {
        fragment.startMyOrderActivity(view);
    }

    public static void startRedEnvelopActivity(UserCenterFragment fragment, View view) {
        fragment.startRedEnvelopActivity(view);
    }

    public static void startCartActivity(UserCenterFragment fragment, View view) {
        fragment.startCartActivity(view);
    }

    public static void startFavouriteProductActivity(UserCenterFragment fragment, View view) {
        fragment.startFavouriteProductActivity(view);
    }

    public static void startShippingAddressActivity(UserCenterFragment fragment, View view) {
        fragment.startShippingAddressActivity(view);
    }

    public static void startMallFAQActivity(UserCenterFragment fragment, View view) {
        fragment.startMallFAQActivity(view);
    }

    public static void startSettingActivity(UserCenterFragment fragment, View view) {
        fragment.startSettingActivity(view);
    }

    public static void removeLayoutListener(UserCenterFragment fragment, View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        fragment.removeLayoutListener(v, listener);
    }

    public static void updateActionBarAlpha(UserCenterFragment fragment) {
        fragment.updateActionBarAlpha();
    }

    public static boolean onHeaderTouch(UserCenterFragment fragment, View v, MotionEvent event) {
        return fragment.onHeaderTouch(v, event);
    }

    public static void loadHeaderBackground(UserCenterFragment fragment, boolean refresh) {
        fragment.loadHeaderBackground(refresh);
    }

    public static Bitmap getBackgroundBitmap(UserCenterFragment fragment, boolean readFromCache, String imageUrl) {
        return fragment.getBackgroundBitmap(readFromCache, imageUrl);
    }

    public static void showHeaderBitmap(UserCenterFragment fragment, Bitmap bitmap) {
        fragment.showHeaderBitmap(bitmap);
    }

    /**
     * Returns 0 until the first header bitmap has been shown.
     */
    public static int getHeaderHeight(UserCenterFragment fragment) {
        return fragment.headerHeight;
    }
}
