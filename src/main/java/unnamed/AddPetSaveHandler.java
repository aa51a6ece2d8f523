/*
 * HTTP callback that finishes creating a pet. On success it sets the created flag and parses the
 * body into a NewPet stored on the activity. If parsing yields null, it reports and fails the
 * subscriber; otherwise it appends the pet to the application's pet list and emits one null item.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.home.user.profile.AddPetActivity;
import co.welvonix.utils.Utils;

import java.util.List;

import rx.Subscriber;

public class AddPetSaveHandler implements WelvonixHttpHandler {
    final AddPetActivity activity;
    final Subscriber subscriber;

    public AddPetSaveHandler(AddPetActivity activity, Subscriber subscriber) {
        this.activity = activity;
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(String content) {
        AddPetActivity.setPetCreated(activity, true);
        AddPetActivity.setNewPet(activity, activity.decodeJson(NewPet.class, content));
        // When decodeJson returns null, the raw body is reported and an error is sent instead of
        // an item, while the created flag set above stays true.
        if(AddPetActivity.getNewPet(activity) == null) {
            Utils.reportEventToUmeng("AddPetActivity pet = null : " + content);
            subscriber.onError(new Throwable(""));
        } else {
            List<NewPet> myPets = activity.getWelvonixApplication().getMyPets();
            myPets.add(AddPetActivity.getNewPet(activity));
            // The list is written back with setMyPets after the add, so the application holds the
            // updated list even if getMyPets returned a copy.
            activity.getWelvonixApplication().setMyPets(myPets);
            subscriber.onNext(null);
        }
    }

    @Override
    public void onFailure(int code, String content) {
        subscriber.onError(new Throwable(""));
    }
}
