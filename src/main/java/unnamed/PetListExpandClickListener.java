/*
 * Expands the pet list held by the profile adapter and redraws the whole list on click.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.UserProfileAdapter;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetListExpandClickListener implements View.OnClickListener {

    final UserProfileAdapter adapter;

    public PetListExpandClickListener(UserProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The flag is raised before the data change is announced, so rows rebound by
        // notifyDataSetChanged read it already set.
        adapter.stopAnimation = true;
        adapter.expandPetList();
        // The pet list is rebuilt after expansion. notifyDataSetChanged then rebinds every row,
        // not a single range.
        UserProfileAdapter.updatePetList(adapter);
        adapter.notifyDataSetChanged();
    }

}
