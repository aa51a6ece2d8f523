/*
 * Global layout listener that calls BirthdayActivity.callOnLayoutReady on each layout pass of the
 * view tree it is added to. It keeps firing on later passes until it is removed from that
 * observer.
 */
package unnamed;

import android.view.ViewTreeObserver;

import co.welvonix.welvonix.home.user.profile.BirthdayActivity;


public final class BirthdayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BirthdayActivity activity;

    private BirthdayLayoutListener(BirthdayActivity activity) {
        this.activity = activity;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(BirthdayActivity activity) {
        return new BirthdayLayoutListener(activity);
    }

    @Override
    public void onGlobalLayout() {
        BirthdayActivity.callOnLayoutReady(activity);
    }
}
