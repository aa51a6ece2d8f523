package co.welvonix.welvonix.chat;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Mention;
import co.welvonix.listeners.PauseOnScrollListener;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.MentionListResponseHandler;
import unnamed.MentionPhotoClickListener;
import unnamed.MentionProfileClickListener;
import unnamed.MentionRefreshListener;
import unnamed.MentionScrollListener;

/**
 * Screen listing mentions and reposts of the user's posts, paged 20 of each per request, with a
 * footer row after the last mention.
 */
public class MentionActivity extends BaseActivity{

	private ListView listView;
	private PullToRefreshListView refreshListView;
	private ImageAdapter imageAdapter;
	private ImageView blankImageView;
	private List<Mention> mentions;
	private double lastMentionTime;
	private double lastRepostTime;
	private boolean loadingMore;
	private String uid;
	private boolean reachedEnd;

	private int unreadCount = 0;

	/**
	 * Static accessors let the listeners and the response handler outside this class read and set
	 * its private paging state; each setter returns the value it stored.
	 */
	public static double setLastMentionTime(MentionActivity activity, double time) {
		activity.lastMentionTime = time;
		return time;
	}

	public static void loadMentions(MentionActivity activity, boolean isRefresh) {
		activity.loadMentions(isRefresh);
	}

	public static boolean isReachedEnd(MentionActivity activity) {
		return activity.reachedEnd;
	}

	public static double setLastRepostTime(MentionActivity activity, double time) {
		activity.lastRepostTime = time;
		return time;
	}

	public static ListView getListView(MentionActivity activity) {
		return activity.listView;
	}

	public static boolean setLoadingMore(MentionActivity activity, boolean loading) {
		activity.loadingMore = loading;
		return loading;
	}

	public static ImageAdapter getAdapter(MentionActivity activity) {
		return activity.imageAdapter;
	}

	public static boolean setReachedEnd(MentionActivity activity, boolean end) {
		activity.reachedEnd = end;
		return end;
	}

	public static boolean isLoadingMore(MentionActivity activity) {
		return activity.loadingMore;
	}

	public static List<Mention> getMentions(MentionActivity activity) {
		return activity.mentions;
	}

	/**
	 * Only hides the list and shows the blank image; this is what runs when there is nothing to
	 * show.
	 */
	public static void showBlankView(MentionActivity activity) {
		activity.showBlankView();
	}

	public static double getLastMentionTime(MentionActivity activity) {
		return activity.lastMentionTime;
	}

	public static double getLastRepostTime(MentionActivity activity) {
		return activity.lastRepostTime;
	}

	public static PullToRefreshListView getRefreshListView(MentionActivity activity) {
		return activity.refreshListView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mention);
		setActionBarTitle(R.string.mention_and_repost);
		hideActionBarTriangle();
		// Zero cursors mean no page has loaded yet; they are sent only when loading more, never on
		// refresh.
		lastMentionTime = 0.0;
		lastRepostTime = 0.0;
		reachedEnd = false;
		mentions = new LinkedList<>();
		// Rows at positions up to this count get the unread background; 0 when the extra is
		// absent, so nothing is highlighted.
		unreadCount = getIntent().getIntExtra("unreadMessageNum",0);
		uid = getMyInfo().uid;
		blankImageView = (ImageView) findViewById(R.id.image_blank);

