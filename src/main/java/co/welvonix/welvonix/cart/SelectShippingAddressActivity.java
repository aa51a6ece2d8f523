/*
 * Lets the user pick a shipping address as a province, city and county cascade read from a local
 * CityDatabase, preselecting names passed in the launching Intent. onCreate shows a loading
 * placeholder in each picker and starts loadPickerData for level 0. Each load queries a cursor,
 * then runs a one-shot Rx chain that maps on the io scheduler and delivers on the main thread.
 * fillPicker shows the names, applies a pending preselection once, closes the cursor and database,
 * then loads the next level down, so levels always fill top down. Static access methods let
 * listener classes elsewhere reach the pickers, scroll flags and these steps.
 */
package co.welvonix.welvonix.cart;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;

import co.welvonix.welvonix.R;
import co.welvonix.utils.CityDatabase;
import co.welvonix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ShippingAddressQueryFunc;
import unnamed.ShippingPickerAction;
import unnamed.ProvincePickerScrollListener;
import unnamed.ProvincePickerValueListener;
import unnamed.CityPickerScrollListener;
import unnamed.CityPickerValueListener;
import unnamed.AddressConfirmClickListener;
import unnamed.FinishActivityClickListener2;

public class SelectShippingAddressActivity extends Activity {

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countryPicker;
    private Button confirmButton;
    private Button cancelButton;
    private Cursor provinceCursor;
    private Cursor cityCursor;
    private Cursor countryCursor;
    private CityDatabase cityDatabase;
    /**
     * Single placeholder entry shown in each picker until its query result is filled in.
     */
    private String[] loadingText = new String[]{ "加载中" };

    private String provinceName;
    private String cityName;
    private String countryName;

    /**
     * Positions of the passed-in names within the filtered lists; parseRegions records them and
     * fillPicker applies them.
     */
    private int provinceIndex;
    private int cityIndex;
    private int countryIndex;

    /**
     * Database ids parallel to each picker's displayed names, so picker value i maps to
     * ids.get(i); the list is replaced on every parse of that level.
     */
    private List<Integer> provinceIds;
    private List<Integer> cityIds;
    private List<Integer> countryIds;

	/**
	 * These flags are only read and written through the static accessors below; nothing in this
	 * class branches on them.
	 */
	private boolean provinceScrolling;
	private boolean cityScrolling;
    // 后台线程
	private Subscription provinceSubscription;
	private Subscription citySubscription;
	private Subscription countrySubscription;

    // 供外部监听器访问
    public static NumberPicker getCityPicker(SelectShippingAddressActivity activity) {
        return activity.cityPicker;
    }

    public static void accessLoadPickerData(SelectShippingAddressActivity activity, NumberPicker picker, int index) {
        activity.loadPickerData(picker, index);
    }

    /**
     * Returns the value it stored, so a caller can assign and test the flag in one expression.
     */
    public static boolean setProvinceScrolling(SelectShippingAddressActivity activity, boolean provinceScrolling) {
        activity.provinceScrolling = provinceScrolling;
        return provinceScrolling;
    }

    public static boolean isProvinceScrolling(SelectShippingAddressActivity activity) {
        return activity.provinceScrolling;
    }

    public static boolean setCityScrolling(SelectShippingAddressActivity activity, boolean cityScrolling) {
        activity.cityScrolling = cityScrolling;
        return cityScrolling;
    }

    public static NumberPicker getCountryPicker(SelectShippingAddressActivity activity) {
        return activity.countryPicker;
    }

    public static boolean isCityScrolling(SelectShippingAddressActivity activity) {
        return activity.cityScrolling;
    }

    public static NumberPicker getProvincePicker(SelectShippingAddressActivity activity) {
        return activity.provincePicker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_shipping_address);
        cityDatabase = new CityDatabase(this);
        provinceScrolling = false;
        cityScrolling = false;
        bindViews();

        Intent intent = getIntent();
        provinceName = intent.getStringExtra("provinceName");
        cityName = intent.getStringExtra("cityName");
        countryName = intent.getStringExtra("countryName");

