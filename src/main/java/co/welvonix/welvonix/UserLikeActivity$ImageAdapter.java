/*
 * Adapter for the likes list: one row per Like, plus one trailing footer view. getCount adds one,
 * and getItemViewType marks the footer as type 0 and rows as type 1, so recycled row views never
 * reach the footer slot. Rows use a LikeViewHolder stored in the view tag. Each bind sets the
 * name, time, post-type icon, gender icon, avatar and photo, and attaches click listeners that
 * carry the row position.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.Like;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.LikeItemClickListener;
import unnamed.AvatarClickListener2;
import unnamed.LikeViewHolder;

public class UserLikeActivity$ImageAdapter extends BaseAdapter {

	public int getCount() {
		// The extra slot is the footer; with no likes the count is 1 and only the footer is built.
		return UserLikeActivity.getLikes(activity).size() + 1;
	}
	
	public RefreshViewFooter getFooterView()
	{
		return this.footerView;
	}

	public Object getItem(int position) {
		// Always null; rows read their data from the activity's list by position.
		return null;
	}

	public void setFooterViewStatus(int status)
	{
		if (this.footerView != null)
			this.footerView.setStatus(status);
	}

	public int getViewTypeCount()
	{
		return 2;
	}

	public int getItemViewType(int position)
	{
		// Agrees with getView's footer test, because getCount is size + 1, so the last position
		// equals size.
		return position == UserLikeActivity.getLikes(activity).size() ? 0 : 1;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int pos, View v, ViewGroup parent) {
		// The footer is created once, on first need, and reused after that.
		if (pos == this.getCount() - 1) {
			if (footerView == null)
				this.footerView = new RefreshViewFooter(parent.getContext());
			this.setFooterViewStatus(1);
			// Hidden when the activity reports no more data or fewer than 50 likes are held; for
			// example, with 40 likes it is GONE.
			if (UserLikeActivity.isNoMoreData(activity) || UserLikeActivity.getLikes(activity).size() < 50)
				this.footerView.setVisibility(View.GONE);

			return this.footerView;
		}

		LikeViewHolder holder;
		// The holder is built only when inflating; recycled views get theirs back from the tag.
		if (v == null) {
			v = activity.mActivity.getLayoutInflater().inflate(
					2130903182, parent, false);

			holder = new LikeViewHolder(activity);
			assert v != null;
			holder.avatarView = ((ImageView) v.findViewById(R.id.user_avatar));
			holder.photoView = ((ImageView) v.findViewById(R.id.photo));
			holder.nameText = ((EmojiconTextView) v.findViewById(R.id.name));
			holder.timeText = ((TextView) v
					.findViewById(R.id.post_time));
			holder.postTypeView = ((ImageView) v
					.findViewById(R.id.post_type_icon));
			holder.genderView = ((ImageView) v.findViewById(R.id.gender));
			v.setTag(holder);
		} else {
			holder = (LikeViewHolder) v.getTag();
		}
		// 200 dp is converted to pixels for the current display on every bind.
		holder.nameText.setMaxWidth(Utils.dp2px(activity.context, 200.0f));

		// New listeners on every bind so a recycled view reports its current position, not the one
		// it was first built for.
		v.setOnClickListener(new LikeItemClickListener(this, pos));
		holder.avatarView.setOnClickListener(new AvatarClickListener2(this, pos));
		Like like = (Like) UserLikeActivity.getLikes(activity).get(pos);
		// Type 3 shows the post-type icon; both branches set the time the same way, multiplying
		// create_time by 1000, so 1.5 becomes 1500.
		if (like.post_type == 3) {
			holder.postTypeView.setVisibility(View.VISIBLE);
			holder.timeText.setText(Utils
					.timestampToTimelineTime((long) (1000.0 * like.create_time)));
		} else {
			holder.postTypeView.setVisibility(View.GONE);
			holder.timeText.setText(Utils
					.timestampToTimelineTime((long) (1000.0 * like.create_time)));
		}
		holder.nameText.setText(like.name);
		holder.genderView.setImageResource(Utils
				.getGenderImage(like.gender));
		// The same size suffix is appended to both the avatar and photo URLs.
		activity.loadPersonImage(like.pic + "/CenterSquare90x90",
				holder.avatarView);
		activity.loadPhoto(like.pic_url + "/CenterSquare90x90", holder.photoView);
		return v;
	}

	public final UserLikeActivity activity;
	private RefreshViewFooter footerView;

	public UserLikeActivity$ImageAdapter(UserLikeActivity userLikeActivity){
		activity = userLikeActivity;
	}
}
