/*
 * Click handler that reports the click to VdsAgent and opens the fragment's search panel;
 * LocationTouchListener hides the panel again on a background touch.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.ShowLocationFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShowLocationClickListener implements View.OnClickListener {

    final ShowLocationFragment fragment;

    public ShowLocationClickListener(ShowLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ShowLocationFragment.showSearchPanel(fragment);
    }

}
