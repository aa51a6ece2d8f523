/*
 * Runnable built through the static create factory that calls showKeyboardNow on the captured
 * activity when it runs; the private constructor allows no other way to build one.
 */
package unnamed;

import co.welvonix.welvonix.post.EditArticleActivity;


public final class ArticleShowRunnable implements Runnable {
  private final EditArticleActivity activity;

  private ArticleShowRunnable(EditArticleActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(EditArticleActivity activity) { 
    return new ArticleShowRunnable(activity);
  }

  @Override
  public void run() {
    this.activity.showKeyboardNow();
  }
}
