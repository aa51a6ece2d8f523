/*
 * Click listener for a fragment's no-network view: it hides that view, then asks the fragment to
 * reload.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.BaseFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FragmentReloadListener implements View.OnClickListener {
    final BaseFragment fragment;

    public FragmentReloadListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Hiding comes before reloading, so anything onReload shows is not hidden afterwards by
        // this click.
        fragment.hideNoNetwork(); fragment.onReload();
    }
}
