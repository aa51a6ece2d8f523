package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.ChatProduct;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Resend handler for a product row: on click it asks the product's ChatActivity to resend the item
 * at the list position captured when the listener was built.
 */
public class ProductResendClickListener implements View.OnClickListener {
    final ChatProduct product;
    final View view;
    final int position;
    /**
     * The view and position are final and are never updated after construction.
     */
    public ProductResendClickListener(ChatProduct product, View view, int position) {
        this.product = product;
        this.view = view;
        this.position = position;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent before the cast to ChatActivity, which throws for any other
        // activity type.
        VdsAgent.onClick(this, v);
        ((ChatActivity)product.mActivity).resend(view, position);
    }
}
