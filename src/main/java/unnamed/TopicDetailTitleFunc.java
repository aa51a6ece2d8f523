/*
 * Holds one topic fragment for an RxJava chain, and create is the only way to get an instance.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;

import rx.functions.Func1;

// Maps a string to the result of the fragment's static loader
public final class TopicDetailTitleFunc implements Func1 {
  private final TopicDetailBaseFragment fragment;

  @Override public Object call(Object ignored) {
    // The argument named ignored is used: it is cast to String, so a value of any other type
    // throws ClassCastException, and it is passed with the fragment to forwardLoadPicBitmap.
    return TopicDetailBaseFragment.forwardLoadPicBitmap(fragment, (String) ignored);
  }

  private TopicDetailTitleFunc(TopicDetailBaseFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(TopicDetailBaseFragment fragment) {
    return new TopicDetailTitleFunc(fragment);
  }
}
