/*
 * Shows a scrolling list of pet radar posters, with newer radar entries at the top, then an
 * optional divider row, then older activities, then a load-more footer when pull-up is enabled.
 * The two lists are filled page by page through HTTP requests. Each request carries a response
 * handler built with this activity and a refresh flag. The adapter works out each row's kind and
 * data from the list sizes, the divider flag and the footer flag. The public static accessors let
 * other classes read and change the private fields and call the private methods.
 */
package co.welvonix.welvonix.post;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewRadar;
import co.welvonix.httpmodule.bean.Radar;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.PetRadarListHandler;
import unnamed.RadarActivityListHandler;

/**
 * 展示宠物雷达与活动列表
 */
public class PetRadarActivity extends BaseListActivity {

	private ImageAdapter adapter;
	/**
	 * When true, the adapter inserts one divider row right after the newer radar entries, and
	 * pulling up pages older activities instead of newer radars.
	 */
	private boolean showDivider;
	private int issueNumber; // 排在最上面的活动的期号
	/**
	 * Each list starts empty in onCreate, and its size is sent as skip_count when the next page is
	 * requested.
	 */
	private List<Radar.ActivityInfo> activityList;
	private List<NewRadar.NewActivityInfo> newRadarList;

	/**
	 * Each setter stores the value and returns it unchanged, so a caller can assign and use it in
	 * a single expression.
	 */
	public static int setIssueNumber(PetRadarActivity activity, int issueNumber) {
		activity.issueNumber = issueNumber;
		return issueNumber;
	}

	public static List<NewRadar.NewActivityInfo> getNewRadarList(PetRadarActivity activity) {
		return activity.newRadarList;
	}

	public static boolean setShowDivider(PetRadarActivity activity, boolean showDivider) {
		activity.showDivider = showDivider;
		return showDivider;
	}

	public static ImageAdapter getAdapter(PetRadarActivity activity) {
		return activity.adapter;
	}

	public static void loadActivitiesFor(PetRadarActivity activity, boolean refresh) {
		activity.loadActivities(refresh);
	}

	public static List<Radar.ActivityInfo> getActivityList(PetRadarActivity activity) {
		return activity.activityList;
	}

	/**
	 * These forward a row click to the adapter's private open methods.
	 */
	public static void onNewRadarClick(ImageAdapter adapter, NewRadar.NewActivityInfo newActivityInfo, View rowView) {
		adapter.openNewRadar(newActivityInfo, rowView);
	}

	public static void onActivityClick(ImageAdapter adapter, Radar.ActivityInfo activityInfo, View rowView) {
		adapter.openActivityDetail(activityInfo, rowView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet_radar);
		setActionBarTitle(R.string.pet_radar);
		// The state is reset before the adapter is created because getCount and getView read both
		// lists and both flags.
		showDivider = false;
		issueNumber = 0;
		activityList = new LinkedList<Radar.ActivityInfo>();
		newRadarList = new LinkedList<NewRadar.NewActivityInfo>();
		
		PullToRefreshListView refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
		adapter = new ImageAdapter();
		initPullRefreshListView(refreshListView, adapter);
		
		// Only newer radars are requested at startup, and older activities are loaded later by
		// pull-up.
		showMyDialog(R.string.loading, true);
		loadNewRadars(true);
	}
	
