/*
 * Click listener for the photo process fragment that reports the click to VdsAgent and then passes
 * the view to UploadPhotoProcessFragment.handleConfirmClick; the private constructor makes create
 * the only way to build one.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoProcessFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class UploadPhotoProcessOptionClickListener implements View.OnClickListener {
    private final UploadPhotoProcessFragment fragment;

    private UploadPhotoProcessOptionClickListener(UploadPhotoProcessFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UploadPhotoProcessFragment fragment) {
        return new UploadPhotoProcessOptionClickListener(fragment);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        UploadPhotoProcessFragment.handleConfirmClick(fragment, view);
    }
}
