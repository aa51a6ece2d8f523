/*
 * Click listener held by AdoptActivity.PetListAdapter. It notifies VdsAgent, then opens species
 * selection through ActivityUtils.startSelectSpeciesActivity from the adapter's activity, passing
 * false and true.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.square.AdoptActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectSpeciesClickListener implements View.OnClickListener {
    final AdoptActivity.PetListAdapter owner;

    public SelectSpeciesClickListener(AdoptActivity.PetListAdapter owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // 选择所有的类目
        ActivityUtils.startSelectSpeciesActivity(owner.activity.mActivity, false, true);
    }
}
