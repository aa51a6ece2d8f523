/*
 * Adapter that turns the activity's like list into list rows, plus one trailing footer row when
 * pull-up loading is enabled. It reads the list through LikeActivity.getLikeList on every call, so
 * it always reflects whatever list object the activity holds at that moment. Like rows are
 * recycled through a LikeViewHolder kept as the row view's tag. Each row shows the avatar, name,
 * badge layout and gender icon, a time-stamped line chosen by reply_type, and either a thumbnail
 * or a default icon. Rows whose index is below the activity's unreadMessageNum get a highlight
 * background.
 */
package co.welvonix.welvonix;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.LikeAll;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.LikeItemClickListener;
import unnamed.LikeAvatarClickListener;
import unnamed.LikeViewHolder;

public class LikeActivity$ImageAdapter extends BaseListAdapter {
    public final LikeActivity activity;

    public LikeActivity$ImageAdapter(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types: 0 is the footer and 1 is a like row, so getItemViewType must only return
        // 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is only the extra last position that getCount adds; with 20 likes and pull-up
        // on, the count is 21 and position 20 is the footer.
        if (getIsPullUpEnable() && position == getCount() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        if (getIsPullUpEnable()) {
            return LikeActivity.getLikeList(activity).size() + 1;
        }
        else {
            return LikeActivity.getLikeList(activity).size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 以下两个typeView逻辑顺序不能乱
        if (getItemViewType(position) == 0) {
            // The footer check must come before any list access, because the footer position has
            // no matching entry and get(position) would run past the end. The second argument is
            // whether the list holds at least 10 entries.
            return getFooterView(parent, LikeActivity.getLikeList(activity).size() >= 10);
        }

        LikeViewHolder holder;
        if (convertView == null) {
            convertView = activity.mActivity.getLayoutInflater().inflate(R.layout.list_cell_like, parent, false);
            holder = new LikeViewHolder(activity);
            assert convertView != null;
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.user_avatar);
            holder.thumbnail = (SimpleDraweeView) convertView.findViewById(R.id.user_avatar_comment);
            holder.nameText = (EmojiconTextView) convertView.findViewById(R.id.user_name);
            holder.likeText = (TextView) convertView.findViewById(R.id.like_time);
            holder.genderImage = (ImageView) convertView.findViewById(R.id.user_sex_image);
            holder.vipLayout = (LinearLayout) convertView.findViewById(R.id.vip_layout);
            holder.defaultIcon = (ImageView) convertView.findViewById(R.id.user_meow);
            holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.unread_layout);
            // Stores the row's original background under the layout's own id, because
            // setBackgroundColor replaces it and a recycled row must be able to get it back.
            holder.itemLayout.setTag(R.id.unread_layout, holder.itemLayout.getBackground());
            convertView.setTag(holder);
        }
        else {
            holder = (LikeViewHolder) convertView.getTag();
        }

        // The first unreadMessageNum positions are tinted; other rows get their original
        // background back so a recycled view does not keep the tint.
        if (activity.unreadMessageNum > 0 && position < activity.unreadMessageNum) {
            holder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.pink_block_color));
        } else {
            holder.itemLayout.setBackgroundDrawable((Drawable) holder.itemLayout.getTag(R.id.unread_layout));
        }

        // Safe to index here because the footer position has already returned, so position is
        // below the list size.
        final LikeAll like = (LikeAll) LikeActivity.getLikeList(activity).get(position);

        convertView.setOnClickListener(new LikeItemClickListener(this, like));
        holder.avatar.setOnClickListener(new LikeAvatarClickListener(this, like));
        // Name width budget in dp: 200 minus 20 for each badge flag equal to 1; with weibo_vip and
        // welvonix_star set it is 160 dp before dp2px conversion.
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
        holder.nameText.setMaxWidth(Utils.dp2px(activity.context, maxWidth));
        holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.nameText.setTypeface(null, Typeface.BOLD);

        WelvonixViewUtil.getInstance().setUserVipLayout(activity.mActivity, holder.vipLayout, like.weibo_vip, like.adopt_group, like.welvonix_star, 6);

        holder.nameText.setText(like.name);

        // Every branch sets both the thumbnail and the icon visibility, because a recycled row may
        // still show the other one from its previous item.
        if (like.reply_type == 0) { // 照片或者动态赞
            if (!TextUtils.isEmpty(like.pic_url)) {
                // create_time is multiplied by 1000 and truncated to a long millisecond value
                // before formatting.
                holder.likeText.setText(
                        Utils.timestampToTimelineTime((long)(like.create_time * 1000))
                                + "喜欢了你的照片");

                // 展示右侧缩略图
                holder.defaultIcon.setVisibility(View.GONE);
                holder.thumbnail.setVisibility(View.VISIBLE);

                // The thumbnail URL is pic_url with the same fixed size suffix that every image
                // URL in this adapter uses.
                Uri uri = Uri.parse(like.pic_url + "/CenterSquare90x90");
                holder.thumbnail.setImageURI(uri);
            }
            else{
                holder.likeText.setText(Utils.timestampToTimelineTime((long)(like.create_time * 1000)) + "给你点了赞");

                // 展示默认猫图标
                holder.defaultIcon.setVisibility(View.VISIBLE);
                holder.thumbnail.setVisibility(View.GONE);
            }
        }

        if (like.reply_type == 1) { // 评论赞
            holder.likeText.setText(Utils.timestampToTimelineTime((long)(like.create_time * 1000)) + "喜欢了你的评论");

            // 展示默认猫图标
            holder.thumbnail.setVisibility(View.GONE);
            holder.defaultIcon.setVisibility(View.VISIBLE);
        }

        if (like.reply_type == 2) { // 雷达赞
            holder.likeText.setText(Utils.timestampToTimelineTime((long)(like.create_time * 1000)) + "喜欢了你在雷达的评论");

            // 展示右侧缩略图
            holder.defaultIcon.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE);

            Uri uri = Uri.parse(like.pic_url + "/CenterSquare90x90");
            holder.thumbnail.setImageURI(uri);
        }
        holder.genderImage.setImageResource(Utils.getGenderImage(like.gender));

        // The avatar is set for every like row, whatever its reply_type.
        Uri uri = Uri.parse(like.pic + "/CenterSquare90x90");
        holder.avatar.setImageURI(uri);
        return convertView;
    }
}
