/*
 * RxJava OnSubscribe: each time an Observable created with it is subscribed, call receives that
 * subscriber and hands it to the crop fragment's dispatchLoadSubscribe.
 */
package unnamed;

import co.welvonix.welvonix.post.UploadPhotoCropFragment;


import rx.Observable;
import rx.Subscriber;

public final class UploadPhotoCropSubscribeOnSubscribe implements Observable.OnSubscribe {
  private final UploadPhotoCropFragment fragment;

  private UploadPhotoCropSubscribeOnSubscribe(UploadPhotoCropFragment fragment) {
    this.fragment = fragment;
  }

  public static Observable.OnSubscribe create(UploadPhotoCropFragment fragment) {
    return new UploadPhotoCropSubscribeOnSubscribe(fragment);
  }

  @Override
  public void call(Object subscriber) {
    // The raw interface passes an Object, so it is cast to Subscriber here.
    UploadPhotoCropFragment.dispatchLoadSubscribe(this.fragment, (Subscriber)subscriber);
  }
}
