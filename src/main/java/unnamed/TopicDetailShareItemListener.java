/*
 * Passes the target string chosen in the share popup, unchanged, to the fragment's static
 * forwardShareTarget. The fragment is fixed when create builds the instance.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;
import co.welvonix.view.share.BaseSharePopupWindow;

public final class TopicDetailShareItemListener implements BaseSharePopupWindow.OnShareItemClickListener {
  private final TopicDetailBaseFragment fragment;

  @Override public void onItemClick(String target) {
    TopicDetailBaseFragment.forwardShareTarget(fragment, target);
  }

  private TopicDetailShareItemListener(TopicDetailBaseFragment fragment) {
    this.fragment = fragment;
  }

  public static BaseSharePopupWindow.OnShareItemClickListener create(TopicDetailBaseFragment fragment) {
    return new TopicDetailShareItemListener(fragment);
  }
}
