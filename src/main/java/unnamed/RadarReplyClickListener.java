package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Routes clicks to NewPetRadarDetailFragment.onAvatarClick for one reply in one fragment. The
 * reply is fixed when the listener is created, so a view that comes to show a different reply
 * needs a new listener.
 */
public final class RadarReplyClickListener implements View.OnClickListener {
    private final NewPetRadarDetailFragment fragment;
    private final NewReply reply;

    private RadarReplyClickListener(NewPetRadarDetailFragment newPetRadarDetailFragment, NewReply newReply) {
        this.fragment = newPetRadarDetailFragment;
        this.reply = newReply;
    }

    /**
     * The private constructor makes this factory the only entry point; it returns the plain
     * OnClickListener type.
     */
    public static View.OnClickListener create(NewPetRadarDetailFragment newPetRadarDetailFragment, NewReply newReply) {
        return new RadarReplyClickListener(newPetRadarDetailFragment, newReply);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The handler gets the bound fragment, the bound reply and the clicked view.
        NewPetRadarDetailFragment.onAvatarClick(this.fragment, this.reply, view);
    }
}
