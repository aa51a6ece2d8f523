/*
 * Hosts the pull-to-refresh list of pets open for mating, filtered by species and by city or
 * location. The filter values live in package fields that the adapter reads. onActivityResult
 * updates them and calls scrollTopAndRefresh, and onPullToRefresh turns them into a GET request
 * whose handler receives this activity. The static accessors let code outside the class read the
 * pet list and adapter and set lastUpdateTime and showWarning.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.utils.BaseListActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import unnamed.PetListResponseHandler2;

public class MatingActivity extends BaseListActivity {

	/**
	 * Backing list for the adapter's pet rows, created empty in onCreate.
	 */
	private List<NewPet> pets;
	/**
	 * Paging cursor sent as last_update_time when older items are requested; it is assigned only
	 * through setLastUpdateTime.
	 */
	private double lastUpdateTime;
	private MatingActivity$ImageAdapter adapter;

	/**
	 * Returns the value it stored, so a call can be used inside an expression.
	 */
	public static double setLastUpdateTime(MatingActivity matingActivity,
			double update_time) {
		matingActivity.lastUpdateTime = update_time;
		return update_time;
	}

	public static List getPets(MatingActivity matingActivity) {
		return matingActivity.pets;
	}

	public static boolean setShowWarning(MatingActivity matingActivity,
			boolean showWarning) {
		matingActivity.showWarning = showWarning;
		return showWarning;
	}

	public static MatingActivity$ImageAdapter getAdapter(
			MatingActivity matingActivity) {
		return matingActivity.adapter;
	}

	boolean showWarning;
	int speciesId;
	int cityId;
	double location[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mating);
		setActionBarTitle(R.string.pet_list);
		pets = new LinkedList<NewPet>();
		location = new double[2];
		speciesId = 0;
		cityId = 0;

		// Defaults to true, so the warning row is shown until the preference is stored as false.
		showWarning = context
				.getSharedPreferences("isShowWarning", Context.MODE_PRIVATE)
				.getBoolean("isShowWarning", true);

		PullToRefreshListView pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		adapter = new MatingActivity$ImageAdapter(this);
		initPullRefreshListView(pullRefreshListView, adapter, imageLoader);

		showMyDialog(R.string.loading_data, true);
		// Passing true marks a fresh load, so no last_update_time is sent.
		onPullToRefresh(true); // 初始化加载内容
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request code 15 is the species filter, 18 a plain refresh and 30 the city filter.
			// Other codes and results that are not RESULT_OK are ignored.
			if (requestCode == 15) { // 按品种过滤
				speciesId = data.getIntExtra("speciesId", 0);
				reportEventToUmeng("脱单页：使用品种筛选的数量");
				setActionBarTitle(R.string.pet_list);
				scrollTopAndRefresh();

			} else if (requestCode == 18) {
				scrollTopAndRefresh();

			} else if (requestCode == 30) { // 按照城市过滤
				int newSelectedCityId = data.getIntExtra("cityId", 0);
				reportEventToUmeng("脱单页：使用地理位置筛选的数量");
				// City and location are cleared first. A result of 0 then takes the location array
				// from the result, -1 leaves both cleared, and any other value becomes cityId.
				cityId = 0;
				location[0] = 0.0;
				location[1] = 0.0;
				if (newSelectedCityId == 0) { // GPS
					location = data.getDoubleArrayExtra("location");
					scrollTopAndRefresh();
				} else if (newSelectedCityId == -1) { // 默认
					scrollTopAndRefresh();
				} else { // 指定
					cityId = newSelectedCityId;
					scrollTopAndRefresh();
				}
			}
		}
	}

	@Override
	public void onReload() {
		// Scrolls to the top and reloads before the base class handles the reload.
		scrollTopAndRefresh();
		super.onReload();
	}

	@Override
	public void onPullToRefresh(boolean getNewData) {

		RequestParams params = new RequestParams();
		// Ids divisible by 100 are sent divided by 100. For example, 1200 sends 12, 1201 sends
		// 1201 and 0 sends 0.
		if (cityId % 100 == 0) {
			params.add("city_id", String.valueOf(cityId / 100));
		} else {
			params.add("city_id", String.valueOf(cityId));
		}
		// The location is sent only when both coordinates are farther than 1e-8 from zero,
		// formatted as "[location[0],location[1]]".
		if (Math.abs(location[0]) > 0.00000001
				&& Math.abs(location[1]) > 0.00000001) {
			params.add("location", "[" + location[0] + "," + location[1] + "]");
		}
		params.add("need_mating", "1");
		params.add("need_adopt", "0");
		params.add("species", String.valueOf(speciesId));
		params.add("offset", "10");
		// Loading more adds the stored lastUpdateTime, while a fresh load leaves it out.
		if (!getNewData) {
			params.add("last_update_time", String.valueOf(lastUpdateTime));
		}
		WelvonixHttpClient.get(mActivity, "cityandnearbypet", params,
				new PetListResponseHandler2(this, getNewData));
	}

}
