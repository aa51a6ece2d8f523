/*
 * Click listener for one image in the search results. It reports the click to the GrowingIO agent,
 * then opens the profile of the user bound to that row.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.SearchActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetImageClickListener implements View.OnClickListener {

    final SearchActivity.PetImageAdapter adapter;
    final NewUser user;

    public PetImageClickListener(SearchActivity.PetImageAdapter adapter, NewUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The adapter's owning activity is the launch context, and the user's uid picks the
        // profile to open.
        ActivityUtils.startUserProfileActivity(adapter.activity.mActivity, user.uid);
    }
}
