/*
 * The factory hands out a click listener for a MallFragment: each click is reported to VdsAgent
 * and then passed, with the clicked view, to MallFragment.runCancelClick for the stored fragment.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.MallFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Lambda replacement: MallFragment::runCancelClick
 */
public final class CancelClickListener implements View.OnClickListener{
    private final MallFragment fragment;

    private CancelClickListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MallFragment fragment) {
        return new CancelClickListener(fragment);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reported before the fragment handles the click, so it is recorded even if the handler
        // throws.
        VdsAgent.onClick(this, view);
        MallFragment.runCancelClick(fragment, view);
    }
}
