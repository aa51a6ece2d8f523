/*
 * Shows an age picker in the choose-age dialog layout. It is preselected from the "age" int extra,
 * which is used directly as an index into Constants.AGES and defaults to 0, the first entry. The
 * confirm and cancel buttons get listeners built on this activity, and getAgePicker exposes the
 * picker to code outside the class.
 */
package co.welvonix.welvonix.home.user.profile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import co.welvonix.welvonix.R;
import co.welvonix.utils.Constants;

import net.simonvt.numberpicker.NumberPicker;

import unnamed.SelectAgeConfirmListener;
import unnamed.SelectAgeCancelListener;

public class SelectAgeActivity extends Activity{

    private NumberPicker agePicker;
    private Button confirmButton, cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_age);

        int mAge = getIntent().getIntExtra("age", 0);

        agePicker = (NumberPicker) findViewById(R.id.age);
        agePicker.setMinValue(0);
        agePicker.setFocusable(true);
        agePicker.setFocusableInTouchMode(true);
        agePicker.setDisplayedValues(Constants.AGES);
        agePicker.setValue(mAge);

        // The age screen uses the button ids named for the city dialog.
        confirmButton = (Button) findViewById(R.id.button_city_confirm);
        confirmButton.setOnClickListener(new SelectAgeConfirmListener(this));

        cancelButton = (Button) findViewById(R.id.button_city_cancel);
        cancelButton.setOnClickListener(new SelectAgeCancelListener(this));
    }

    /********************
     * inner access **
     ********************/

    public static NumberPicker getAgePicker(SelectAgeActivity activity) {
        return activity.agePicker;
    }

}
