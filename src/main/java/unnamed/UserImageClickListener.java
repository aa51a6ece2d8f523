/*
 * Listener for one user image in the search results. After the GrowingIO agent records the click,
 * it opens the profile for the bound user's uid, launched from the adapter's owning activity.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.SearchActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UserImageClickListener implements View.OnClickListener {

    final SearchActivity.UserImageAdapter adapter;
    final NewUser user;

    public UserImageClickListener(SearchActivity.UserImageAdapter adapter, NewUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The user is fixed when the listener is made, so a reused row needs a new listener to
        // open the right profile.
        ActivityUtils.startUserProfileActivity(adapter.activity.mActivity, user.uid);
    }
}
