/*
 * Routes clicks on a banner view to BannerFragment.onBannerClicked, passing the fragment captured
 * at creation and the clicked view, after VdsAgent.onClick has been given the click; create is the
 * only way to build one, since the constructor is private.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.BannerFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class BannerClickListener implements View.OnClickListener {
    private final BannerFragment fragment;

    private BannerClickListener(BannerFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BannerFragment fragment) {
        return new BannerClickListener(fragment);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        BannerFragment.onBannerClicked(fragment, view);
    }
}
