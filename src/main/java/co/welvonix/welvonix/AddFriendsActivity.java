/*
 * Builds the add-friends screen: four entry rows (search by id, recommend, scan QR, invite) each
 * get a click listener object holding this activity. On creation it sends a "recommenduser" GET
 * with no parameters. The reply goes to a response handler that also receives the current user's
 * info. buildUserView turns one recommended user into a row view for the recommendation container,
 * with avatar, gender icon, level image, name, fans text and follow button.
 */
package co.welvonix.welvonix;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.LinkedList;

import unnamed.AddFriendsDialogClickListener;
import unnamed.AddFriendsInviteClickListener;
import unnamed.AddFriendsRecommendClickListener;
import unnamed.AddFriendsScanClickListener;
import unnamed.AddFriendsSearchClickListener;
import unnamed.RecommendUserClickListener;
import unnamed.RecommendUsersResponseHandler;

public class AddFriendsActivity extends BaseActivity {

	private LinearLayout searchByIdLayout;
	private LinearLayout recommendLayout;
	private LinearLayout scanQrLayout;
	private LinearLayout inviteFriendsLayout;
	private TextView emptyHintText;
	private LinearLayout recommendContainer;

	/**
	 * Created empty in onCreate before the recommendation request starts.
	 */
	private LinkedList<NewUser> recommendedUsers;

	/**
	 * Built at field initialisation, so it already refers to this activity before onCreate runs.
	 */
	private WelvonixDialogClickListener dialogClickListener = new AddFriendsDialogClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriends);
		setActionBarTitle(R.string.add_friends);

		recommendContainer = (LinearLayout) findViewById(R.id.add_friends_recommendcontainer);

		scanQrLayout = (LinearLayout) findViewById(R.id.scan_qr);
		inviteFriendsLayout = (LinearLayout) findViewById(R.id.invite_friend);
		recommendLayout = (LinearLayout) findViewById(R.id.recommend_layout);
		searchByIdLayout = (LinearLayout) findViewById(R.id.search_friends_by_id_layout);
		emptyHintText = (TextView) findViewById(R.id.empty_hint_text);

		searchByIdLayout.setOnClickListener(new AddFriendsSearchClickListener(
				this));
		scanQrLayout.setOnClickListener(new AddFriendsScanClickListener(this));
		inviteFriendsLayout
				.setOnClickListener(new AddFriendsInviteClickListener(this));
		recommendLayout
				.setOnClickListener(new AddFriendsRecommendClickListener(this));

		recommendedUsers = new LinkedList<NewUser>();
		// Runs last, after every view and listener is bound and the user list exists.
		loadRecommendedUsers();
	}

	/**
	 * The current user's info is read once here and passed to the response handler together with
	 * this activity.
	 */
	private void loadRecommendedUsers() {
		NewUser user = getMyInfo();

		WelvonixHttpClient.get(mActivity, "recommenduser", null,
				new RecommendUsersResponseHandler(this, user));

	}

	/**
	 * Inflates with the container as parent but attachToRoot false. The container's layout
	 * parameters apply, but the caller must add the returned view itself.
	 */
	private View buildUserView(NewUser user) {
		View view = mActivity.getLayoutInflater().inflate(
				R.layout.layout_add_friend_item, recommendContainer, false);
		SimpleDraweeView petImageview = (SimpleDraweeView) view
				.findViewById(R.id.add_friend_item_simpledraweeview);
		ImageView petSexImageview = (ImageView) view
				.findViewById(R.id.gender_iv);
		ImageView petFriendImageView = (ImageView) view
				.findViewById(R.id.add_friend_item_button);
		ImageView petExpImageView = (ImageView) view
				.findViewById(R.id.add_friend_item_level);
		EmojiconTextView petNameTextView = (EmojiconTextView) view
				.findViewById(R.id.name_textview);
		TextView petFansTextView = (TextView) view
				.findViewById(R.id.add_friend_item_pet_fans);
		RelativeLayout friendLayout = (RelativeLayout) view
				.findViewById(R.id.friend_layout);

		// The follow button's look comes from the shared view utility, given this user and the
		// value 10.
		WelvonixViewUtil.getInstance().setFollowLayout(mActivity,
				petFriendImageView, user, 10);

		// The row's click listener carries this specific user, so each row acts on its own entry.
		friendLayout.setOnClickListener(new RecommendUserClickListener(this,
				user));

		petSexImageview.setImageResource(Utils.getGenderImage(user.gender));
		WelvonixViewUtil.getInstance().setExpLayout(user.level, petExpImageView);
		// Caps the name width at 140 dp, converted to pixels for the current screen density.
		petNameTextView.setMaxWidth(Utils.dp2px(context, 140.0F));
		petNameTextView.setText(user.name);
		// The text is the fans_count string directly followed by the user's exp value, with no
		// separator added.
		petFansTextView.setText(getResources().getString(R.string.fans_count)
				+ user.exp);

		// The avatar address is the user's pic value with a suffix appended: a pic of p becomes
		// p/CenterSquare90x90.
		petImageview.setImageURI(Uri.parse(user.pic + "/CenterSquare90x90"));

		return view;

	}

}
