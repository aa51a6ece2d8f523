/*
 * Opens the city picker from the mating list. The intent targets SelectAllPhotoCityActivity with
 * the adapter's activity as its context, and is started for a result so the choice comes back to
 * that activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import co.welvonix.utils.ActivityUtils;

import co.welvonix.welvonix.home.square.MatingActivity;
import co.welvonix.welvonix.home.square.SelectAllPhotoCityActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MatingSelectCityClickListener implements View.OnClickListener {
	final MatingActivity.ImageAdapter adapter;
	public MatingSelectCityClickListener(MatingActivity.ImageAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
			Intent intent = new Intent();
			intent.setClass(adapter.activity.mActivity,
					SelectAllPhotoCityActivity.class);
			// ActivityUtils.SELECT_ALLPHOTO_CITY is the request code the activity will see with
			// the returned result; launching through adapter.activity is what routes the result
			// there.
			adapter.activity.startActivityForResult(intent, ActivityUtils.SELECT_ALLPHOTO_CITY);
	}
}
