/*
 * Shows one list of place choices with a letter index strip beside it that jumps the list. The
 * list holds three fixed leading rows, then the pinyin-sorted province names, then two fixed
 * trailing entries. initCityNames fills cityNames, letterPositions and indexLetters, and the
 * adapters bound in initViews read that shared state on every layout pass. Touches on the strip
 * and clicks on rows go to external listener objects built with this activity, and requestLocation
 * starts a lookup through WelvonixGpsHelper. When a started activity returns OK under the
 * city-detail request code, onActivityResult passes its cityId back as this screen's result.
 */
package co.welvonix.welvonix.home.square;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import co.welvonix.utils.ActivityUtils;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ChineseComparator;
import co.welvonix.utils.Constants;
import co.welvonix.utils.WelvonixGpsHelper;
import co.welvonix.utils.WelvonixPinYin;
import co.welvonix.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CityGpsHandler;
import unnamed.CityIndexTouchListener;
import unnamed.CityListItemClickListener;

public class SelectAllPhotoCityActivity extends BaseActivity {

	private TextView middleText;
	private ListView cityListView;
	private ListView rightListView;

	private List<String> cityNames;
	/**
	 * Maps each index letter to the list row where its group starts; every row is one more than
	 * the name's index because row 0 of the list is a header.
	 */
	private Map<Character, Integer> letterPositions;
	/**
	 * Letters shown in the right strip, in list order, with '*' first and '#' for the
	 * second-to-last name.
	 */
	private List<Character> indexLetters;
	/**
	 * Starts as two zeros; only setLocation replaces it afterwards.
	 */
	private double[] location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_allphoto_city);

		// initCityNames must run before initViews, because the adapters read cityNames and
		// indexLetters, which are null until then.
		initCityNames();
		initViews();
		requestLocation();
	}
	
	private void initCityNames(){
		cityNames = new ArrayList<String>();
		letterPositions = new HashMap<Character, Integer>();
		indexLetters = new ArrayList<Character>();
		location = new double[2];
		setActionBarTitle(R.string.location);
	
		// Copies all but the last two PROVINCES entries into the sortable part. Entries 34 and 35
		// are appended after sorting, so they stay at the end instead of joining a letter group.
		for (int i = 0; i < Constants.PROVINCES.length-2; i++) {
			cityNames.add(Constants.PROVINCES[i]);
		}
		
		//排序
		Collections.sort(cityNames, new ChineseComparator());
		
		// Used only to label the same-city row below.
		String myCity = Utils.getWelvonixProvinceAndCity(getMyInfo().city);
		
		//加上流流独有的城市 全部 同城 附近
		cityNames.add(0, "全部");
		// These inserts at 0, 1 and 2 happen after sorting, so the special rows come before the
		// sorted names and push every sorted name up by three.
		cityNames.add(1, "附近宠物");
		cityNames.add(2, "同城（"+myCity+"）");
		// Appending at size() puts these two entries last; the index loop relies on them being at
		// size()-2 and size()-1.
		cityNames.add(cityNames.size(), Constants.PROVINCES[34]);
		cityNames.add(cityNames.size(), Constants.PROVINCES[35]);
		
		// Each recorded row is i+1 to skip the header. Example with three sorted names: the list
		// holds eight entries and '*' maps to row 1. The sorted names sit at rows 4 to 6 and add a
		// letter whenever their first letter differs from the name before; for index 3 that is the
		// same-city entry. '#' maps to row 7 for index 6, and indexes 1, 2 and 7 add nothing.
		for (int i = 0; i < cityNames.size(); i++) {
			if (i == 0){	//全部
				letterPositions.put('*', i+1);
				indexLetters.add('*');
			}else if(i == 1 || i == 2){	//附近 同城
				continue;
			}else if(i == cityNames.size()-2){
				letterPositions.put('#', i+1);	//对应右侧指示条位置
				indexLetters.add('#');
			}else if(i == cityNames.size()-1){
				continue;
			}else{
				String provinceName = cityNames.get(i);
				String previousName = cityNames.get(i-1);
				
				Character firstLetter = WelvonixPinYin.getInstance().getFirstLetter(provinceName);
				Character previousFirstLetter = WelvonixPinYin.getInstance().getFirstLetter(previousName);
				
				if(!firstLetter.equals(previousFirstLetter)){
					letterPositions.put(firstLetter, i+1);	//对应右侧指示条位置
					indexLetters.add(firstLetter);
				}
			}
		}

	}
	
	private void initViews(){
		cityListView = (ListView)findViewById(R.id.listview);
		rightListView = (ListView)findViewById(R.id.right_list_text);
		middleText = (TextView) findViewById(R.id.middle_text);
		
		ListAdapter listAdapter = new ListAdapter();
		cityListView.setAdapter(listAdapter);
		
		RightListAdapter rightListAdapter = new RightListAdapter();
		rightListView.setAdapter(rightListAdapter);
		
		// Both listeners receive this activity rather than the views, so they work with the
		// activity's state, not copies of it.
		rightListView.setOnTouchListener(new CityIndexTouchListener(this));
		
		cityListView.setOnItemClickListener(new CityListItemClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result for the city-detail request is passed on; a missing cityId extra falls
		// back to 3501. The activity then finishes so that its own caller receives the id.
		if (resultCode == RESULT_OK) {
			if (requestCode == ActivityUtils.SELECT_ALLPHOTO_CITY_DETAIL) {
				Intent intent = new Intent();
				int cityId = data.getIntExtra("cityId", 3501);
				intent.putExtra("cityId", cityId);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
	
	/**
	 * Row 0 is a header, rows 1 to cityNames.size() show cityNames[position-1], and row size()+1
	 * is a second header, which gives size()+2 rows. The two view types keep header views out of
	 * the city-row recycling.
	 */
	public class ListAdapter extends BaseAdapter{
		
		/**
		 * A single inflated header, returned for both header positions.
		 */
		private View headerView = null;
		@Override
		public int getCount() {
			return cityNames.size()+2;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			if(position == 0 || position == cityNames.size()+1){	//if header
				return 0;
			}
			else{
				return 1;
			}
			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(position == 0 || position == cityNames.size()+1){ //if header
				if(headerView == null){
					headerView = mActivity.getLayoutInflater().inflate(R.layout.listview_header, parent, false);
				}
				convertView = headerView;
			}else{
				CityItemHolder holder;
				if (convertView == null) {
					convertView = mActivity.getLayoutInflater().inflate(R.layout.list_city, parent,
							false);
					holder = new CityItemHolder();
					assert convertView != null;
					holder.image = (ImageView) convertView.findViewById(R.id.image);
					holder.title = (TextView) convertView.findViewById(R.id.title);
					holder.index = (TextView) convertView.findViewById(R.id.index);
					holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
					
					convertView.setTag(holder);
				} else {
					holder = (CityItemHolder) convertView.getTag();
				}
				
				String title = cityNames.get(position -1);
				holder.title.setText(title);
				
				// Rows 1 to 3 are the special entries: they show an icon instead of a letter, and
				// no arrow.
				if(position == 1){	//全部
					holder.index.setVisibility(View.GONE);
					holder.image.setVisibility(View.VISIBLE);
					holder.image.setImageResource(R.drawable.select_all);
					holder.arrow.setVisibility(View.GONE);
				}else if(position == 2){	//附近
					holder.index.setVisibility(View.GONE);
					holder.image.setVisibility(View.VISIBLE);
					holder.image.setImageResource(R.drawable.select_nearby);
					holder.arrow.setVisibility(View.GONE);
				}else if(position == 3){	//同城
					holder.index.setVisibility(View.GONE);
					holder.image.setVisibility(View.VISIBLE);
					holder.image.setImageResource(R.drawable.select_mycity);
					holder.arrow.setVisibility(View.GONE);
				}else if(position == cityNames.size()-1){
					holder.index.setVisibility(View.VISIBLE);
					holder.image.setVisibility(View.GONE);
					holder.index.setText("#");
					holder.arrow.setVisibility(View.VISIBLE);
				}else if(position == cityNames.size()){
					holder.index.setVisibility(View.GONE);
					holder.image.setVisibility(View.GONE);
					holder.arrow.setVisibility(View.VISIBLE);
				}else{
					holder.image.setVisibility(View.GONE);
					holder.arrow.setVisibility(View.VISIBLE);
					String previousTitle = cityNames.get(position-2);
					Character firstLetter = WelvonixPinYin.getInstance().getFirstLetter(title);
					Character previousFirstLetter = WelvonixPinYin.getInstance().getFirstLetter(previousTitle);
					if(firstLetter.equals(previousFirstLetter)){
						holder.index.setVisibility(View.GONE);
					}else{
						holder.index.setVisibility(View.VISIBLE);
						String index = WelvonixPinYin.getInstance().getFirstLetter(title) + "";
						holder.index.setText(index);
					}
				}
				
			}
			
			return convertView;
		}
	
	}
	
	/**
	 * One strip row per entry in indexLetters, showing that letter as text.
	 */
	public class RightListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return indexLetters.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			RightListHolder holder;
			if (convertView == null) {

				convertView = mActivity.getLayoutInflater().inflate(R.layout.list_species_detail_right_text, parent,
						false);
				holder = new RightListHolder();
				assert convertView != null;
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (RightListHolder) convertView.getTag();
			}
			
			holder.title.setText(String.valueOf(indexLetters.get(position)));
			
			return convertView;
		}
		
	}
	
	class CityItemHolder{
		ImageView image;
		TextView title;
		TextView index;
		ImageView arrow;
	}
	
	class RightListHolder{
		TextView title;
	}
	
	/**
	 * These static accessors expose the activity's private views and index data to code outside
	 * this class.
	 */
	public static ListView getRightListView(SelectAllPhotoCityActivity activity){
		return activity.rightListView;
	}
	
	public static List<Character> getIndexLetters(SelectAllPhotoCityActivity activity){
		return activity.indexLetters;
	}
	
	public static Map<Character, Integer> getLetterPositions(SelectAllPhotoCityActivity activity){
		return activity.letterPositions;
	}
	
	public static TextView getMiddleText(SelectAllPhotoCityActivity activity){
		return activity.middleText;
	}
	
	public static ListView getCityListView(SelectAllPhotoCityActivity activity){
		return activity.cityListView;
	}
	
	public static List<String> getCityNames(SelectAllPhotoCityActivity activity){
		return activity.cityNames;
	}
	
	/**
	 * Replaces the location array and returns the array just stored.
	 */
	public static double[] setLocation(SelectAllPhotoCityActivity activity, double[] location){
		return activity.location = location;
	}
	
	public static double[] getLocation(SelectAllPhotoCityActivity activity){
		return activity.location;
	}
	
	/**
	 * The handler is built with this activity, so results can be stored back through setLocation.
	 */
	private void requestLocation(){
		WelvonixGpsHelper.getInstance().getGps(mActivity, new CityGpsHandler(this));
	}
	
}
