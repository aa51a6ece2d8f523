package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Routes clicks on a radar detail view to NewPetRadarDetailFragment.showActionBarShare. Each click
 * is reported to VdsAgent first.
 */
public final class RadarDetailClickListener implements View.OnClickListener {
    private final NewPetRadarDetailFragment fragment;

    private RadarDetailClickListener(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        this.fragment = newPetRadarDetailFragment;
    }

    /**
     * The constructor is private, so this factory is the only way to bind a fragment, and callers
     * get the plain OnClickListener type.
     */
    public static View.OnClickListener create(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        return new RadarDetailClickListener(newPetRadarDetailFragment);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Passes the clicked view along with the fragment bound when the listener was created.
        NewPetRadarDetailFragment.showActionBarShare(this.fragment, view);
    }
}
