/*
 * Result callback for an order-comment submit. On success it decodes the response, passes its
 * count back as the activity result, shows a success layout with an animated gift box image, and
 * then posts a callback to run 1.5 seconds later. On failure it only hides the progress dialog, so
 * the activity stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.OrderCommentResp;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.mall.order.OrderCommentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;

public class OrderCommentResultHandler implements WelvonixHttpHandler {
    final OrderCommentActivity activity;

    public OrderCommentResultHandler(OrderCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        activity.hideMyDialog();

        // The raw response string is decoded into OrderCommentResp; its count field is read right
        // after, so decoding must yield an object.
        OrderCommentResp commentResp = activity.decodeJson(OrderCommentResp.class, data);

        Intent intent = new Intent();
        // The caller reads the count under the "count" extra key.
        intent.putExtra("count", commentResp.count);

        // The result is set at once, before the delayed close, so it is already in place when the
        // activity finishes.
        activity.setResult(Activity.RESULT_OK, intent);

        // show success
        activity.layout_success.setVisibility(View.VISIBLE);

        Uri uri = Uri.parse("res://" + activity.getPackageName() + "/"
                + R.drawable.order_comment_giftbox);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        activity.image_success.setController(controller);

        // new Handler() binds to the calling thread's looper, so onSuccess must run on a thread
        // that has one.
        Handler handler = new Handler();
        // The delay is 1500 ms, which keeps the success view on screen for that long before the
        // posted callback runs.
        handler.postDelayed(CallbackRunnable.create(this), 1500);
    }

    /**
     * Package-private, so classes in this package can call it; nothing in this class does.
     */
    final void closeActivity() {
        activity.finish();
    }

    @Override
    public void onFailure(int errorCode, String reason) {
        // No result is set and the activity is not finished, so the user stays on the comment
        // screen.
        activity.hideMyDialog();
    }
}
