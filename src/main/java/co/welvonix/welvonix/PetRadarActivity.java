/*
 * Shows a pull-to-refresh list of pet radars and, later, past activities, backed by two lists that
 * PetRadarActivity$ImageAdapter reads directly. onCreate sets up empty state, wires the adapter
 * and starts the first radar load behind a loading dialog. Loads go through WelvonixHttpClient
 * with RadarListCallback or ActivityListCallback, each given this activity and the reload flag.
 * Pull-up paging follows activityMode to decide which list grows. Static accessors let code
 * outside the class read the lists and adapter, set activityMode and latestPeriod, and start an
 * activity load.
 */
package co.welvonix.welvonix;

import android.graphics.Bitmap;
import android.os.Bundle;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewRadar$NewActivityInfo;
import co.welvonix.httpmodule.Radar$ActivityInfo;
import co.welvonix.utils.BaseListActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.LinkedList;
import java.util.List;

import unnamed.ActivityListCallback;
import unnamed.RadarListCallback;

public class PetRadarActivity extends BaseListActivity {

	private List<Radar$ActivityInfo> activityList;
	private List<NewRadar$NewActivityInfo> radarList;
	/**
	 * False while paging radars; when true, the adapter inserts a separator and load-more fetches
	 * activities.
	 */
	boolean activityMode;
	/**
	 * Period number of the newest activity, used to number activity rows downward.
	 */
	int latestPeriod;
	private PetRadarActivity$ImageAdapter adapter;
	DisplayImageOptions imageOptions;

	/**
	 * The static setters store the given value and return it.
	 */
	public static int setLatestPeriod(PetRadarActivity activity, int latestPeriod) {
		activity.latestPeriod = latestPeriod;
		return latestPeriod;
	}

	public static List getRadarList(PetRadarActivity activity) {
		return activity.radarList;
	}

	public static boolean setActivityMode(PetRadarActivity activity, boolean activityMode) {
		activity.activityMode = activityMode;
		return activityMode;
	}

	public static PetRadarActivity$ImageAdapter getAdapter(PetRadarActivity activity) {
		return activity.adapter;
	}

	public static void loadActivityList(PetRadarActivity activity, boolean isReload) {
		activity.loadActivityList(isReload);
	}

	public static List getActivityList(PetRadarActivity activity) {
		return activity.activityList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pet_activity_page);
		setActionBarTitle(R.string.pet_activity_title);

		activityMode = false;
		latestPeriod = 0;

		activityList = new LinkedList<Radar$ActivityInfo>();
		radarList = new LinkedList<NewRadar$NewActivityInfo>();

		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.lv_bill);
		adapter = new PetRadarActivity$ImageAdapter(this);
		initPullRefreshListView(listView, adapter, imageLoader);
		// imageOptions is built before the first request, so rows bound from loaded data have
		// display options.
		initImageOptions();

		showMyDialog(R.string.loading, true);
		loadRadarList(true);//加载雷达
	}


	private void initImageOptions() {
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pet_activity_bg)
				.showImageForEmptyUri(R.drawable.pet_activity_bg)
				.showImageOnFail(R.drawable.pet_activity_bg)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	private void loadRadarList(final boolean isReload) {
		RequestParams params = new RequestParams();
		// A reload omits skip_count to fetch from the start; paging sends the current radar count
		// as the offset, in pages of five. Example: with 10 radars loaded, the next call asks for
		// skip_count 10, count 5.
		if(!isReload) {
			params.add("skip_count", String.valueOf(radarList.size()));
		}
		params.add("count", "5");
		WelvonixHttpClient.get(mActivity, "newradarlist", params,
                new RadarListCallback(this, isReload));
	}
	
	private void loadActivityList(final boolean isReload) {
		RequestParams params = new RequestParams();
        if (!isReload) {
			// Uses the same offset paging for activities; no count is sent, so the page size is
			// whatever the server returns.
			params.add("skip_count", String.valueOf(activityList.size()));
		}
		WelvonixHttpClient.get(mActivity, "activitylist", params,
                new ActivityListCallback(this, isReload));
	}

	@Override
	public void onReload() {
		scrollTopAndRefresh();
		super.onReload();
	}

	@Override
	public void onPullToRefresh(boolean isReload) {
		// A full refresh always restarts with radars, while load-more extends whichever list the
		// current mode shows.
		if (isReload) {
			loadRadarList(true);
		} else {
			if (!activityMode) {
				loadRadarList(false);
			} else {
				loadActivityList(false);
			}
		}
	}

}
