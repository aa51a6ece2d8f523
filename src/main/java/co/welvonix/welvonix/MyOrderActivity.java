/*
 * Shows a list of orders in a pull-to-refresh list. onCreate creates the list and its adapter, and
 * every resume requests the list again from the top. onPullToRefresh sends the orderlist request,
 * and its handler is told whether the request was a pull-down. When the isFromOrder extra is true,
 * both the action bar back button and the back key lead to the main page instead of just closing
 * this screen.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.Order;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrderListResponseHandler;

public class MyOrderActivity extends BaseListActivity {

    @Bind(R.id.pulltorefresh_listview)
    public PullToRefreshListView pulltorefresh_listview;

    @Bind(R.id.layout_no_content)
    public RelativeLayout layout_no_content;
    boolean isFromOrder;
    public List<Order> orders;
    public MyOrderActivity$OrderAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.title_activity_my_order);

        if (getIntent() != null) {
            // A missing extra counts as false, and back navigation then behaves as usual.
            isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        }
        initList();
    }

    // isFromOrder为true时，返回进入MainPageActivity
    private void initList() {
        orders = new ArrayList<>();
        orderAdapter = new MyOrderActivity$OrderAdapter(this);
        initPullRefreshListView(pulltorefresh_listview, orderAdapter, imageLoader);
        if (isFromOrder) {
            // The action bar back button is routed through onBackPressed, so both back paths share
            // the isFromOrder check.
            actionbar_back.setOnClickListener(this::onBackClick);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume means the list is requested again after returning from screens
        // opened from a row, such as cancelling an order.
        onPullToRefresh(true);
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
    }

    @Override
    public void onPullToRefresh(boolean isPullDown) {
        RequestParams params = new RequestParams();
        if (isPullDown) {
            // A pull-down always sends 0. A pull-up sends the base class's last_create_time as the
            // paging value.
            params.put("last_create_time", "0");
        } else {
            params.put("last_create_time", String.valueOf(last_create_time));
        }
        showMyDialog(true);
        WelvonixHttpClient.get(mActivity, "orderlist", params, new OrderListResponseHandler(this, isPullDown));
    }

    @Override
    public void onBackPressed() {
        if (isFromOrder) {
            ActivityUtils.startMainPageActivityToIndex(mActivity, 4);
        } else {
            super.onBackPressed();
        }
    }
}