		// Must run before setRefreshing below, since it assigns refreshListView.
		initListView();
		refreshListView.setRefreshing();
		showMyDialog(R.string.loading, true);
		loadMentions(true);
	}

	private void initListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
		listView = refreshListView.getRefreshableView();
		listView.setSelector(new ColorDrawable(0));

		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setScrollingWhileRefreshingEnabled(true);
		refreshListView.setOnRefreshListener(new MentionRefreshListener(this));
		// The scroll listener is wrapped so image loading can pause while scrolling.
		listView.setOnScrollListener(new PauseOnScrollListener(new MentionScrollListener(this)));
		imageAdapter = new ImageAdapter();
		listView.setAdapter(imageAdapter);
	}

	/**
	 * A refresh sends no time cursors and clears reachedEnd; a load-more sends both cursors and
	 * sets loadingMore, which the response handler is expected to clear.
	 */
	private void loadMentions(boolean isRefresh) {
		if(!isRefresh){
			loadingMore = true;
		}

		HashMap<String, String> map = new HashMap<>();
		map.put("uid", uid);
		// Page size 20 matches the threshold in getView that hides the footer when fewer than 20
		// mentions are held.
		map.put("mention_count", "20");
		map.put("repost_count", "20");
		if(!isRefresh){
			// String.valueOf on a double gives e.g. "0.0" or "1.4E9" for large values; the server
			// receives that text form.
			map.put("last_mention_time", String.valueOf(lastMentionTime));
			map.put("last_repost_time", String.valueOf(lastRepostTime));
		}
		if(isRefresh){
			reachedEnd = false;
		}
		WelvonixHttpClient.get(mActivity, "usermention", map, new MentionListResponseHandler(MentionActivity.this, isRefresh));
	}

	private void showBlankView() {
		refreshListView.setVisibility(View.GONE);
		blankImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReload() {
		scrollTopAndRefresh();
		super.onReload();
	}

	public void scrollTopAndRefresh() {
		listView.setSelection(0);
		refreshListView.setRefreshing();
	}

	/**
	 * Item count is mentions plus one; the extra last position is the footer, view type 0, while
	 * mentions are type 1.
	 */
	public class ImageAdapter extends BaseAdapter {

    	public final MentionActivity activity = MentionActivity.this;

    	private RefreshViewFooter footerView;

    	public ImageAdapter() {

    	}

    	@Override
    	public int getViewTypeCount() {
    		return 2;
    	}

    	@Override
    	public int getItemViewType(int position) {
    		if (position == mentions.size())
    			return 0;
    		else
    			return 1;
    	}

    	@Override
    	public int getCount() {
    		return mentions.size() + 1;
    	}

    	@Override
    	public Object getItem(int position) {
    		return null;
    	}
		
		/**
		 * Returns 0 until the footer view has been created by getView.
		 */
		public int getFooterViewStatus(){
			if(footerView != null)
				return footerView.getStatus();
			else
				return 0;
		}
		
		public void setFooterViewStatus(int status){
			if(footerView != null)
				footerView.setStatus(status);
		}

    	@Override
    	public long getItemId(int position) {
    		return position;
    	}

    	@Override
    	public View getView(final int position, View convertView, ViewGroup parent) {

    		if (position == mentions.size()) {
				// One footer instance is created lazily and reused for every footer row.
				if (footerView == null) {
					footerView = new RefreshViewFooter(parent.getContext());
				}
				setFooterViewStatus(RefreshViewFooter.MORE);
				
				// The footer is hidden once the end is reached or the first page held fewer than
				// 20 items; otherwise it is shown again.
				if(reachedEnd || mentions.size() < 20){
					footerView.setVisibility(View.GONE);
				} else {
					footerView.setVisibility(View.VISIBLE);
				}

				convertView = footerView;
			} else {
				MentionViewHolder viewHolder;
				if (convertView == null) {

					convertView = mActivity.getLayoutInflater().inflate(
							R.layout.list_mention, parent, false);
					
					viewHolder = new MentionViewHolder();
					assert convertView != null;
					viewHolder.personAvatar = (SimpleDraweeView) convertView.findViewById(R.id.person_avatar);
					viewHolder.petAvatar = (SimpleDraweeView) convertView.findViewById(R.id.pet_avatar);
					viewHolder.nameText = (EmojiconTextView) convertView.findViewById(R.id.text_name);
					viewHolder.timeText = (TextView) convertView.findViewById(R.id.text_time);
					viewHolder.genderImage = (ImageView) convertView.findViewById(R.id.image_gender);
					viewHolder.mentionTextImage = (ImageView) convertView.findViewById(R.id.image_mention_text);
					viewHolder.vipLayout = (LinearLayout) convertView.findViewById(R.id.layout_vip);
					viewHolder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.relative_layout);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (MentionViewHolder) convertView.getTag();
				}
				
				// The first unreadCount rows get the unread color; read rows get their plain
				// background back, so a recycled row does not keep it.
				if (unreadCount > 0&&position<unreadCount){
					viewHolder.rootLayout.setBackgroundColor(getResources().getColor(R.color.unread_message_background));
				} else {
					viewHolder.rootLayout.setBackgroundDrawable(null);
				}

				viewHolder.personAvatar.setOnClickListener(new MentionProfileClickListener(this, position));


				Mention mention = mentions.get(position);
				// The name width shrinks for each badge: e.g. vip plus adopt group plus star gives
				// 180 - 20 - 20 = 140 dp.
				int maxTextWidth = 200;
				if(mention.weibo_vip == 1){
					maxTextWidth = 180;
				}
				if(mention.adopt_group == 1){
					maxTextWidth = maxTextWidth - 20;
				}
				if(mention.welvonix_star == 1){
					maxTextWidth = maxTextWidth - 20;
				}

				viewHolder.nameText.setMaxWidth(Utils.dp2px(context, maxTextWidth));
				WelvonixViewUtil.getInstance().setUserVipLayout(mActivity, viewHolder.vipLayout, mention.weibo_vip,
						mention.adopt_group,mention.welvonix_star, mention.welvonix_popular,16);

				convertView.setOnClickListener(new MentionPhotoClickListener(this, position));
				// This overrides the badge-based width set above, so the name is always capped at
				// 160 dp.
				viewHolder.nameText.setMaxWidth(Utils.dp2px(context, 160.0F));
				viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				viewHolder.nameText.setTypeface(null, Typeface.BOLD);
				viewHolder.nameText.setText(mention.name);

				// A repost whose post_type is not 0, 1 or 2 leaves the recycled row's previous
				// time text in place.
				if (mention.is_repost == 1){
					if (mention.post_type == 0) {
						// create_time is in seconds; multiplying by 1000 gives milliseconds, e.g.
						// 1.5 seconds becomes 1500.
						viewHolder.timeText.setText(Utils.timestampToTimelineTime((long)(mention.create_time*1000))+ "转发了你的图片");
					}else if (mention.post_type == 1) {
						viewHolder.timeText.setText(Utils.timestampToTimelineTime((long)(mention.create_time*1000))+ "转发了你的文字");
					}else if (mention.post_type == 2) {
						viewHolder.timeText.setText(Utils.timestampToTimelineTime((long)(mention.create_time*1000))+ "转发了你的文章");
					}
				}else {
					viewHolder.timeText.setText(Utils.timestampToTimelineTime((long)(mention.create_time*1000))+ "提到了你的宠物");
				}

				viewHolder.genderImage.setImageResource(Utils.getGenderImage(mention.gender));
				// Without a picture, an icon stands in for it: an article icon for post_type 2,
				// otherwise a comment icon.
				if (TextUtils.isEmpty(mention.pic_url)){
					viewHolder.mentionTextImage.setVisibility(View.VISIBLE);
					if(mention.post_type == 2){
						viewHolder.mentionTextImage.setImageResource(R.drawable.article);
					}else{
						viewHolder.mentionTextImage.setImageResource(R.drawable.reply_comment);
					}
					viewHolder.petAvatar.setVisibility(View.INVISIBLE);
				}else{
					viewHolder.mentionTextImage.setVisibility(View.INVISIBLE);
					viewHolder.petAvatar.setVisibility(View.VISIBLE);
					// The suffix asks the image service for a 90x90 center-square crop.
					Uri imageUri = Uri.parse(mention.pic_url+ "/CenterSquare90x90");
					viewHolder.petAvatar.setImageURI(imageUri);
				}
				Uri imageUri = Uri.parse(mention.pic+"/CenterSquare90x90");
				viewHolder.personAvatar.setImageURI(imageUri);
			}
    		return convertView;
    	}

    }

	class MentionViewHolder {
		SimpleDraweeView personAvatar;
		SimpleDraweeView petAvatar;
		EmojiconTextView nameText;
		ImageView genderImage;
		TextView timeText;
		ImageView mentionTextImage;
		LinearLayout vipLayout;
		RelativeLayout rootLayout;

	}

}
