/*
 * Builds the logistics screen from the package list response. For each package it inflates a card
 * into the activity's content layout, fills in the express id, the company and one row per
 * product, and installs a header click listener. Each card's state lives in the Boolean tag of its
 * top layout. On a click, toggleLogisticCard reads that tag: it either requests the trace through
 * the activity when none is cached yet, or calls the activity's panel methods and flips the tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.Package;
import co.welvonix.httpmodule.bean.PackageList;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.cart.LogisticActivity;

import java.util.List;

public class LogisticListCallback implements WelvonixHttpHandler {
    final LogisticActivity activity;
    public LogisticListCallback(LogisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        PackageList packageList = activity.decodeJson(PackageList.class, response);
        List<Package> list = packageList.package_list;
        for (int i = 0; i < list.size(); i++) {
            final Package lPackage = list.get(i);
            // The card is inflated without a parent and then added, so cards appear in
            // layout_content in list order.
            View view = activity.getLayoutInflater().inflate(R.layout.layout_logistic_card, null);
            activity.layout_content.addView(view);

            TextView text_express_id = (TextView) view.findViewById(R.id.text_express_id);
            TextView text_company = (TextView) view.findViewById(R.id.text_express_company);
            final LinearLayout layout_products = (LinearLayout) view.findViewById(R.id.layout_products);
            final LinearLayout layout_logistics = (LinearLayout) view.findViewById(R.id.layout_logistics);
            final ImageView image_arrow = (ImageView) view.findViewById(R.id.image_arrow);
            final RelativeLayout layout_top = (RelativeLayout) view.findViewById(R.id.layout_top);
            final LinearLayout layout_bottom = (LinearLayout) view.findViewById(R.id.layout_bottom);
            final View divider = view.findViewById(R.id.divider);

            // The tag must be set before any click, because toggleLogisticCard casts it to boolean
            // and that unboxing would throw on a null tag.
            layout_top.setTag(false);
            layout_top.setOnClickListener(LogisticCardClickListener.create(
                    this, lPackage, layout_logistics, image_arrow, layout_bottom,
                    divider, layout_top));

            text_express_id.setText(activity.getString(R.string.express_id) + " " + lPackage.express_id);
            text_company.setText(activity.getString(R.string.express_company) + " " + lPackage.express_company);
            for (int j = 0; j < lPackage.product_list.size(); j++) {
                Product product = lPackage.product_list.get(j);
                // Passing layout_products with attachToRoot false gives the row its parent's
                // layout parameters without attaching it, and the addView below attaches it
                // exactly once.
                View packageView = activity.getLayoutInflater().inflate(R.layout.layout_logistic_package, layout_products, false);
                layout_products.addView(packageView);
                TextView text_product_name = (TextView) packageView.findViewById(R.id.text_product_name);
                TextView text_count = (TextView) packageView.findViewById(R.id.text_count);

                text_product_name.setText(product.name);
                // For example, a count of 3 renders as "x 3".
                text_count.setText("x " + product.count);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String errorResponse) {
        activity.hideMyDialog();
    }

    final void toggleLogisticCard(Package lPackage, LinearLayout layout_logistics, ImageView image_arrow,
                                  LinearLayout layout_bottom, View divider, RelativeLayout layout_top, View view) {
        // view is the clicked layout_top, so this reads the same tag that the branches below
        // write.
        if (!(boolean) view.getTag()) {
            // the trace is fetched only once per package, later clicks reuse it
            if (lPackage.orderTrace == null) {
                // The tag stays false on this path, so the first click after the trace is cached
                // takes the else branch below.
                activity.requestTrace(lPackage, layout_logistics, image_arrow, layout_bottom, divider);
            } else {
                divider.setVisibility(View.GONE);
                activity.collapsePanel(layout_bottom, image_arrow);
                layout_top.setTag(true);
            }
        } else {
            // This reverses the branch above, so once a trace exists, clicks alternate between
            // collapsePanel with the tag true and expandPanel with the tag false.
            divider.setVisibility(View.VISIBLE);
            activity.expandPanel(layout_bottom, image_arrow);
            layout_top.setTag(false);
        }
    }
}
