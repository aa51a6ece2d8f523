/*
 * RxJava mapping function: each emitted value is cast to Long and passed, with the captured
 * fragment, to MenggeTopicDetailFragment.advanceTime, and that method's result is emitted
 * downstream.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.MenggeTopicDetailFragment;

import rx.functions.Func1;

public final class MenggeTopicLongFunc implements Func1 {

  private final MenggeTopicDetailFragment fragment;

  private MenggeTopicLongFunc(MenggeTopicDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(MenggeTopicDetailFragment fragment) {
    return new MenggeTopicLongFunc(fragment);
  }

  @Override
  public Object call(Object object) {
    return MenggeTopicDetailFragment.advanceTime(fragment, (Long) object);
  }
}
