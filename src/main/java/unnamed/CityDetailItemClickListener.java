/*
 * Returns a city id from the city-detail list to the calling activity, then closes it. Row 1
 * stands for the whole province. Rows from 2 onward are cities whose id is built from the province
 * code and the city's place in the constant city table.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.welvonix.welvonix.home.square.SelectAllPhotoCityDetailActivity;
import co.welvonix.utils.Constants;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CityDetailItemClickListener implements AdapterView.OnItemClickListener {
	final SelectAllPhotoCityDetailActivity activity;

	public CityDetailItemClickListener(SelectAllPhotoCityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		VdsAgent.onItemClick(this, adapterView, view, position, id);
		// Whole-province choice: with a province code of 11 the result is 1100.
		if (position == 1) {
			int result;
			result = Constants.PROVINCE_ID[SelectAllPhotoCityDetailActivity.getProvinceId(activity)] * 100;
			Intent i = new Intent();
			i.putExtra("cityId", result);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
			return;
		}
		// Rows 0 and any row past the names list are ignored, so tapping them does nothing.
		int cityId = position - 2;
		if (cityId < 0 || cityId >= SelectAllPhotoCityDetailActivity.getCityNames(activity).size()) {
			return;
		}
		int result = Constants.PROVINCE_ID[SelectAllPhotoCityDetailActivity.getProvinceId(activity)] * 100;
		// The city id is the province code times 100 plus the 1-based index of the matching name
		// in the table. For example, code 11 with a match at j = 2 gives 1103. If no name matches,
		// the result stays at the province-only value.
		for (int j = 0; j < Constants.CITIES[SelectAllPhotoCityDetailActivity.getProvinceId(activity)].length; j++) {
			if (Constants.CITIES[SelectAllPhotoCityDetailActivity.getProvinceId(activity)][j]
					.equals(SelectAllPhotoCityDetailActivity.getCityNames(activity).get(cityId))) {
				result += j + 1;
				break;
			}
		}
		Intent i = new Intent();
		i.putExtra("cityId", result);
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
