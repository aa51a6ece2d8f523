/*
 * Shares the user's QR code from QrcodeActivity to the target named by the clicked view's tag,
 * matched against the weibo, wechat and timeline string resources. Weibo needs a token in the
 * user's info: without one, a type-2 dialog with need_bind_weibo appears; with one, the bitmap
 * from getShareBitmap is shared with invite text. The wechat and timeline targets both call
 * shareQrcodeToWechatFrom and differ only in the boolean flag.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.QrcodeActivity;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.ShareUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShareButtonClickListener implements View.OnClickListener {

    final QrcodeActivity activity;

    public ShareButtonClickListener(QrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NewUser myInfo = activity.mActivity.getMyInfo();
        // The tag must be a String; a tag matching none of the three resources makes the click do
        // nothing.
        String position = (String) v.getTag();
        String weibo = activity.mActivity.getResources().getString(R.string.weibo);
        String wechat = activity.mActivity.getResources().getString(R.string.wechat);
        String timeline = activity.mActivity.getResources().getString(R.string.timeline);
        if (position.equals(weibo)) {
            // TextUtils.isEmpty already returns true for null, so a null token and an empty token
            // both lead to the bind dialog.
            if (myInfo.token == null || TextUtils.isEmpty(myInfo.token))
                new WelvonixDialog(activity.mActivity, R.string.need_bind_weibo, 2,
                        QrcodeActivity.getDialogClickListener(activity)).showDialog();
            else {
                // The share text embeds the user's own welvonix_id so the receiver sees who invited
                // them.
                String string = "#邀请好友赚萌格# 我的遛遛号是" + activity.getMyInfo().welvonix_id + " http://www.petapp.example/download";
                ShareUtil.getInstance(activity.context).shareWeiboBitmapNoWaterMark(
                        activity.mActivity, QrcodeActivity.getShareBitmap(activity), string, null);
            }
        } else if (position.equals(wechat)) {
            QrcodeActivity.shareQrcodeToWechatFrom(activity, false);
        } else if (position.equals(timeline)) {
            QrcodeActivity.shareQrcodeToWechatFrom(activity, true);
        }

    }
}
