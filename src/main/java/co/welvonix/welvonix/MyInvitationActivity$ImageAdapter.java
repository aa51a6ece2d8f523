/*
 * Supplies the rows of the invited-users list, reading users straight from the owning activity's
 * invite list. Replacing that list and notifying the adapter is enough to refresh the rows. Each
 * row view is inflated once, and its child views are cached in a holder stored as the view's tag.
 * On every call the holder is refilled from the user at that position: gender icon, level, name,
 * exp label, avatar and a click listener for that user.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.InvitedUserClickListener;
import unnamed.InvitedUserViewHolder;

public class MyInvitationActivity$ImageAdapter extends BaseAdapter {
  public final MyInvitationActivity outerActivity;
  
  public MyInvitationActivity$ImageAdapter(MyInvitationActivity outerActivity) {
    this.outerActivity = outerActivity;
  }
  
  @Override public int getCount() {
    // The count comes from whatever list the activity holds at that moment, which is the same list
    // getView reads from.
    return MyInvitationActivity.getInviteList(outerActivity).size();
  }

  @Override public Object getItem(int position) {
    return null;
  }

  @Override public int getViewTypeCount() {
    return 2;
  }

  @Override public int getItemViewType(int position) {
    return 0;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final InvitedUserViewHolder holder;
    if (convertView == null) {
      convertView = outerActivity.mActivity.getLayoutInflater().inflate(
          R.layout.view_list_item_following, parent, false);
      holder = new InvitedUserViewHolder(outerActivity);
      assert convertView != null;
      holder.image_avatar = (ImageView) convertView
          .findViewById(R.id.image_avatar);
      holder.image_gender = (ImageView) convertView
          .findViewById(R.id.image_gender);
      holder.image_level = (ImageView) convertView
          .findViewById(R.id.image_level);
      holder.text_name = (EmojiconTextView) convertView
          .findViewById(R.id.text_name);
      holder.text_like = (TextView) convertView
          .findViewById(R.id.text_exp);
      convertView.setTag(holder);
    } else {
      holder = (InvitedUserViewHolder) convertView.getTag();
    }
    final NewUser user = MyInvitationActivity.getInviteList(outerActivity).get(position);
    holder.image_gender.setImageResource(Utils
        .getGenderImage(user.gender));
    WelvonixViewUtil.getInstance().setExpLayout(user.level,
        holder.image_level);
    // The name is capped at 120 dp, converted to pixels for the current screen density.
    holder.text_name.setMaxWidth(Utils.dp2px(outerActivity.context, 120));
    holder.text_name.setText(user.name);
    holder.text_like.setText("萌格: " + user.exp);
    // A fixed size suffix is appended to the user's picture path before the activity loads it into
    // the avatar.
    outerActivity.loadPersonImage(user.pic + "/CenterSquare90x90", holder.image_avatar);
    // A new listener is set on every bind because a recycled row may have shown a different user
    // before.
    convertView.setOnClickListener(new InvitedUserClickListener(this, user));
    return convertView;
  }
}
