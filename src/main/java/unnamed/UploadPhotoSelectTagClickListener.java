/*
 * Click listener that reports each click to VdsAgent and then passes the view to
 * UploadPhotoSelectTagActivity.handleClickStatic, which decides what the click does; the private
 * constructor makes create the only way to build one.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoSelectTagActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class UploadPhotoSelectTagClickListener implements View.OnClickListener {
    private final UploadPhotoSelectTagActivity activity;

    private UploadPhotoSelectTagClickListener(UploadPhotoSelectTagActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(UploadPhotoSelectTagActivity activity) {
        return new UploadPhotoSelectTagClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        UploadPhotoSelectTagActivity.handleClickStatic(activity, view);
    }
}
