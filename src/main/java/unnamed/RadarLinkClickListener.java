/*
 * Click listener for one radar link. Each click is first reported to the analytics agent and then
 * passed to the fragment's onRadarLinkClick with the link and the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.RadarLink;
import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class RadarLinkClickListener implements View.OnClickListener {
    private final NewPetRadarDetailFragment fragment;
    private final RadarLink link;

    private RadarLinkClickListener(NewPetRadarDetailFragment newPetRadarDetailFragment, RadarLink radarLink) {
        this.fragment = newPetRadarDetailFragment;
        this.link = radarLink;
    }

    /**
     * The constructor is private, so this is the only way to build one; it returns the plain
     * View.OnClickListener type, so callers need not see this class.
     */
    public static View.OnClickListener create(NewPetRadarDetailFragment newPetRadarDetailFragment, RadarLink radarLink) {
        return new RadarLinkClickListener(newPetRadarDetailFragment, radarLink);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NewPetRadarDetailFragment.onRadarLinkClick(this.fragment, this.link, view);
    }
}
