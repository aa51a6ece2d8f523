/*
 * Click listener for the mall search's checked view. It passes the click to VdsAgent, then calls
 * MallFragment.runSearchCheckedClick with its fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.MallFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class MallSearchCheckedClickListener implements View.OnClickListener{
    private final MallFragment fragment;

    private MallSearchCheckedClickListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener holding the given fragment.
     */
    public static View.OnClickListener create(MallFragment fragment) {
        return new MallSearchCheckedClickListener(fragment);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        MallFragment.runSearchCheckedClick(fragment, view);
    }
}
