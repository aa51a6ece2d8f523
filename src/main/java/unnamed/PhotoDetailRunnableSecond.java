/*
 * A Runnable that calls PhotoDetailFragment.runSecondTask for the fragment it captures. Instances
 * come only from create, because the constructor is private.
 */
package unnamed;

import co.welvonix.welvonix.post.PhotoDetailFragment;

public final class PhotoDetailRunnableSecond implements Runnable {
  private final PhotoDetailFragment fragment;

  private PhotoDetailRunnableSecond(PhotoDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns the plain Runnable type, so callers don't depend on this class.
   */
  public static Runnable create(PhotoDetailFragment fragment) {
    return new PhotoDetailRunnableSecond(fragment);
  }

  @Override
  public void run() {
    PhotoDetailFragment.runSecondTask(fragment);
  }
}
