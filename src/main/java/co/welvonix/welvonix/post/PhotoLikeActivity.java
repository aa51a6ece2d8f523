/*
 * Shows a pull-to-refresh list of the users who liked a photo or a radar post, fetched 20 at a
 * time. onCreate reads the photo or radar id from the intent, builds the adapter and starts the
 * first load. onPullToRefresh picks the endpoint and parameters and passes the response to
 * PhotoLikeHandler, which receives this activity. The static accessors let code outside the class
 * read the user list and the adapter and set createTime. LikeAdapter draws one row per liker and,
 * while pull-up loading is enabled, one extra footer row after the last user.
 */
package co.welvonix.welvonix.post;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.PhotoLikeHandler;
import unnamed.PhotoLikeUserClickListener;

public class PhotoLikeActivity extends BaseListActivity {

	private List<NewUser> likeUsers;
	private LikeAdapter adapter;
	/**
	 * Paging cursor: reset to 0 in onCreate, changed only through setCreateTime, and sent as
	 * create_time only when loading more.
	 */
	private double createTime;
	
	private String photoId;
	private String radarId;
	
	
	/**
	 * Returns the value it stores, so a caller can assign and use it in one expression.
	 */
	public static double setCreateTime(PhotoLikeActivity activity, double createTime) {
		activity.createTime = createTime;
		return createTime;
	}
	
	public static List<NewUser> getLikeUsers(PhotoLikeActivity activity) {
		return activity.likeUsers;
	}
	
	public static LikeAdapter getAdapter(PhotoLikeActivity activity) {
		return activity.adapter;
	}
	
	
	/**
	 * like view holder for listview
	 *
	 */
	class LikeViewHolder{
		SimpleDraweeView avatar;
		ImageView genderIcon;
		SimpleDraweeView petImage1;
		SimpleDraweeView petImage2;
		SimpleDraweeView petImage3;
		ImageView levelIcon;
		EmojiconTextView nameText;
		TextView expText;
	}
	
	
	/**
	 * list adapter for the users who liked the photo or radar.
	 *
	 */
	public class LikeAdapter extends BaseListAdapter{
		public final PhotoLikeActivity outer = PhotoLikeActivity.this;

		@Override
		public int getCount() {
			// One extra row is reserved for the footer while pull-up is enabled, e.g. 20 users
			// give 21 rows.
			return getIsPullUpEnable() ? likeUsers.size()+1 : likeUsers.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are read by position straight from likeUsers, so no item object is returned.
			return null;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
        @Override
        public int getItemViewType(int position) {
                // Type 0 is the footer, at the index one past the last user; with 20 users,
                // position 20 is the footer and positions 0 to 19 are users.
                return getIsPullUpEnable() && position == likeUsers.size() ? 0 : 1;
        }


		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if(getItemViewType(position)==0){
				//footer
				convertView = getFooterView(parent, likeUsers.size()>=20);
			}else{
				LikeViewHolder holder = null;
				// Recycled rows keep their child views in the tagged holder, so findViewById runs
				// only when a row is first inflated.
				if(convertView == null){
					convertView = mActivity.getLayoutInflater().inflate(R.layout.list_friend, parent, false);
					holder = new LikeViewHolder();
					assert(convertView!=null);
					holder.avatar=(SimpleDraweeView) convertView.findViewById(R.id.person_avatar);
					holder.genderIcon = (ImageView) convertView.findViewById(R.id.image_gender);
					holder.petImage1=(SimpleDraweeView) convertView.findViewById(R.id.image_pet_1);
					holder.petImage2=(SimpleDraweeView) convertView.findViewById(R.id.image_pet_2);
					holder.petImage3=(SimpleDraweeView) convertView.findViewById(R.id.image_pet_3);
					holder.levelIcon = (ImageView) convertView.findViewById(R.id.image_mengge);
					holder.nameText = (EmojiconTextView) convertView.findViewById(R.id.text_name);
					holder.expText=(TextView) convertView.findViewById(R.id.text_exp);
					convertView.setTag(holder);
				}else{
					holder = (LikeViewHolder) convertView.getTag();
				}
				
				// The footer is handled above, so the position here is always a valid index into
				// likeUsers.
				NewUser liker = likeUsers.get(position);
				holder.genderIcon.setImageResource(Utils.getGenderImage(liker.gender));
				setPetImages(liker, holder.petImage1, holder.petImage2, holder.petImage3);
				WelvonixViewUtil.getInstance().setExpLayout(liker.level,holder.levelIcon);
				holder.nameText.setMaxWidth(Utils.dp2px(context, 140));
				holder.nameText.setText(liker.name);
				holder.expText.setVisibility(View.GONE);
				// The avatar URL is liker.pic with a fixed size suffix appended.
				Uri uri = Uri.parse(liker.pic +"/CenterSquare90x90");
				holder.avatar.setImageURI(uri);
				// A new listener is bound on every call so a recycled row opens the user now at
				// this position, not the one it showed before.
				convertView.setOnClickListener(new PhotoLikeUserClickListener(LikeAdapter.this, position));
			}
			return convertView;
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_like);	
		
