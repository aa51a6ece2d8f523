package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Routes clicks to NewPetRadarDetailFragment.showShareLayout for one fragment. Each click is
 * reported to VdsAgent before the handler runs.
 */
public final class RadarFirstActionClickListener implements View.OnClickListener {
    private final NewPetRadarDetailFragment fragment;

    private RadarFirstActionClickListener(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        this.fragment = newPetRadarDetailFragment;
    }

    /**
     * The constructor is private, so this factory is the only way to bind a fragment, and callers
     * get the plain OnClickListener type.
     */
    public static View.OnClickListener create(NewPetRadarDetailFragment newPetRadarDetailFragment) {
        return new RadarFirstActionClickListener(newPetRadarDetailFragment);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Both the bound fragment and the clicked view go to the handler.
        NewPetRadarDetailFragment.showShareLayout(this.fragment, view);
    }
}
