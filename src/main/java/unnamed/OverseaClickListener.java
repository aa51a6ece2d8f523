/*
 * Click listener on the oversea layout. Each click goes to ConfirmOrderCallback.openOverseaPage,
 * which opens the oversea page with the actual name and identity number stored by the last
 * successful confirmation.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


final class OverseaClickListener implements View.OnClickListener {
    private final ConfirmOrderCallback callback;

    private OverseaClickListener(ConfirmOrderCallback callback) {
        this.callback = callback;
    }

    public static View.OnClickListener create(ConfirmOrderCallback callback) {
        return new OverseaClickListener(callback);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        callback.openOverseaPage(view);
    }
}
