/*
 * Click handler for one search result: it puts the result's name into the search box and sets the
 * show-location result from that text, the fragment's current coordinates and the result's id.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.PositionNearBy;
import co.welvonix.welvonix.post.ShowLocationFragment;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NearbyPositionClickListener implements View.OnClickListener {

    final ShowLocationFragment fragment;
    final PositionNearBy position;

    public NearbyPositionClickListener(ShowLocationFragment fragment, PositionNearBy position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The text is set first because the result below reads the name back from the box,
        // trimmed; setText also fires any TextWatcher bound to the box.
        ShowLocationFragment.getSearchEditText(fragment).setText(position.name);
        ActivityUtils.setShowLocationResult(fragment.mActivity, ShowLocationFragment.getSearchEditText(fragment).getText().toString().trim(),
                ShowLocationFragment.getCurrentLocation(fragment).latitude,
                ShowLocationFragment.getCurrentLocation(fragment).longitude, position.id);
    }

}
