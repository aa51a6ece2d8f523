/*
 * Shows the likes a user has received on photos, comments and radar comments, loaded together from
 * the "userlikeall" request. Each of the three kinds has its own paging time, which is sent only
 * when loading more. The response handler is given this activity and a clear flag. It reaches the
 * private list, the paging times, the adapter and the empty view through the static accessors at
 * the end of the class. sortAndTrim orders a batch newest first and keeps twenty. ImageAdapter
 * draws one row per like, plus a footer while pull-up loading is enabled. The first
 * unreadMessageNum rows are highlighted.
 */
package co.welvonix.welvonix.post;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.LikeAll;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.LikeAvatarClickListener;
import unnamed.LikeListResponseHandler;
import unnamed.LikeRadarClickListener;

/**
 * 赞详情
 */
public class LikeActivity extends BaseListActivity {

    /**
     * Shared between the adapter, which draws from it, and the response handler, which gets it
     * through getLikeList. Its order is the order of the rows.
     */
    private List<LikeAll> likeAllList;

    private ImageAdapter adapter;

    /**
     * 赞列表的分页时间
     */
    private double lastLikeTime;

    /**
     * 评论赞列表的分页时间
     */
    private double lastReplyLikeTime;

    /**
     * 雷达赞列表的分页时间
     */
    private double lastRadarLikeTime;

    /**
     * 未读消息条数
     */
    private int unreadMessageNum;

    /**
     * Made visible by showEmptyView in place of the hidden list.
     */
    private ImageView blankImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        setActionBarTitle(R.string.good);

        //初始化变量
        lastLikeTime = 0;
        // A zero paging time is never sent, because a clear refresh leaves all three out.
        lastReplyLikeTime = 0;
        lastRadarLikeTime = 0;
        // Created before the adapter is attached, because getCount reads its size as soon as the
        // list view asks.
        likeAllList = new LinkedList<>();
        // Read once, so the highlight covers the same first rows for as long as this activity
        // lives.
        unreadMessageNum = getIntent().getIntExtra("unreadMessageNum", 0);

        blankImage = (ImageView) findViewById(R.id.image_blank);

        // 设置adapter
        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
        adapter = new ImageAdapter();
        initPullRefreshListView(pullToRefreshListView, adapter);

        // 显示加载对话框
        showMyDialog(R.string.loading, true);

