package co.welvonix.welvonix.home.mall.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.friend.FriendsActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.ShareUtil;
import co.welvonix.view.share.RedEnvelopSharePopupWindow;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.SettingsRedirectDialogListener;
import unnamed.ShareBitmapAction;
import unnamed.ShareBitmapSaveAction;
import unnamed.ShareFileMapper;
import unnamed.ShareItemClickListener;
import unnamed.ShareResultHandler;
import unnamed.ShareTextMapper;

/**
 * 分享后有结果的直接在分享回调里处理了，会在当前Activity中调用，没有结果的就假设分享成功，设置返回值为OK。
 */
public class ShareRedEnvelopeWindowActivity extends BaseActivity {
    /**
     * Listener for the need-bind-weibo dialog, built by SettingsRedirectDialogListener from this
     * activity.
     */
    private WelvonixDialogClickListener dialogListener = new SettingsRedirectDialogListener(this);

    RedEnvelopSharePopupWindow sharePopup;

    // wechat
    String title;
    String description;
    String imgUrl;
    String redEnvelopeId;
    String shareUrl;

    // weibo
    String wbText;
    String wbImg;


    boolean showOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        initFromIntent();
    }

    /**
     * The popup waits until the window is attached, so it opens only after the activity has a
     * window to anchor it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showShareMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references on destroy so the popup and activity are not kept by pending
        // subscription callbacks.
        sharePopup = null;
        mActivity = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, cancel included, still ends with RESULT_OK, matching the class
        // rule that unconfirmed shares count as success.
        if (resultCode != Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        switch (requestCode) {
            case ActivityUtils.FRIENDS:
                // Request 8 is the friend picker from handleShareChannel; its extras name the chat
                // target.
                String userId = data.getStringExtra("userId");
                String userAvatar = data.getStringExtra("userAvatar");
                String userName = data.getStringExtra("userName");
                ActivityUtils.startChatActivityWithRedEnvelope(mActivity, userId, userAvatar, userName, title, description, imgUrl, shareUrl);
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    void initFromIntent() {
        title = getIntent().getStringExtra("wx_title");
        description = getIntent().getStringExtra("wx_description");
        imgUrl = getIntent().getStringExtra("wx_img");
        redEnvelopeId = getIntent().getStringExtra("red_envelope_id");
        wbImg = getIntent().getStringExtra("wb_img");
        wbText = getIntent().getStringExtra("wb_text");

        showOrder = getIntent().getBooleanExtra("show_order", false);
        // With show_order the link adds isordershowed=1; the red envelope id goes in unescaped.
        String shareLoggedInUrl = showOrder ?
                String.format("red_envelope_login?red_envelope_id=%s&isordershowed=%s", redEnvelopeId, 1) : String.format("red_envelope_login?red_envelope_id=%s", redEnvelopeId);
        shareUrl = WelvonixApplication.getDefaultHost() + shareLoggedInUrl;
    }


    // share to weibo
    private void shareToWeibo() {
        // A missing or empty token opens the bind-weibo dialog and stops the share.
        if (getMyInfo().token == null || TextUtils.isEmpty(getMyInfo().token)) {
            new WelvonixDialog(mActivity, R.string.need_bind_weibo, 2, dialogListener).showDialog();
            return;
        }
        // Image loading runs on the io scheduler and the share runs on the main thread. The
        // subscription is kept so it can be disposed with the activity.
        Subscription subscription = Observable.just("").observeOn(Schedulers.io())
                .map(ShareTextMapper.create(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareBitmapAction.create(this));
        mCompositeSubscription.add(subscription);
    }


    private Bitmap loadWeiboBitmap(String url) {
        // The url argument is ignored; the image always comes from wbImg with the 200x200 suffix.
        return WelvonixHttpClient.loadImageSync(wbImg + "/CenterSquare200x200");
    }

    private void shareWeiboBitmap(Bitmap bitmap) {
        // A failed image load skips the Weibo share and still reports success.
        if (bitmap == null) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        String hashTag = context.getResources().getString(R.string.share_hashred) + " " + wbText + " ";
        String shareContent = hashTag + shareUrl;
        ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, bitmap, shareContent, new ShareResultHandler(this));
    }

    // share to wechat

    private void shareToWechat(boolean shareTimeline) {
        Subscription subscription = Observable.just("").observeOn(Schedulers.io())
                .map(ShareFileMapper.create(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareBitmapSaveAction.create(this, shareTimeline));
        mCompositeSubscription.add(subscription);
    }

    private Bitmap loadWechatBitmap(String url) {
        return WelvonixHttpClient.loadImageSync(imgUrl + "/CenterSquare200x200");
    }

    private void shareWechatBitmap(boolean shareTimeline, Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Scales the longer side down to 600 and keeps the aspect ratio, e.g. 1200x800 gives
            // ratio 0.5 and 600x400. Images at or under 600 on both sides are left as they are.
            if (width > 600 || height > 600) {
                double ratio;
                if (width > height) {
                    ratio = 600.0 / width;
                } else {
                    ratio = 600.0 / height;
                }
                int w = (int) (ratio * width);
                int h = (int) (ratio * height);
                bitmap = BitmapUtils.getResizedBitmap(bitmap, w, h);
            }
            bitmap = BitmapUtils.getWatermarkBitmap(mActivity, bitmap);
        }
        // Shares even when the bitmap is null (skipping resize and watermark), then finishes with
        // OK because the result is unknown.
        ShareUtil.getInstance(context).shareWechatWebpage(shareUrl, title, description, bitmap, 10, shareTimeline);
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void showShareMenu() {
        sharePopup = new RedEnvelopSharePopupWindow(mActivity);
        sharePopup.setOnShareItemClickListener(ShareItemClickListener.create(this));
        sharePopup.showPopupWindow();
    }

    private void handleShareChannel(String channel) {
        if (channel.equals("weibo")) {
            shareToWeibo();
        } else if (channel.equals("welvonix_chat")) {
            NewUser info = getMyInfo();
            Intent intent = new Intent();
            intent.putExtra("friendType", 2);
            intent.putExtra("userId", info.uid);
            intent.putExtra("fansCount", info.fans_count);
            intent.putExtra("fromName", info.name);
            intent.putExtra("followingCount", info.following_count);
            intent.putExtra("tabId", FriendsActivity.FOLLOW);
            intent.setClass(mActivity, FriendsActivity.class);
            startActivityForResult(intent, ActivityUtils.FRIENDS);
        } else if (channel.equals("weixin_chat")) {
            shareToWechat(false);
        } else if (channel.equals("weixin_timeline")) {
            shareToWechat(true);
        }

    }

    public static Bitmap loadWeiboBitmapFor(ShareRedEnvelopeWindowActivity activity, String url) {
        return activity.loadWeiboBitmap(url);
    }

    public static void handleShareBitmap(ShareRedEnvelopeWindowActivity activity, Bitmap bitmap) {
        activity.shareWeiboBitmap(bitmap);
    }

    public static Bitmap loadWechatBitmapFor(ShareRedEnvelopeWindowActivity activity, String url) {
        return activity.loadWechatBitmap(url);
    }

    public static void saveShareBitmap(ShareRedEnvelopeWindowActivity activity, boolean shareTimeline, Bitmap bitmap) {
        activity.shareWechatBitmap(shareTimeline, bitmap);
    }

    public static void handleShareItemClick(ShareRedEnvelopeWindowActivity activity, String channel) {
        activity.handleShareChannel(channel);
    }

    @Override
    public void finish() {
        super.finish();
        // No exit animation, so the translucent share window vanishes at once.
        overridePendingTransition(0, 0);
    }
}
