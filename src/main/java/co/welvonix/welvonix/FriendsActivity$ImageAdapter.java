/*
 * Adapter for the follow and fans list. It draws one row per user in the activity's users list,
 * plus a trailing footer row when pull-up loading is enabled. Two view types keep the footer and
 * the user rows apart, so a recycled user row is only handed back for user positions. Each user
 * row shows gender, up to three pet thumbnails, the level layout, name, experience and avatar, and
 * gets its own click listener.
 */
package co.welvonix.welvonix;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.FriendItemClickListener;
import unnamed.FriendViewHolder;

public class FriendsActivity$ImageAdapter extends BaseListAdapter {
		public final FriendsActivity activity;

		public FriendsActivity$ImageAdapter(FriendsActivity activity) {
			this.activity = activity;
		}

		public int getCount() {
			// Adds one position for the footer; for example, 20 users with pull-up enabled gives
			// 21 rows, the last being the footer.
			return getIsPullUpEnable() ? FriendsActivity.getUsers(activity).size() + 1
					: FriendsActivity.getUsers(activity).size();
		}

		public Object getItem(int position) {
			return null;
		}

		public int getViewTypeCount() {
			return 2;
		}

		public int getItemViewType(int position) {
			// Type 0 is the footer at index users.size(); every other position is a user row of
			// type 1.
			return (getIsPullUpEnable() && position == FriendsActivity.getUsers(activity).size()) ? 0 : 1;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			if (this.getItemViewType(position) == 0) {
				// Footer rows bypass the holder logic; the flag passed is true once the list holds
				// 50 or more users.
				return getFooterView(parent, FriendsActivity.getUsers(activity).size() >= 50);
			}

			FriendViewHolder holder;
			if (convertView == null) {
				convertView = activity.mActivity.getLayoutInflater().inflate(
						R.layout.friend_item, parent, false);
				holder = new FriendViewHolder(activity);
				assert convertView != null;
				holder.avatarView = (SimpleDraweeView) convertView
						.findViewById(R.id.avatar);
				holder.genderView = (ImageView) convertView
						.findViewById(R.id.gender);
				holder.pet1View = (SimpleDraweeView) convertView
						.findViewById(R.id.pet1);
				holder.pet2View = (SimpleDraweeView) convertView
						.findViewById(R.id.pet2);
				holder.pet3View = (SimpleDraweeView) convertView
						.findViewById(R.id.pet3);
				holder.expLayout = (ImageView) convertView
						.findViewById(R.id.exp_layout);
				holder.nameView = (EmojiconTextView) convertView
						.findViewById(R.id.name);
				holder.expView = (TextView) convertView.findViewById(R.id.exp);
				convertView.setTag(holder);
			} else {
				holder = (FriendViewHolder) convertView.getTag();
			}

			NewUser user = FriendsActivity.getUsers(activity).get(position);

			holder.genderView
					.setImageResource(Utils.getGenderImage(user.gender));
			activity.bindPetPictures(user, holder.pet1View, holder.pet2View,
					holder.pet3View);
			WelvonixViewUtil.getInstance().setExpLayout(user.level,
					holder.expLayout);
			// The name width is capped at 140 dp, converted to pixels for the current display.
			holder.nameView.setMaxWidth(Utils.dp2px(activity.context, 140));
			holder.nameView.setText(user.name);
			holder.expView.setText(activity.getResources().getString(R.string.exp_str)
					+ user.exp);

			// The avatar URL gets a size suffix; for example, ".../u1" loads
			// ".../u1/CenterSquare90x90".
			Uri uri = Uri.parse(user.pic + "/CenterSquare90x90");
			holder.avatarView.setImageURI(uri);

			// A fresh listener is set on every bind, so a recycled row always carries the user and
			// position it now shows.
			convertView.setOnClickListener(new FriendItemClickListener(this, user,
					position));

			return convertView;
		}
	}
