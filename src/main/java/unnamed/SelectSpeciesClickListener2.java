/*
 * Click listener in the photo grid that opens SelectSpeciesActivity with isShowPet false and
 * isShowAllSpecises true, using request code SELECT_SPECIES.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import co.welvonix.utils.ActivityUtils;

import co.welvonix.welvonix.home.AllPhotoFragment;
import co.welvonix.welvonix.home.user.profile.SelectSpeciesActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectSpeciesClickListener2 implements View.OnClickListener {

	final AllPhotoFragment.PhotoGridAdapter holder;

	public SelectSpeciesClickListener2(AllPhotoFragment.PhotoGridAdapter holder) {
		this.holder = holder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		Intent intent = new Intent();
		intent.putExtra("isShowPet",
				false);
		intent.putExtra(
				"isShowAllSpecises",
				true);

		intent.setClass(holder.fragment.mActivity, SelectSpeciesActivity.class);
		// Starting from the parent fragment sends the result to the parent's onActivityResult
		// rather than to AllPhotoFragment, so the request code must be handled there.
		holder.fragment.getParentFragment().startActivityForResult(intent,
				ActivityUtils.SELECT_SPECIES);
	}

}
