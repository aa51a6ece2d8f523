/*
 * An Action1 that gives each emitted String to PickPhotoFragment.onPhotoReady for the bound
 * fragment. Items of any other type throw ClassCastException.
 */
package unnamed;

import co.welvonix.welvonix.PickPhotoFragment;


import rx.functions.Action1;

public final class PickPhotoStringAction implements Action1 {
  private final PickPhotoFragment fragment;

  private PickPhotoStringAction(PickPhotoFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(PickPhotoFragment fragment) {
    return new PickPhotoStringAction(fragment);
  }

  @Override
  public void call(final Object object) {
    PickPhotoFragment.onPhotoReady(this.fragment, (String)object);
  }
}
