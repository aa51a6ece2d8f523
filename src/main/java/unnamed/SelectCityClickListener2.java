/*
 * Click listener in the photo grid that opens SelectAllPhotoCityActivity. The intent is built from
 * the fragment's mActivity but started through the parent fragment with SELECT_ALLPHOTO_CITY. As a
 * result, the result arrives in the parent fragment's onActivityResult, not in AllPhotoFragment's.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import co.welvonix.utils.ActivityUtils;

import co.welvonix.welvonix.home.AllPhotoFragment;
import co.welvonix.welvonix.home.square.SelectAllPhotoCityActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectCityClickListener2 implements View.OnClickListener {

	final AllPhotoFragment.PhotoGridAdapter holder;

	public SelectCityClickListener2(AllPhotoFragment.PhotoGridAdapter holder) {
		this.holder = holder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		Intent intent = new Intent();
		intent.setClass(holder.fragment.mActivity,
				SelectAllPhotoCityActivity.class);
		holder.fragment.getParentFragment().startActivityForResult(intent,
				ActivityUtils.SELECT_ALLPHOTO_CITY);
	}

}
