/*
 * A single, shared click listener with no state. Each click goes first to VdsAgent.onClick and
 * then, with the clicked view, to the static OrderDetailActivity.ignoreClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class DefaultOrderClickListener implements View.OnClickListener {
    /**
     * Created eagerly when the class loads. The class has no fields, so getInstance can hand this
     * one object to any number of views.
     */
    private static final DefaultOrderClickListener instance = new DefaultOrderClickListener();

    private DefaultOrderClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Report the click to analytics; the click itself is ignored.
        VdsAgent.onClick(this, view);
        OrderDetailActivity.ignoreClick(view);
    }
}