		setActionBarTitle(R.string.like);
		// Clears the cursor and the list before the first load so that the request starts from
		// scratch.
		createTime = 0;
		likeUsers = new LinkedList<NewUser>();
		Intent intent = getIntent();
		photoId = intent.getStringExtra("photoId");
		radarId = intent.getStringExtra("radarId");
		
		
		PullToRefreshListView pullToRefreshListView = ((PullToRefreshListView)findViewById(R.id.pulltorefresh_listview));
		adapter = new LikeAdapter();
		initPullRefreshListView(pullToRefreshListView,adapter);
		showMyDialog(R.string.loading, true);
		// true marks this as a refresh, so the first request carries no create_time.
		onPullToRefresh(true);
	}	
    
	
	@Override
	public void onPullToRefresh(boolean isRefresh) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("count", "20");
		// A non-empty radarId wins over photoId; the endpoint choice below uses the same test, so
		// the parameter and the API always match.
		if(Utils.isStringNotNull(radarId)){
			params.put("radar_id", radarId);
		}else{
			params.put("pic_id", photoId);
		}
		
		// A refresh sends no cursor; loading more sends the current createTime, which is still 0
		// if nothing has set it yet.
		if(!isRefresh)
			params.put("create_time", String.valueOf(createTime));
		String api = Utils.isStringNotNull(radarId)?"radarlikeusers":"likeimguser";
		WelvonixHttpClient.get(mActivity, api, params, new PhotoLikeHandler(this, isRefresh));
	}
	
	
	@Override
	public void onReload() {
		// Scrolls to the top and refreshes before the base class runs its own reload.
		scrollTopAndRefresh();
		super.onReload();
	}
	
	
	/**
	 * set top 3 pets' image view.
	 * @param user
	 * @param petImage1
	 * @param petImage2
	 * @param petImage3
	 */
	private void setPetImages(NewUser user, ImageView petImage1, ImageView petImage2, ImageView petImage3){
		
		// Shows as many pet thumbnails as there are pictures, up to three: 0 hides all, 1 or 2
		// show that many, and 3 or more, e.g. 5, show only the first three. Unused views are set
		// to GONE each time because rows are recycled.
		switch (user.pet_pic.size()) {
		case 0:
			//hide image view
			petImage1.setVisibility(View.GONE);
			petImage2.setVisibility(View.GONE);
			petImage3.setVisibility(View.GONE);
			break;
		case 1:
			petImage1.setVisibility(View.VISIBLE);
			petImage2.setVisibility(View.GONE);
			petImage3.setVisibility(View.GONE);
			petImage1.setImageURI(Uri.parse(user.pet_pic.get(0)+"/CenterSquare46x46"));
			break;
		case 2:
			petImage1.setVisibility(View.VISIBLE);
			petImage2.setVisibility(View.VISIBLE);
			petImage3.setVisibility(View.GONE);
			petImage1.setImageURI(Uri.parse(user.pet_pic.get(0)+"/CenterSquare46x46"));
			petImage2.setImageURI(Uri.parse(user.pet_pic.get(1)+"/CenterSquare46x46"));
			break;
		default:
			petImage1.setVisibility(View.VISIBLE);
			petImage2.setVisibility(View.VISIBLE);
			petImage3.setVisibility(View.VISIBLE);
			petImage1.setImageURI(Uri.parse(user.pet_pic.get(0)+"/CenterSquare46x46"));
			petImage2.setImageURI(Uri.parse(user.pet_pic.get(1)+"/CenterSquare46x46"));
			petImage3.setImageURI(Uri.parse(user.pet_pic.get(2)+"/CenterSquare46x46"));
			break;
		}
		
	}
}
