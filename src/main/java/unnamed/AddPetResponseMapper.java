/*
 * Rx Func1 that forwards each value, with the activity, to AddPetActivity.callCreatePetStep and
 * returns that result unchanged as the next stage's input.
 */
package unnamed;

import co.welvonix.welvonix.home.user.profile.AddPetActivity;


import rx.functions.Func1;

public final class AddPetResponseMapper implements Func1 {
    private final AddPetActivity activity;

    private AddPetResponseMapper(AddPetActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(AddPetActivity activity) {
        return new AddPetResponseMapper(activity);
    }

    @Override
    public Object call(Object value) {
        return AddPetActivity.callCreatePetStep(activity, value);
    }
}
