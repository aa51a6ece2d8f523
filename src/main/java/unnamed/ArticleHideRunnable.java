/*
 * Runnable that calls showEmojiconPanelNow on the captured activity when it runs; the private
 * constructor leaves create as the only way to build one.
 */
package unnamed;

import co.welvonix.welvonix.post.EditArticleActivity;


public final class ArticleHideRunnable implements Runnable {
  private final EditArticleActivity activity;

  private ArticleHideRunnable(EditArticleActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(EditArticleActivity activity) { 
    return new ArticleHideRunnable(activity);
  }

  @Override
  public void run() {
    this.activity.showEmojiconPanelNow();
  }
}
