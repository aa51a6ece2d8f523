/*
 * Backs the mention list with one row per Mention plus a trailing footer row, so each count, type
 * and view lookup compares the position against the activity's mention list size. Rows are bound
 * through a ViewHolder2 kept in the view's tag, while the footer is a single RefreshViewFooter
 * created lazily and reused on every bind. Mention data, the no-more-data flag and the unread
 * count are read from the owning MentionActivity on each call, so whatever list the activity holds
 * is what gets drawn.
 */
package co.welvonix.welvonix;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.Mention;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.AvatarClickListener;
import unnamed.ItemClickListener;
import unnamed.ViewHolder2;

public class MentionActivity$ImageAdapter extends BaseAdapter {
	
    /**
     * True when assertions are disabled for MentionActivity, so the inflate check in getView only
     * throws when assertions are enabled.
     */
    private static final boolean assertionsDisabled = !MentionActivity.class.desiredAssertionStatus();
	private RefreshViewFooter footerView;
	public final MentionActivity activity;

	public MentionActivity$ImageAdapter(MentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
        // The extra slot is the footer, so an empty list still reports one item and position 0 is
        // then the footer.
        return MentionActivity.getMentions(activity).size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	
	/**
	 * Returns 0 until getView has built the footer for the first time.
	 */
	public int getFooterViewStatus(){
		return footerView != null ? footerView.getStatus() : 0;
	}
	
	public void setFooterViewStatus(int status){
		if(footerView != null){
			footerView.setStatus(status);
		}
	}
	
	@Override
	public int getViewTypeCount() {
		// Two types keep the footer apart from mention rows when views are recycled, so a row's
		// convertView always carries a ViewHolder2 tag.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
        // Type 0 is the footer at index size(); for example with 5 mentions position 5 is type 0
        // and positions 0 to 4 are type 1.
        return position == MentionActivity.getMentions(activity).size() ? 0 : 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The footer is only shown when 20 or more mentions are loaded and more data is still
		// expected, matching the page size of 20 requested by the activity. For example 15
		// mentions hide it, while 40 mentions with noMoreData false show it.
		if (position == MentionActivity.getMentions(activity).size()) {
			if (footerView == null) {
				footerView = new RefreshViewFooter(parent.getContext());
			}
			setFooterViewStatus(1);
            if (MentionActivity.isNoMoreData(activity) || MentionActivity.getMentions(activity).size() < 20) {
				footerView.setVisibility(View.GONE);
			} else {
				footerView.setVisibility(View.VISIBLE);
			}
			convertView = footerView;		
		} else {
			ViewHolder2 viewholder;
			if(convertView == null){
				
				convertView = activity.mActivity.getLayoutInflater().inflate(R.layout.item_reply, parent, false);
				
				// A view is inflated and its children looked up only once; later binds reuse the
				// holder read back from the tag.
				viewholder = new ViewHolder2(activity);
				if(!assertionsDisabled && convertView == null) {
					throw new AssertionError();
				} else {
					viewholder.avatar  = (SimpleDraweeView)convertView.findViewById(R.id.item_reply_avatar);
					viewholder.picView = (SimpleDraweeView)convertView.findViewById(R.id.item_reply_picture);
					viewholder.nameView = (EmojiconTextView)convertView.findViewById(R.id.item_reply_name);
					viewholder.timeView = (TextView)convertView.findViewById(R.id.item_reply_time);
					viewholder.genderView = (ImageView) convertView.findViewById(R.id.item_reply_gender);
					viewholder.picPlaceholder = (ImageView) convertView.findViewById(R.id.item_reply_picture_placeholder);
					viewholder.vipLayout = (LinearLayout) convertView.findViewById(R.id.item_reply_vip);
					viewholder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.item_reply_layout_container);
				}
				convertView.setTag(viewholder);
			}  else {
				viewholder  = (ViewHolder2)convertView.getTag();
			}
			

			// Highlights the first unreadCount rows. Other rows are reset to transparent so a
			// recycled view does not keep the tint.
			if(activity.unreadCount > 0 && position < activity.unreadCount ) {
				viewholder.backgroundLayout.setBackgroundColor(activity.getResources().getColor(R.color.lavender));
			} else {
				viewholder.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
			}

			// Click listeners are rebuilt on every bind so that a recycled view reports its
			// current position and not the one it was first created for.
			viewholder.avatar.setOnClickListener(new AvatarClickListener(this, position));
			
			Mention mention = MentionActivity.getMentions(activity).get(position);
			
			int nameMaxWidth = 200;
			if(mention.weibo_vip == 1) {
				nameMaxWidth -= 20;
			}
			if(mention.adopt_group == 1) {
				nameMaxWidth -= 20;
			}
			if(mention.welvonix_star == 1) {
				nameMaxWidth -=20;
			}
			viewholder.nameView.setMaxWidth(Utils.dp2px(activity.context, nameMaxWidth));
			WelvonixViewUtil.getInstance().setUserVipLayout(activity.mActivity, viewholder.vipLayout, mention.weibo_vip, mention.adopt_group, mention.welvonix_star, 16);	
			convertView.setOnClickListener(new ItemClickListener(this, position));
			
			viewholder.nameView.setMaxWidth(Utils.dp2px(activity.context, 160.0F));
			viewholder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			viewholder.nameView.setTypeface(null, Typeface.BOLD);
			viewholder.nameView.setText(mention.name);
			// The status suffix depends on is_repost and post_type: reposts with post_type 0, 1 or
			// 2 get their own suffix, non-reposts get a fixed suffix, and a repost with any other
			// post_type leaves the previous text in a recycled view. create_time is multiplied by
			// 1000 and truncated to long before formatting, so 1.5 becomes 1500.
			if(mention.is_repost==1) {
				if(mention.post_type==0) {
					viewholder.timeView.setText(Utils.timestampToTimelineTime((long)(mention.create_time*1000))+"转发了你的图片");;
				}else if(mention.post_type==1) {
					viewholder.timeView.setText(Utils.timestampToTimelineTime((long)(mention.create_time*1000))+"转发了你的文字");;
				}else if(mention.post_type==2) {
					viewholder.timeView.setText(Utils.timestampToTimelineTime((long)(mention.create_time*1000))+"转发了你的文章");;
				}
			}else{
				viewholder.timeView.setText(Utils.timestampToTimelineTime((long)(mention.create_time*1000))+"提到了你的宠物");
			}
			viewholder.genderView.setImageResource(Utils.getGenderImage(mention.gender));
			
			// Without a picture URL a placeholder is shown instead: post_type 2 gets the article
			// background and every other type gets the text icon. INVISIBLE rather than GONE keeps
			// the picture's space in the layout.
			if (TextUtils.isEmpty(mention.pic_url)) {
				viewholder.picPlaceholder.setVisibility(View.VISIBLE);
				if(mention.post_type==2) {
					viewholder.picPlaceholder.setImageResource(R.drawable.bg_article_text);
				}else{
					viewholder.picPlaceholder.setImageResource(R.drawable.wenzi_text_icon);
				}
				viewholder.picView.setVisibility(View.INVISIBLE);
				
			} else {
				viewholder.picPlaceholder.setVisibility(View.INVISIBLE);
				viewholder.picView.setVisibility(View.VISIBLE);
				
				// Both the picture and the avatar load from the stored URL with
				// "/CenterSquare90x90" appended.
				Uri uri = Uri.parse(mention.pic_url + "/CenterSquare90x90");
				viewholder.picView.setImageURI(uri);
			}
			Uri uri = Uri.parse(mention.pic + "/CenterSquare90x90");
			viewholder.avatar.setImageURI(uri);
			
		}
		return convertView;
	}

	
}
