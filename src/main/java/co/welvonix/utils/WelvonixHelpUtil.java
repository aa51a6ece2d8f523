/*
 * Builds and rebinds list rows for help posts. getHelpView inflates help_cell only when there is
 * no row to reuse, and caches its child views in a HelpViewHolder stored as the row's tag. On
 * every call it fills those views from a NewPost. Taps are handled by separate listener objects
 * that receive this instance and the post. Those listeners reach the hosting activity through the
 * static getActivity accessor.
 */
package co.welvonix.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewPost;

import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.HelpAvatarClickListener;
import unnamed.HelpForwardClickListener;
import unnamed.HelpReplyClickListener;
import unnamed.HelpUserClickListener;
import unnamed.HelpViewHolder;

public class WelvonixHelpUtil {
	private BaseActivity activity;
	private Context appContext;
	
	private int mode;
	
	public WelvonixHelpUtil(BaseActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
		initContext();
	}
	
	private void initContext() {
		// Application context, used for dp-to-pixel conversion when binding rows.
		appContext = activity.getApplicationContext();
	}
	
	/**
	 * Follows the adapter convert-view pattern. A null view means nothing can be reused, so a row
	 * is inflated and its lookups are cached once; otherwise the holder is read back from the tag.
	 * Rows are recycled, so every text, visibility and listener is set again on each call, and a
	 * previous post's values never show through.
	 */
	public View getHelpView(View view, ViewGroup parent, BaseAdapter adapter, NewPost item) {
		HelpViewHolder helpHolder;
		if (view == null) {
			helpHolder = new HelpViewHolder(this);
			view = activity.getLayoutInflater().inflate(R.layout.help_cell, parent, false);
			
			helpHolder.avatarImage = (ImageView)view.findViewById(R.id.help_avatar);
			helpHolder.replyCountText = (TextView)view.findViewById(R.id.help_reply_count);
			helpHolder.userNameText = (EmojiconTextView)view.findViewById(R.id.textview_user);
			helpHolder.contentText = (EmojiconTextView)view.findViewById(R.id.tv_item_content);
			helpHolder.replyLayout = (LinearLayout)view.findViewById(R.id.ll_item_reply);
			helpHolder.timeText = (TextView)view.findViewById(R.id.tv_item_time);
			helpHolder.forwardLayout = (LinearLayout)view.findViewById(R.id.ll_item_forward);
			helpHolder.locationText = (TextView)view.findViewById(R.id.help_location);
			helpHolder.userLayout = (LinearLayout)view.findViewById(R.id.help_user_layout);
			helpHolder.userInfoLayout = (LinearLayout)view.findViewById(R.id.user_layout2);
			helpHolder.vipLayout = (LinearLayout)view.findViewById(R.id.star_view2);
			
			view.setTag(helpHolder);
		}
		else {
			helpHolder = (HelpViewHolder)view.getTag();
		}
		
		// Name width budget in dp: start at 280 and subtract 20 for each badge flag equal to 1.
		// For example, a weibo VIP who is also a star gets 280 - 40 = 240 dp, and the badges go
		// into vipLayout.
		int maxLength = 280;
		
		if (item.user.weibo_vip == 1) {
			maxLength -= 20;
		}
		
		if (item.user.adopt_group == 1) {
			maxLength -= 20;
		}
		
		if (item.user.welvonix_star == 1) {
			maxLength -= 20;
		}
		
		helpHolder.userNameText.setMaxWidth(Utils.dp2px(appContext, maxLength));
		
		WelvonixViewUtil.setUserVipLayout(activity, helpHolder.vipLayout, item.user.weibo_vip, item.user.adopt_group, item.user.welvonix_star);
		
		helpHolder.locationText.setText(Utils.getWelvonixProvinceAndCity(item.city));
		helpHolder.userNameText.setText(item.user.name);
		// The avatar is requested at pic with "/CenterSquare90x90" appended, so a pic of "a/b"
		// loads "a/b/CenterSquare90x90".
		activity.loadPersonImage(item.user.pic + "/CenterSquare90x90", helpHolder.avatarImage);
		
		// New listeners are created on every bind so each one captures the current post. A reused
		// listener would still act on the row's previous item.
		helpHolder.userLayout.setOnClickListener(new HelpUserClickListener(this, item));
		helpHolder.avatarImage.setOnClickListener(new HelpAvatarClickListener(this, item));
		
		// create_time is a double scaled by 1000 and truncated to long before formatting; 1.5
		// becomes 1500.
		String createTime = Utils.timestampToTimelineTime((long)(item.create_time * 1000.0));
		
		// A zero reply count hides the badge entirely instead of showing "0".
		if (item.reply_count == 0) {
			helpHolder.replyCountText.setVisibility(View.GONE);
		}
		else {
			helpHolder.replyCountText.setVisibility(View.VISIBLE);
			helpHolder.replyCountText.setText(String.valueOf(item.reply_count));
		}
		
		helpHolder.forwardLayout.setOnClickListener(new HelpForwardClickListener(this, item));
		helpHolder.replyLayout.setOnClickListener(new HelpReplyClickListener(this, item));

		// A null or empty description uses GONE, so the content view takes no space in the row.
		if (item.description != null && !TextUtils.isEmpty(item.description)) {
			helpHolder.contentText.setText(item.description);
			helpHolder.contentText.setVisibility(View.VISIBLE);
		}
		else {
			helpHolder.contentText.setVisibility(View.GONE);
		}
		
		helpHolder.timeText.setText(createTime);
		
		return view;
	}
	
	/**
	 * Static accessor so the listener classes, which hold only this instance, can reach the
	 * private activity.
	 */
	public static BaseActivity getActivity(WelvonixHelpUtil instance) {
		return instance.activity;
	}
}
