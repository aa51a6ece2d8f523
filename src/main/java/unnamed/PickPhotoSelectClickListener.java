/*
 * Gives a loaded photo cell a click listener that, after the VdsAgent hook, calls the load
 * listener's static onPhotoClicked with the load listener and fragment captured at creation and
 * the tapped view.
 */
package unnamed;

import android.view.View;

import co.welvonix.listeners.PickPhotoLoadListener;
import co.welvonix.welvonix.PickPhotoFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click on a loaded photo: selects it in the fragment.
 */
public final class PickPhotoSelectClickListener implements View.OnClickListener {
    private final PickPhotoLoadListener listener;
    private final PickPhotoFragment fragment;

    private PickPhotoSelectClickListener(PickPhotoLoadListener listener, PickPhotoFragment fragment) {
        this.listener = listener;
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PickPhotoLoadListener listener, PickPhotoFragment fragment) {
        return new PickPhotoSelectClickListener(listener, fragment);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The tapped view is passed on, so the handler receives the cell that was touched.
        PickPhotoLoadListener.onPhotoClicked(listener, fragment, v);
    }
}
