/*
 * A Runnable that calls PhotoDetailFragment.runThirdTask for the fragment it holds. It can only be
 * built through create, because the constructor is private.
 */
package unnamed;

import co.welvonix.welvonix.post.PhotoDetailFragment;

public final class PhotoDetailRunnableThird implements Runnable {
  private final PhotoDetailFragment fragment;

  private PhotoDetailRunnableThird(PhotoDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns the plain Runnable type, so callers don't depend on this class.
   */
  public static Runnable create(PhotoDetailFragment fragment) {
    return new PhotoDetailRunnableThird(fragment);
  }

  @Override
  public void run() {
    PhotoDetailFragment.runThirdTask(fragment);
  }
}
