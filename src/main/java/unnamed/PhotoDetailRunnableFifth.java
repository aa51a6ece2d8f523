/*
 * A Runnable that forwards to PhotoDetailFragment.runFifthTask for its fragment, for posting to a
 * handler or view.
 */
package unnamed;

import co.welvonix.welvonix.post.PhotoDetailFragment;

public class PhotoDetailRunnableFifth implements Runnable {

  final PhotoDetailFragment fragment;

  public PhotoDetailRunnableFifth(PhotoDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    PhotoDetailFragment.runFifthTask(fragment);
  }
}
