/*
 * Handles a tap on a row of the nearby-places list. The row's PositionNearBy is looked up by the
 * tapped position in the fragment's nearby list, saved as the selected location and passed to the
 * activity as the show-location result.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import co.welvonix.httpmodule.bean.PositionNearBy;
import co.welvonix.welvonix.post.ShowLocationFragment;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NearbyItemClickListener implements AdapterView.OnItemClickListener {

    final ShowLocationFragment fragment;

    public NearbyItemClickListener(ShowLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        PositionNearBy nearby = ShowLocationFragment.getNearbyLocations(fragment).get(position);
        // Both calls pass the name, then location[1], then location[0]; the other
        // setShowLocationResult callers pass latitude and then longitude at those same places.
        ShowLocationFragment.saveSelectedLocation(fragment, nearby.name, nearby.location[1], nearby.location[0]);
        ActivityUtils.setShowLocationResult(fragment.mActivity, nearby.name, nearby.location[1], nearby.location[0], nearby.address_id);
    }

}
