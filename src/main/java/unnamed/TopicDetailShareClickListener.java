/*
 * A click listener bound to one topic fragment. After VdsAgent records the click, it calls the
 * fragment's static forwardToggleCategory with the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class TopicDetailShareClickListener implements View.OnClickListener {
  private final TopicDetailBaseFragment fragment;

  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    TopicDetailBaseFragment.forwardToggleCategory(fragment, v);
  }

  private TopicDetailShareClickListener(TopicDetailBaseFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so this is the only way to build one; the fragment is stored as
   * given.
   */
  public static View.OnClickListener create(TopicDetailBaseFragment fragment) {
    return new TopicDetailShareClickListener(fragment);
  }
}
