/*
 * Lets the user pick a start value and an end value from the ADOPT_TIME labels with two number
 * pickers, reusing the dialog_choose_city layout, where the pickers carry the province and city
 * ids. The pickers start at the start_time and end_time extras, which both default to 0. The
 * confirm and cancel buttons hand off to listener objects built with this activity, and the static
 * getters expose the two pickers to outside code.
 */
package co.welvonix.welvonix.home.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import co.welvonix.welvonix.R;
import co.welvonix.utils.Constants;

import net.simonvt.numberpicker.NumberPicker;

import unnamed.SelectTimeCancelListener;
import unnamed.SelectTimeConfirmListener;

public class SelectTimeActivity extends Activity {
	
	private NumberPicker startPicker;
	private NumberPicker endPicker;
	
	private Button confirmButton;
	private Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_choose_city);
		
		Intent intent = getIntent();
		// The defaults are picker values counted from 0, one per ADOPT_TIME label, not the label
		// text.
		int startDefault = intent.getIntExtra("start_time", 0);
		int endDefault = intent.getIntExtra("end_time", 0);		
		
		startPicker = (NumberPicker) findViewById(R.id.province);
		startPicker.setMinValue(0);
		startPicker.setFocusable(true);
		startPicker.setFocusableInTouchMode(true);
		startPicker.setDisplayedValues(Constants.ADOPT_TIME);
		startPicker.setValue(startDefault);
		
		endPicker = (NumberPicker) findViewById(R.id.city);
		endPicker.setMinValue(0);
		endPicker.setFocusable(true);
		endPicker.setFocusableInTouchMode(true);
		endPicker.setDisplayedValues(Constants.ADOPT_TIME);
		endPicker.setValue(endDefault);
		
		confirmButton = (Button) findViewById(R.id.button_city_confirm);
		confirmButton.setOnClickListener(new SelectTimeConfirmListener(this));
		
		cancelButton = (Button) findViewById(R.id.button_city_cancel);
		cancelButton.setOnClickListener(new SelectTimeCancelListener(this));
	}
	
	/**
	 * Static getters give code outside this class access to the two pickers.
	 */
	public static NumberPicker getStartPicker(SelectTimeActivity activity){
		return activity.startPicker;
	}
	
	public static NumberPicker getEndPicker(SelectTimeActivity activity){
		return activity.endPicker;
	}
}
