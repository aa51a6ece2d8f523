/*
 * Turns the activity's order list into list rows, plus one trailing footer row used for loading
 * more. Each order row reuses a holder cached in the row's tag. Binding fills in the product
 * count, one child view per product, the total exp, and the status text with its optional action
 * button. Clicks on the row and on the button open other screens through ActivityUtils. The
 * adapter reads outerActivity.orders directly, so that list must be non-null whenever the adapter
 * is counted.
 */
package co.welvonix.welvonix;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.Order;
import co.welvonix.httpmodule.Product;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyOrderActivity$OrderAdapter extends BaseListAdapter {
  final MyOrderActivity outerActivity;

  MyOrderActivity$OrderAdapter(MyOrderActivity outerClass) {
    outerActivity = outerClass;
  }

  @Override public int getCount() {
    // An empty list gives no rows at all, not even the footer. Otherwise there is one extra row:
    // for example, 3 orders give 4 rows, and position 3 is the footer.
    return outerActivity.orders.size() == 0 ? 0 : outerActivity.orders.size() + 1;
  }

  @Override public Object getItem(int position) {
    return null;
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  /**
   * Row types are counted separately so a footer view is never handed back as convertView for an
   * order row, or the other way round.
   */
  @Override public int getViewTypeCount() {
    return 3;
  }

  private static final int FOOD_ITEM_TYPE = 2;
  private static final int FOOD_FOOT_TYPE = 1;

  @Override public int getItemViewType(int position) {
    // Only the last position is the footer. Every earlier position is an order, so the positions
    // passed to bindOrder are valid indexes into orders.
    return position == getCount() - 1 ? FOOD_FOOT_TYPE
        : FOOD_ITEM_TYPE;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (getItemViewType(position) == FOOD_FOOT_TYPE) {
      // The footer's load-more state is on only when pull-up is enabled and at least five orders
      // are loaded. The footer is fetched from the base class each time, and convertView is not
      // passed to it.
      convertView = getLoadmoreFooterView(parent, getIsPullUpEnable() && outerActivity.orders.size() >= 5);
    } else {
      MyOrderActivity$OrderAdapter$ViewHolder holder;
      if (convertView == null) {
        convertView = outerActivity.getLayoutInflater().inflate(
            R.layout.view_list_item_order, parent, false);
        holder = new MyOrderActivity$OrderAdapter$ViewHolder(this, convertView);
        convertView.setTag(holder);
      } else {
        holder = (MyOrderActivity$OrderAdapter$ViewHolder) convertView.getTag();
      }
      bindOrder(holder, position);
    }
    return convertView;
  }

  private void bindOrder(MyOrderActivity$OrderAdapter$ViewHolder holder, int position) {
    final Order order = outerActivity.orders.get(position);
    holder.text_count.setText(String
        .format(outerActivity.getString(R.string.product_count_title),
            order.product_list.size()));
    // Old product views are removed first, because a recycled row still holds the previous order's
    // products.
    holder.layout_products.removeAllViews();
    int total = 0;
    for (Product product : order.product_list) {
      // The total is the sum of count × welvonix_exp. For example, 2×100 + 1×50 gives 250. This is
      // int arithmetic, so a very large total would overflow.
      total += product.count * product.welvonix_exp;
      View productView = createProductView(holder.layout_products, product);
      holder.layout_products.addView(productView);
    }
    holder.text_total.setText(String.format(outerActivity.getString(R.string.total_product), total));
    bindOrderStatus(holder, order);

    // The listener is replaced on each bind, so a recycled row opens the order it now shows.
    holder.itemView.setOnClickListener(v -> openOrderDetail(order, v));
  }

  private void openOrderDetail(Order order, View view) {
    ActivityUtils.startOrderDetailActivity(outerActivity.mActivity, order.order_id);
  }

  /**
   * A new product view is inflated for every product on every bind. parentView supplies its layout
   * parameters, but the view is not attached here; the caller adds it.
   */
  private View createProductView(LinearLayout parentView, Product product) {
    // 重用view_list_item_product作为Order条目中的Product子视图
    View productView = outerActivity.getLayoutInflater().inflate(R.layout.view_list_item_product, parentView, false);
    SimpleDraweeView image_product = (SimpleDraweeView) productView.findViewById(R.id.image_product);
    TextView text_product_name = (TextView) productView.findViewById(R.id.text_name);
    TextView text_exp = (TextView) productView.findViewById(R.id.text_exp);
    TextView text_number = (TextView) productView.findViewById(R.id.text_count);
    View view_divider = productView.findViewById(R.id.view_divider);
    LinearLayout layout_receive_way = (LinearLayout) productView.findViewById(R.id.layout_receive_way);
    ImageView image_receive_way = (ImageView) productView.findViewById(R.id.image_receive_way);
    // 订单条目中的Product不需要领取方式，显示数量
    image_receive_way.setVisibility(View.GONE);
    layout_receive_way.setVisibility(View.GONE);
    text_number.setVisibility(View.VISIBLE);
    image_product.setImageURI(Uri.parse(product.pic + "/CenterSquare200x200"));
    text_product_name.setText(product.name);
    text_exp.setText(outerActivity.getString(R.string.welvonix_exp_title) + " " + product.welvonix_exp);
    // For a count of 3 this shows "x 3".
    text_number.setText(String.format("x %s", product.count));
    view_divider.setVisibility(View.GONE);
    return productView;
  }

  private void bindOrderStatus(MyOrderActivity$OrderAdapter$ViewHolder holder, Order order) {
    // Statuses 0 and 2 show the action button and give it a new listener, which replaces any
    // listener left from a recycled row. Statuses 1, 3, 4 and 5 hide the button, so an old
    // listener on it cannot be reached.
    switch (order.order_status) {
      case 0:
        holder.text_status.setText(R.string.title_order_pending);
        holder.text_btn.setVisibility(View.VISIBLE);
        holder.text_btn
            .setBackgroundResource(R.drawable.btn_green_rounded);
        holder.text_btn.setText(R.string.title_cancel_my_order);
        // Status 0 offers cancelling, which is started for a result through ActivityUtils.
        holder.text_btn.setOnClickListener(v -> openCancelOrder(order, v));
        break;
      case 1:
        holder.text_status.setText(R.string.title_order_submitted);
        holder.text_btn.setVisibility(View.GONE);
        break;
      case 2:
        holder.text_status.setText(R.string.title_order_sent);
        holder.text_btn.setVisibility(View.VISIBLE);
        holder.text_btn
            .setBackgroundResource(R.drawable.btn_red_rounded);
        holder.text_btn.setText(R.string.title_order_confirm_received);
        // Status 2 offers confirming receipt, which opens the comment screen with the whole order
        // rather than only its id.
        holder.text_btn.setOnClickListener(v -> openOrderComment(order, v));
        break;
      case 3:
        holder.text_status.setText(R.string.title_order_finished);
        holder.text_btn.setVisibility(View.GONE);
        break;
      case 4:
        holder.text_status.setText(R.string.title_order_rejected);
        holder.text_btn.setVisibility(View.GONE);
        break;
      case 5:
        holder.text_status.setText(R.string.title_order_canceled);
        holder.text_btn.setVisibility(View.GONE);
        break;
    }
  }

  private void openCancelOrder(Order order, View view) {
    ActivityUtils.startCancelOrderActivityForResult(outerActivity.mActivity, order.order_id);
  }

  private void openOrderComment(Order order, View view) {
    ActivityUtils.startOrderCommentActivity(outerActivity.mActivity, order);
  }
}
