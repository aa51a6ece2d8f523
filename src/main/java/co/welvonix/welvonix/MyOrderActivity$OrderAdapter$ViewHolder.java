/*
 * Holds the child views of one order row, looked up once when the row is inflated and reused each
 * time the row is recycled.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

class MyOrderActivity$OrderAdapter$ViewHolder {
  @Bind(R.id.text_count) TextView text_count;
  @Bind(R.id.text_total) TextView text_total;
  @Bind(R.id.text_btn) TextView text_btn;
  @Bind(R.id.layout_products) LinearLayout layout_products;
  @Bind(R.id.text_status) TextView text_status;
  View itemView;
  final MyOrderActivity$OrderAdapter adapter;

  public MyOrderActivity$OrderAdapter$ViewHolder(MyOrderActivity$OrderAdapter outerClass, View view) {
    adapter = outerClass;
    ButterKnife.bind(this, view);
    // The root view is kept so the adapter can set the row's click listener.
    itemView = view;
  }
}
