/*
 * Binds one RadarLink into a click handler. A click is forwarded, with the link and the clicked
 * view, to PetRadarDetailActivity.onLinkClick after the GrowingIO agent is told about it.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.RadarLink;
import co.welvonix.welvonix.post.PetRadarDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class RadarLinkClickListener2 implements View.OnClickListener {

	private final PetRadarDetailActivity activity;
	private final RadarLink link;
	
	private RadarLinkClickListener2(PetRadarDetailActivity activity, RadarLink link){
		this.activity = activity;
		this.link = link;
	}
	
	/**
	 * Each call makes a new listener for the given link; the constructor is private.
	 */
	public static View.OnClickListener create(PetRadarDetailActivity activity, RadarLink link){
		return new RadarLinkClickListener2(activity, link);
	}
	
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		PetRadarDetailActivity.onLinkClick(activity, link, view);
	}

}
