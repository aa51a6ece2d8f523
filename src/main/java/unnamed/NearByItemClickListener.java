package unnamed;

import android.view.View;
import android.widget.AdapterView;

import co.welvonix.welvonix.post.NearByFragment;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens photo detail for the tapped row of the nearby list, after reporting the click to VdsAgent.
 */
public class NearByItemClickListener implements AdapterView.OnItemClickListener {

    final NearByFragment fragment;

    public NearByItemClickListener(NearByFragment nearByFragment) {
        fragment = nearByFragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        // The position is used directly as an index into the fragment's list items, so the list
        // must match the adapter's rows; a position outside the list throws.
        ActivityUtils.startPhotoDetailActivity(fragment.mActivity, NearByFragment.getListItems(fragment).get(position).post_id, 2);
    }
}
