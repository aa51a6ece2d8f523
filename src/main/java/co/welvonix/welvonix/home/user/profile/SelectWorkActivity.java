/*
 * Shows a two-level occupation picker over WorkConstants, preset from the "subwork" Intent extra.
 * onCreate first resolves that string to a group index and an item index. It then sets the group
 * picker over WorkConstants.WORK and the item picker to the entries of the selected group. The
 * change, confirm and cancel listeners receive the activity and reach both pickers through the
 * static getters.
 */
package co.welvonix.welvonix.home.user.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import co.welvonix.welvonix.R;
import co.welvonix.utils.WorkConstants;

import net.simonvt.numberpicker.NumberPicker;

import unnamed.SelectWorkCancelListener;
import unnamed.SelectWorkConfirmListener;
import unnamed.SelectWorkPickerListener;

public class SelectWorkActivity extends Activity {

	private NumberPicker workPicker;
	private NumberPicker subWorkPicker;
	private Button confirmButton;
	private Button cancelButton;
	private String subWork;
	
	private int workIndex;
	private int subWorkIndex;
	
	public static NumberPicker getSubWorkPicker(SelectWorkActivity selectWorkActivity) {
		return selectWorkActivity.subWorkPicker;
	}
	
	public static NumberPicker getWorkPicker(SelectWorkActivity selectWorkActivity) {
		return selectWorkActivity.workPicker;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_work);
		subWork = this.getIntent().getStringExtra("subwork");
		// Must run before the pickers are set up, because both setValue calls read the indices it
		// fills.
		findSubWorkIndex(subWork);
		
		
		workPicker = (NumberPicker) findViewById(R.id.work);
		workPicker.setMinValue(0);
		workPicker.setMaxValue(WorkConstants.WORK.length - 1);
		workPicker.setFocusable(true);
		workPicker.setFocusableInTouchMode(true);
		workPicker.setDisplayedValues(WorkConstants.WORK);
		workPicker.setValue(workIndex);
		subWorkPicker = (NumberPicker) findViewById(R.id.sub_work);
		subWorkPicker.setMinValue(0);
		subWorkPicker.setMaxValue(WorkConstants.SUB_WORK.length - 1);
		subWorkPicker.setFocusable(true);
		subWorkPicker.setFocusableInTouchMode(true);
		// Only the selected group's entries are shown; a subwork found in group 2 lists
		// SUB_WORK[2].
		subWorkPicker.setDisplayedValues(WorkConstants.SUB_WORK[workIndex]);
		subWorkPicker.setValue(subWorkIndex);
		workPicker.setOnValueChangedListener(new SelectWorkPickerListener(this));
		confirmButton = (Button) findViewById(R.id.button_subwork_confirm);
		confirmButton.setOnClickListener(new SelectWorkConfirmListener(this));
		cancelButton = (Button) findViewById(R.id.button_subwork_cancel);
		cancelButton.setOnClickListener(new SelectWorkCancelListener(this));
	}

	private void findSubWorkIndex(String subWork) {
		// A null or empty string selects the first item of the first group.
		if (!TextUtils.isEmpty(subWork)) {
			for (int i = 0; i < WorkConstants.SUB_WORK.length; i++) {
				for (int j = 0; j < WorkConstants.SUB_WORK[i].length; j++) {
					// break leaves only the inner loop, so the scan goes on through later groups
					// and the last match wins; with no match both indices keep their earlier
					// values, 0 on a new instance.
					if (WorkConstants.SUB_WORK[i][j].equals(subWork)) {
						workIndex = i;
						subWorkIndex = j;
						break;
					}
				}
			}
		} else {
			workIndex = 0;
			subWorkIndex = 0;
		}
	}
}
