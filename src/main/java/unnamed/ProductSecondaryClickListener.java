package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.utils.ChatProduct;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click handler made only through create: on click it sends the product, the chat info and the
 * clicked view to ChatProduct.handleRightClick.
 */
public final class ProductSecondaryClickListener implements View.OnClickListener {
    private final ChatProduct product;
    private final ChatInfo info;
    /**
     * The private constructor makes create the single entry point, and the caller only sees a
     * View.OnClickListener.
     */
    private ProductSecondaryClickListener(ChatProduct product, ChatInfo info) {
        this.product = product;
        this.info = info;
    }
    public static View.OnClickListener create(ChatProduct product, ChatInfo info) {
        return new ProductSecondaryClickListener(product, info);
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // This calls handleRightClick, while ProductActionClickListener calls handleLeftClick with
        // the same kind of arguments.
        ChatProduct.handleRightClick(product, info, v);
    }
}
