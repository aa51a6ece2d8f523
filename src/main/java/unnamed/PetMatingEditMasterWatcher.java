/*
 * Updates the hint of the field returned by getOtherEdit on every text change of the view this
 * watcher is attached to. The hint is cleared when that field holds text and set back to the
 * not-provided string when it is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.PetMatingEditActivity;

public class PetMatingEditMasterWatcher implements TextWatcher{
	final PetMatingEditActivity activity;
	public PetMatingEditMasterWatcher(PetMatingEditActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!TextUtils.isEmpty(PetMatingEditActivity.getOtherEdit(activity).getText().toString())){
			PetMatingEditActivity.getOtherEdit(activity).setHint("");
		}else{
			PetMatingEditActivity.getOtherEdit(activity).setHint(R.string.master_not_provide);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
