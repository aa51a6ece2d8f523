/*
 * Handles a tap on an image's delete control by asking for confirmation first. The image is
 * removed only if the user confirms, through DeleteImageDialogListener.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.EditArticleActivity;
import co.welvonix.utils.WelvonixDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DeleteImageClickListener implements View.OnClickListener {

    final EditArticleActivity activity;
    final String image;

    public DeleteImageClickListener(EditArticleActivity activity, String image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The dialog gets the listener object itself, so the confirm handler can read this
        // listener's activity and image fields.
        new WelvonixDialog(activity.mActivity, R.string.is_delete_image, 15, new DeleteImageDialogListener(this)).showDialog();
    }
}
