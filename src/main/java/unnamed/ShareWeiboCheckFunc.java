/*
 * RxJava Func1 that takes a Boolean from the stream and returns what the share activity's
 * loadUserPictureAsync gives for it, so the next step receives that result.
 */
package unnamed;

import co.welvonix.welvonix.ShareWeiboActivity;


import rx.functions.Func1;

public final class ShareWeiboCheckFunc implements Func1 {
  private final ShareWeiboActivity activity;

  private ShareWeiboCheckFunc(ShareWeiboActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(ShareWeiboActivity activity) {
    return new ShareWeiboCheckFunc(activity);
  }

  @Override
  public Object call(Object value) {
    // A value that is not a Boolean makes this cast throw ClassCastException.
    return ShareWeiboActivity.loadUserPictureAsync(activity, (Boolean) value);
  }
}