	/**
	 * On refresh no skip_count is sent, so the server returns the first page; otherwise the
	 * current list size skips entries already held, for example 10 held sends skip_count=10.
	 */
	private void loadNewRadars(boolean refresh) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (!refresh) {
			map.put("skip_count", String.valueOf(newRadarList.size()));
		}
		// Each newer-radar page asks for 5 entries, while the activity request sets no count.
		map.put("count", "5");
		WelvonixHttpClient.get(mActivity, "newradarlist", map, new PetRadarListHandler(this, refresh));
	}

	private void loadActivities(boolean refresh) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (!refresh) {
			map.put("skip_count", String.valueOf(activityList.size()));
		}
		
		WelvonixHttpClient.get(mActivity, "activitylist", map, new RadarActivityListHandler(this, refresh));
	}
	
	@Override
	public void onReload() {
		// This scrolls the list to the top and triggers a refresh before the base reload runs.
		scrollTopAndRefresh();
		super.onReload();
	}

	public class ImageAdapter extends BaseListAdapter {
		
		private View dividerView;

		@Override
		public int getCount() {
			// For example, with 5 new radars, the divider shown, 10 activities and pull-up
			// enabled, the count is 5+1+10+1=17 rows.
			int count = getActivityList(PetRadarActivity.this).size() + getNewRadarList(PetRadarActivity.this).size();
			if (showDivider) {
				count++;
			}
			if (getIsPullUpEnable()) {
				count++;
			}
			return count;
		}

		/*
		 * 由上到下views分别为new Radar、分割线、旧活动海报
		 */

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// The footer check comes first, so the last row is always the footer whenever pull-up
			// is enabled.
			if (getIsPullUpEnable() && position == getCount() - 1) {
				return 0;
			}
			// The divider sits at the index equal to the number of new radars, for example
			// position 5 when there are 5 of them.
			if (showDivider && position == getNewRadarList(PetRadarActivity.this).size()) {
				return 1;
			}
			return 2;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			if (getItemViewType(position) == 0) {
				rowView = getFooterView(parent, true);
			} else if (getItemViewType(position) == 1) {
				// Only one divider view is inflated, and it is reused for every divider row.
				if (dividerView == null) {
					View view = mActivity.getLayoutInflater().inflate(
							R.layout.list_radar_divider, parent, false);
					dividerView = view;
				}
				rowView = dividerView;
			} else {
				ViewHolder holder;
				// Inflation and view lookup happen only for fresh rows, while recycled rows reuse
				// the holder stored in their tag.
				if (convertView == null) {
					rowView = mActivity.getLayoutInflater().inflate(
							R.layout.list_radar, parent, false);
					holder = new ViewHolder();
					assert rowView != null;
					holder.image = (SimpleDraweeView) rowView.findViewById(R.id.image_radar);
					holder.text = (TextView) rowView.findViewById(R.id.text_radar);
					rowView.setTag(holder);
				} else {
					holder = (ViewHolder) rowView.getTag();
				}

				boolean isNewRadar = position < getNewRadarList(PetRadarActivity.this).size();
				if (isNewRadar) {
					final NewRadar.NewActivityInfo newActivityInfo = getNewRadarList(PetRadarActivity.this).get(position);
					holder.text.setVisibility(View.GONE);
					holder.image.setImageURI(Uri.parse(newActivityInfo.radar_bg));
					rowView.setOnClickListener(v -> openNewRadar(newActivityInfo, v));
				} else {
					// Skips the new-radar rows and the divider row, so with 5 new radars position
					// 6 maps to activity index 0.
					int index = position - getNewRadarList(PetRadarActivity.this).size() - 1;
					final Radar.ActivityInfo activityInfo = getActivityList(PetRadarActivity.this).get(index);
					holder.text.setVisibility(View.VISIBLE);
					// Issue numbers count down from the top activity, so with issueNumber 30,
					// index 0 shows issue 30 and index 2 shows issue 28.
					int issue = issueNumber - index;
					holder.text.setText("第" + issue + "期 " + activityInfo.name);
					holder.image.setImageURI(Uri.parse(activityInfo.square_image_url));
					rowView.setOnClickListener(v -> openActivityDetail(activityInfo, v));
				}
			}

			return rowView;
		}

		/**
		 * Two specific radar ids report an analytics event before the detail screen opens, and
		 * every id opens the new-radar detail screen.
		 */
		private void openNewRadar(NewRadar.NewActivityInfo newActivityInfo, View rowView) {
			// 友盟统计
			if (newActivityInfo.radar_id.contains("57c50103ab13521e4a2fa747")) {
				Utils.reportEventToUmeng("精选页_遛遛星球专题_导致狗狗口臭的八大原因点击量");
			} else if (newActivityInfo.radar_id.contains("57cf8aaaab13527183ef3baf")) {
				Utils.reportEventToUmeng("精选页_遛遛星球专题_喵汪与新生儿成长路的注意事项点击量");
			}
			ActivityUtils.startNewPetRadarDetailActivity(mActivity, newActivityInfo.radar_id, false, false, true);
		}
		
		private void openActivityDetail(Radar.ActivityInfo activityInfo, View rowView) {
			ActivityUtils.startPetRadarDetailActivity(mActivity, activityInfo.activity_id);
		}
		
	}

	/**
	 * Caches the poster image and caption views of a radar row, so a recycled row needs no new
	 * lookups.
	 */
	class ViewHolder {
		private SimpleDraweeView image;
		private TextView text;
	}

	@Override
	public void onPullToRefresh(boolean isPullDown) {
		// Pull-down always reloads newer radars from the first page, while pull-up pages newer
		// radars until showDivider is true and pages older activities after that.
		if (isPullDown) {
			loadNewRadars(true);
		} else {
			if (!showDivider) {
				loadNewRadars(false);
			} else {
				loadActivities(false);
			}
		}
	}
	
}
