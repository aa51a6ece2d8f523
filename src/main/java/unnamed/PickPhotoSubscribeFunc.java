/*
 * The source of the image query. Each time a subscriber attaches, it runs
 * PickPhotoFragment.queryImages with that subscriber, so the fragment's code drives all emissions
 * and completion for that subscription.
 */
package unnamed;

import co.welvonix.welvonix.PickPhotoFragment;


import rx.Observable;
import rx.Subscriber;

public final class PickPhotoSubscribeFunc implements Observable.OnSubscribe {
  private final PickPhotoFragment fragment;

  private PickPhotoSubscribeFunc(PickPhotoFragment fragment) {
    this.fragment = fragment;
  }

  public static Observable.OnSubscribe create(PickPhotoFragment fragment) {
    return new PickPhotoSubscribeFunc(fragment);
  }

  @Override
  public void call(final Object object$) {
    PickPhotoFragment.queryImages(this.fragment, (Subscriber)object$);
  }
}
