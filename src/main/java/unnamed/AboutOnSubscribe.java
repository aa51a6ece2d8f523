/*
 * Adapts an About screen fetch to an RxJava Observable: nothing runs until a subscription, and
 * each subscriber then starts its own fetch of the captured URL.
 */
package unnamed;

import co.welvonix.welvonix.home.user.setting.AboutActivity;

import rx.Observable;
import rx.Subscriber;

public final class AboutOnSubscribe
    implements Observable.OnSubscribe {

  private final AboutActivity activity;
  private final String url;

  private AboutOnSubscribe(AboutActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  public static Observable.OnSubscribe create(
      AboutActivity activity, String url
  ) {
    return new AboutOnSubscribe(activity, url);
  }

  @Override
  public void call(Object subscriber) {
    // The raw-typed subscriber is cast and handed over, so the activity's fetch method emits its
    // results or errors straight to that subscriber.
    AboutActivity.fetchUrl(activity, url, (Subscriber) subscriber);
  }

}
