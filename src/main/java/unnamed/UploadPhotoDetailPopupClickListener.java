/*
 * Handles a click on an option of the photo detail popup: the popup always closes first, and only
 * the option tagged popup_window_tag_0 saves the loaded bitmap through the activity's popup util.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.UploadPhotoDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Custom Click Listener for UploadPhotoDetailActivity
 * Listener for popup menu option click
 */
public class UploadPhotoDetailPopupClickListener implements View.OnClickListener {
    final UploadPhotoDetailActivity activity;

    public UploadPhotoDetailPopupClickListener(UploadPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent is told of the click before any handling, as in the other click listeners in
        // this package.
        VdsAgent.onClick(this, view);
        UploadPhotoDetailActivity.getPopupWindow(activity).dismiss();
        // equals is called on the tag, so every option view given this listener needs a non-null
        // tag.
        if (view.getTag().equals("popup_window_tag_0")) {
            //save photo to album
            if (UploadPhotoDetailActivity.getLoadedBitmap(activity) == null) {
                Toast toast = Toast.makeText(activity.context, R.string.image_loading, Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                return;
            }
            UploadPhotoDetailActivity.getPopupUtil(activity).savePhoto(UploadPhotoDetailActivity.getLoadedBitmap(activity));
        }
    }
}
