/*
 * Handles taps on the share targets for PetRadarDetailActivity. The tapped view's tag must be a
 * String and is compared with the localized weibo, wechat and timeline labels. Weibo sharing needs
 * a bound token and otherwise shows a dialog built with index 2. Both WeChat targets go through
 * shareWechatFor, with a flag telling them apart.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.PetRadarDetailActivity;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.ShareUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetRadarDetailShareListener implements View.OnClickListener {

	final PetRadarDetailActivity activity;

	public PetRadarDetailShareListener(PetRadarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NewUser user = activity.mActivity.getMyInfo();
		String tag = (String) v.getTag();
		// The labels are looked up on every click, so the comparison follows the current locale. A
		// tag that matches none of them does nothing.
		String weibo_str = activity.mActivity.getResources().getString(R.string.weibo);
		String wechat_str = activity.mActivity.getResources().getString(R.string.wechat);
		String timeline_str = activity.mActivity.getResources().getString(R.string.timeline);
		if (tag.equals(weibo_str)) {
			activity.mLog("微博");
			// A null or empty token means no Weibo share happens; a dialog is shown instead.
			if (user.token == null || TextUtils.isEmpty(user.token)) {
				WelvonixDialog dialog = new WelvonixDialog(activity.mActivity,
						R.string.need_bind_weibo,
						2,
						PetRadarDetailActivity.getDialogClickListener(activity));
				dialog.showDialog();
			} else {
				String weibo_id;
				// The Weibo id comes from NewRadarInfo when isNewRadarOf reports a new radar, and
				// from RadarInfo otherwise.
				if (PetRadarDetailActivity.isNewRadarOf(activity)) {
					weibo_id = PetRadarDetailActivity.getNewRadarInfo(activity).weibo_id;
				} else {
					weibo_id = PetRadarDetailActivity.getRadarInfo(activity).weibo_id;
				}
				ShareUtil.getInstance(activity.context).shareWeiboCustom(
						activity.mActivity, weibo_id,
						null);
			}
		} else if (tag.equals(wechat_str)) {
			activity.mLog("微信");
			// false here and true in the timeline branch is the only difference between the two
			// WeChat paths.
			PetRadarDetailActivity.shareWechatFor(activity, false);
		} else if (tag.equals(timeline_str)) {
			activity.mLog("朋友圈");
			PetRadarDetailActivity.shareWechatFor(activity, true);
		}
	}

}
