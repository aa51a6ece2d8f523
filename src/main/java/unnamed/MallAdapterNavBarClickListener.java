/*
 * Click listener for one navigation bar entry in the mall list. On a click it passes the event to
 * VdsAgent, then hands its stored adapter, its NavBar and the clicked view to
 * MallFragment.runNavClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NavBar;
import co.welvonix.welvonix.home.MallFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class MallAdapterNavBarClickListener implements View.OnClickListener{
    private final MallFragment.MallAdapter mallAdapter;
    private final NavBar navBar;

    private MallAdapterNavBarClickListener(MallFragment.MallAdapter mallAdapter, NavBar navBar) {
        this.mallAdapter = mallAdapter;
        this.navBar = navBar;
    }

    /**
     * Each call makes a new listener, so each NavBar item needs its own instance to keep its own
     * data.
     */
    public static View.OnClickListener create(MallFragment.MallAdapter mallAdapter, NavBar navBar) {
        return new MallAdapterNavBarClickListener(mallAdapter, navBar);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        MallFragment.runNavClick(mallAdapter, navBar, view);
    }
}
