/*
 * Adapts a BaseActivity static helper to an RxJava Func1 mapping step: the activity, list and id
 * array are fixed at creation, and each incoming value supplies the string argument.
 */
package unnamed;

import co.welvonix.utils.BaseActivity;

import java.util.List;

import rx.functions.Func1;

public final class ActivityListMapper implements Func1 {
  private final BaseActivity activity;
  private final List list;
  private final int[] ids;

  private ActivityListMapper(BaseActivity activity, List list, int[] ids) {
    this.activity = activity;
    this.list = list;
    this.ids = ids;
  }

  public static Func1 create(BaseActivity activity, List list, int[] ids) {
    return new ActivityListMapper(activity, list, ids);
  }

  @Override
  public Object call(Object object) {
    // The input is cast to String, so any other type throws ClassCastException; the helper's
    // return value becomes the mapped result.
    return BaseActivity.updateChatBriefsOf(activity, list, ids, (String) object);
  }
}
