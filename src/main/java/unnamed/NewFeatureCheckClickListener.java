/*
 * Each click flips the new-feature fragment's login state between 0 and 1 and swaps the check
 * image to match. All reads and writes go through the fragment's static accessors.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.NewFeatureFragment;
import co.welvonix.welvonix.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NewFeatureCheckClickListener implements View.OnClickListener {
    final NewFeatureFragment fragment;

    public NewFeatureCheckClickListener(NewFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 1 - state maps 0 to 1 and 1 to 0. The state is reread after the write, so the image
        // always matches the stored value.
        NewFeatureFragment.setLoginState(fragment, 1 - NewFeatureFragment.getLoginState(fragment));
        if (NewFeatureFragment.getLoginState(fragment) == 0) {
            NewFeatureFragment.getCheckImage(fragment).setImageResource(R.drawable.new_feature_normal);
        } else {
            NewFeatureFragment.getCheckImage(fragment).setImageResource(R.drawable.new_feature_check);
        }
    }
}
