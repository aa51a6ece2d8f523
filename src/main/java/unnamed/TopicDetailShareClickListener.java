package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class TopicDetailShareClickListener implements View.OnClickListener {
  private final TopicDetailBaseFragment fragment;

  /**
   * Despite the share name, this click is recorded with VdsAgent and then forwarded to
   * forwardToggleCategory.
   */
  @Override @Instrumented public void onClick(View arg0) {
    VdsAgent.onClick(this, arg0);
    TopicDetailBaseFragment.forwardToggleCategory(fragment, arg0);
  }

  private TopicDetailShareClickListener(TopicDetailBaseFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new listener bound to the given fragment.
   */
  public static View.OnClickListener create(TopicDetailBaseFragment fragment) {
    return new TopicDetailShareClickListener(fragment);
  }
}
