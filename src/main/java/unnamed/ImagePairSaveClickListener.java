/*
 * A click listener bound to one OrderDetailActivity and two ImageViews through the create factory.
 * On each click it reports the view to VdsAgent, then calls the static
 * OrderDetailActivity.dispatchSelectWechat with the activity, both images and the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ImagePairSaveClickListener implements View.OnClickListener {
    private final OrderDetailActivity activity;
    /**
     * Both image references are final and fixed at creation, so every click passes the same pair
     * of views in the same left, right order.
     */
    private final ImageView leftImage;
    private final ImageView rightImage;

    private ImagePairSaveClickListener(OrderDetailActivity activity, ImageView leftImage, ImageView rightImage) {
        this.activity = activity;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    public static View.OnClickListener create(OrderDetailActivity activity, ImageView leftImage, ImageView rightImage) {
        return new ImagePairSaveClickListener(activity, leftImage, rightImage);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        OrderDetailActivity.dispatchSelectWechat(this.activity, this.leftImage, this.rightImage, view);
    }
}
