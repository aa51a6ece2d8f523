/*
 * When run, removes the stored image from the edit activity, with no confirmation dialog, unlike
 * the delete-button path.
 */
package unnamed;

import co.welvonix.welvonix.post.EditArticleActivity;

public class ImageInsertRunnable implements Runnable {

    final EditArticleActivity activity;
    final String image;

    public ImageInsertRunnable(EditArticleActivity activity, String image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void run() {
        EditArticleActivity.removeImage(activity, image);
    }
}
