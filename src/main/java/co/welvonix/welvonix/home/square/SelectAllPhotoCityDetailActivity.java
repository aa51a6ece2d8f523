/*
 * Lists the cities of the province picked by the provinceId intent extra, sorted by pinyin, with
 * an "all" row on top and a letter index strip beside the list. onCreate binds the views, then
 * initCityNames reads the province, sets the title and builds cityNames, letterPositions and
 * indexLetters, which both adapters read. Touches on the strip and row clicks go to listener
 * objects built with this activity. Static accessors expose the province id, the views and the
 * index data to outside code.
 */
package co.welvonix.welvonix.home.square;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ChineseComparator;
import co.welvonix.utils.Constants;
import co.welvonix.utils.WelvonixPinYin;
import co.welvonix.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CityDetailIndexTouchListener;
import unnamed.CityDetailItemClickListener;

public class SelectAllPhotoCityDetailActivity extends BaseActivity {

	private TextView middleText;
	private ListView cityListView;
	private ListView rightListView;
	
	/**
	 * Index into Constants.PROVINCE_ID and Constants.CITIES; it is 0 when the extra is missing.
	 */
	private int provinceId;
	private List<String> cityNames;
	private Map<Character, Integer> letterPositions;
	private List<Character> indexLetters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_allphoto_city);

		cityListView = (ListView)findViewById(R.id.listview);
		rightListView = (ListView)findViewById(R.id.right_list_text);
		middleText = (TextView) findViewById(R.id.middle_text);
		
		// initCityNames has to run before the adapters are attached, because they read cityNames
		// and indexLetters.
		initCityNames();
		ListAdapter listAdapter = new ListAdapter();
		cityListView.setAdapter(listAdapter);
		RightListAdapter rightListAdapter = new RightListAdapter();
		rightListView.setAdapter(rightListAdapter);
		
		rightListView.setOnTouchListener(new CityDetailIndexTouchListener(this));
		cityListView.setOnItemClickListener(new CityDetailItemClickListener(this));
	}
	
	private void initCityNames(){
		provinceId = getIntent().getIntExtra("provinceId", 0);
		cityNames = new ArrayList<String>();
		letterPositions = new HashMap<Character, Integer>();
		indexLetters = new ArrayList<Character>();
		// The code passed for the title is the province code times 100 plus one, so a code of 35
		// becomes 3501.
		setActionBarTitle(Utils.getWelvonixProvince(Constants.PROVINCE_ID[provinceId]*100+1));
		
		Collections.addAll(cityNames, Constants.CITIES[provinceId]);
		
		//排序
		Collections.sort(cityNames, new ChineseComparator());
		// '*' always maps to row 1, the "all" row after the header; city i is shown at row i+2.
		indexLetters.add('*');	//全部
		letterPositions.put('*', 1);
		
		// Example with sorted cities whose first letters are A, A and B: the first city puts A at
		// row 2, the second shares A and adds nothing, and the third adds B at row 4. The strip
		// then reads '*', 'A', 'B'.
		for (int i = 0; i < cityNames.size(); i++) {
			if(i == 0){
				Character firstLetter = WelvonixPinYin.getInstance().getFirstLetter(cityNames.get(0)); //全部+1
				
				letterPositions.put(firstLetter, i+2);	//对应右侧文字和位置（因为有一个"全部"）
				indexLetters.add(firstLetter);
			}else{

				String cityName = cityNames.get(i);
				String previousName = cityNames.get(i-1);
				
				Character firstLetter = WelvonixPinYin.getInstance().getFirstLetter(cityName);
				Character previousFirstLetter = WelvonixPinYin.getInstance().getFirstLetter(previousName);
									
				// After the first index, a city named 其他 adds '#' at its row even when its letter
				// matches the one before; any other city adds its letter only when the letter
				// changes.
				if(!cityName.equals("其他") && !firstLetter.equals(previousFirstLetter)){
					letterPositions.put(firstLetter, i+2);	//对应右侧指示条位置
					indexLetters.add(firstLetter);
				}else if(cityName.equals("其他")){ //其他
					letterPositions.put('#', i+2);	//对应右侧指示条位置
					indexLetters.add('#');
				}
			}

		}

	}
	
	/**
	 * Row 0 is a header, row 1 is "all", rows 2 to size()+1 show cityNames[position-2], and row
	 * size()+2 is a trailing header, which gives size()+3 rows.
	 */
	public class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return cityNames.size()+3; //header and footer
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
			// Comparing with getCount()-1 keeps the trailing header in step with the row count.
			if(position == 0 || position == getCount()-1){	//if header or the last item
				return 0;
			}else{
				return 1;
			}			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Header rows rely on type-0 recycling, so a convertView passed in here is already a
			// header and is returned unchanged.
			if(getItemViewType(position) == 0){ //if header
				if(convertView == null){
					convertView = mActivity.getLayoutInflater().inflate(R.layout.listview_header, parent, false);
				}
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
				
				// Row 1 is the "all" row: its title comes from a string resource, it shows an icon
				// and it has no letter.
				if(position == 1){ //全部
					holder.title.setText(R.string.all);
					holder.image.setVisibility(View.VISIBLE);
					holder.image.setImageResource(R.drawable.select_all);
					holder.arrow.setVisibility(View.GONE);
					holder.index.setVisibility(View.GONE);
				}else{
					String cityName = cityNames.get(position-2);
					holder.title.setText(cityName);
					holder.image.setVisibility(View.GONE);
					holder.arrow.setVisibility(View.GONE);
					
					// The first city always shows its letter; later cities show it only when it
					// differs from the city above, cityNames[position-3]. Arrows stay hidden on
					// every city row in this list.
					if(position-2 == 0){
						holder.index.setVisibility(View.VISIBLE);
						holder.index.setText(WelvonixPinYin.getInstance().getFirstLetter(cityName)+"");
					}else{
						String previousName = cityNames.get(position-3);
						
						Character firstLetter = WelvonixPinYin.getInstance().getFirstLetter(cityName);
						Character previousFirstLetter = WelvonixPinYin.getInstance().getFirstLetter(previousName);
											
						if(firstLetter.equals(previousFirstLetter)){
							holder.index.setVisibility(View.GONE);
						}else{
							holder.index.setVisibility(View.VISIBLE);
							holder.index.setText(WelvonixPinYin.getInstance().getFirstLetter(cityName)+"");
						}
					}
				}
			}
			return convertView;
		}
	}
	
	/**
	 * One text row per index letter, in the order initCityNames built them.
	 */
	class RightListAdapter extends BaseAdapter{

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

			TextHolder holder;
			if (convertView == null) {

				convertView = mActivity.getLayoutInflater().inflate(R.layout.list_species_detail_right_text, parent,
						false);
				holder = new TextHolder();
				assert convertView != null;
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (TextHolder) convertView.getTag();
			}
			holder.title.setText(String.valueOf(indexLetters.get(position)));
			return convertView;
		}	
		class TextHolder{
			TextView title;
		}
	}
	
	class CityItemHolder{
		ImageView image;
		TextView title;
		TextView index;
		ImageView arrow;
	}

	/**
	 * These static accessors expose the activity's private views, province id and index data to
	 * code outside this class.
	 */
	public static ListView getRightListView(SelectAllPhotoCityDetailActivity activity){
		return activity.rightListView;
	}
	
	public static List<Character> getIndexLetters(SelectAllPhotoCityDetailActivity activity){
		return activity.indexLetters;
	}
	
	public static Map<Character, Integer> getLetterPositions(SelectAllPhotoCityDetailActivity activity){
		return activity.letterPositions;
	}
	
	public static TextView getMiddleText(SelectAllPhotoCityDetailActivity activity){
		return activity.middleText;
	}
	
	public static ListView getCityListView(SelectAllPhotoCityDetailActivity activity){
		return activity.cityListView;
	}
	
	public static int getProvinceId(SelectAllPhotoCityDetailActivity activity){
		return activity.provinceId;
	}
	
	public static List<String> getCityNames(SelectAllPhotoCityDetailActivity activity){
		return activity.cityNames;
	}
}
