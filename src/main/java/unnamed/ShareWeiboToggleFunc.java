/*
 * Func1 mapping step built by create. It casts the incoming value to Boolean and returns the
 * result of loadPetPictureAsync on the share activity for that flag.
 */
package unnamed;

import co.welvonix.welvonix.ShareWeiboActivity;


import rx.functions.Func1;

public final class ShareWeiboToggleFunc implements Func1 {
  private final ShareWeiboActivity activity;

  private ShareWeiboToggleFunc(ShareWeiboActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(ShareWeiboActivity activity) {
    return new ShareWeiboToggleFunc(activity);
  }

  @Override
  public Object call(Object value) {
    return ShareWeiboActivity.loadPetPictureAsync(activity, (Boolean) value);
  }
}
