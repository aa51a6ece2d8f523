/*
 * Click listener that, after VdsAgent receives the click, asks MessageActivity to show its popup
 * menu, passing it the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.MessageActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class MessageActivityClickListener implements View.OnClickListener {

    private final MessageActivity activity;

    private MessageActivityClickListener(MessageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * This factory is the only way to construct the listener, since the constructor is private.
     */
    public static View.OnClickListener create(MessageActivity activity) {
        return new MessageActivityClickListener(activity);
    }

    @java.lang.Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        MessageActivity.showPopupMenu(activity, v);
    }
}
