package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Routes clicks to NewPetRadarDetailFragment.onLikeTextClick. It passes a fixed reply together
 * with the image and text views chosen when the listener was made. All four fields are final, so a
 * row rebound to another reply or other views needs a new listener, or the handler acts on the old
 * ones.
 */
public final class RadarReplyImageClickListener implements View.OnClickListener {
    private final NewPetRadarDetailFragment fragment;
    private final NewReply reply;
    private final ImageView imageView;
    private final TextView textView;

    private RadarReplyImageClickListener(NewPetRadarDetailFragment newPetRadarDetailFragment, NewReply newReply, ImageView imageView, TextView textView) {
        this.fragment = newPetRadarDetailFragment;
        this.reply = newReply;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * The private constructor makes this factory the only entry point; it returns the plain
     * OnClickListener type.
     */
    public static View.OnClickListener create(NewPetRadarDetailFragment newPetRadarDetailFragment, NewReply newReply, ImageView imageView, TextView textView) {
        return new RadarReplyImageClickListener(newPetRadarDetailFragment, newReply, imageView, textView);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The handler gets the bound fragment, reply, image view, text view and the clicked view,
        // in that order.
        NewPetRadarDetailFragment.onLikeTextClick(this.fragment, this.reply, this.imageView, this.textView, view);
    }
}
