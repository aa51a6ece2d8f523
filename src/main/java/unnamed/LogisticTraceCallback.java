/*
 * Handles the trace response for one logistics package. On success it hides the dialog, reveals
 * the given view and starts a 300 ms half rotation on the arrow. It then caches the decoded trace
 * on the package and hands it to the activity to render into the logistics layout. On failure only
 * the dialog is hidden, so no trace is cached and a later click on the card requests it again.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.OrderTrace;
import co.welvonix.httpmodule.bean.Package;
import co.welvonix.welvonix.cart.LogisticActivity;
import co.welvonix.utils.AnimationUtil;

public class LogisticTraceCallback implements WelvonixHttpHandler {
    final LogisticActivity activity;
    final View view;
    final View image_arrow;
    final Package lPackage;
    final LinearLayout layout_products;
    final LinearLayout layout_logistics;

    public LogisticTraceCallback(
            LogisticActivity activity, View view, View image_arrow, Package lPackage,
            LinearLayout layout_products, LinearLayout layout_logistics) {
        this.activity = activity;
        this.view = view;
        this.image_arrow = image_arrow;
        this.lPackage = lPackage;
        this.layout_products = layout_products;
        this.layout_logistics = layout_logistics;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        view.setVisibility(View.VISIBLE);

        Animation animator = AnimationUtil.getHalfRotateAnim(null, 300L, true);
        image_arrow.startAnimation(animator);

        OrderTrace orderTrace = activity.decodeJson(OrderTrace.class, response);
        // Storing the trace on the package is what makes toggleLogisticCard skip the request on
        // later clicks.
        lPackage.orderTrace = orderTrace;
        layout_products.setVisibility(View.VISIBLE);

        activity.renderTrace(orderTrace, layout_logistics, view);
    }

    @Override
    public void onFailure(int statusCode, String errorResponse) {
        activity.hideMyDialog();
    }
}
