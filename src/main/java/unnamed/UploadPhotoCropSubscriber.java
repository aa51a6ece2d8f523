/*
 * Subscriber for the crop fragment's image load. It ignores emitted values and acts on completion
 * by showing the loaded bitmap or closing the screen; on error it reports the message together
 * with the photo path.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.UploadPhotoCropFragment;
import co.welvonix.utils.Utils;

import rx.Subscriber;

public class UploadPhotoCropSubscriber extends Subscriber<Object> {
    final UploadPhotoCropFragment fragment;

    public UploadPhotoCropSubscriber(UploadPhotoCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        // A picture that cannot be decoded leaves no bitmap; the screen closes as for a missing file.
        if (UploadPhotoCropFragment.getOriginalBitmap(fragment) == null) {
            Toast.makeText(fragment.context, R.string.image_not_found, Toast.LENGTH_SHORT).show();
            fragment.mActivity.finish();
            return;
        }
        UploadPhotoCropFragment.getPhotoView(fragment).setImageBitmap(UploadPhotoCropFragment.getOriginalBitmap(fragment));
        UploadPhotoCropFragment.setImageLoaded(fragment, true);
        // The rotated flag is true only for landscape images: 4000x3000 sets it, while 3000x4000
        // or a square image clears it.
        UploadPhotoCropFragment.setRotated(fragment, UploadPhotoCropFragment.getOriginalBitmap(fragment).getWidth() > UploadPhotoCropFragment.getOriginalBitmap(fragment).getHeight());
        UploadPhotoCropFragment.updateLongView(fragment);
        // Filter previews are built only if the fragment is in long mode after updateLongView.
        if (UploadPhotoCropFragment.isLongMode(fragment)) {
            UploadPhotoCropFragment.generateFilterPreviews(fragment);
        }

    }

    @Override
    public void onError(Throwable e) {
        // An error changes nothing on screen; image loaded stays unset and the screen stays open.
        Utils.reportErrorToBugly(e.getMessage()+"\nphotoPath: "+UploadPhotoCropFragment.getPhotoPath(fragment));
    }

    @Override
    public void onNext(Object value) {

    }
}
