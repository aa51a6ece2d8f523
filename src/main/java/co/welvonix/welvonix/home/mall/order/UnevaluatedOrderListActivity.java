package co.welvonix.welvonix.home.mall.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.event.OrderRefreshEvent;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Order;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.OrderListHandler;
import unnamed.UnevaluatedOrderClickListener;

// 待评价订单

public class UnevaluatedOrderListActivity extends BaseActivity {


    @Bind(R.id.list_main)
    ListView listMain;
    public List<Order> orders;
    public OrderAdapter adapter;

    /**
     * The order whose comment screen is open; request 46 removes it from the list.
     */
    Order pendingOrder;//待评价订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uncomment_orderlist);
        ButterKnife.bind(this);

        setActionBarTitle("待评价订单");

        adapter = new OrderAdapter();
        listMain.setAdapter(adapter);
        loadUnevaluatedOrders();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.ORDER_COMMENT:
                    // Guards against a result arriving after pendingOrder was cleared, so the same
                    // order is not removed twice.
                    if (pendingOrder != null) {
                        orders.remove(pendingOrder);

                        pendingOrder = null;
                        // Lets other order lists refresh, since this order left the unevaluated
                        // state.
                        EventBus.getDefault().post(new OrderRefreshEvent());

                        // Closes the screen once the last unevaluated order has been rated.
                        if (orders == null || orders.size() == 0) {
                            finish();
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    break;
            }
        }
    }


    void loadUnevaluatedOrders() {
        showMyDialog(true);
        WelvonixHttpClient.get(mActivity, "unevaluatedorderlist", null, new OrderListHandler(this));
    }


    public static void handleOrderClick(OrderAdapter adapter, Order order, View v) {
        adapter.startComment(order, v);
    }

    public class OrderAdapter extends BaseListAdapter {

        OrderAdapter() {}

        @Override
        public int getCount() {
            // orders stays null until OrderListHandler fills it, so the list shows empty until
            // then.
            return orders == null ? 0 : orders.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_my_order, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindOrder(holder, position);

            return convertView;
        }

        private void bindOrder(ViewHolder holder, int position) {
            final Order order = orders.get(position);


            holder.text_count.setText(String.format("共%s件", order.product_list.size()));
            bindProducts(holder, order.product_list);
            // Type 0 orders always show ￥0, whatever total_price holds.
            if (order.order_type == 0) {
                holder.text_total.setText("￥0");
            } else {
                holder.text_total.setText(String.format(getString(R.string.total_price), order.total_price));
            }
            holder.text_mengge.setText("" + order.total_exp);
            holder.text_status.setText(getString(R.string.has_confirmed));
            bindActions(holder, order);

            holder.text_time.setText(Utils.getDateString("" + order.create_time, "yyyy-MM-dd HH:mm"));
        }

        private void bindProducts(ViewHolder holder, List<Product> products) {
            // Clears the product strip because recycled rows still hold images from an earlier
            // order.
            holder.layout_products.removeAllViews();

            holder.text_count.setText("共" + products.size() + "件");
            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                SimpleDraweeView imageView = (SimpleDraweeView) getLayoutInflater().inflate(R.layout.image_product, holder.layout_products, false);
                holder.layout_products.addView(imageView);
                // The suffix asks for a 200x200 center-square copy of the product image.
                imageView.setImageURI(Uri.parse(product.pic + "/CenterSquare200x200"));
            }
        }

        private void bindActions(ViewHolder holder, Order order) {
            // This list only shows the rate action, so the logistics link is always hidden.
            holder.text_logistics.setVisibility(View.GONE);

            holder.text_btn.setVisibility(View.VISIBLE);
            holder.text_btn.setBackgroundResource(R.drawable.order_list_btn);
            holder.text_btn.setTextColor(getResources().getColor(R.color.white));
            holder.text_btn.setText(R.string.evaluation);
            holder.text_btn.setOnClickListener(UnevaluatedOrderClickListener.create(this, order));
        }


        private void startComment(Order mOrder, View v) {
            pendingOrder = mOrder;
            ActivityUtils.startOrderCommentActivityForResult(mActivity, mOrder);
        }

        class ViewHolder {
            @Bind(R.id.text_count)
            TextView text_count;
            @Bind(R.id.text_total)
            TextView text_total;
            @Bind(R.id.text_btn)
            TextView text_btn;
            @Bind(R.id.layout_products)
            LinearLayout layout_products;
            @Bind(R.id.text_status)
            TextView text_status;
            @Bind(R.id.text_mengge)
            TextView text_mengge;
            @Bind(R.id.text_logistics)
            TextView text_logistics;
            @Bind(R.id.text_time)
            TextView text_time;

            View itemView;

            public ViewHolder(View v) {
                ButterKnife.bind(this, v);
                this.itemView = v;
            }

        }
    }
}
