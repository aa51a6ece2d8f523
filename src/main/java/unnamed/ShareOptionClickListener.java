/*
 * Routes a tap on a share option either to Weibo sharing or to a WechatThumbnailShareTask on the
 * shared WelvonixExecutor. It chooses by comparing the clicked view's String tag with the
 * localized weibo, wechat and timeline strings, so each option view must carry one of those texts
 * as its tag.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.JsonInfo;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ShareOptionClickListener implements View.OnClickListener {

	final BaseActivity activity;
	final JsonInfo info;

	public ShareOptionClickListener(BaseActivity activity, JsonInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// A tag that matches none of the three strings falls through every branch, and the click
		// does nothing.
		String option = (String) v.getTag();
		String weibo = this.activity.getResources().getString(R.string.weibo);
		String wechat = this.activity.getResources().getString(R.string.wechat);
		String wechatTimeline = this.activity.getResources().getString(R.string.timeline);

		if (option.equals(weibo)) {
			Utils.handleWeiboShare(this.activity, this.info);
		} else if (option.equals(wechat)) {
			// The scene is written into the JsonInfo passed in at construction, before the task
			// starts, so the value stays on that object after this click.
			this.info.scene = "session";
			new WechatThumbnailShareTask(this.activity, this.info).executeOnExecutor(WelvonixExecutor.getExecutor());
		} else if (option.equals(wechatTimeline)) {
			this.info.scene = "timeline";
			new WechatThumbnailShareTask(this.activity, this.info).executeOnExecutor(WelvonixExecutor.getExecutor());
		}
	}
}