        provincePicker.setMinValue(0);
        provincePicker.setIsShowMaxWidth(true);
        provincePicker.setDisplayedValues(loadingText);
        cityPicker.setMinValue(0);
        cityPicker.setIsShowMaxWidth(true);
        cityPicker.setDisplayedValues(loadingText);
        countryPicker.setMinValue(0);
        countryPicker.setIsShowMaxWidth(true);
        countryPicker.setDisplayedValues(loadingText);

        // Only the province level is loaded here; the city and county loads follow from fillPicker
        // once the level above is filled.
        loadPickerData(provincePicker, 0);

        provincePicker.setOnScrollListener(new ProvincePickerScrollListener(this));
        provincePicker.setOnValueChangedListener(new ProvincePickerValueListener(this));

        cityPicker.setOnScrollListener(new CityPickerScrollListener(this));
        cityPicker.setOnValueChangedListener(new CityPickerValueListener(this));

        confirmButton.setOnClickListener(new AddressConfirmClickListener(this));

        cancelButton.setOnClickListener(new FinishActivityClickListener2(this));
    }

    /**
     * picker加载省市县信息
     * @param index 需要加载的部分【省、市、县】
     */
    private void loadPickerData(NumberPicker picker, int index) {
        Cursor cur = null;
        Subscription subscription = null;
        // Level 1 reads provinceIds at the province picker's current value, and any other index
        // reads cityIds at the city picker's value, so those lists must already hold the parent
        // level's results or the lookup fails.
        switch (index) {
            case 0: /**加载省份信息 */
                provinceCursor = cityDatabase.getProvinces();
                cur = provinceCursor;
                // Cancelling the level's earlier subscription keeps an older, slower query from
                // filling the picker after a newer one.
                if (provinceSubscription != null) {
                    provinceSubscription.unsubscribe();
                }
                break;
            case 1: /**加载当前省份下市级信息*/
                int provinceId = provinceIds.get(provincePicker.getValue());
                cityCursor = cityDatabase.getCityes(provinceId);
                cur = cityCursor;
                if (citySubscription != null) {
                    citySubscription.unsubscribe();
                }
                break;
            default: /*加载当前县级信息县级信息*/
                int cityId = cityIds.get(cityPicker.getValue());
                countryCursor = cityDatabase.getCountrys(cityId);
                cur = countryCursor;
                if (countrySubscription != null) {
                    countrySubscription.unsubscribe();
                }
                break;
        }

        // Observable.just emits once: the mapping function runs on the io scheduler, and the
        // resulting action runs on the main thread, where picker views may be touched.
        subscription = Observable.just("")
                .observeOn(Schedulers.io())
                .map(ShippingAddressQueryFunc.create(this, cur, index))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShippingPickerAction.create(this, picker, index, cur));

        // The stored subscription for the level is replaced, so onDestroy and the next load of
        // that level can cancel it.
        switch (index) {
            case 0:
                provinceSubscription = subscription;
                break;
            case 1:
                citySubscription = subscription;
            break;
            default:
                countrySubscription = subscription;
            break;
        }

    }

    /**
     * Turns rows (name in column 0, id in column 1) into display names and fills the matching id
     * list. The do-while reads the current row before moving, so the cursor must already sit on
     * its first row when the count is positive; a continue still advances through moveToNext.
     */
    private List<String> parseRegions(Cursor cur, int index, String showStatus) {
        List<Integer> ids = new ArrayList<Integer>();
        List<String> regions = new ArrayList<String>();

        if (cur.getCount() > 0) {
            do {
                String name = cur.getString(0);
                // At province level, names rejected by Utils.isFreeShipping are dropped from both
                // lists.
                if (index == 0 && !Utils.isFreeShipping(name)) {
                    continue;
                }
                // The index is regions.size() before the add, which is the position after
                // filtering: if rows A, B, C arrive, A is dropped and provinceName is C, then
                // provinceIndex becomes 1.
                if (index == 0 && Utils.isStringNotNull(provinceName) && name.equals(provinceName)){
                    provinceIndex = regions.size();
                }
                if (index == 1 && Utils.isStringNotNull(cityName) && name.equals(cityName)){
                    cityIndex = regions.size();
                }
                if (index == 2 && Utils.isStringNotNull(countryName) && name.equals(countryName)){
                    countryIndex = regions.size();
                }

                regions.add(name);
                ids.add(cur.getInt(1));
            } while(cur.moveToNext());
        }
        // An empty result still yields one entry with id 0: the city level repeats the current
        // province text, the county level the current city text, and the province level shows "无".
        if (regions.size() == 0){
            if (index == 1) {
                regions.add(provincePicker.getCurrentText());
                ids.add(0);
            } else if (index == 2) {
                regions.add(cityPicker.getCurrentText());
                ids.add(0);
            } else {
                regions.add("无");
                ids.add(0);
            }
        }
        switch (index) {
            case 0: // 省
                provinceIds = new ArrayList<Integer>();
                provinceIds.addAll(ids);
                break;
            case 1: // 市
                cityIds = new ArrayList<Integer>();
                cityIds.addAll(ids);
                break;
            default: // 县
                countryIds = new ArrayList<Integer>();
                countryIds.addAll(ids);
                break;
        }
        return regions;
    }

    /**
     * 填充省市县信息
     */
    private void fillPicker(NumberPicker picker, int index, Cursor cur, List<String> fill) {
        String[] items = fill.toArray(new String[fill.size()]);

        picker.setMinValue(0);
        picker.setDisplayedValues(items);
        // A passed-in name is applied only once: after its index is set the name is cleared, so
        // later reloads of that level, such as after the parent picker changes, start at position
        // 0.
        if (index == 0 && Utils.isStringNotNull(provinceName)) {
            picker.setValue(provinceIndex);
            provinceName = "";
        } else if (index == 1 && Utils.isStringNotNull(cityName)){
            picker.setValue(cityIndex);
            cityName = "";
        } else if (index == 2 && Utils.isStringNotNull(countryName)){
            picker.setValue(countryIndex);
            countryName = "";
        } else {
            picker.setValue(0);
        }
        // The cursor and database are closed after each fill; the next level's load below queries
        // the database again.
        cur.close();
        cityDatabase.close();

        // A filled province level triggers the city load and a filled city level the county load;
        // the county level ends the chain.
        if (index == 0) {
            loadPickerData(cityPicker, 1);
        } else if (index == 1) {
            loadPickerData(countryPicker, 2);
        }
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        provincePicker = (NumberPicker)findViewById(R.id.province);
        cityPicker = (NumberPicker)findViewById(R.id.city);
        countryPicker = (NumberPicker)findViewById(R.id.country);
        confirmButton = (Button)findViewById(R.id.button_city_confirm);
        cancelButton = (Button)findViewById(R.id.button_city_cancel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any remaining cursors and the database and cancels pending loads, so no result is
        // delivered to the destroyed activity.
        if (provinceCursor != null) {
            provinceCursor.close();
        }
        if (cityCursor != null) {
            cityCursor.close();
        }
        if (countryCursor != null) {
            countryCursor.close();
        }
        if (cityDatabase != null) {
            cityDatabase.close();
        }
        if (provinceSubscription != null) {
            provinceSubscription.unsubscribe();
        }
        if (citySubscription != null) {
            citySubscription.unsubscribe();
        }
        if (countrySubscription != null) {
            countrySubscription.unsubscribe();
        }
    }

    /**
     * Static entry points let code outside this class run parsing and filling against this
     * activity's private state.
     */
    public static List<String> accessParseRegions(SelectShippingAddressActivity activity, Cursor cur, int index, String showStatus) {
        return activity.parseRegions(cur, index, showStatus);
    }

    public static void accessFillPicker(SelectShippingAddressActivity activity, NumberPicker picker, int index, Cursor cur, List<String> fill) {
        activity.fillPicker(picker, index, cur, fill);
    }

}
