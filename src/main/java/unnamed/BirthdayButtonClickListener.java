/*
 * Sends taps on the birthday button back to the animation listener that created it, after the
 * VdsAgent analytics hook has recorded them.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class BirthdayButtonClickListener implements View.OnClickListener {
    private final BirthdayAnimationListener owner;

    private BirthdayButtonClickListener(BirthdayAnimationListener owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(BirthdayAnimationListener owner) {
        return new BirthdayButtonClickListener(owner);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The tap is recorded before the dialog is built, so it is logged even if building the
        // dialog throws.
        VdsAgent.onClick(this, view);
        owner.showCouponDialog(view);
    }
}
