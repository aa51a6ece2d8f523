/*
 * Receives the GPS result for the city picker. A fix is stored on the activity, and a failure only
 * shows a short "GPS invalid" toast.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.SelectAllPhotoCityActivity;
import co.welvonix.utils.WelvonixGpsHandler;

import com.growingio.android.sdk.agent.VdsAgent;

public class CityGpsHandler implements WelvonixGpsHandler {
	final SelectAllPhotoCityActivity activity;

	public CityGpsHandler(SelectAllPhotoCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(double[] loc) {
		// The stored location is what the "current location" row of the city list later returns.
		SelectAllPhotoCityActivity.setLocation(activity, loc);
	}

	@Override
	public void onFailure() {
		Toast toast = Toast.makeText(activity.context, R.string.gps_invalid, Toast.LENGTH_SHORT);
		// toast display goes through the GrowingIO agent
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
	}
}
