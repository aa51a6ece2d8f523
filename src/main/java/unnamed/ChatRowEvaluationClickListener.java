/*
 * Click listener for a ChatRowEvaluation whose onClick only reports the tap to the analytics agent
 * and takes no other action, so tapping the row changes nothing on screen.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.kefu.widget.chatrow.ChatRowEvaluation;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChatRowEvaluationClickListener implements View.OnClickListener {
    final ChatRowEvaluation evaluation;
    public ChatRowEvaluationClickListener(final ChatRowEvaluation evaluation) {
        super();
        this.evaluation = evaluation;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
