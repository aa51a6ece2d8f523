/*
 * A single shared touch listener with no state that passes every touch to
 * PetRadarDetailActivity.consumeTouchFor. That method's return value decides, under Android's
 * onTouch contract, whether the event is consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.post.PetRadarDetailActivity;

public final class PetRadarTouchListener implements View.OnTouchListener {

	private static final PetRadarTouchListener INSTANCE = new PetRadarTouchListener();
	
	private PetRadarTouchListener(){
		
	}
	
	public static View.OnTouchListener getInstance(){
		return INSTANCE;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return PetRadarDetailActivity.consumeTouchFor(v, event);
	}

}
