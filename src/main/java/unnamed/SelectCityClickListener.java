/*
 * Click listener held by AdoptActivity.PetListAdapter. It notifies VdsAgent, then starts
 * SelectAllPhotoCityActivity for a result from the adapter's activity, using
 * ActivityUtils.SELECT_ALLPHOTO_CITY as the request code.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.square.AdoptActivity;
import co.welvonix.welvonix.home.square.SelectAllPhotoCityActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectCityClickListener implements View.OnClickListener {
    final AdoptActivity.PetListAdapter owner;

    public SelectCityClickListener(AdoptActivity.PetListAdapter owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // owner.activity.mActivity is the activity that starts the selection, so it is the one
        // tied to this request code.
        VdsAgent.onClick(this, view);
        // 选择城市, 请求码 30
        ActivityUtils.startActivityForResult(owner.activity.mActivity, SelectAllPhotoCityActivity.class, ActivityUtils.SELECT_ALLPHOTO_CITY);
    }
}
