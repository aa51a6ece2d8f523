/*
 * Shows a pull-to-refresh grid of photos fetched from the "cityphoto" endpoint, filtered by
 * species, city and coordinates. onCreateView resets every filter and cursor to zero and wires the
 * grid to PhotoGridAdapter. loadData starts the first fetch, and each filter change from
 * onActivityResult or setSpecies repaints the adapter and calls scrollTopAndRefresh. That call
 * leads to onPullToRefresh, which builds the request from the current fields and passes
 * PhotoPageResponseHandler whether the fetch was a refresh.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPost;
import co.welvonix.utils.BaseGridFragment;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;

import unnamed.PhotoPageResponseHandler;
import unnamed.PhotoGridAdapter;

public class AllPhotoFragment extends BaseGridFragment {

	private LinkedList<NewPost> photos;
	private PhotoGridAdapter adapter;

	/**
	 * Paging cursors, sent only when loading more; all start at 0 in onCreateView.
	 */
	private double lastPhotoTime;
	private double lastUpdateTime;
	private double createTime;
	private int species;
	private int cityId;
	private double[] location;

	/**
	 * Guards loadData so the loading dialog and the first fetch happen only once per fragment
	 * instance.
	 */
	private boolean dataLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_all_photo, container, false);
		lastPhotoTime = 0;
		createTime = 0;
		lastUpdateTime = 0;
		species = 0;
		cityId = 0;
		location = new double[2];
		location[0] = 0;
		location[1] = 0;
		photos = new LinkedList<NewPost>();

		PullToRefreshGridView gridView = (PullToRefreshGridView) rootView.findViewById(R.id.gridView);
		adapter = new PhotoGridAdapter(this, null);
		initPullRefreshListView(gridView, adapter, imageLoader);
		return rootView;
	}

	public void loadData() {
		if (!dataLoaded) {
			showMyDialog(R.string.goingtoloading, true);
			scrollTopAndRefresh();
			dataLoaded = true;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request code 15 returns a species id, and a missing extra falls back to 0.
			if (requestCode == 15) {
				reportEventToUmeng("全部页：使用品种筛选的数量");
				setSpecies(data.getIntExtra("speciesId", 0));
			}
			if (requestCode == 30) {
				reportEventToUmeng("全部页：使用地理位置筛选的数量");
				int filterCityId = data.getIntExtra("cityId", 0);
				// A city id of 0 means filter by the returned coordinates, -1 clears both city and
				// location, and any other value selects that city and zeroes the coordinates.
				if (filterCityId == 0) {
					cityId = 0;
					location[0] = 0;
					location[1] = 0;
					location = data.getDoubleArrayExtra("location");
					adapter.notifyDataSetChanged();
					scrollTopAndRefresh();
				} else if (filterCityId == -1) {
					cityId = 0;
					location[0] = 0;
					location[1] = 0;
					adapter.notifyDataSetChanged();
					scrollTopAndRefresh();
				} else {
					location[0] = 0;
					location[1] = 0;
					cityId = filterCityId;
					adapter.notifyDataSetChanged();
					scrollTopAndRefresh();
				}
			}
		}

	}

	@Override
	public void onReload() {
		scrollTopAndRefresh();
	}

	@Override
	public void onPullToRefresh(boolean isRefresh) {
		RequestParams params = new RequestParams();
		// Ids divisible by 100 are sent divided by 100, so 3100 is sent as "31", while 3101 and 0
		// go as "3101" and "0".
		if (cityId % 100 == 0) {
			params.add("city_id", String.valueOf(cityId / 100));
		} else {
			params.add("city_id", String.valueOf(cityId));
		}
		params.add("count", "24");
		// Coordinates are sent only when both differ from zero by more than 1e-8, so the zeroed
		// default means no location filter.
		if (Math.abs(location[0]) > 0.00000001 && Math.abs(location[1]) > 0.00000001) {
			params.add("location", "[" + location[0] + "," + location[1] + "]");
		}
		// A refresh asks for the newest page, while loading more adds the three paging cursors.
		if (!isRefresh) {
			params.add("last_photo_time", String.valueOf(lastPhotoTime));
			params.add("create_time", String.valueOf(createTime));
			params.add("last_update_time", String.valueOf(lastUpdateTime));
		}
		params.add("species", String.valueOf(species));
		WelvonixHttpClient.get(mActivity, "cityphoto", params, new PhotoPageResponseHandler(this, isRefresh));
	}

	/**
	 * 设置物种id（使用这个方法去调用listview刷新）
	 */
	private void setSpecies(int id) {
		species = id;
		adapter.notifyDataSetChanged();
		scrollTopAndRefresh();
	}

}
