package unnamed;

import co.welvonix.welvonix.home.UserCenterFragment;

import rx.functions.Func1;

/**
 * Raw Func1 that maps a String to the fragment's background bitmap, using the flag fixed at
 * creation.
 */
public final class UserCenterBackgroundFunc implements Func1{
    private final UserCenterFragment fragment;
    private final boolean flag;

    private UserCenterBackgroundFunc(UserCenterFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    public static Func1 create(UserCenterFragment fragment, boolean flag) {
        return new UserCenterBackgroundFunc(fragment, flag);
    }

    @Override
    public Object call(Object o) {
        // The input is cast to String, so any other input type throws a ClassCastException.
        return UserCenterFragment.getBackgroundBitmap(fragment, flag, (String) o);
    }
}
