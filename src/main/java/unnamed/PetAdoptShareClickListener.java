/*
 * Share menu handler for the adoption detail screen. The clicked view's tag is matched against the
 * localized Weibo, WeChat and timeline labels, and any other tag does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.PetAdoptDetailActivity;
import co.welvonix.utils.WelvonixDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetAdoptShareClickListener implements View.OnClickListener {
	final PetAdoptDetailActivity activity;
	public PetAdoptShareClickListener(PetAdoptDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NewUser nowMyInfo = activity.getMyInfo();
		// The tag is cast to String and compared by text, so each share view must carry one of
		// these resource strings as its tag.
		String tag = (String) view.getTag();
		String weibo = activity.mActivity.getResources().getString(R.string.weibo);
		String wechat = activity.mActivity.getResources().getString(R.string.wechat);
		String timeline = activity.mActivity.getResources().getString(R.string.timeline);
		if (tag.equals(weibo)) {
			activity.mLog("微博");
			// Without a Weibo token, a type 2 dialog with the activity's listener asks the user to
			// bind Weibo instead of sharing.
			if (nowMyInfo.token == null || TextUtils.isEmpty(nowMyInfo.token)) {
				WelvonixDialog resetDialog = new WelvonixDialog(activity.mActivity,
						R.string.need_bind_weibo,
						2,
						PetAdoptDetailActivity.getDialogClickListener(activity));
				resetDialog.showDialog();
			} else {
				PetAdoptDetailActivity.shareWeibo(activity);
			}
		} else if (tag.equals(wechat)) {
			// isTimeLine is set first and picks a chat share (false) or a timeline share (true)
			// for whichever share call follows.
			activity.isTimeLine = false;
			// A missing bitmap defers the share: isShareWechat is flagged and the loading dialog
			// shown, and shareWechat runs directly only when wechatBitmap exists.
			if (activity.wechatBitmap == null) {
				activity.isShareWechat = true;
				activity.showMyDialog(true);
			} else {
				activity.shareWechat();
			}
		} else if (tag.equals(timeline)) {
			activity.isTimeLine = true;
			activity.mLog("朋友圈");
			if (activity.wechatBitmap == null) {// 没有准备好bitmap
				activity.isShareWechat = true;
				activity.showMyDialog(true);
			} else {
				activity.shareWechat();
			}
		}
	}
}
