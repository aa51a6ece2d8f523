/*
 * Rx mapping step that casts each emitted value to a String and returns
 * EditArticleActivity.loadBitmap for it and the captured activity; an input that is not a String
 * throws ClassCastException.
 */
package unnamed;

import co.welvonix.welvonix.post.EditArticleActivity;


import rx.functions.Func1;

public final class ArticleTextFunc implements Func1 {
  private final EditArticleActivity activity;

  private ArticleTextFunc(EditArticleActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(EditArticleActivity activity) { 
    return new ArticleTextFunc(activity);
  }

  @Override
  public Object call(Object input) {
    return EditArticleActivity.loadBitmap(this.activity, (String) input);
  }
}
