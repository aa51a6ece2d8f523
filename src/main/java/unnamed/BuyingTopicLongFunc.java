/*
 * RxJava mapping function: each emitted value is cast to Long and passed, with the captured
 * fragment, to BuyingTopicDetailFragment.advanceFragmentTime, and that method's return value is
 * emitted downstream.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.BuyingTopicDetailFragment;

import rx.functions.Func1;

public final class BuyingTopicLongFunc implements Func1 {

  private final BuyingTopicDetailFragment fragment;

  private BuyingTopicLongFunc(BuyingTopicDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(BuyingTopicDetailFragment fragment) {
    return new BuyingTopicLongFunc(fragment);
  }

  @Override
  public Object call(Object object) {
    return BuyingTopicDetailFragment.advanceFragmentTime(fragment, (Long) object);
  }
}
