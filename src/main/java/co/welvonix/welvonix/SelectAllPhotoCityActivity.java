/*
 * Builds the data for the city picker and wires its two lists. initData makes cityNames from the
 * provinces except the last two, sorted with ChineseComparator, then puts three fixed entries in
 * front and appends PROVINCES[34] and [35]. It then records in letterPositions and letters where
 * each first-letter group starts in the left list. initViews must run after initData, because both
 * adapters and the listeners read these collections through the static accessors. A GPS request is
 * started last, and a successful result for request 17 is passed back to the caller as cityId.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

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

import unnamed.RightListTouchListener;
import unnamed.LeftListItemClickListener;
import unnamed.GpsCallback;

/**
 * 查看全部地点城市
 */
public class SelectAllPhotoCityActivity extends BaseActivity {

	private List<String> cityNames;
	/**
	 * Maps '*' to the first entry, '#' to the next-to-last entry, and each other letter to the
	 * position of its first entry.
	 */
	private Map<Character, Integer> letterPositions;
	/**
	 * Letters in the order they were found, one row each in the right index.
	 */
	private List<Character> letters;

	private ListView leftListView;
	private ListView rightListView;
	private TextView letterOverlay;

	/**
	 * Two doubles, zeros until replaced through setLocation.
	 */
	private double[] location;

	public static ListView getRightListView(SelectAllPhotoCityActivity activity) {
		return activity.rightListView;
	}

	public static double[] setLocation(SelectAllPhotoCityActivity activity, double[] location) {
		activity.location = location;
		return location;
	}

	public static List<Character> getLetters(SelectAllPhotoCityActivity activity) {
		return activity.letters;
	}

	public static Map<Character, Integer> getLetterPositions(SelectAllPhotoCityActivity activity) {
		return activity.letterPositions;
	}

	public static TextView getLetterOverlay(SelectAllPhotoCityActivity activity) {
		return activity.letterOverlay;
	}

	public static ListView getLeftListView(SelectAllPhotoCityActivity activity) {
		return activity.leftListView;
	}

	public static List<String> getCityNames(SelectAllPhotoCityActivity activity) {
		return activity.cityNames;
	}

	public static double[] getLocation(SelectAllPhotoCityActivity activity) {
		return activity.location;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903124);
		initData();
		initViews();
		locateByGps();
	}

	private void initData() {
		cityNames = new ArrayList<>();
		letterPositions = new HashMap<>();
		letters = new ArrayList<>();
		location = new double[2];
		setActionBarTitle(R.string.welvonix_all_city);
		// Stops two short so the last two provinces stay out of the sort.
		for (int i = 0; i < Constants.PROVINCES.length - 2; i++) {
			cityNames.add(Constants.PROVINCES[i]);
		}
		Collections.sort(cityNames, new ChineseComparator());

		String myCity = Utils.getWelvonixProvinceAndCity(getMyInfo().city);
		// Inserted after sorting so these three stay first; each add at a fixed index shifts the
		// rest right.
		cityNames.add(0, "全部");
		cityNames.add(1, "附近宠物");
		cityNames.add(2, "同城（" + myCity + "）");
		cityNames.add(cityNames.size(), Constants.PROVINCES[34]);
		cityNames.add(cityNames.size(), Constants.PROVINCES[35]);
		// 记录每个首字母在列表中的位置，列表前面有一个头部，所以要加1
		for (int i = 0; i < cityNames.size(); i++) {
			// Trace with N entries: index 0 gives '*' at 1, indexes 1 and 2 get no letter, index N
			// − 2 gives '#' at N − 1, and index N − 1 gets none. Every other index gets its letter
			// only when that letter differs from the previous entry's.
			if (i == 0) {
				letterPositions.put('*', i + 1);
				letters.add('*');
			} else if (i == 1 || i == 2) {
				continue;
			} else if (i == cityNames.size() - 2) {
				letterPositions.put('#', i + 1);
				letters.add('#');
				continue;
			} else if (i == cityNames.size() - 1) {
				continue;
			}

			String curName = cityNames.get(i);
			String preName = cityNames.get(i - 1);
			Character curLetter = WelvonixPinYin.getInstance().getFirstLetter(curName);
			Character preLetter = WelvonixPinYin.getInstance().getFirstLetter(preName);
			if (!curLetter.equals(preLetter)) {
				letterPositions.put(curLetter, i + 1);
				letters.add(curLetter);
			}
		}
	}

	private void initViews() {
		leftListView = (ListView) findViewById(R.id.list_view);
		rightListView = (ListView) findViewById(R.id.list_letter);
		letterOverlay = (TextView) findViewById(R.id.text_letter_overlay);

		SelectAllPhotoCityActivity$ListAdapter leftListAdapter = new SelectAllPhotoCityActivity$ListAdapter(this);
		leftListView.setAdapter(leftListAdapter);
		SelectAllPhotoCityActivity$RightListAdapter rightListAdapter = new SelectAllPhotoCityActivity$RightListAdapter(this);
		rightListView.setAdapter(rightListAdapter);
		rightListView.setOnTouchListener(new RightListTouchListener(SelectAllPhotoCityActivity.this));
		leftListView.setOnItemClickListener(new LeftListItemClickListener(SelectAllPhotoCityActivity.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 17 is relayed: its cityId, or 3501 if the extra is
		// absent, is returned and this screen closes.
		if (resultCode == RESULT_OK && requestCode == 17) {
			Intent i = new Intent();
			i.putExtra("cityId", data.getIntExtra("cityId", 3501));
			setResult(RESULT_OK, i);
			finish();
		}
	}

	private void locateByGps() {
		WelvonixGpsHelper.getInstance().getGps(mActivity, new GpsCallback(SelectAllPhotoCityActivity.this));
	}

}
