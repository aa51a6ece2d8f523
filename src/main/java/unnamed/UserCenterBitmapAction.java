/*
 * RxJava action: each emitted object is cast to Bitmap and handed, with the captured fragment, to
 * UserCenterFragment.showHeaderBitmap. Any non-Bitmap value throws ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.home.UserCenterFragment;

import rx.functions.Action1;

public final class UserCenterBitmapAction implements Action1 {

  private final UserCenterFragment fragment;

  private UserCenterBitmapAction(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(UserCenterFragment fragment) {
    return new UserCenterBitmapAction(fragment);
  }

  @Override
  public void call(Object object) {
    UserCenterFragment.showHeaderBitmap(fragment, (Bitmap) object);
  }
}
