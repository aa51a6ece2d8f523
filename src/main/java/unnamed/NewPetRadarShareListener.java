/*
 * Handles taps on the share targets for NewPetRadarDetailFragment. The tapped view's tag must be a
 * String and is compared with the localized weibo, wechat and timeline labels. Weibo sharing needs
 * a bound token and otherwise shows a dialog, while both WeChat targets go through shareToWechat.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.NewPetRadarDetailFragment;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.ShareUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NewPetRadarShareListener implements View.OnClickListener {
	final NewPetRadarDetailFragment fragment;
	
	public NewPetRadarShareListener(NewPetRadarDetailFragment fragment){
		this.fragment = fragment;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NewUser user = fragment.mActivity.getMyInfo();
		String tag = (String) v.getTag();
		// The labels are read from resources on every click, so the comparison follows the current
		// locale. A tag that matches none of them does nothing.
		String weibo_str = fragment.mActivity.getResources().getString(R.string.weibo);
		String wechat_str = fragment.mActivity.getResources().getString(R.string.wechat);
		String timeline_str = fragment.mActivity.getResources().getString(R.string.timeline);
		if (tag.equals(weibo_str)) {
			fragment.mLog("微博");
			// A null or empty token leads to a dialog built with the value 2 instead of a share.
			if (user.token == null || TextUtils.isEmpty(user.token)) {
				WelvonixDialog dialog = new WelvonixDialog(fragment.mActivity,
						R.string.need_bind_weibo,
						2,
						NewPetRadarDetailFragment.getDialogListener(fragment));
				dialog.showDialog();
			} else {
				String weibo_id = NewPetRadarDetailFragment.getRadarPost(fragment).weibo_id;
				ShareUtil.getInstance(fragment.context).shareWeiboCustom(
						fragment.mActivity, weibo_id,
						null);
			}
		} else if (tag.equals(wechat_str)) {
			fragment.mLog("微信");
			// This branch passes false; the timeline branch passes true, and that flag is the only
			// difference between the two paths.
			NewPetRadarDetailFragment.shareToWechat(fragment, false);
		} else if (tag.equals(timeline_str)) {
			fragment.mLog("朋友圈");
			NewPetRadarDetailFragment.shareToWechat(fragment, true);
		}
	}

}
