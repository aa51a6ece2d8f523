/*
 * Dispatches taps on the adoption edit form by view id. Each case either changes a field of the
 * activity's adoption record and refreshes the affected view, or opens a selector screen seeded
 * with the record's current value. The toggles for need_adopt and open_phone change the record
 * directly. The time, age, deworming, vaccine, sterilization and disease rows open selectors, and
 * the owner row focuses a text field and raises the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.PetAdoptEditActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetAdoptEditClickListener implements View.OnClickListener{
	final PetAdoptEditActivity activity;
	public PetAdoptEditClickListener(PetAdoptEditActivity activity){
		this.activity=activity;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		// Reported before the switch, so taps on views whose id matches no case are recorded too.
		VdsAgent.onClick(this, v);
		switch(v.getId()){
		case R.id.layout_commit://提交更新
			PetAdoptEditActivity.submitFor(activity);
			break;
		case R.id.layout_switch://是否需要免费领养
			// 1 - x swaps need_adopt between 0 and 1 (0 becomes 1, 1 becomes 0), so it relies on
			// the flag holding one of those two values; the visibility refresh must follow so the
			// form shows the new state.
			PetAdoptEditActivity.getAdopt(activity).need_adopt=1-PetAdoptEditActivity.getAdopt(activity).need_adopt;
			PetAdoptEditActivity.updateEditVisibilityFor(activity);
			break;
		case R.id.layout_phonenum://是否开通电话
			// Any nonzero open_phone becomes 0 and only 0 becomes 1, so after this step the field
			// always holds 0 or 1.
			if(PetAdoptEditActivity.getAdopt(activity).open_phone==0){
				PetAdoptEditActivity.getAdopt(activity).open_phone=1;
			}else{
				PetAdoptEditActivity.getAdopt(activity).open_phone=0;
			}
			PetAdoptEditActivity.updatePhoneSwitchFor(activity);
			break;
		case R.id.layout_time://上门可见时间
			// Hands the current visit_start and visit_end to the time selector; this listener does
			// not change either field itself.
			ActivityUtils.startSelectTimeActivity(activity.mActivity, PetAdoptEditActivity.getAdopt(activity).visit_start,PetAdoptEditActivity.getAdopt(activity).visit_end);
			break;
		case R.id.layout_master://编辑主人信息
			// Focuses the owner field first so the keyboard attaches to it, then moves the cursor
			// past the last character so new typing is added to the end of the existing text.
			PetAdoptEditActivity.getMasterText(activity).requestFocus();
			InputMethodManager imm=(InputMethodManager)activity.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(PetAdoptEditActivity.getMasterText(activity), InputMethodManager.SHOW_IMPLICIT);
			PetAdoptEditActivity.getMasterText(activity).setSelection(PetAdoptEditActivity.getMasterText(activity).getText().length());
			break;
		case R.id.layout_age://宠物年龄
			// The selector's first argument is 1 when pet.gender is 0 and 0 for any other gender;
			// species and the current age_range are passed along unchanged.
			if(activity.pet.gender==0){
				ActivityUtils.startSelectDataActivity(activity.mActivity, 1, R.string.age_group,activity.pet.species, PetAdoptEditActivity.getAdopt(activity).age_range);			
			}else{
				ActivityUtils.startSelectDataActivity(activity.mActivity, 0, R.string.age_group,activity.pet.species, PetAdoptEditActivity.getAdopt(activity).age_range);
			}
			break;
		case R.id.layout_worm://驱虫信息
			// species/1000 is integer division giving the thousands group, e.g. 2005/1000 = 2
			// selects code 3; a species outside 1000–3999 matches no branch and nothing opens.
			if(activity.pet.species/1000==1){
				ActivityUtils.startSelectDataActivity(activity.mActivity, 2, R.string.worm,activity.pet.species, PetAdoptEditActivity.getAdopt(activity).expelling_worm);			
			}else if(activity.pet.species/1000==2){
				ActivityUtils.startSelectDataActivity(activity.mActivity, 3, R.string.worm,activity.pet.species, PetAdoptEditActivity.getAdopt(activity).expelling_worm);
			}else if(activity.pet.species/1000==3){
				ActivityUtils.startSelectDataActivity(activity.mActivity, 4, R.string.worm,activity.pet.species, PetAdoptEditActivity.getAdopt(activity).expelling_worm);
			}
			break;
		case R.id.layout_vaccinum://疫苗信息
			// Only the 1xxx and 2xxx species groups open the vaccine selector, with codes 5 and 6;
			// any other group falls through with no action.
			if(activity.pet.species/1000==1){
				ActivityUtils.startSelectDataActivity(activity.mActivity, 5, R.string.vaccinum,activity.pet.species, PetAdoptEditActivity.getAdopt(activity).vaccine);			
			}else if(activity.pet.species/1000==2){
				ActivityUtils.startSelectDataActivity(activity.mActivity, 6, R.string.vaccinum,activity.pet.species, PetAdoptEditActivity.getAdopt(activity).vaccine);
			}			
			break;
		case R.id.layout_sterilization://是否绝育
			// Uses code 7 for every species, with no species check.
			ActivityUtils.startSelectDataActivity(activity.mActivity, 7, R.string.sterilization,activity.pet.species, PetAdoptEditActivity.getAdopt(activity).neuter);
			break;
		case R.id.layout_illness://常见疾病
			// Both branches make the same call with code 8, so the check only means that a species
			// outside 1000–2999 opens nothing.
			if(activity.pet.species/1000==1){
				ActivityUtils.startSelectDataActivity(activity.mActivity, 8, R.string.illness,activity.pet.species, PetAdoptEditActivity.getAdopt(activity).disease);			
			}else if(activity.pet.species/1000==2){
				ActivityUtils.startSelectDataActivity(activity.mActivity, 8, R.string.illness,activity.pet.species, PetAdoptEditActivity.getAdopt(activity).disease);
			}
			break;
		}
	}
}
