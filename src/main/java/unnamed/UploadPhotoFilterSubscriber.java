/*
 * Subscriber for the crop fragment's filter step. Emitted values are ignored. Completion hides the
 * progress dialog, records whether a filter was used and confirms the crop, while an error hides
 * the dialog and reports the throwable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import co.welvonix.welvonix.post.UploadPhotoCropFragment;
import co.welvonix.utils.Utils;

import rx.Subscriber;

public class UploadPhotoFilterSubscriber extends Subscriber<Object> {
    final UploadPhotoCropFragment fragment;

    public UploadPhotoFilterSubscriber(UploadPhotoCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        fragment.hideMyDialog();
        // Filter 0 counts as no filter: isUseFilter is stored as false for 0 and true for any
        // other index, before confirmCrop runs.
        if (UploadPhotoCropFragment.getCurrentFilter(fragment) != 0) {
            SharedPreferences.Editor editor = fragment.context.getSharedPreferences("umeng_event", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isUseFilter", true);
            editor.apply();
        } else {
            SharedPreferences.Editor editor = fragment.context.getSharedPreferences("umeng_event", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isUseFilter", false);
            editor.apply();
        }
        UploadPhotoCropFragment.confirmCrop(fragment);
    }

    @Override
    public void onError(Throwable e) {
        fragment.hideMyDialog();
        Utils.reportErrorToBugly(e);
    }

    @Override
    public void onNext(Object value) {

    }
}
