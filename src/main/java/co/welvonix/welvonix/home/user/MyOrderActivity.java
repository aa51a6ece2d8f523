/*
 * Shows a paged list of orders with pull-to-refresh and a per-order action chosen by order status.
 * The activity requests the orderlist endpoint on create, on reload and on resume after an
 * OrderRefreshEvent, and passes each response to OrderListResponseHandler along with the pull
 * direction. orders is the shared list the adapter renders from. OrderAdapter draws one row per
 * order plus a load-more footer, and picks each row's status label and single action button from
 * order_status. Row taps record selectedOrder before opening the detail, comment, delete or accept
 * flows, so onActivityResult can update or remove that order in place and redraw. The public
 * static methods forward to private members for callers outside this class.
 */
package co.welvonix.welvonix.home.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.event.OrderRefreshEvent;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Order;
import co.welvonix.httpmodule.bean.OrderList;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.OrderListResponseHandler;
import unnamed.OrderRemoveResponseHandler;
import unnamed.OrderPaySuccessHandler;
import unnamed.OrderCancelDialogListener;

public class MyOrderActivity extends BaseListActivity {

    /**
     * Orders in row order. Created empty in initView, shrunk when a delete result comes back, and
     * mutated in place when a detail or comment screen returns.
     */
    public List<Order> orders;

    @Bind(R.id.pulltorefresh_listview)
    public PullToRefreshListView pulltorefresh_listview;
    /**
     * Set by onEventMainThread when an OrderRefreshEvent arrives; while it is set, each onResume
     * reloads from the first page.
     */
    public boolean needRefresh;
    @Bind(R.id.layout_no_content)
    public RelativeLayout layout_no_content;
    public long lastCreateTime;
    /**
     * Paging cursor sent on pull-up loads; pull-down requests ignore it and send 0 instead.
     */
    public double last_create_time;
    public OrderAdapter adapter;
    /**
     * True when the launching intent carried isFromOrder. Both the system back key and the
     * action-bar back button then go to the main page instead of finishing.
     */
    boolean fromOrder;
    /**
     * Order whose row action was last tapped, used by onActivityResult to know which row a
     * returned result applies to. Null until the first tap.
     */
    Order selectedOrder;

    /**
     * Order matters here. setContentView must come before ButterKnife.bind so the ids resolve, and
     * fromOrder must be read before initView, which uses it to decide on the back button. The
     * first load is a pull-down, so it starts from cursor 0 with the progress dialog shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        setActionBarTitle(R.string.my_order);
        if (getIntent() != null) {
            fromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        }
        initView();
        showMyDialog(true);
        onPullToRefresh(true);
    }

    /**
     * Balances the register in onCreate; without it the default bus would keep a reference to the
     * destroyed activity and keep delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh) {
            onPullToRefresh(true);
        }
    }
    /**
     * With isPullDown true the cursor parameter is "0", restarting from the first page; otherwise
     * the current last_create_time is sent to get the next page. Both cases use GET orderlist, and
     * the handler receives this activity and the same flag.
     */
    @Override
    public void onPullToRefresh(boolean isPullDown) {
        HashMap<String,String> params = new HashMap<String, String>();
        if(isPullDown) {
            params.put("last_create_time","0");
        }else{
            params.put("last_create_time", String.valueOf(last_create_time));
        }
        WelvonixHttpClient.get(mActivity, "orderlist", params, new OrderListResponseHandler(this,isPullDown));
    }

