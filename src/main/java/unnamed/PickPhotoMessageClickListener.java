/*
 * Gives a still-loading photo cell a click listener that passes the fragment and the tapped view
 * to the load listener's static toast method, after the VdsAgent hook.
 */
package unnamed;

import android.view.View;

import co.welvonix.listeners.PickPhotoLoadListener;
import co.welvonix.welvonix.PickPhotoFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click on a photo that is still loading: tells the user to wait.
 */
public final class PickPhotoMessageClickListener implements View.OnClickListener {
    private final PickPhotoFragment fragment;

    private PickPhotoMessageClickListener(PickPhotoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Holds only the fragment, so a single listener can serve any cell that is still loading.
     */
    public static View.OnClickListener create(PickPhotoFragment fragment) {
        return new PickPhotoMessageClickListener(fragment);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        PickPhotoLoadListener.showToastOnClick(fragment, v);
    }
}
