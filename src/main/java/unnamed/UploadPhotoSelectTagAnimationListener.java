/*
 * Animation listener that finishes UploadPhotoSelectTagActivity when its animation ends, so the
 * screen closes only after that animation has played; start and repeat are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.welvonix.post.UploadPhotoSelectTagActivity;

public class UploadPhotoSelectTagAnimationListener implements Animation.AnimationListener {
    final UploadPhotoSelectTagActivity activity;

    public UploadPhotoSelectTagAnimationListener(UploadPhotoSelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
