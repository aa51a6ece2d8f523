/*
 * Confirm handler for the data picker. It returns the data type and either all the chosen ids,
 * each with its species prefix, or the single chosen id, then closes the picker.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.welvonix.welvonix.home.square.SelectDataActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Collections;

public class SelectDataConfirmListener implements View.OnClickListener {
	final SelectDataActivity activity;

	public SelectDataConfirmListener(SelectDataActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		Intent i = new Intent();
		i.putExtra("select_data_type", SelectDataActivity.getSelectDataType(activity));
		if (SelectDataActivity.isMultiSelect(activity)) {
			// The sort works in place on the activity's own list, so the selection stays in that
			// order afterwards.
			Collections.sort(SelectDataActivity.getSelectedIds(activity), activity.new IntegerComparator());
			int[] ids = new int[SelectDataActivity.getSelectedIds(activity).size()];
			for (int i1 = 0; i1 < SelectDataActivity.getSelectedIds(activity).size(); i1++) {
				// Each id is encoded as species times 1000 plus the option id. For example,
				// species 3 with option 5 gives 3005. The encoding stays unambiguous only while
				// each option id is below 1000.
				ids[i1] = SelectDataActivity.getSpecies(activity) * 1000
						+ SelectDataActivity.getSelectedIds(activity).get(i1);
			}
			i.putExtra("dataArray", ids);
		} else {
			// Single mode returns the plain option id with no species prefix.
			i.putExtra("dataId", SelectDataActivity.getSelectedId(activity));
		}
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