        // The first load passes true, so no paging times are sent and the server returns the
        // newest page of each kind.
        onPullToRefresh(true);
    }

    /**
     * 按时间倒序排列，最多保留20条
     */
    private List<LikeAll> sortAndTrim(List<LikeAll> likeList) {
        // Sorts the given list in place, newest create_time first, and returns the same list
        // instance.
        Collections.sort(likeList, new CreateTimeDescComparator());

        // Drops the oldest entries from the end. For example, 25 likes sorted newest first lose
        // the last 5, which leaves 20.
        while (likeList.size() > 20) {
            likeList.remove(likeList.size() - 1);
        }

        return likeList;
    }

    private void showEmptyView() {
        hideListView();
        blankImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReload() {
        // Scrolls to the top and refreshes before the base reload runs.
        scrollTopAndRefresh();

        super.onReload();
    }

    @Override
    public void onPullToRefresh(boolean clear) {
        // 加载更多时带上各列表的分页时间
        HashMap<String, String> params = new HashMap<>();
        // Each kind is asked for 20 items, the same cap that sortAndTrim applies.
        params.put("likecount", "20");
        params.put("replylikecount", "20");
        params.put("radar_like_count", "20");
        if (!clear) {
            // The doubles are sent in Double.toString form, for example 0 becomes "0.0".
            params.put("last_like_time", String.valueOf(lastLikeTime));
            params.put("last_reply_like_time", String.valueOf(lastReplyLikeTime));
            params.put("last_radar_like_time", String.valueOf(lastRadarLikeTime));
        }
        // The handler gets the clear flag so it can tell a fresh load apart from an appended page.
        WelvonixHttpClient.get(mActivity, "userlikeall", params, new LikeListResponseHandler(this, clear));
    }

    public class LikeAllComparator implements Comparator<LikeAll> {

        @Override
        public int compare(LikeAll user1, LikeAll user2)
        {
            return Double.compare(user2.create_time, user1.create_time);
        }
    }

    public class ImageAdapter extends BaseListAdapter {
        /**
         * Exposes the enclosing activity to the click listeners, which receive this adapter
         * instead of the activity.
         */
        public final LikeActivity activity = LikeActivity.this;

        @Override
        public int getCount() {
            if (getIsPullUpEnable()) {
                // The extra position is the footer row that pull-up loading shows after the last
                // like.
                return likeAllList.size() + 1;
            } else {
                return likeAllList.size();
            }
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
            // Only the last position is a footer, and only while pull-up is enabled. Type 0 is the
            // footer and type 1 is a like row, which is why getViewTypeCount is 2.
            if (getIsPullUpEnable() && (position == getCount() - 1)) {
                return 0;
            }
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                // The footer is built fresh on every call, and the flag passed tells whether at
                // least 10 likes are loaded.
                convertView = getFooterView(parent, likeAllList.size() >= 10);

            } else {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = LikeActivity.this.mActivity.getLayoutInflater().inflate(R.layout.list_like, parent, false);
                    holder = new ViewHolder();
                    assert convertView != null;
                    holder.personAvatar = (SimpleDraweeView) convertView.findViewById(R.id.person_avatar);
                    holder.petAvatar = (SimpleDraweeView) convertView.findViewById(R.id.pet_avatar);
                    holder.nameText = (EmojiconTextView) convertView.findViewById(R.id.text_name);
                    holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
                    holder.genderImage = (ImageView) convertView.findViewById(R.id.image_gender);
                    holder.vipLayout = (LinearLayout) convertView.findViewById(R.id.layout_vip);
                    holder.likeTextImage = (ImageView) convertView.findViewById(R.id.image_like_text);
                    holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.relative_layout);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                //如果有未读消息，则把未读消息的背景设为未读背景色
                if (LikeActivity.this.unreadMessageNum > 0 && position < LikeActivity.this.unreadMessageNum) {
                    holder.rowLayout.setBackgroundColor(LikeActivity.this.getResources().getColor(R.color.unread_message_background));
                } else {
                    holder.rowLayout.setBackgroundColor(Color.WHITE);
                }

                final LikeAll like = likeAllList.get(position);
                convertView.setOnClickListener(new LikeRadarClickListener(this, like));

                holder.personAvatar.setOnClickListener(new LikeAvatarClickListener(this, like));

                // The name width starts at 200dp and loses 20dp for each of three badges. For
                // example, weibo_vip and welvonix_star give 160dp, which leaves room for the VIP
                // layout.
                int maxWidth = 200;
                if (like.weibo_vip == 1) {
                    maxWidth -= 20;
                }

                if (like.adopt_group == 1) {
                    maxWidth -= 20;
                }

                if (like.welvonix_star == 1) {
                    maxWidth -= 20;
                }
                holder.nameText.setMaxWidth(Utils.dp2px(LikeActivity.this.context, maxWidth));
                holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.nameText.setTypeface(null, Typeface.BOLD);

                //显示vip标识
                WelvonixViewUtil.getInstance().setUserVipLayout(LikeActivity.this.mActivity, holder.vipLayout, like.weibo_vip, like.adopt_group, like.welvonix_star, like.welvonix_popular, 6);
                holder.nameText.setText(like.name);

                // reply_type selects the row's text and image: 0 is a like on content (a photo
                // when pic_url is set, otherwise a plain like), 1 is a comment like, and 2 is a
                // radar comment like.
                if (like.reply_type == 0) {
                    if (!TextUtils.isEmpty(like.pic_url)) {
                        // create_time holds seconds as a double, so it is scaled to milliseconds
                        // and cut to a long. For example, 1.5 becomes 1500 ms.
                        String text = Utils.timestampToTimelineTime((long) (like.create_time * 1000)) + "喜欢了你的照片";
                        // The gift suffix is added only when gift_exp is positive.
                        if (like.gift_exp > 0) {
                            text += "并打赏了" + like.gift_exp + "萌格";
                        }
                        holder.timeText.setText(text);
                        holder.likeTextImage.setVisibility(View.GONE);
                        holder.petAvatar.setVisibility(View.VISIBLE);
                        Uri uri = Uri.parse(like.pic_url + "/CenterSquare90x90");
                        holder.petAvatar.setImageURI(uri);
                    } else {
                        holder.timeText.setText(Utils.timestampToTimelineTime((long) (like.create_time * 1000)) + "给你点了赞");
                        holder.likeTextImage.setVisibility(View.VISIBLE);
                        holder.petAvatar.setVisibility(View.GONE);
                    }
                }

                if (like.reply_type == 1) {
                    holder.timeText.setText(Utils.timestampToTimelineTime((long) (like.create_time * 1000)) + "喜欢了你的评论");
                    holder.petAvatar.setVisibility(View.GONE);
                    holder.likeTextImage.setVisibility(View.VISIBLE);
                }

                if (like.reply_type == 2) {
                    holder.timeText.setText(Utils.timestampToTimelineTime((long) (like.create_time * 1000)) + "喜欢了你在雷达的评论");
                    holder.likeTextImage.setVisibility(View.GONE);
                    holder.petAvatar.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse(like.pic_url + "/CenterSquare90x90");
                    holder.petAvatar.setImageURI(uri);
                }

                holder.genderImage.setImageResource(Utils.getGenderImage(like.gender));

                // The liker's avatar is set for every like row, whatever its reply_type.
                Uri uri = Uri.parse(like.pic + "/CenterSquare90x90");
                holder.personAvatar.setImageURI(uri);
            }

            return convertView;
        }
    }

    /**
     * Orders likes by create_time, newest first. For example, a like at 200 sorts before one at
     * 100, and equal times compare as 0.
     */
    class CreateTimeDescComparator implements Comparator {

        /**
         * Can still be created by the outer class, which sortAndTrim relies on.
         */
        private CreateTimeDescComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            // These casts assume only LikeAll objects are compared, as they are in the list given
            // to sortAndTrim.
            LikeAll like1=(LikeAll)o1;
            LikeAll like2=(LikeAll)o2;
            return compareCreateTime(like1, like2);
        }

        public int compareCreateTime(LikeAll like1,LikeAll like2){
            return Double.compare(like2.create_time, like1.create_time);
        }
    }

    class ViewHolder {

        // 发起赞的人的昵称
        EmojiconTextView nameText;

        // 发起赞的人的头像
        SimpleDraweeView personAvatar;

        // 该照片/评论的图片
        SimpleDraweeView petAvatar;

        // 点赞的图片
        ImageView likeTextImage;

        // 时间
        TextView timeText;

        ImageView genderImage;

        // VIP相关的Layout
        LinearLayout vipLayout;

        /**
         * The row whose background marks a like as unread.
         */
        RelativeLayout rowLayout;
    }

    public static List<LikeAll> getLikeList(LikeActivity activity) {
        return activity.likeAllList;
    }

    public static void showEmptyView(LikeActivity activity) {
        activity.showEmptyView();
    }

    public static List<LikeAll> convertLikes(LikeActivity activity, List<LikeAll> likeList) {
        // Sorts and trims the given list in place and returns it, without touching likeAllList.
        return activity.sortAndTrim(likeList);
    }

    public static double getMinTimeType0(LikeActivity activity) {
        return activity.lastLikeTime;
    }

    /**
     * Returns the stored value so the caller can use the assignment inside an expression. The same
     * holds for the other two setters.
     */
    public static double setMinTimeType0(LikeActivity activity, double lastLikeTime) {
        activity.lastLikeTime = lastLikeTime;
        return lastLikeTime;
    }

    public static double getMinTimeType1(LikeActivity activity) {
        return activity.lastReplyLikeTime;
    }

    public static double setMinTimeType1(LikeActivity activity, double lastReplyLikeTime) {
        activity.lastReplyLikeTime = lastReplyLikeTime;
        return lastReplyLikeTime;
    }

    public static double getMinTimeType2(LikeActivity activity) {
        return activity.lastRadarLikeTime;
    }

    public static double setMinTimeType2(LikeActivity activity, double lastRadarLikeTime) {
        activity.lastRadarLikeTime = lastRadarLikeTime;
        return lastRadarLikeTime;
    }

    public static ImageAdapter getImageAdapter(LikeActivity activity) {
        return activity.adapter;
    }
}
