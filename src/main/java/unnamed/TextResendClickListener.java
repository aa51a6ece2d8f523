/*
 * Resend handler for a text row: it calls resendText on the text's adapter, not on the activity,
 * with the captured view and position.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.ChatText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TextResendClickListener implements View.OnClickListener{
    final ChatText text;
    final View view;
    final int position;
    /**
     * The view and position are final, so a click always resends the row they named at
     * construction.
     */
    public TextResendClickListener(ChatText text, View view, int position) {
        this.text = text;
        this.view = view;
        this.position = position;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The resend goes to the adapter after VdsAgent has received the click.
        text.adapter.resendText(view, position);
    }
}
