/*
 * Shows the replies the user has received as a pull-to-refresh list fed by the "replylist"
 * request. onCreate reads the unread count from the intent, shows a loading dialog and requests
 * the first page. onPullToRefresh builds refresh or load-more parameters and hands the response to
 * ReplyListHandler2. Static methods expose replies, lastReplyTime, the adapter and the blank view
 * to code outside the class. ImageAdapter renders one row per reply, plus a footer row while
 * pull-up loading is enabled, and highlights the first unreadCount rows.
 */
package co.welvonix.welvonix;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.ReplyListHandler2;
import unnamed.ReplyUserAvatarClickListener;
import unnamed.ReplyPostClickListener;

public class ReplyActivity extends BaseListActivity {

	private ImageAdapter adapter;
	private ImageView blankImage;

	/**
	 * Backing list for the adapter; a LinkedList starting empty.
	 */
	private List<NewReply> replies;
	/**
	 * Sent back as the paging cursor on load-more requests; starts at 0.0 but is not sent on the
	 * initial refresh.
	 */
	private double lastReplyTime;
	/**
	 * Number of leading rows drawn with the unread background; 0 when the intent carries no
	 * "unreadMessageNum".
	 */
	private int unreadCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);

		setActionBarTitle(R.string.comment);

		lastReplyTime = 0.0;
		replies = new LinkedList<NewReply>();
		unreadCount = getIntent().getIntExtra("unreadMessageNum", 0);

		blankImage = (ImageView) findViewById(R.id.image_blank);
		PullToRefreshListView listview = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
		adapter = new ImageAdapter();

		initPullRefreshListView(listview, adapter);

		showMyDialog(R.string.loading, true);
		// The first load is a refresh, so no last_reply_time parameter is sent.
		onPullToRefresh(true);

	}

	class ReplyViewHolder {
		SimpleDraweeView personAvatar;
		SimpleDraweeView petAvatar;
		ImageView genderIcon;
		ImageView replyTextIcon;
		EmojiconTextView nameText;
		EmojiconTextView descriptionText;
		TextView timeText;
		LinearLayout vipLayout;
		RelativeLayout rootLayout;
	}

	/**
	 * Orders replies newest first: for create_time 1200.0 and 1500.0, compare returns
	 * Double.compare(1500.0, 1200.0) = 1, so the 1500.0 reply sorts ahead.
	 */
	public class ReplyComparator implements Comparator<NewReply> {

		@Override
		public int compare(NewReply reply1, NewReply reply2) {
			// Newer create_time comes first; equal times compare as equal.
			return Double.compare(reply2.create_time, reply1.create_time);
		}
	}

	public class ImageAdapter extends BaseListAdapter {
		public final ReplyActivity replyActivity = ReplyActivity.this;

		@Override
		public int getCount() {
			// One extra slot is reserved for the footer while pull-up loading is enabled, so 12
			// replies give a count of 13.
			return getIsPullUpEnable() ? replies.size() + 1 : replies.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is the footer in the last slot and type 1 is a reply row; the two types keep
			// a recycled reply view from being offered to the footer slot.
			return (getIsPullUpEnable() && position == getCount() - 1) ? 0 : 1;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (getItemViewType(position) == 0) {
				// The footer ignores convertView and is told whether at least 10 replies are
				// loaded.
				convertView = getFooterView(parent, replies.size() >= 10);
			} else {
				ReplyViewHolder replyViewHolder;
				if (convertView == null) {
					convertView = mActivity.getLayoutInflater().inflate(
							R.layout.list_reply, parent, false);
					replyViewHolder = new ReplyViewHolder();
					assert convertView != null;
					replyViewHolder.personAvatar = (SimpleDraweeView) convertView
							.findViewById(R.id.person_avatar);
					replyViewHolder.petAvatar = (SimpleDraweeView) convertView
							.findViewById(R.id.pet_avatar);
					replyViewHolder.nameText = (EmojiconTextView) convertView
							.findViewById(R.id.text_name);
					replyViewHolder.descriptionText = (EmojiconTextView) convertView
							.findViewById(R.id.text_description);
					replyViewHolder.timeText = (TextView) convertView
							.findViewById(R.id.text_time);
					replyViewHolder.genderIcon = (ImageView) convertView
							.findViewById(R.id.image_gender);
					replyViewHolder.replyTextIcon = (ImageView) convertView
							.findViewById(R.id.image_reply_text);
					replyViewHolder.vipLayout = (LinearLayout) convertView
							.findViewById(R.id.layout_vip);
					replyViewHolder.rootLayout = (RelativeLayout) convertView
							.findViewById(R.id.relative_layout);
					convertView.setTag(replyViewHolder);
				} else {
					replyViewHolder = (ReplyViewHolder) convertView.getTag();
				}
				// 设置未读消息数量背景颜色
				if (unreadCount > 0 && position < unreadCount) {
					replyViewHolder.rootLayout
							.setBackgroundColor(getResources().getColor(
									R.color.unread_message_background));
				} else {
					replyViewHolder.rootLayout
							.setBackgroundColor(getResources().getColor(R.color.white));
				}

				replyViewHolder.personAvatar
						.setOnClickListener(new ReplyUserAvatarClickListener(
								this, position));

				NewReply reply = replies.get(position);
				// The name width shrinks by 20 dp per badge flag set: with weibo_vip and
				// welvonix_star both 1, it becomes 200 - 20 - 20 = 160 dp.
				int maxWidth = 200;
				if (reply.weibo_vip == 1) {
					maxWidth -= 20;
				}
				if (reply.adopt_group == 1) {
					maxWidth -= 20;
				}
				if (reply.welvonix_star == 1) {
					maxWidth -= 20;
				}

				replyViewHolder.nameText.setMaxWidth(Utils.dp2px(context,
						maxWidth));
				WelvonixViewUtil.getInstance().setUserVipLayout(mActivity,
						replyViewHolder.vipLayout, reply.weibo_vip,
						reply.adopt_group, reply.welvonix_star,
						reply.welvonix_popular, 7);
				convertView.setOnClickListener(new ReplyPostClickListener(
						this, position));
				// Html.fromHtml treats raw newlines as spaces, so they become br tags; a non-empty
				// receiver_name adds a grey prefix before the content.
				String content = reply.content.replace("\n", "<br/>");
				String description = (!TextUtils.isEmpty(reply.receiver_name)) ? "<font color=\"#9c9590\">回复"
						+ reply.receiver_name + "："
						+ "</font>"
						+ content
						: content;

				replyViewHolder.nameText.setMaxWidth(Utils.dp2px(context, 160.0F));
				replyViewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						16.0f);
				replyViewHolder.nameText.setTypeface(null, Typeface.BOLD);

				replyViewHolder.nameText.setText(reply.from_name);
				replyViewHolder.descriptionText.setText(Html
						.fromHtml(description));
				// create_time is in seconds and is scaled to milliseconds, so 1.5 becomes 1500.
				replyViewHolder.timeText.setText(Utils
						.timestampToTimelineTime((long) (reply.create_time * 1000)));
				replyViewHolder.genderIcon.setImageResource(Utils
						.getGenderImage(reply.from_gender));

				// Whether or not receiver_id is set, a non-empty pic_url shows the 90x90 picture
				// thumbnail and hides the text icon, and an empty one does the reverse; INVISIBLE
				// keeps the space in the row.
				if (TextUtils.isEmpty(reply.receiver_id)) {
					if (TextUtils.isEmpty(reply.pic_url)) {
						replyViewHolder.replyTextIcon.setVisibility(View.VISIBLE);
						replyViewHolder.petAvatar.setVisibility(View.INVISIBLE);
					} else {
						replyViewHolder.replyTextIcon
								.setVisibility(View.INVISIBLE);
						replyViewHolder.petAvatar.setVisibility(View.VISIBLE);
						Uri imageUri = Uri.parse(reply.pic_url
								+ "/CenterSquare90x90");
						replyViewHolder.petAvatar.setImageURI(imageUri);
					}
				} else {
					if (!TextUtils.isEmpty(reply.pic_url)) {
						replyViewHolder.replyTextIcon
								.setVisibility(View.INVISIBLE);
						replyViewHolder.petAvatar.setVisibility(View.VISIBLE);
						Uri imageUri = Uri.parse(reply.pic_url
								+ "/CenterSquare90x90");
						replyViewHolder.petAvatar.setImageURI(imageUri);
					} else {
						replyViewHolder.replyTextIcon.setVisibility(View.VISIBLE);
						replyViewHolder.petAvatar.setVisibility(View.INVISIBLE);
					}
				}

				Uri imageUri = Uri.parse(reply.from_pic
						+ "/CenterSquare90x90");
				replyViewHolder.personAvatar.setImageURI(imageUri);

			}
			return convertView;
		}

	}

	@Override
	public void onPullToRefresh(boolean isRefresh) {
		// Both page sizes are 20; load-more requests add the same lastReplyTime as both cursors,
		// for example 1700.5 is sent as "1700.5".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("count", "20");
		params.put("radar_count", "20");
		if (!isRefresh) {
			params.put("last_reply_time", String.valueOf(lastReplyTime));
			params.put("last_radar_reply_time", String.valueOf(lastReplyTime));
		}
		WelvonixHttpClient.get(mActivity, "replylist", params,
				new ReplyListHandler2(this, isRefresh));
	}

	private void showBlankView() {
		hideListView();
		blankImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReload() {
		// Scrolls to the top and refreshes before the base reload runs.
		scrollTopAndRefresh();
		super.onReload();
	}

	/**
	 * Assigns the cursor and returns the assigned value, like an assignment expression.
	 */
	public static double setLastReplyTime(ReplyActivity replyActivity,
			double lastReplyTime) {
		replyActivity.lastReplyTime = lastReplyTime;
		return lastReplyTime;
	}

	public static List getReplies(ReplyActivity replyActivity) {
		return replyActivity.replies;
	}

	public static void showBlankView(ReplyActivity replyActivity) {
		replyActivity.showBlankView();
	}

	public static ImageAdapter getAdapter(ReplyActivity replyActivity) {
		return replyActivity.adapter;
	}
}
