/*
 * Click listener that RecommendAwardHttpHandler sets on the invite-success text. It keeps the
 * whole response body and, on click after VdsAgent, gives it to handler.openInviteFriend, which
 * starts the invite-friend screen with it.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


final class InviteSuccessClickListener implements View.OnClickListener {
    private final RecommendAwardHttpHandler handler;
    private final String json;

    private InviteSuccessClickListener(RecommendAwardHttpHandler handler, String json) {
        this.handler = handler;
        this.json = json;
    }

    public static View.OnClickListener create(RecommendAwardHttpHandler handler, String json) {
        return new InviteSuccessClickListener(handler, json);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        handler.openInviteFriend(json, v);
    }
}
