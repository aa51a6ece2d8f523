package unnamed;

import co.welvonix.welvonix.post.UploadPhotoCropFragment;

import rx.Observable;
import rx.Subscriber;

/**
 * Adapts the fragment's crop saving routine to an RxJava OnSubscribe, so each subscription to the
 * observable runs the fragment's save with that subscriber.
 */
public final class UploadPhotoCropOnSubscribe implements Observable.OnSubscribe<Object> {
    private final UploadPhotoCropFragment fragment;

    private UploadPhotoCropOnSubscribe(UploadPhotoCropFragment fragment) {
        this.fragment = fragment;
    }

    public static Observable.OnSubscribe<Object> create(UploadPhotoCropFragment fragment) {
        return new UploadPhotoCropOnSubscribe(fragment);
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        // The emitted values and completion are whatever the fragment's static dispatch sends to
        // this subscriber.
        UploadPhotoCropFragment.accessSaveCroppedImages(fragment, subscriber);
    }
}
