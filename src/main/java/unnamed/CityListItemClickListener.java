/*
 * Handles a tap in the top-level city picker. Rows 1 to 3 return a fixed choice to the caller: no
 * city, current location, or the user's own city. Any later row names a province and opens the
 * detail picker for it instead of returning.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.welvonix.welvonix.home.square.SelectAllPhotoCityActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Constants;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CityListItemClickListener implements AdapterView.OnItemClickListener {
	final SelectAllPhotoCityActivity activity;

	public CityListItemClickListener(SelectAllPhotoCityActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		VdsAgent.onItemClick(this, adapterView, view, position, id);
		int i;
		// Row 0 and rows beyond the names list are ignored. Rows 1 to 3 also need matching entries
		// in the names list to pass this check.
		if (position - 1 < 0 || position - 1 >= SelectAllPhotoCityActivity.getCityNames(activity).size())
			return;
		Intent intent;
		if (position == 1) {
			intent = new Intent();
			// -1 marks the "no city" choice.
			intent.putExtra("cityId", -1);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if (position == 2) {
			intent = new Intent();
			// A location with both coordinates within 1e-8 of zero counts as no GPS fix, so the
			// user's own city is returned instead of coordinates.
			if (Math.abs(SelectAllPhotoCityActivity.getLocation(activity)[0]) < 1E-8
					&& Math.abs(SelectAllPhotoCityActivity.getLocation(activity)[1]) < 1E-8) {
				intent.putExtra("cityId", activity.getMyInfo().city);
			} else {
				intent.putExtra("location", SelectAllPhotoCityActivity.getLocation(activity));
			}
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if (position == 3) {
			intent = new Intent();
			intent.putExtra("cityId", activity.getMyInfo().city);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			// The loop runs over the province-id count but indexes the province names, so the two
			// arrays must be the same length.
			for (i = 0; i < Constants.PROVINCE_ID.length; i++) {
				if (Constants.PROVINCES[i].equals(SelectAllPhotoCityActivity.getCityNames(activity).get(position - 1))) {
					break;
				}
			}
			// an unmatched province falls back to the first one
			if (i >= Constants.PROVINCE_ID.length) {
				i = 0;
			}
			// This branch does not finish the activity. The detail screen is opened with the
			// province index i.
			ActivityUtils.startSelectAllPhotoCityDetailActivity(activity.mActivity, i);
		}
	}
}
