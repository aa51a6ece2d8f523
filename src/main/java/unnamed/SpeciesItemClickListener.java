/*
 * Returns the species picked from the detail list to the caller and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.welvonix.welvonix.home.user.profile.SelectSpeciesDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;

public class SpeciesItemClickListener implements AdapterView.OnItemClickListener {

    final SelectSpeciesDetailActivity activity;

    public SpeciesItemClickListener(SelectSpeciesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        VdsAgent.onItemClick(this, parent, view, index, id);
        // Clicked positions run one ahead of speciesIds: position 3 maps to entry 2, and position
        // 0 becomes -1.
        index--;
        // Out-of-range indexes, including that -1, do nothing and the screen stays open.
        if (index >= 0 && index < SelectSpeciesDetailActivity.getSpeciesIds(activity).size()) {
            Intent i = new Intent();
            // Cast to Serializable so the id goes through the putExtra overload that takes one.
            Serializable speciesId = (Serializable) SelectSpeciesDetailActivity.getSpeciesIds(activity).get(index);
            i.putExtra("speciesId", speciesId);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        }
    }

}
