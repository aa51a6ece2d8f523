/*
 * Click listener that sends each tap to TopicDetailBaseFragment.forwardBackClick for the fragment
 * it was built with.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class TopicDetailFirstClickListener implements View.OnClickListener {

    private final TopicDetailBaseFragment fragment;

    private TopicDetailFirstClickListener(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way to get one; each call returns a
     * new listener bound to the given fragment.
     */
    public static View.OnClickListener create(TopicDetailBaseFragment fragment) {
        return new TopicDetailFirstClickListener(fragment);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent.onClick receives the click before the back handler runs.
        VdsAgent.onClick(this, view);
        TopicDetailBaseFragment.forwardBackClick(fragment, view);
    }
}
