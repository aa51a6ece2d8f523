/*
 * Lets the user pick an age from the labels in Constants.AGES, starting at the value given by the
 * "age" extra, or 0 when absent. Confirm and cancel are handled by listeners in another package,
 * which read the picker through getAgePicker.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import co.welvonix.utils.Constants;

import net.simonvt.numberpicker.NumberPicker;

import unnamed.AgeConfirmClickListener;
import unnamed.AgeCancelClickListener;

public class SelectAgeActivity extends Activity {

	private NumberPicker agePicker;
	private Button confirmButton;
	private Button cancelButton;

	public static NumberPicker getAgePicker(SelectAgeActivity activity) {
		return activity.agePicker;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903154);
		int age = getIntent().getIntExtra("age", 0);
		agePicker = (NumberPicker) findViewById(R.id.number_picker_sex);
		agePicker.setMinValue(0);
		agePicker.setFocusable(true);
		agePicker.setFocusableInTouchMode(true);
		agePicker.setDisplayedValues(Constants.AGES);
		// With a minimum of 0 the picker value is an index into AGES, so the "age" extra is an
		// index, not a number of years.
		agePicker.setValue(age);

		confirmButton = (Button) findViewById(R.id.button_confirm);
		confirmButton.setOnClickListener(new AgeConfirmClickListener(SelectAgeActivity.this));

		cancelButton = (Button) findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new AgeCancelClickListener(SelectAgeActivity.this));
	}

}
