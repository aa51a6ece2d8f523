/*
 * Fills three NumberPicker wheels from CityDatabase: province, city, and a third level held in
 * countryPicker. Each level loads only after the one above it. loadLevelData queries the cursor
 * for a level on the calling thread, builds the names on an RxJava io thread in buildItems, and
 * applies them on the main thread in applyItems. applyItems then starts the next level, so one
 * call for level 0 chains through all three. Names passed in the intent are selected once on the
 * first load and then cleared.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;

import co.welvonix.utils.CityDatabase;
import co.welvonix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ProvinceScrollListener;
import unnamed.ProvinceValueListener;
import unnamed.CityScrollListener;
import unnamed.CityValueListener;
import unnamed.ShippingConfirmListener;
import unnamed.ShippingCancelListener;

public class SelectShippingAddressActivity extends Activity {

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countryPicker;
    private Button confirmButton;
    private Button cancelButton;
    private CityDatabase cityDb;
    private Cursor provinceCursor;
    private Cursor cityCursor;
    private Cursor countryCursor;
    private List<Integer> provinceIds;
    private List<Integer> cityIds;
    private List<Integer> countryIds;
    /**
     * Both flags start false in onCreate and change only through the static setters.
     */
    private boolean provinceDone;
    private boolean cityDone;
    /**
     * These names are preselected once. Each is set to an empty string after it is applied, so
     * later reloads of that level start at row 0.
     */
    private String savedProvince;
    private String savedCity;
    private String savedCountry;
    /**
     * Position of the saved name among the kept names, written on the io thread by buildItems and
     * read on the main thread by applyItems.
     */
    private int provinceIndex;
    private int cityIndex;
    private int countryIndex;
    /**
     * Placeholder shown in all three pickers until that level's first load arrives.
     */
    private String[] items = {"加载中"};
    private Subscription provinceSub;
    private Subscription citySub;
    private Subscription countrySub;

    public static NumberPicker getCityPicker(SelectShippingAddressActivity a) {
        return a.cityPicker;
    }

    /**
     * Gives code outside the class a way to reload one level. Because of the chain in applyItems,
     * reloading level 0 or 1 also reloads the levels below it.
     */
    public static void loadLevel(SelectShippingAddressActivity a, NumberPicker picker, int level) {
        a.loadLevelData(picker, level);
    }

    public static boolean setProvinceDone(SelectShippingAddressActivity a, boolean isDone) {
        a.provinceDone = isDone;
        return a.provinceDone;
    }

    public static boolean isProvinceDone(SelectShippingAddressActivity a) {
        return a.provinceDone;
    }

    public static boolean setCityDone(SelectShippingAddressActivity a, boolean isDone) {
        a.cityDone = isDone;
        return a.cityDone;
    }

    public static NumberPicker getCountryPicker(SelectShippingAddressActivity a) {
        return a.countryPicker;
    }

    public static boolean isCityDone(SelectShippingAddressActivity a) {
        return a.cityDone;
    }

    public static NumberPicker getProvincePicker(SelectShippingAddressActivity a) {
        return a.provincePicker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_shipping_address);
        cityDb = new CityDatabase(SelectShippingAddressActivity.this);
        provinceDone = false;
        cityDone = false;
        bindViews();
        Intent intent = getIntent();
        savedProvince = intent.getStringExtra("provinceName");
        savedCity = intent.getStringExtra("cityName");
        savedCountry = intent.getStringExtra("countryName");
        provincePicker.setMinValue(0);
        provincePicker.setIsShowMaxWidth(true);
        provincePicker.setDisplayedValues(items);
        cityPicker.setMinValue(0);
        cityPicker.setIsShowMaxWidth(true);
        cityPicker.setDisplayedValues(items);
        countryPicker.setMinValue(0);
        countryPicker.setIsShowMaxWidth(true);
        countryPicker.setDisplayedValues(items);
        // Only level 0 is started here. applyItems for it starts level 1, which in turn starts
        // level 2.
        loadLevelData(provincePicker, 0);
        provincePicker.setOnScrollListener(new ProvinceScrollListener(this));
        provincePicker.setOnValueChangedListener(new ProvinceValueListener(this));
        cityPicker.setOnScrollListener(new CityScrollListener(this));
        cityPicker.setOnValueChangedListener(new CityValueListener(this));
        confirmButton.setOnClickListener(new ShippingConfirmListener(this));
        cancelButton.setOnClickListener(new ShippingCancelListener(this));
    }

    /**
     * Rxjava实现：在io线程读取数据，再回到主线程更新picker。
     */
    private void loadLevelData(NumberPicker picker, int provinceLevel) {
        Cursor cursor;
        switch (provinceLevel){
            case 0:
                provinceCursor = cityDb.getProvinces();
                cursor = provinceCursor;
                // A new load cancels the previous subscription for the same level, so a late
                // result from an older query cannot overwrite the picker.
                if (provinceSub != null){
                    provinceSub.unsubscribe();
                }
                break;
            case 1:
                // provinceIds is filled by buildItems for level 0, so level 1 can only run after
                // provinces have loaded. The picker value is the index into that list.
                int provinceId = provinceIds.get(provincePicker.getValue());
                cityCursor = cityDb.getCityes(provinceId);
                cursor = cityCursor;
                if(citySub != null){
                    citySub.unsubscribe();
                }
                break;
            default:
                // Any level other than 0 and 1 is treated as the third level.
                int cityId = cityIds.get(cityPicker.getValue());
                countryCursor = cityDb.getCountrys(cityId);
                cursor = countryCursor;
                if(countrySub != null){
                    countrySub.unsubscribe();
                }
                break;
        }

        // Observable.just emits one empty string, which reaches buildItems as title and is not
        // read there. The map runs on an io thread and subscribe runs on the main thread. cursor
        // is assigned exactly once in each switch branch, so the lambdas can capture it.
        Subscription subscription = Observable.just("")
                .observeOn(Schedulers.io())
                .map(s -> buildItems(cursor, provinceLevel, s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> applyItems(picker, provinceLevel, cursor, list));

        // The subscription is stored per level so the next load of that level, or onDestroy, can
        // cancel it.
        switch (provinceLevel){
            case 0:
                provinceSub = subscription;
                break;
            case 1:
                citySub = subscription;
                break;
            default:
                countrySub = subscription;
                break;
        }
    }

    /**
     * Reads the name from column 0 and the id from column 1 of each row, keeping the two lists
     * aligned by index. The ids go into the field for the level and the names are returned for the
     * picker.
     */
    private List buildItems(Cursor cursor, int provinceLevel, String title) {
        List<Integer> ids = new ArrayList<Integer>();
        List<String> items = new ArrayList<String>();
        // The do-while reads the current row before moving, so it relies on the cursor already
        // sitting on its first row whenever the count is positive.
        if (cursor.getCount() > 0) {
            do {
                String name = cursor.getString(0);
                // At the province level only names accepted by Utils.isFreeShipping are kept.
                // continue inside a do-while still evaluates moveToNext, so skipping a row does
                // not stall the loop.
                if (provinceLevel == 0 && !Utils.isFreeShipping(name)) {
                    continue;
                }
                if (provinceLevel == 0 &&
                        Utils.isStringNotNull(savedProvince) && name.equals(savedProvince)) {
                    // The index is taken before the add, so it is the name's position among kept
                    // items: if the saved province is the third name kept, provinceIndex is 2.
                    provinceIndex = items.size();
                }
                if (provinceLevel == 1 &&
                        Utils.isStringNotNull(savedCity) && name.equals(savedCity)) {
                    cityIndex = items.size();
                }
                if (provinceLevel == 2 &&
                        Utils.isStringNotNull(savedCountry) && name.equals(savedCountry)) {
                    countryIndex = items.size();
                }
                items.add(name);
                int id = cursor.getInt(1);
                ids.add(id);
            } while (cursor.moveToNext());
        }
        // An empty level still gets one entry with id 0. The city and third levels repeat the
        // current text of the picker above, and an empty province level shows 无.
        if (items.size() == 0) {
            if (provinceLevel == 1) {
                items.add(provincePicker.getCurrentText());
                ids.add(0);
            } else if (provinceLevel == 2) {
                items.add(cityPicker.getCurrentText());
                ids.add(0);
            } else {
                items.add("无");
                ids.add(0);
            }
        }
        // Each call replaces the id list for its level, so the ids match the names returned by
        // this same call.
        if (provinceLevel == 0) {
            provinceIds = new ArrayList<Integer>();
            provinceIds.addAll(ids);
        } else if (provinceLevel == 1) {
            cityIds = new ArrayList<Integer>();
            cityIds.addAll(ids);
        } else {
            countryIds = new ArrayList<Integer>();
            countryIds.addAll(ids);
        }
        return items;
    }

    /**
     * 更新picker的选项，然后加载下一级。
     */
    private void applyItems(NumberPicker picker, int provinceLevel, Cursor cursor, List<String> items) {
        String[] tempItems = (String[]) items.toArray(new String[items.size()]);
        picker.setMinValue(0);
        picker.setDisplayedValues(tempItems);
        // A saved name is applied only once. Because it is cleared, a later reload of the same
        // level selects row 0.
        if (provinceLevel == 0 &&
                Utils.isStringNotNull(savedProvince)) {
            picker.setValue(provinceIndex);
            savedProvince = "";
        } else if (provinceLevel == 1 &&
                Utils.isStringNotNull(savedCity)) {
            picker.setValue(cityIndex);
            savedCity = "";
        } else if (provinceLevel == 2 &&
                Utils.isStringNotNull(savedCountry)) {
            picker.setValue(countryIndex);
            savedCountry = "";
        } else {
            picker.setValue(0);
        }
        // The cursor and database are closed once the names are applied; the next level queries
        // cityDb again afterwards.
        cursor.close();
        cityDb.close();
        // Level 2 starts nothing, which ends the chain.
        if (provinceLevel == 0) {
            loadLevelData(cityPicker, 1);
        } else if (provinceLevel == 1) {
            loadLevelData(countryPicker, 2);
        }
    }

    /**
     * findViewById放在一个函数之中了。
     */
    private void bindViews(){
        provincePicker = (NumberPicker) findViewById(R.id.activity_select_shipping_address_province_picker);
        cityPicker = (NumberPicker) findViewById(R.id.activity_select_shipping_address_city_picker);
        countryPicker = (NumberPicker) findViewById(R.id.activity_select_shipping_address_country_picker);
        confirmButton = (Button) findViewById(R.id.activity_select_shipping_address_confirm_button);
        cancelButton = (Button) findViewById(R.id.activity_select_shipping_address_cancel_button);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any cursors and the database that may still be open if the activity ends before a
        // load finishes, then cancels pending subscriptions so no result reaches the pickers
        // afterwards.
        if (provinceCursor != null) {
            provinceCursor.close();
        }
        if (cityCursor != null) {
            cityCursor.close();
        }
        if (countryCursor != null) {
            countryCursor.close();
        }
        if (cityDb != null) {
            cityDb.close();
        }
        if (provinceSub != null) {
            provinceSub.unsubscribe();
        }
        if (citySub != null) {
            citySub.unsubscribe();
        }
        if (countrySub != null) {
            countrySub.unsubscribe();
        }
    }
}
