/*
 * Bridges an HTTP result to an Rx subscriber for AddPetActivity. Success calls
 * AddPetActivity.setAdoptSaved with true and emits one null item. Failure drops the code and body
 * and emits an error with an empty message.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.user.profile.AddPetActivity;

import rx.Subscriber;

public class AddPetBusyHandler implements WelvonixHttpHandler {
    final AddPetActivity activity;
    final Subscriber subscriber;

    public AddPetBusyHandler(AddPetActivity activity, Subscriber subscriber) {
        this.activity = activity;
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(String content) {
        AddPetActivity.setAdoptSaved(activity, true);
        subscriber.onNext(null);
    }

    @Override
    public void onFailure(int code, String content) {
        subscriber.onError(new Throwable(""));
    }
}
