/*
 * Upload callback for AddPetActivity. Success sets the avatar-uploaded flag, stores the pic and
 * emits an empty string; failure emits an error with an empty message.
 */
package unnamed;

import co.welvonix.welvonix.home.user.profile.AddPetActivity;
import co.welvonix.utils.WelvonixQiniuHandler;

import rx.Subscriber;

public class AddPetUploadHandler implements WelvonixQiniuHandler {
    final AddPetActivity activity;
    final String picUrl;
    final Subscriber subscriber;

    public AddPetUploadHandler(AddPetActivity activity, String picUrl, Subscriber subscriber) {
        this.activity = activity;
        this.picUrl = picUrl;
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(String key) {
        AddPetActivity.setAvatarUploaded(activity, true);
        // The stored value is the picUrl given at construction, not the key returned by the
        // upload.
        AddPetActivity.getPetParams(activity).pic = picUrl;
        subscriber.onNext("");
    }

    @Override
    public void onFailure() {
        subscriber.onError(new Throwable(""));
    }
}
