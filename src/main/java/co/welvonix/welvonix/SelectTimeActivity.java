/*
 * Lets the user pick a start and an end time from the same list of labels, starting from the
 * indices passed in the intent. The pickers are exposed through static accessors, and the confirm
 * and cancel buttons hand off to listener objects built with this activity.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import co.welvonix.utils.Constants;

import net.simonvt.numberpicker.NumberPicker;

import unnamed.TimeConfirmClickListener;
import unnamed.TimeCancelClickListener;

public class SelectTimeActivity extends Activity {
    private NumberPicker startPicker;
    private NumberPicker endPicker;
    private Button confirmButton;
    private Button cancelButton;

    public static NumberPicker getStartPicker(SelectTimeActivity activity) {
        return activity.startPicker;
    }

    public static NumberPicker getEndPicker(SelectTimeActivity activity) {
        return activity.endPicker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_picker);
        Intent intent = this.getIntent();
        // Both values are indices into Constants.ADOPT_TIME and default to 0 when absent.
        int startTime = intent.getIntExtra("start_time", 0);
        int endTime = intent.getIntExtra("end_time", 0);

        startPicker = (NumberPicker)findViewById(R.id.start_time);
        startPicker.setMinValue(0);
        startPicker.setFocusable(true);
        startPicker.setFocusableInTouchMode(true);
        // The displayed labels replace the numeric values, so each index shows the matching
        // ADOPT_TIME entry.
        startPicker.setDisplayedValues(Constants.ADOPT_TIME);
        startPicker.setValue(startTime);

        endPicker = (NumberPicker)findViewById(R.id.end_time);
        endPicker.setMinValue(0);
        endPicker.setFocusable(true);
        endPicker.setFocusableInTouchMode(true);
        endPicker.setDisplayedValues(Constants.ADOPT_TIME);
        endPicker.setValue(endTime);

        // Both buttons are looked up by raw numeric view ids.
        confirmButton = (Button)findViewById(2131493443);
        confirmButton.setOnClickListener(new TimeConfirmClickListener(this));

        cancelButton = (Button)findViewById(2131493442);
        cancelButton.setOnClickListener(new TimeCancelClickListener(this));
    }
}
