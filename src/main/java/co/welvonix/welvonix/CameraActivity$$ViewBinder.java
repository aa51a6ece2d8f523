/*
 * Binds six required views from CameraActivity's layout into its fields, and clears them again.
 * bind finds each id in the source with findRequiredView, and castView checks the view's type
 * before assigning it. The quoted text names the field in the error ButterKnife raises when a view
 * is missing or has the wrong type. unbind sets the same six fields back to null so the activity
 * no longer holds its views.
 */
package co.welvonix.welvonix;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class CameraActivity$$ViewBinder<T extends CameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_button, "field 'cameraButton'");
    target.cameraButton = finder.<ImageView>castView(view, R.id.camera_button, "field 'cameraButton'");
    view = finder.findRequiredView(source, R.id.camera_exit, "field 'cameraExit'");
    target.cameraExit = finder.<FrameLayout>castView(view, R.id.camera_exit, "field 'cameraExit'");
    view = finder.findRequiredView(source, R.id.camera_change, "field 'cameraChange'");
    target.cameraChange = finder.<ImageView>castView(view, R.id.camera_change, "field 'cameraChange'");
    view = finder.findRequiredView(source, R.id.flash_layout, "field 'flashLayout'");
    target.flashLayout = finder.<FrameLayout>castView(view, R.id.flash_layout, "field 'flashLayout'");
    view = finder.findRequiredView(source, R.id.flash_image, "field 'flashImage'");
    target.flashImage = finder.<ImageView>castView(view, R.id.flash_image, "field 'flashImage'");
    view = finder.findRequiredView(source, R.id.camera_preview, "field 'surfaceView'");
    target.surfaceView = finder.<SurfaceView>castView(view, R.id.camera_preview, "field 'surfaceView'");
  }

  /**
   * Nulls only the fields that bind assigned; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.cameraButton = null;
    target.cameraExit = null;
    target.cameraChange = null;
    target.flashLayout = null;
    target.flashImage = null;
    target.surfaceView = null;
  }
}
