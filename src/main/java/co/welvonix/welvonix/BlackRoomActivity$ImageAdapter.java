/*
 * Builds one row per banned user, reading the user list and the delete-mode flag from
 * BlackRoomActivity through its static accessors. Rows are recycled through a ViewHolder tag. Each
 * bind attaches the click, long-click and remove listeners again, because a recycled row may still
 * carry another position's listeners.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.RemoveUserClickListener;
import unnamed.UserClickListener;
import unnamed.UserLongClickListener;
import unnamed.ViewHolder;

public class BlackRoomActivity$ImageAdapter extends BaseAdapter {
  public final BlackRoomActivity activity;

  public BlackRoomActivity$ImageAdapter(BlackRoomActivity blackroomactivity) {
    this.activity = blackroomactivity;
  }

  public int getCount() {
    return BlackRoomActivity.getUsers(activity).size();
  }

  public Object getItem(int i) {
    return null;
  }

  public long getItemId(int i) {
    return (long) i;
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      // A recycled row is reused only when its holder is not marked stale; otherwise a fresh row
      // is inflated and tagged.
      if ((convertView != null) && !((ViewHolder)convertView.getTag()).stale)
          holder = (ViewHolder)convertView.getTag();
      else {
          convertView = activity.mActivity.getLayoutInflater().inflate(R.layout.row_blackroom_user, parent, false);
          holder = new ViewHolder(activity);
          assert convertView != null;
          holder.avatar = (ImageView)convertView.findViewById(R.id.avatarView);
          holder.name = (EmojiconTextView)convertView.findViewById(R.id.nameView);
          holder.gender = (ImageView)convertView.findViewById(R.id.genderImage);
          holder.level = (ImageView)convertView.findViewById(R.id.usercenter_pet_expressions);
          holder.remove = (ImageView)convertView.findViewById(R.id.removeView);
          convertView.setTag(holder);
      }
      NewUser user = BlackRoomActivity.getUsers(activity).get(position);
      // In delete mode the remove icon is shown (0 is VISIBLE) and bound to this position and
      // user; otherwise it is hidden (8 is GONE) and its listener is cleared.
      if (BlackRoomActivity.isDeleteMode(activity)) {
          holder.remove.setVisibility(0);
          holder.remove.setOnClickListener(new RemoveUserClickListener(this, position, user));
      } else {
          holder.remove.setVisibility(8);
          holder.remove.setOnClickListener(null);
      }
      convertView.setOnClickListener(new UserClickListener(this, user));
      convertView.setOnLongClickListener(new UserLongClickListener(this));
      holder.name.setMaxWidth(Utils.dp2px(activity.context, 200.0F));
      // Unit 2 is scaled pixels, and style 1 is bold.
      holder.name.setTextSize(2, 16.0F);
      holder.name.setTypeface(null, 1);
      holder.name.setText(user.name);
      WelvonixViewUtil.getInstance().setExpLayout(user.level, holder.level);
      holder.gender.setImageResource(Utils.getGenderImage(user.gender));
      // A fixed size suffix is appended to the avatar URL before loading.
      activity.loadPersonImage(user.pic + "/CenterSquare90x90", holder.avatar);
      return convertView;

  }
}
