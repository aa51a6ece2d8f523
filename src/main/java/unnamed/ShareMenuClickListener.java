/*
 * Handles taps on the web page's share menu and picks the action by comparing the tapped view's
 * tag with localized labels from string resources. The Weibo, WeChat and timeline items each look
 * up a share item by key, store it on the activity, and then share its image URL with a distinct
 * numeric type. The friend item opens FriendsActivity for a result, copy puts the page's original
 * URL on the clipboard, and refresh reloads the WebView.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import co.welvonix.utils.ActivityUtils;

import co.welvonix.welvonix.WelvonixWebViewActivity;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.friend.FriendsActivity;
import co.welvonix.utils.WelvonixDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShareMenuClickListener implements View.OnClickListener
{
	final WelvonixWebViewActivity activity;

	public ShareMenuClickListener(WelvonixWebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		// The tag must be a String. Any other type throws ClassCastException, and a null tag
		// throws NullPointerException at the first equals call. A tag that matches no label does
		// nothing.
		String tag = (String) v.getTag();
		String weibo = this.activity.mActivity.getResources().getString(R.string.weibo);
		String welvonixFriend = this.activity.mActivity.getResources().getString(R.string.welvonix_friend);
		String wechat = this.activity.mActivity.getResources().getString(R.string.wechat);
		String timeline = this.activity.mActivity.getResources().getString(R.string.timeline);
		String copyUrl = this.activity.mActivity.getResources().getString(R.string.copy_url);
		String refresh = this.activity.mActivity.getResources().getString(R.string.refresh);
		if (tag.equals(weibo))
		{
			WelvonixWebViewActivity.setShareItems(this.activity, WelvonixWebViewActivity.findShareItem(this.activity, "weibo"));
			// Sharing to Weibo needs a token on the user. A null or empty token shows the bind
			// dialog instead of sharing, but the share item set just above stays stored on the
			// activity.
			if ((WelvonixWebViewActivity.getUser(this.activity).token == null) || (TextUtils.isEmpty(WelvonixWebViewActivity.getUser(this.activity).token)))
			{
				new WelvonixDialog(this.activity.mActivity, R.string.need_bind_weibo, 2, WelvonixWebViewActivity.getDialogClickListener(this.activity)).showDialog();
				return;
			}
			WelvonixWebViewActivity.shareWebImage(this.activity, WelvonixWebViewActivity.getShareItems(this.activity).imgUrl, 3);
			return;
		}
		if (tag.equals(welvonixFriend))
		{
			this.activity.mLog("点击了遛遛");
			Intent intent = new Intent();
			// The extras carry the current user's id, name and follower counts, and tabId opens
			// the follow tab first. The request starts through webViewFragment with code
			// ActivityUtils.FRIENDS.
			intent.putExtra("friendType", 2);
			intent.putExtra("userId", WelvonixWebViewActivity.getUser(this.activity).uid);
			intent.putExtra("fansCount", WelvonixWebViewActivity.getUser(this.activity).fans_count);
			intent.putExtra("fromName", WelvonixWebViewActivity.getUser(this.activity).name);
			intent.putExtra("followingCount", WelvonixWebViewActivity.getUser(this.activity).following_count);
			intent.putExtra("tabId", FriendsActivity.FOLLOW);
			intent.setClass(this.activity.mActivity, FriendsActivity.class);
			this.activity.webViewFragment.startActivityForResult(intent, ActivityUtils.FRIENDS);
			return;
		}
		if (tag.equals(wechat))
		{
			WelvonixWebViewActivity.setShareItems(this.activity, WelvonixWebViewActivity.findShareItem(this.activity, "weixin_chat"));
			WelvonixWebViewActivity.shareWebImage(this.activity, WelvonixWebViewActivity.getShareItems(this.activity).imgUrl, 1);
			return;
		}
		if (tag.equals(timeline))
		{
			WelvonixWebViewActivity.setShareItems(this.activity, WelvonixWebViewActivity.findShareItem(this.activity, "weixin_timeline"));
			WelvonixWebViewActivity.shareWebImage(this.activity, WelvonixWebViewActivity.getShareItems(this.activity).imgUrl, 2);
			return;
		}
		if (tag.equals(copyUrl))
		{
			// The copied value is the page's original URL, not the WebView's current one, and the
			// toast appears whatever was copied.
			String originalUrl = this.activity.myWebView.getOriginalUrl();
			WelvonixWebViewActivity.copyToClipboard(this.activity, originalUrl);
			VdsAgent.showToast(Toast.makeText(this.activity.context, "已经复制到剪贴板上" , Toast.LENGTH_LONG ));
			return;
		}
		if (tag.equals(refresh))
		{
			this.activity.myWebView.reload();
		}
	}
}
