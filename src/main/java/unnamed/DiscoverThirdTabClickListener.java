/*
 * Handles clicks on the third Discover tab: when currentFragment is already 2 the all page scrolls
 * to top and refreshes, otherwise the pager moves to page 2, which DiscoverPageChangeListener
 * answers by loading that page's data.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.DiscoverFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Anonymous listener class for DiscoverFragment.
 * Handles switching to third tab or refreshing when already active.
 */
public class DiscoverThirdTabClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    public DiscoverThirdTabClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (fragment.currentFragment == 2) {
            DiscoverFragment.getAllFragment(fragment).scrollTopAndRefresh();
        } else {
            DiscoverFragment.getViewPager(fragment).setCurrentItem(2);
        }
    }
}
