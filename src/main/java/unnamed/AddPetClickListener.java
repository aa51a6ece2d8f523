/*
 * Opens the add-pet screen when the view is clicked. It starts the screen from the activity that
 * the held adapter supplies, then counts the click as an Umeng event.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.UserProfileAdapter;
import co.welvonix.welvonix.home.user.profile.AddPetActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AddPetClickListener implements View.OnClickListener {

    final UserProfileAdapter adapter;

    /**
     * The adapter is kept only to reach its activity when the click arrives.
     */
    public AddPetClickListener(UserProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The GrowingIO agent is handed the click first, so tracking records it before the new
        // screen is started.
        VdsAgent.onClick(this, view);
        ActivityUtils.startActivity(UserProfileAdapter.getActivity(adapter), AddPetActivity.class);
        Utils.reportEventToUmeng("个人页：点击添加宠物的数量");
    }

}
