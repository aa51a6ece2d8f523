/*
 * Dispatches taps on the mating edit form by view id. The need-mating and phone rows change fields
 * of the activity's mating record and refresh their views. The time row opens a selector seeded
 * with the current visit window. The fur, weight and other rows each focus their own text field
 * and raise the keyboard, and the commit row submits the form.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.PetMatingEditActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetMatingEditClickListener implements View.OnClickListener{
	final PetMatingEditActivity activity;
	public PetMatingEditClickListener(PetMatingEditActivity activity){
		this.activity=activity;
	}
	@Instrumented
  @Override
	public void onClick(View v) {
    // Reported before the switch, so taps on views whose id matches no case are recorded too.
    VdsAgent.onClick(this, v);
		switch(v.getId()){
		case R.id.layout_switch://是否需要配对
			// 1 - x swaps need_mating between 0 and 1 (1 becomes 0, 0 becomes 1), relying on the
			// flag holding one of those values; the refresh keeps the view in step with the
			// record.
			PetMatingEditActivity.getMating(activity).need_mating=1-PetMatingEditActivity.getMating(activity).need_mating;
			PetMatingEditActivity.updateNeedMatingView(activity);
			break;
		case R.id.layout_phonenum://开启/关闭电话
			// Any nonzero open_phone becomes 0 and only 0 becomes 1, so the field ends up as 0 or
			// 1.
			if(PetMatingEditActivity.getMating(activity).open_phone==0){
				PetMatingEditActivity.getMating(activity).open_phone=1;
			}else{
				PetMatingEditActivity.getMating(activity).open_phone=0;
			}
			PetMatingEditActivity.updatePhoneSwitch(activity);
			break;
		case R.id.layout_time://上门可见时间
			ActivityUtils.startSelectTimeActivity(activity.mActivity,PetMatingEditActivity.getMating(activity).visit_start,PetMatingEditActivity.getMating(activity).visit_end);
			break;
		case R.id.layout_fur://宠物毛色
			// Focuses the field before showing the keyboard so the keyboard attaches to it, then
			// puts the cursor after the last character so input is added to the end; the weight
			// and other rows repeat these steps on their own fields.
			PetMatingEditActivity.getFurEdit(activity).requestFocus();
			InputMethodManager imm=(InputMethodManager)activity.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(PetMatingEditActivity.getFurEdit(activity), InputMethodManager.SHOW_IMPLICIT);
			PetMatingEditActivity.getFurEdit(activity).setSelection(PetMatingEditActivity.getFurEdit(activity).getText().length());
			break;
		case R.id.layout_weight://宠物体重
			PetMatingEditActivity.getWeightEdit(activity).requestFocus();
			InputMethodManager imm1=(InputMethodManager)activity.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm1.showSoftInput(PetMatingEditActivity.getWeightEdit(activity), InputMethodManager.SHOW_IMPLICIT);
			PetMatingEditActivity.getWeightEdit(activity).setSelection(PetMatingEditActivity.getWeightEdit(activity).getText().length());
			break;
		case R.id.layout_other://其他要求
			PetMatingEditActivity.getOtherEdit(activity).requestFocus();
			InputMethodManager imm2=(InputMethodManager)activity.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm2.showSoftInput(PetMatingEditActivity.getOtherEdit(activity), InputMethodManager.SHOW_IMPLICIT);
			PetMatingEditActivity.getOtherEdit(activity).setSelection(PetMatingEditActivity.getOtherEdit(activity).getText().length());
			break;
		case R.id.layout_commit://提交
			PetMatingEditActivity.submitMating(activity);
			break;
		}
	}
}
