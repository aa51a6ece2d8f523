/*
 * A Runnable that forwards to PhotoDetailFragment.runSixthTask for its fragment, for posting to a
 * handler or view.
 */
package unnamed;

import co.welvonix.welvonix.post.PhotoDetailFragment;

public class PhotoDetailRunnableSixth implements Runnable {

  final PhotoDetailFragment fragment;

  public PhotoDetailRunnableSixth(PhotoDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    PhotoDetailFragment.runSixthTask(fragment);
  }
}
