/*
 * Presents two linked pickers, a work category and a sub-item within it, preselected from the
 * "subwork" string in the intent. findSubWorkPosition turns that string into the two indices
 * before the pickers are configured. A value-change listener is attached to the category picker,
 * and confirm and cancel go to listener objects built with this activity.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import co.welvonix.utils.WorkConstants;

import net.simonvt.numberpicker.NumberPicker;

import unnamed.WorkValueChangedListener;
import unnamed.WorkConfirmClickListener;
import unnamed.WorkCancelClickListener;

public class SelectWorkActivity extends Activity {

    private NumberPicker workPicker;
    private NumberPicker subWorkPicker;
    private Button confirmButton;
    private Button cancelButton;
    private String subWork;
    private int workIndex;
    private int subWorkIndex;

    public static NumberPicker getSubWorkPicker(SelectWorkActivity activity) {
        return activity.subWorkPicker;
    }

    public static NumberPicker getWorkPicker(SelectWorkActivity activity) {
        return activity.workPicker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_work_picker);
        Intent intent = this.getIntent();
        subWork = intent.getStringExtra("subwork");
        // This must run before the pickers are set up, because it fills workIndex and
        // subWorkIndex, which supply their initial values.
        findSubWorkPosition(subWork);

        workPicker = (NumberPicker)findViewById(R.id.work_value);
        workPicker.setMinValue(0);
        workPicker.setMaxValue(WorkConstants.WORK.length - 1);
        workPicker.setFocusable(true);
        workPicker.setFocusableInTouchMode(true);
        workPicker.setDisplayedValues(WorkConstants.WORK);
        workPicker.setValue(workIndex);

        subWorkPicker = (NumberPicker)findViewById(R.id.work_subvalue);
        subWorkPicker.setMinValue(0);
        subWorkPicker.setMaxValue(WorkConstants.SUB_WORK.length - 1);
        subWorkPicker.setFocusable(true);
        subWorkPicker.setFocusableInTouchMode(true);
        // The sub-item picker starts with the labels of the preselected category's group, so
        // workIndex must already be set.
        subWorkPicker.setDisplayedValues(WorkConstants.SUB_WORK[workIndex]);
        subWorkPicker.setValue(subWorkIndex);

        workPicker.setOnValueChangedListener(new WorkValueChangedListener(this));

        confirmButton = (Button)findViewById(2131493457);
        confirmButton.setOnClickListener(new WorkConfirmClickListener(this));

        cancelButton = (Button)findViewById(2131493456);
        cancelButton.setOnClickListener(new WorkCancelClickListener(this));
    }

    private void findSubWorkPosition(String subwork){
        // An empty or null string selects the first category and its first item.
        if(!TextUtils.isEmpty(subwork)){
            for(int i = 0; i < WorkConstants.SUB_WORK.length; i++){
                for(int j = 0; j < WorkConstants.SUB_WORK[i].length; j++){
                    if(WorkConstants.SUB_WORK[i][j].equals(subwork)){
                        workIndex = i;
                        subWorkIndex = j;
                        // The break leaves only the inner loop, so the search continues through
                        // later groups; if the same label appears in two groups, the last match
                        // wins. A string found nowhere leaves both indices at their default of 0.
                        break;
                    }
                }
            }
        }else{
            workIndex = 0;
            subWorkIndex = 0;
        }
    }
}
