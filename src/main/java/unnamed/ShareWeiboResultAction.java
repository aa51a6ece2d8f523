/*
 * Action1 consumer built through the static create factory. Each emitted value is cast to Boolean
 * and passed, with the share activity, to showCombinedBitmapAsync.
 */
package unnamed;

import co.welvonix.welvonix.ShareWeiboActivity;


import rx.functions.Action1;

public final class ShareWeiboResultAction implements Action1 {
  private final ShareWeiboActivity activity;

  private ShareWeiboResultAction(ShareWeiboActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ShareWeiboActivity activity) {
    return new ShareWeiboResultAction(activity);
  }

  @Override
  public void call(Object value) {
    // Any value that is not a Boolean makes the cast throw ClassCastException.
    ShareWeiboActivity.showCombinedBitmapAsync(activity, (Boolean) value);
  }
}
