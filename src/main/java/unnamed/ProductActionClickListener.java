package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.utils.ChatProduct;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click handler made only through create: on click it passes the product, the chat info and the
 * clicked view to ChatProduct.handleLeftClick.
 */
public final class ProductActionClickListener implements View.OnClickListener {
    private final ChatProduct product;
    private final ChatInfo info;
    /**
     * Because the constructor is private, create is the only way to build one, and it returns the
     * plain View.OnClickListener type.
     */
    private ProductActionClickListener(ChatProduct product, ChatInfo info) {
        this.product = product;
        this.info = info;
    }
    public static View.OnClickListener create(ChatProduct product, ChatInfo info) {
        return new ProductActionClickListener(product, info);
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The clicked view v is forwarded here, not a view captured at construction.
        ChatProduct.handleLeftClick(product, info, v);
    }
}
