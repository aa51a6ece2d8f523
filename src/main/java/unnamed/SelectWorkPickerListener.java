/*
 * Keeps the sub-work picker in step with the work picker, swapping in that work's sub-work names
 * whenever the work value changes.
 */
package unnamed;

import co.welvonix.welvonix.home.user.profile.SelectWorkActivity;
import co.welvonix.utils.WorkConstants;

import net.simonvt.numberpicker.NumberPicker;

public class SelectWorkPickerListener implements NumberPicker.OnValueChangeListener{
    final SelectWorkActivity activity;

    public SelectWorkPickerListener(SelectWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal indexes SUB_WORK directly, so work values must stay within its bounds; work 3
        // shows SUB_WORK[3].
        SelectWorkActivity.getSubWorkPicker(activity).setDisplayedValues(WorkConstants.SUB_WORK[newVal]);
    }
}
