/*
 * Click listener for the mall screen's arrow view. It passes the click to VdsAgent, then calls
 * MallFragment.runArrowClick with the fragment it was built for and the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.MallFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class MallArrowClickListener implements View.OnClickListener{
    private final MallFragment fragment;

    private MallArrowClickListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment.
     */
    public static View.OnClickListener create(MallFragment fragment) {
        return new MallArrowClickListener(fragment);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        MallFragment.runArrowClick(fragment, view);
    }
}