    /**
     * With fromOrder set, back goes to the main page at index 4 instead of popping this activity.
     */
    @Override
    public void onBackPressed(){
        if(fromOrder){
            ActivityUtils.startMainPageActivityToIndex(mActivity, 4);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // The delete result code is checked before RESULT_OK, so a delete result is handled
        // whatever the requestCode was.
        if(resultCode== ActivityUtils.RESULT_ORDER_DELETE){
            // If no row was tapped, selectedOrder is null and nothing is removed.
            if(selectedOrder!=null){
                orders.remove(selectedOrder);
                adapter.notifyDataSetChanged();
            }
        }else if(resultCode== Activity.RESULT_OK){
            if(requestCode==ActivityUtils.ORDER_DETAIL_REQUEST){
                // The returned order arrives as JSON in the order extra. Only its order_status is
                // copied onto the list entry with the same order_id, and the loop stops at the
                // first match. Example: the list holds ids A, B, C and the detail returns B with a
                // new status, so only B's row changes.
                Order newOrder = decodeJson(Order.class, data.getStringExtra("order"));
                for(int i=0;i<orders.size();i++){
                    Order order = orders.get(i);
                    if(newOrder.order_id.equals(order.order_id)){
                        order.order_status = newOrder.order_status;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            if(requestCode==ActivityUtils.ORDER_COMMENT){
                if(selectedOrder!=null) {
                    // 1200 is the status bindStatus shows as evaluated, so the row drops its
                    // action button without a reload.
                    selectedOrder.order_status = 1200;
                    adapter.notifyDataSetChanged();
                    if(data!=null){
                        // -1 is the default for a missing extra. Only a positive count opens the
                        // wait-comment dialog, passing that count on.
                        int count = data.getIntExtra("count",-1);
                        if(count>0){
                            ActivityUtils.startWaitCommentDialogActivity(mActivity,count);
                        }
                    }
                }
            }
        }
    }

    /**
     * The list and the adapter must exist before initPullRefreshListView attaches the adapter,
     * because getCount reads orders as soon as the list asks for rows.
     */
    private void initView() {
        orders = new ArrayList<Order>();
        adapter = new OrderAdapter();
        initPullRefreshListView(pulltorefresh_listview, adapter);
        // The action-bar back button is rerouted through onBackPressed only when fromOrder is set,
        // so it follows the same main-page redirect.
        if(fromOrder){
            actionbar_back.setOnClickListener(v -> callBackClick(v));
        }
    }

    private void callBackClick(View view) {
        onBackPressed();
    }

    /**
     * Renders orders as rows followed by one footer row. Each action listener it installs captures
     * the row's Order object itself, not its position.
     */
    public class OrderAdapter extends BaseListAdapter {

        /**
         * Reference to the enclosing activity, reachable through the adapter.
         */
        public final MyOrderActivity activity = MyOrderActivity.this;

        OrderAdapter() {
        }

        // One extra row for the load-more footer
        @Override
        public int getCount() {
            // An empty list yields 0 rows, so no lone footer is shown. Example: 3 orders give 4
            // rows, with positions 0 to 2 being orders and position 3 the footer.
            if (orders.size() == 0) return 0;
            return orders.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the footer at the last position and type 2 is every order row; getView
            // branches on this value.
            if (position == getCount() - 1) {
                return 1;
            }
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 1) {
                // The footer offers loading more only when pull-up is enabled and at least 5
                // orders are listed.
                convertView = getLoadmoreFooterView(parent,getIsPullUpEnable() && orders.size() >= 5);
            } else {
                ViewHolder holder;
                // Rows are recycled. A new row is inflated and its ViewHolder stored in the tag,
                // while a reused row gets its holder back from the tag; bindOrder then rewrites
                // the row's content for the order at this position.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_my_order, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                bindOrder(holder, position);
            }
            return convertView;
        }

        /**
         * position is always below orders.size() here, because getView sends only non-footer
         * positions.
         */
        private void bindOrder(ViewHolder holder, int position) {
            Order order = orders.get(position);

            holder.text_count.setText(String.format("共%s件", order.product_list.size()));

            bindProducts(holder, order.product_list);
            // An order_type of 0 shows a fixed zero total with the currency sign. Any other type
            // formats total_price through the total_price string resource.
            if(order.order_type==0){
                holder.text_total.setText("￥"+0);
            }else {
                holder.text_total.setText(String.format(getString(R.string.total_price),order.total_price));
            }
            holder.text_mengge.setText(order.total_exp + "");

            bindStatus(holder, order);

            // Listeners are reinstalled on every bind, so a recycled row acts on its current order
            // and not on the previous one.
            holder.itemView.setOnClickListener(detailClickListener(order));
            holder.layout_products.setOnClickListener(detailClickListener(order));
            holder.text_logistics.setOnClickListener(v -> startLogistics(order, v));
            holder.text_time.setText(Utils.getDateString(order.create_time + "", "yyyy-MM-dd HH:mm"));
        }

        private void startLogistics(Order order, View v) {
            ActivityUtils.startLogisticActivity(mActivity, order.order_id);
        }

        private View.OnClickListener detailClickListener(final Order order) {
            return v -> openOrderDetail(order, v);
        }

        /**
         * Records the order before launching so that onActivityResult can apply the detail
         * screen's result to it. The last flag is false here, while openOrderDetailEdit passes
         * true.
         */
        private void openOrderDetail(Order order, View v) {
            selectedOrder = order;
            ActivityUtils.startOrderDetailActivityForResult(mActivity, order.order_id, false, false);
        }

        /**
         * First clears thumbnails left over from the row's previous order, then inflates one image
         * view per product into the strip. Each URL is the product's pic with /CenterSquare200x200
         * appended, so pic P loads P/CenterSquare200x200. An empty product list leaves the strip
         * empty and the count at 0.
         */
        private void bindProducts(ViewHolder holder, List<Product> productList) {
            holder.layout_products.removeAllViews();
            holder.text_count.setText("共" + productList.size() + "件");
            for (int i = 0; i < productList.size(); i++) {
                Product product = productList.get(i);
                SimpleDraweeView v = (SimpleDraweeView) getLayoutInflater().inflate(R.layout.image_product, holder.layout_products, false);
                holder.layout_products.addView(v);
                v.setImageURI(Uri.parse(product.pic + "/CenterSquare200x200"));
            }
        }

        /**
         * Maps order_status to a status label and a button setup: an inline pay button for 0, or
         * one of five helper setups for the others. Unlisted statuses fall to default, which shows
         * the other label with the customer-service button. Every branch sets the visibility of
         * both text_logistics and text_btn, so a recycled row does not keep the previous order's
         * visibility.
         */
        private void bindStatus(ViewHolder holder, final Order order) {
            switch (order.order_status) {
                // The pay button opens the detail screen in edit mode through openOrderDetailEdit.
                case 0: {
                    holder.text_logistics.setVisibility(View.GONE);
                    holder.text_status.setText(R.string.wait_for_exchange);
                    holder.text_btn.setVisibility(View.VISIBLE);
                    holder.text_btn.setBackgroundResource(R.drawable.order_list_btn);
                    holder.text_btn.setText(R.string.pay_immediately);
                    holder.text_btn.setOnClickListener(v -> openOrderDetailEdit(order, v));
                    break;
                }
                case 1000: {
                    holder.text_status.setText(getString(R.string.wait_for_delivery));
                    bindConnectButton(holder, order);
                    break;
                }
                // 2000 gets the same label and button as 1000.
                case 2000: {
                    holder.text_status.setText(getString(R.string.wait_for_delivery));
                    bindConnectButton(holder, order);
                    break;
                }
                case 1001: {
                    holder.text_status.setText(getString(R.string.order_checked));
                    bindConnectButton(holder, order);
                    break;
                }
                case 1002: {
                    holder.text_status.setText(getString(R.string.order_delivering));
                    bindConfirmButton(holder, order);
                    break;
                }
                case 1100: {
                    holder.text_status.setText(getString(R.string.delivery));
                    bindConfirmButton(holder, order);
                    break;
                }
                case 1200: {
                    holder.text_status.setText(getString(R.string.evaluated));
                    bindEvaluated(holder);
                    break;
                }
                case 1400: {
                    holder.text_status.setText(getString(R.string.has_confirmed));
                    // With order_type 0 the button is hidden, as for an evaluated order; other
                    // types get the evaluation button.
                    if(order.order_type==0){
                        bindEvaluated(holder);
                    }else {
                        bindEvaluateButton(holder, order);
                    }
                    break;
                }
                // The cancelled, expired, invalid and 100 groups differ only in their label; all
                // of them offer deletion.
                case 200:
                case 210:
                case 211:
                case 212: {
                    holder.text_status.setText(getString(R.string.cancelled));
                    bindDeleteButton(holder, order);
                    break;
                }
                // 300 is also what markExpiredOrders assigns to unpaid orders past the window, so
                // those rows end up in this group.
                case 300:
                case 1300:
                case 1310:
                case 1320:{
                    holder.text_status.setText(getString(R.string.expired));
                    bindDeleteButton(holder, order);
                    break;
                }
                case 1500:
                case 1501:{
                    holder.text_status.setText(R.string.invalid_order);
                    bindDeleteButton(holder, order);
                    break;
                }
                case 100: {
                    holder.text_status.setText(getString(R.string.wait_for_cancel));
                    bindDeleteButton(holder, order);
                    break;
                }
                default: {
                    holder.text_status.setText(R.string.other);
                    bindConnectButton(holder, order);
                    break;
                }
            }
        }

        private void openOrderDetailEdit(Order order, View v) {
            selectedOrder = order;
            ActivityUtils.startOrderDetailActivityForResult(mActivity, order.order_id, false, true);
        }

        private void bindEvaluateButton(ViewHolder holder, Order order) {
            holder.text_logistics.setVisibility(View.VISIBLE);
            holder.text_btn.setVisibility(View.VISIBLE);
            holder.text_btn.setBackgroundResource(R.drawable.order_list_btn);
            holder.text_btn.setTextColor(getResources().getColor(R.color.white));
            holder.text_btn.setText(R.string.evaluation);
            holder.text_btn.setOnClickListener(v -> openOrderComment(order, v));
        }

        /**
         * The ORDER_COMMENT branch of onActivityResult depends on selectedOrder being set here.
         */
        private void openOrderComment(Order order, View v) {
            selectedOrder = order;
            ActivityUtils.startOrderCommentActivityForResult(mActivity, order);
        }

        private void bindDeleteButton(ViewHolder holder, final Order order) {
            holder.text_logistics.setVisibility(View.GONE);
            holder.text_btn.setVisibility(View.VISIBLE);
            holder.text_btn.setBackgroundResource(R.drawable.order_list_btn_empty);
            holder.text_btn.setText(R.string.delete_order);
            holder.text_btn.setTextColor(getResources().getColor(R.color.welvonix_text_light));
            holder.text_btn.setOnClickListener(v -> showConfirmDeleteDialog(order, v));
        }

        /**
         * Nothing is sent until the user confirms. OrderCancelDialogListener receives the adapter
         * and the order.
         */
        private void showConfirmDeleteDialog(final Order order, View v) {
            WelvonixDialog dialog = new WelvonixDialog(mActivity, R.string.confirm_delete_order, 15, new OrderCancelDialogListener(this, order));
            dialog.showDialog();
        }

        private void bindConfirmButton(ViewHolder holder, final Order order) {
            holder.text_logistics.setVisibility(View.VISIBLE);
            holder.text_btn.setVisibility(View.VISIBLE);
            holder.text_btn.setBackgroundResource(R.drawable.order_list_btn);
            holder.text_btn.setTextColor(getResources().getColor(R.color.white));
            holder.text_btn.setText(R.string.confirm_order);
            holder.text_btn.setOnClickListener(v -> selectAndAccept(order, v));
        }

        /**
         * Unlike the other row actions, this one starts a network request directly through
         * acceptOrder instead of opening a screen.
         */
        private void selectAndAccept(Order order, View v) {
            selectedOrder = order;
            acceptOrder(order);
        }

        private void bindConnectButton(ViewHolder holder, final Order order) {
            holder.text_logistics.setVisibility(View.GONE);
            holder.text_btn.setVisibility(View.VISIBLE);
            holder.text_btn.setBackgroundResource(R.drawable.order_list_btn_empty);
            holder.text_btn.setText(R.string.connect_service);
            holder.text_btn.setTextColor(getResources().getColor(R.color.welvonix_text_light));
            holder.text_btn.setOnClickListener(v -> openFaq(v));
        }

        private void openFaq(View v) {
            ActivityUtils.startMallFAQActivity(mActivity);
        }

        private void bindEvaluated(ViewHolder holder) {
            holder.text_logistics.setVisibility(View.VISIBLE);
            holder.text_btn.setVisibility(View.GONE);
        }

        /**
         * Holds one row's views, bound by ButterKnife at construction. itemView keeps the row root
         * so bindOrder can attach the whole-row click listener.
         */
        class ViewHolder {
            @Bind(R.id.text_status)
            TextView text_status;
            @Bind(R.id.text_btn)
            TextView text_btn;
            @Bind(R.id.text_mengge)
            TextView text_mengge;
            @Bind(R.id.text_count)
            TextView text_count;
            @Bind(R.id.text_total)
            TextView text_total;
            @Bind(R.id.layout_products)
            LinearLayout layout_products;
            @Bind(R.id.text_logistics)
            TextView text_logistics;
            @Bind(R.id.text_time)
            TextView text_time;
            @Bind(R.id.scroll_product)
            HorizontalScrollView scroll_product;
            View itemView;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
                this.itemView = view;
            }
        }
    }

    // Accessors used by the listeners in the unnamed package.
    public static void callBackClick(MyOrderActivity activity, View view) {
        activity.callBackClick(view);
    }

    public static void logisticsClick(OrderAdapter adapter, Order order, View v) {
        adapter.startLogistics(order, v);
    }

    public static void detailClick(OrderAdapter adapter, Order order, View v) {
        adapter.openOrderDetail(order, v);
    }

    public static void detailEditClick(OrderAdapter adapter, Order order, View v) {
        adapter.openOrderDetailEdit(order, v);
    }

    public static void commentClick(OrderAdapter adapter, Order order, View v) {
        adapter.openOrderComment(order, v);
    }

    public static void confirmDeleteClick(OrderAdapter adapter, Order order, View v) {
        adapter.showConfirmDeleteDialog(order, v);
    }

    public static void acceptClick(OrderAdapter adapter, Order order, View v) {
        adapter.selectAndAccept(order, v);
    }

    public static void faqClick(OrderAdapter adapter, View v) {
        adapter.openFaq(v);
    }

    /**
     * Shows the progress dialog, then sends GET order_accept with the order id.
     * OrderPaySuccessHandler receives this activity and the order to handle the response.
     */
    void acceptOrder(Order order){
        showMyDialog(true);
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("order_id",order.order_id);
        WelvonixHttpClient.get(mActivity, "order_accept", params, new OrderPaySuccessHandler(this,order));
    }

    public static void callDeleteOrder(MyOrderActivity activity, Order order) {
        activity.deleteOrder(order);
    }

    /**
     * Sends DELETE orderdelete with the order id after showing the progress dialog. This method
     * does not change orders itself; OrderRemoveResponseHandler receives the activity and the
     * order.
     */
    private void deleteOrder(Order order) {
        showMyDialog(true);
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("order_id", order.order_id);
        WelvonixHttpClient.delete(mActivity, "orderdelete", params, new OrderRemoveResponseHandler(this, order));
    }

    /**
     * Only sets a flag. The reload waits for onResume, so an event that arrives while the activity
     * is in the background does not start a request at that moment.
     */
    @Subscribe
    public void onEventMainThread(OrderRefreshEvent event) {
        needRefresh=true;
    }

    // Unpaid orders (status 0) past the 900 payment window are shown as expired (status 300)
    public void markExpiredOrders(OrderList orderList) {
        // Only status-0 orders are checked. The remaining time is 900 minus the order's age,
        // current_time minus create_time, and a value of zero or less sets the status to 300.
        // Example: current_time 2000 and create_time 1000 give 900 - 1000 = -100, so the order
        // expires; create_time 1500 gives 400, so it stays 0. The orders are changed in place, so
        // this must run before their rows are bound for the change to show.
        for (Order order : orderList.order_list) {
            if (order.order_status == 0) {
                int expireTimeSeconds = (int) (900 - (orderList.current_time - order.create_time));
                if (expireTimeSeconds <= 0) {
                    order.order_status = 300;
                }
            }
        }
    }

}
