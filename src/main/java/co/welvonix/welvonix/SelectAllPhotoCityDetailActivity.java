/*
 * Shows the cities of one province as a sorted list beside an index strip of first letters; the
 * province is chosen by the provinceId index in the launching intent. initCityData must run before
 * the adapters are set, because both read the lists it fills. Those lists are cities, the ordered
 * indexLetters for the strip, and letterPositions, which maps each letter to the list row of its
 * first city. The public static getters hand these fields and views to the adapter and the
 * listener classes attached in onCreate.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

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

import unnamed.CityItemClickListener;
import unnamed.IndexAdapter;
import unnamed.ListTouchListener;

public class SelectAllPhotoCityDetailActivity extends BaseActivity {

    private ListView cityList;
    private ListView indexList;
    private TextView letterHint;
    /**
     * Row numbers follow the adapter's layout: '*' points to row 1, the unlimited row, and city i
     * sits at row i + 2.
     */
    private Map<Character, Integer> letterPositions;
    /**
     * Letters appear in the order they are first met in the sorted city list, with '*' always
     * first.
     */
    private List<Character> indexLetters;
    private List<String> cities;
    private int provinceIndex;

    public static ListView getIndexList(SelectAllPhotoCityDetailActivity a) {
        return a.indexList;
    }

    public static List getIndexLetters(SelectAllPhotoCityDetailActivity a) {
        return a.indexLetters;
    }

    public static Map getLetterPositions(SelectAllPhotoCityDetailActivity a) {
        return a.letterPositions;
    }

    public static TextView getLetterHint(SelectAllPhotoCityDetailActivity a) {
        return a.letterHint;
    }

    public static ListView getCityList(SelectAllPhotoCityDetailActivity a) {
        return a.cityList;
    }

    public static int getProvinceIndex(SelectAllPhotoCityDetailActivity a) {
        return a.provinceIndex;
    }

    public static List getCities(SelectAllPhotoCityDetailActivity a) {
        return a.cities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_city_detail);
        cityList = (ListView) findViewById(R.id.activity_select_city_detail_city_list);
        indexList = (ListView) findViewById(R.id.activity_select_city_detail_index_list);
        letterHint = (TextView) findViewById(R.id.activity_select_city_detail_letter_hint);
        initCityData();
        SelectAllPhotoCityDetailActivity$ListAdapter adapter = new SelectAllPhotoCityDetailActivity$ListAdapter(this);
        cityList.setAdapter(adapter);
        IndexAdapter indexAdapter = new IndexAdapter(this);
        indexList.setAdapter(indexAdapter);
        indexList.setOnTouchListener(new ListTouchListener(this));
        cityList.setOnItemClickListener(new CityItemClickListener(this));
    }

    private void initCityData() {
        Intent intent = getIntent();
        // The default 0 picks the first entry. The value is used directly as an array index into
        // both Constants.PROVINCE_ID and Constants.CITIES, so it must be in range for each.
        provinceIndex = intent.getIntExtra("provinceId", 0);
        cities = new ArrayList<String>();
        letterPositions = new HashMap<Character, Integer>();
        indexLetters = new ArrayList<Character>();
        setActionBarTitle(Utils.getWelvonixProvince(Constants.PROVINCE_ID[provinceIndex] * 100 + 1));
        Collections.addAll(cities, Constants.CITIES[provinceIndex]);
        // Sorting before the loop makes the row numbers stored below match the adapter, which
        // reads this same sorted list.
        Collections.sort(cities, new ChineseComparator());
        indexLetters.add('*');
        letterPositions.put('*', 1);
        // Walks the sorted cities once and adds a letter only where it differs from the previous
        // city's. For letters A, A, B the map gets A at row 2 and B at row 4.
        for (int i = 0; i < cities.size(); i++) {
            if (i == 0) {
                Character letter = WelvonixPinYin.getInstance().getFirstLetter(cities.get(0));
                letterPositions.put(letter, i + 2);
                indexLetters.add(letter);
            } else {
                Character letter = WelvonixPinYin.getInstance().getFirstLetter(cities.get(i));
                Character prevLetter = WelvonixPinYin.getInstance().getFirstLetter(cities.get(i-1));
                // A city named 其他 is indexed under '#' at its own row instead of under its first
                // letter. This check is skipped for the first city, which takes the i == 0 branch.
                if (cities.get(i).equals("其他")) {
                    letterPositions.put('#', i + 2);
                    indexLetters.add('#');
                } else  if (!letter.equals(prevLetter)) {
                    letterPositions.put(letter, i + 2);
                    indexLetters.add(letter);
                }
            }
        }
    }
}
