/*
 * Rx Func1 that casts each value to String and returns AddPetSuccessActivity.callLoadShareImage
 * for it. A value of any other type throws ClassCastException inside the chain.
 */
package unnamed;

import co.welvonix.welvonix.home.user.profile.AddPetSuccessActivity;


import rx.functions.Func1;

public final class AddPetSuccessShareMapper implements Func1{
    private final AddPetSuccessActivity activity;

    private AddPetSuccessShareMapper(AddPetSuccessActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(AddPetSuccessActivity activity) {
        return new AddPetSuccessShareMapper(activity);
    }

    @Override
    public Object call(Object value) {
        return AddPetSuccessActivity.callLoadShareImage(activity, (String) value);
    }
}
