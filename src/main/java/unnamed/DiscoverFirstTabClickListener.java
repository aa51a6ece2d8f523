package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.DiscoverFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Anonymous listener class for DiscoverFragment first tab click.
 * Handles switching to first tab or refreshing when already active.
 */
public class DiscoverFirstTabClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    public DiscoverFirstTabClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Tapping the tab already shown scrolls its list to the top and refreshes it; otherwise
        // the pager switches to tab 0.
        if (fragment.currentFragment == 0) {
            DiscoverFragment.getChosenFragment(fragment).scrollTopAndRefresh();
        } else {
            DiscoverFragment.getViewPager(fragment).setCurrentItem(0);
        }
    }
}
