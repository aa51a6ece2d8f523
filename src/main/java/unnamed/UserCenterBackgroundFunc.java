/*
 * Rx Func1 that maps an image URL to the result of UserCenterFragment.getBackgroundBitmap. It
 * passes on the fragment and the cache flag it was built with.
 */
package unnamed;

import co.welvonix.welvonix.home.UserCenterFragment;

import rx.functions.Func1;

public final class UserCenterBackgroundFunc implements Func1{
    private final UserCenterFragment fragment;
    private final boolean readFromCache;

    private UserCenterBackgroundFunc(UserCenterFragment fragment, boolean readFromCache) {
        this.fragment = fragment;
        this.readFromCache = readFromCache;
    }

    /**
     * The cache flag is fixed when the function is made, so each mode needs its own instance.
     */
    public static Func1 create(UserCenterFragment fragment, boolean readFromCache) {
        return new UserCenterBackgroundFunc(fragment, readFromCache);
    }

    @Override
    public Object call(Object imageUrl) {
        // The raw Func1 input is cast to String, so any other input type throws
        // ClassCastException.
        return UserCenterFragment.getBackgroundBitmap(fragment, readFromCache, (String) imageUrl);
    }
}
