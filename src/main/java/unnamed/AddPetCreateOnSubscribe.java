/*
 * Rx OnSubscribe that hands each new subscriber, with the activity, to
 * AddPetActivity.callUploadAvatar, which decides what is emitted. The constructor is private, so
 * instances come only from create.
 */
package unnamed;

import co.welvonix.welvonix.home.user.profile.AddPetActivity;


import rx.Observable;
import rx.Subscriber;

public final class AddPetCreateOnSubscribe implements Observable.OnSubscribe {
    private final AddPetActivity activity;

    private AddPetCreateOnSubscribe(AddPetActivity activity) {
        this.activity = activity;
    }

    public static Observable.OnSubscribe create(AddPetActivity activity) {
        return new AddPetCreateOnSubscribe(activity);
    }

    @Override
    public void call(Object subscriber) {
        AddPetActivity.callUploadAvatar(activity, (Subscriber) subscriber);
    }
}
