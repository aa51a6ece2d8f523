/*
 * Click listener for a CustomChatFragment that reports the tap to the analytics agent and then
 * finishes the fragment's whole hosting activity, not just the fragment.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.kefu.CustomChatFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChatCloseClickListener implements View.OnClickListener {
    final CustomChatFragment fragment;
    public ChatCloseClickListener(final CustomChatFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        // getActivity() must be non-null here, so the fragment has to still be attached when the
        // click arrives.
        fragment.getActivity().finish();
    }
}
