/*
 * Handles taps on species options: in all-species mode the first option returns at once, and any
 * other tap opens the species detail screen for that position.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.welvonix.welvonix.home.user.profile.SelectSpeciesActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectSpeciesOptionClickListener implements View.OnClickListener {

    final SelectSpeciesActivity activity;
    /**
     * Position of the tapped option, fixed when the listener is made.
     */
    final int position;

    public SelectSpeciesOptionClickListener(
        SelectSpeciesActivity activity,
        int position
    ) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both conditions must hold; with the all-species flag off, position 0 opens the detail
        // screen like any other position.
        if (SelectSpeciesActivity.isShowAllSpecies(activity) && position == 0) {
            Intent i = new Intent();
            // A speciesId of 0 is sent back for this option, and the screen closes without opening
            // the detail screen.
            i.putExtra("speciesId", 0);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        } else {
            // The flag goes along with the position, so the detail screen is opened in the same
            // mode.
            ActivityUtils.startSpeciesDetailActivity(activity.mActivity, position, SelectSpeciesActivity.isShowAllSpecies(activity));
        }
    }
}
