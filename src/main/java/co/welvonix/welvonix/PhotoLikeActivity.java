/*
 * Shows a pull-to-refresh list of users who liked either a photo or a radar item. The radar id is
 * used when present, and the photo id otherwise. onPullToRefresh builds a request for 20 users,
 * and for a next page it adds the createTime cursor. PhotoLikeListCallback receives the refresh
 * flag, and setCreateTime lets other classes update the cursor.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import unnamed.PhotoLikeListCallback;
import unnamed.PhotoLikeAdapter;

public class PhotoLikeActivity extends BaseListActivity {

	private PhotoLikeAdapter likeAdapter;
	private List<NewUser> likeUsers;
	private double createTime;
	private String photoId;
	private String radarId;

	/**
	 * Sets the paging cursor on the given activity and returns the same value.
	 */
	public static double setCreateTime(PhotoLikeActivity activity, double createTime) {
		activity.createTime = createTime;
		return createTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_listview);
		setActionBarTitle(R.string.pet_photo_action_likes);
		// A cursor of 0 means no page has been loaded yet. It is only sent on the second and later
		// loads.
		createTime = 0d;
		likeUsers = new LinkedList<NewUser>();
		Intent intent = getIntent();
		photoId = intent.getStringExtra("photoId");
		radarId = intent.getStringExtra("radarId");
		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.lsv);
		likeAdapter = new PhotoLikeAdapter(this);
		initPullRefreshListView(listView, likeAdapter, imageLoader);
		showMyDialog(R.string.pet_progress_dialog_photo_action_likes, true);
		// The first load is a refresh, so no create_time is sent.
		onPullToRefresh(true);
	}

	@Override
	public void onPullToRefresh(boolean refreshType) {
		RequestParams params = new RequestParams();
		params.add("count", "20");
		// A non-empty radarId decides both the id parameter here and the endpoint below, so the
		// two always agree.
		if (Utils.isStringNotNull(radarId)) {
			params.add("radar_id", radarId);
		} else {
			params.add("pic_id", photoId);
		}
		// A refresh (true) fetches from the newest entries. A load-more (false) sends createTime,
		// for example "1.5E9" for 1500000000.0, as produced by String.valueOf on a double.
		if (!refreshType) {
			params.add("create_time", String.valueOf(createTime));
		}
		String url = Utils.isStringNotNull(radarId) ? "radarlikeusers" : "likeimguser";
		WelvonixHttpClient.get(mActivity, url, params, new PhotoLikeListCallback(this, refreshType));
	}

	@Override
	public void onReload() {
		scrollTopAndRefresh();
		super.onReload();
	}

	private void bindPetPictures(NewUser user, ImageView petImage1, ImageView petImage2, ImageView petImage3) {
		switch (user.pet_pic.size()) {
		// The default branch covers every size other than 0, 1 or 2. For five pictures, only the
		// first three are shown.
		default:
			petImage1.setVisibility(View.VISIBLE);
			petImage2.setVisibility(View.VISIBLE);
			petImage3.setVisibility(View.VISIBLE);
			petImage1.setImageURI(Uri.parse(user.pet_pic.get(0) + "/CenterSquare46x46"));
			petImage2.setImageURI(Uri.parse(user.pet_pic.get(1) + "/CenterSquare46x46"));
			petImage3.setImageURI(Uri.parse(user.pet_pic.get(2) + "/CenterSquare46x46"));
			break;
		case 2:
			petImage1.setVisibility(View.VISIBLE);
			petImage2.setVisibility(View.VISIBLE);
			petImage3.setVisibility(View.GONE);
			petImage1.setImageURI(Uri.parse(user.pet_pic.get(0) + "/CenterSquare46x46"));
			petImage2.setImageURI(Uri.parse(user.pet_pic.get(1) + "/CenterSquare46x46"));
			break;
		case 1:
			petImage1.setVisibility(View.VISIBLE);
			petImage2.setVisibility(View.GONE);
			petImage3.setVisibility(View.GONE);
			petImage1.setImageURI(Uri.parse(user.pet_pic.get(0) + "/CenterSquare46x46"));
			break;
		case 0:
			petImage1.setVisibility(View.GONE);
			petImage2.setVisibility(View.GONE);
			petImage3.setVisibility(View.GONE);
			break;
		}
	}

}
