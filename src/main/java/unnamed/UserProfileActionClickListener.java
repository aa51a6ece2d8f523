/*
 * Forwards a click to the adapter's static onActionClick. The clicked view is not passed on, so
 * the handler cannot tell which view fired.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.UserProfileAdapter;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UserProfileActionClickListener implements View.OnClickListener {

    final UserProfileAdapter adapter;

    public UserProfileActionClickListener(UserProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // GrowingIO tracking runs before the adapter's handler.
        VdsAgent.onClick(this, view);
        UserProfileAdapter.onActionClick(adapter);
    }

}
