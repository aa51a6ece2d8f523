/*
 * Lists pets offered for adoption in a paged pull-to-refresh list, filtered by species, by city or
 * by the device location. Filter choices come back through onActivityResult, and each one scrolls
 * the list to the top and refreshes it. onPullToRefresh then builds the "cityandnearbypet" query
 * from the current speciesId, cityId and location fields. It hands the response to a handler that
 * is told whether this was a header refresh.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.utils.BaseListActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import unnamed.AdoptPetsResponseHandler;
import unnamed.AdoptPetAdapter;

public class AdoptActivity extends BaseListActivity {

    private AdoptPetAdapter adapter;

    /**
     * Sent as last_update_time only on non-header loads.
     */
    private double lastUpdateTime;

    private List<NewPet> pets;

    private int pageSize;

    private int speciesId;
    private int cityId; // 城市id，0表示不按城市筛选
    private double[] location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adopt);

        setActionBarTitle(R.string.adopt_tab_text);

        pets = new LinkedList<NewPet>();

        // Zero coordinates mean no location, because onPullToRefresh leaves out the location
        // parameter unless both values are more than 1e-8 away from zero.
        location = new double[2]; //只是初始化
        location[0] = 0.0;
        location[1] = 0.0;

        speciesId = 0; //意味着无限制
        cityId = 0; // 获取的是全国图
        pageSize = 10;

        PullToRefreshListView pullRefreshListView = (PullToRefreshListView) findViewById(R.id.add_phonebook_friends_list);
        adapter = new AdoptPetAdapter(this, null);

        initPullRefreshListView(pullRefreshListView, adapter, imageLoader);

        showMyDialog(R.string.searching_friends, true);

        onPullToRefresh(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request 15 carries a species choice; request 30 carries a location or city choice.
            if (requestCode == 15) {
                //选择品种，直接设置speciesId
                speciesId = data.getIntExtra("speciesId", 0); //默认无限制
                reportEventToUmeng("领养页：使用品种筛选的数量");
                scrollTopAndRefresh();
            }

            if (requestCode == 30) {
                reportEventToUmeng("领养页：使用地理位置筛选的数量");
                int searchCityId = data.getIntExtra("cityId", 0);
                // City and location are reset first, so a new choice never combines with the
                // previous one.
                cityId = 0;
                location[0] = 0.0;
                location[1] = 0.0;
                if (searchCityId == 0) {
                    // A city id of 0 means the returned location is used, and -1 leaves both
                    // filters cleared.
                    location = data.getDoubleArrayExtra("location"); //已经抓取到当前的地理位置
                    scrollTopAndRefresh();
                } else if (searchCityId == -1) {
                    //选择全部
                    scrollTopAndRefresh();
                } else {
                    cityId = searchCityId;
                    scrollTopAndRefresh();
                }
            }
        }
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
        super.onReload();
    }

    @Override
    public void onPullToRefresh(boolean headerView) {
        RequestParams params = new RequestParams();
        // Ids that are multiples of 100 are sent divided by 100, and others are sent as they are:
        // 3100 goes out as "31", 3101 stays "3101", and 0 gives "0".
        if (cityId % 100 == 0) {
            params.add("city_id", String.valueOf(cityId / 100));
        } else {
            params.add("city_id", String.valueOf(cityId));
        }

        //再添加地理位置，如果满足的情况下
        if (Math.abs(location[0]) > 1.0E-8 && Math.abs(location[1]) > 1.0E-8) {
            //只有当有地理位置的时候，才填入这个数值，不然不填入这个对象
            params.add("location", "[" + location[0] + "," + location[1] + "]");
        }

        params.add("need_mating", "0");
        params.add("need_adopt", "1");

        //是否需要品种
        params.add("species", String.valueOf(speciesId));

        //进行偏移量设计
        params.add("offset", String.valueOf(pageSize));

        // pageSize (10) is always sent as offset; a header refresh omits the timestamp, while
        // other loads add the stored lastUpdateTime.
        if (headerView == false) {
            params.add("last_update_time", String.valueOf(lastUpdateTime));
        }

        WelvonixHttpClient.get(mActivity, "cityandnearbypet", params, new AdoptPetsResponseHandler(this, headerView));
    }
}
