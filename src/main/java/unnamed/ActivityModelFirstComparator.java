/*
 * Sorts ActivityModel objects by passing each pair to
 * BuyingTopicDetailFragment.compareLeftStartTime, and the comparator holds no state, so one shared
 * instance serves every caller.
 */
package unnamed;

import co.welvonix.httpmodule.bean.ActivityModel;
import co.welvonix.welvonix.home.mall.BuyingTopicDetailFragment;

import java.util.Comparator;

public final class ActivityModelFirstComparator implements Comparator {

  private static final ActivityModelFirstComparator INSTANCE = new ActivityModelFirstComparator();

  private ActivityModelFirstComparator() {
  }

  public static Comparator getInstance() {
    return INSTANCE;
  }

  @Override
  public int compare(Object object, Object other) {
    // Both arguments must be ActivityModel instances; anything else throws ClassCastException.
    return BuyingTopicDetailFragment.compareLeftStartTime((ActivityModel) object, (ActivityModel) other);
  }
}
