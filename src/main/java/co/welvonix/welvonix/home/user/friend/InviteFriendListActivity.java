/*
 * Lists the users in the invite_list of an InviteRedEnvelope decoded from the JSON string in the
 * "data" intent extra, with the same row layout and binding as the friends list. onCreate sets the
 * title, decodes the extra and creates the adapter in readInvitees, then initListView attaches
 * that adapter to a pull-to-refresh list with pull-up turned off. The empty onPullToRefresh means
 * a pull starts no request here. A row tap goes to a listener built from the adapter and position,
 * and handleItemClick is the public static entry into openProfile, which opens that user's
 * profile.
 */
package co.welvonix.welvonix.home.user.friend;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.InviteRedEnvelope;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import unnamed.InviteFriendItemClickListener;

/**
 * 成功邀请的人
 */
public class InviteFriendListActivity extends BaseListActivity {

    /**
     * Set once in readInvitees and never changed; getCount and getView index into it.
     */
    private List<NewUser> invitees;
    PullToRefreshListView listView;
    InviteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_friend_list);

        setActionBarTitle("成功邀请的人");
        readInvitees();
        initListView();
    }

    void readInvitees() {
        adapter = new InviteAdapter();
        // This must run before initListView, because that method hands the adapter to the list
        // view.
        InviteRedEnvelope invitedInfo = decodeJson(InviteRedEnvelope.class, getIntent().getStringExtra("data"));

        // invitees must also be set before initListView, because once the adapter is attached the
        // list may call getCount, which reads it.
        invitees = invitedInfo.invite_list;
    }

    void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
        initPullRefreshListView(listView, adapter);
        // Pull-up is turned off after the list is set up, and getCount never adds a footer row.
        setPullUpEnable(false);
    }

    @Override
    public void onPullToRefresh(boolean isPullDown) {

    }


    /**
     * Shows up to three pet thumbnails from pet_pic with the "/CenterSquare46x46" suffix and hides
     * unused slots, so a recycled row does not keep the previous user's pets.
     */
    private void bindPetImages(NewUser newUser, ImageView petImage1, ImageView petImage2, ImageView petImage3) {
        switch (newUser.pet_pic.size()) {
            case 0:
                petImage1.setVisibility(View.GONE);
                petImage2.setVisibility(View.GONE);
                petImage3.setVisibility(View.GONE);
                break;

            case 1:
                petImage1.setVisibility(View.VISIBLE);
                petImage2.setVisibility(View.GONE);
                petImage3.setVisibility(View.GONE);

                petImage1.setImageURI(Uri.parse(newUser.pet_pic.get(0) + "/CenterSquare46x46"));

                break;

            case 2:
                petImage1.setVisibility(View.VISIBLE);
                petImage2.setVisibility(View.VISIBLE);
                petImage3.setVisibility(View.GONE);

                petImage1.setImageURI(Uri.parse(newUser.pet_pic.get(0) + "/CenterSquare46x46"));
                petImage2.setImageURI(Uri.parse(newUser.pet_pic.get(1) + "/CenterSquare46x46"));

                break;

            default:
                petImage1.setVisibility(View.VISIBLE);
                petImage2.setVisibility(View.VISIBLE);
                petImage3.setVisibility(View.VISIBLE);

                petImage1.setImageURI(Uri.parse(newUser.pet_pic.get(0) + "/CenterSquare46x46"));
                petImage2.setImageURI(Uri.parse(newUser.pet_pic.get(1) + "/CenterSquare46x46"));
                petImage3.setImageURI(Uri.parse(newUser.pet_pic.get(2) + "/CenterSquare46x46"));

                break;
        }
    }

    public class InviteAdapter extends BaseListAdapter {

        InviteAdapter() {
        }

        @Override
        public int getCount() {
            // One row per invitee and no footer, unlike the friends list.
            return invitees.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0 and getItem returns null; rows bind straight from invitees by
            // position.
            return 0;
        }

        /**
         * Caches the row's child views in its tag so a recycled row skips findViewById.
         */
        class InviteViewHolder {
            SimpleDraweeView avatar;
            ImageView genderIcon;
            SimpleDraweeView petImage1;
            SimpleDraweeView petImage2;
            SimpleDraweeView petImage3;
            ImageView menggeIcon;
            EmojiconTextView nameText;
            TextView expText;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View mView;
            InviteAdapter.InviteViewHolder viewHolder;

            if (convertView == null) {
                mView = mActivity.getLayoutInflater().inflate(R.layout.list_friend, parent, false);

                viewHolder = new InviteViewHolder();
                viewHolder.avatar = (SimpleDraweeView) mView.findViewById(R.id.person_avatar);
                viewHolder.genderIcon = (ImageView) mView.findViewById(R.id.image_gender);
                viewHolder.petImage1 = (SimpleDraweeView) mView.findViewById(R.id.image_pet_1);
                viewHolder.petImage2 = (SimpleDraweeView) mView.findViewById(R.id.image_pet_2);
                viewHolder.petImage3 = (SimpleDraweeView) mView.findViewById(R.id.image_pet_3);
                viewHolder.menggeIcon = (ImageView) mView.findViewById(R.id.image_mengge);
                viewHolder.nameText = (EmojiconTextView) mView.findViewById(R.id.text_name);
                viewHolder.expText = (TextView) mView.findViewById(R.id.text_exp);
                mView.setTag(viewHolder);
            } else {
                viewHolder = (InviteAdapter.InviteViewHolder) convertView.getTag();
                mView = convertView;
            }

            // Binding matches the friends list: gender icon, pets, level icon, name capped at
            // 140dp, exp_2 label plus exp, and a 90x90 avatar.
            final NewUser newUser = invitees.get(position);
            viewHolder.genderIcon.setImageResource(Utils.getGenderImage(newUser.gender));

            bindPetImages(newUser, viewHolder.petImage1, viewHolder.petImage2, viewHolder.petImage3);

            WelvonixViewUtil.getInstance().setExpLayout(newUser.level, viewHolder.menggeIcon);

            viewHolder.nameText.setMaxWidth(Utils.dp2px(context, 140));
            viewHolder.nameText.setText(newUser.name);
            viewHolder.expText.setText(getResources().getString(R.string.exp_2) + newUser.exp);

            Uri avatarURI = Uri.parse(newUser.pic + "/CenterSquare90x90");
            viewHolder.avatar.setImageURI(avatarURI);

            // The listener gets only the position; openProfile looks the user up again from
            // invitees when the row is tapped.
            mView.setOnClickListener(InviteFriendItemClickListener.create(this,position));

            return mView;
        }

        /**
         * Opens the profile of the invitee at position by uid; the view argument is ignored.
         */
        private void openProfile(int position, View v) {
            NewUser newUser = invitees.get(position);
                ActivityUtils.startUserProfileActivity(mActivity,newUser.uid);

        }
    }

    /**
     * Public static entry into the adapter's private openProfile.
     */
    public static void handleItemClick(InviteAdapter object, int position, View v){
        object.openProfile(position,v);
    }
}
