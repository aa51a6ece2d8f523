/*
 * Final subscriber for AddPetActivity's chain. An item and an error both hide the progress dialog,
 * but only an item goes on to AddPetActivity.finishAdding; completion does nothing.
 */
package unnamed;

import co.welvonix.welvonix.home.user.profile.AddPetActivity;

import rx.Subscriber;

public class AddPetSubscriber extends Subscriber {
    final AddPetActivity activity;

    public AddPetSubscriber(AddPetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable ex) {
        activity.hideMyDialog();
    }

    @Override
    public void onNext(Object value) {
        activity.hideMyDialog();
        AddPetActivity.finishAdding(activity);
    }
}
