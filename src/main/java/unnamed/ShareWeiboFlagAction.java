/*
 * RxJava Action1 that receives a Boolean and hands it, with the share activity, to
 * showCombinedImageAsync. Its constructor is private, so instances come only from create.
 */
package unnamed;

import co.welvonix.welvonix.ShareWeiboActivity;


import rx.functions.Action1;

public final class ShareWeiboFlagAction implements Action1 {
  private final ShareWeiboActivity activity;

  private ShareWeiboFlagAction(ShareWeiboActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ShareWeiboActivity activity) {
    return new ShareWeiboFlagAction(activity);
  }

  @Override
  public void call(Object value) {
    ShareWeiboActivity.showCombinedImageAsync(activity, (Boolean) value);
  }
}
