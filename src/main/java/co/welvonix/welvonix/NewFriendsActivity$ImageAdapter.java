/*
 * Binds NewFriendsActivity.users to list rows, one per user in list order. Each row shows an
 * avatar, gender icon, one to three level icons, an emoji-capable name, an experience line and a
 * follow button. Views are inflated once per row and cached in a NewFriendViewHolder stored as the
 * view tag; on reuse the holder is read back and every field is set again. Level drawing and image
 * loading are delegated to the activity, and row and follow clicks go to listener objects that
 * receive this adapter and the bound user.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.Utils;

import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.UserItemClickListener;
import unnamed.FollowButtonClickListener;
import unnamed.NewFriendViewHolder;

public class NewFriendsActivity$ImageAdapter extends BaseAdapter {
    public final NewFriendsActivity activity;

    public NewFriendsActivity$ImageAdapter(NewFriendsActivity context) {
        this.activity = context;
    }

    @Override
    public int getCount() {
        // Reads the activity's current list on each call, so a list swapped in through
        // NewFriendsActivity.setUsers is counted at once.
        return activity.users.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewFriendViewHolder holder = null;
        if (convertView == null) {
            convertView = activity.mActivity.getLayoutInflater().inflate(R.layout.item_new_friend, parent, false);
            holder = new NewFriendViewHolder(activity);
            assert (convertView != null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatarImage);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.ivGender);
            holder.followButton = (ImageView) convertView.findViewById(R.id.followButton);
            holder.levelIcon1 = (ImageView) convertView.findViewById(R.id.levelImage1);
            holder.levelIcon2 = (ImageView) convertView.findViewById(R.id.levelImage2);
            holder.levelIcon3 = (ImageView) convertView.findViewById(R.id.levelImage3);
            holder.nameText = (EmojiconTextView) convertView.findViewById(R.id.ivUsername);
            holder.expText = (TextView) convertView.findViewById(R.id.textExp);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
            convertView.setTag(holder);
        } else {
            holder = (NewFriendViewHolder) convertView.getTag();
        }

        final NewUser user = activity.users.get(position);

        convertView.setOnClickListener(new UserItemClickListener(this, user));

        // The follow listener gets the holder as well as the user, so it can reach this row's
        // views, including followButton.
        holder.followButton.setOnClickListener(new FollowButtonClickListener(this, holder, user));

        holder.genderIcon.setImageResource(Utils.getGenderImage(user.gender));
        // showLevel sets both the visibility and the drawable of all three icons, so nothing from
        // a recycled row's earlier user remains.
        activity.showLevel(user, holder.levelIcon1, holder.levelIcon2, holder.levelIcon3);

        holder.nameText.setText(user.name);
        // The localized label from R.string.experience is joined directly to the number, with no
        // separator added here.
        holder.expText.setText(activity.getResources().getString(R.string.experience) + user.exp);
        activity.loadPersonImage(user.pic + "/CenterSquare90x90", holder.avatar);

        return convertView;
    }
}
