/*
 * Rx mapping step that casts each emitted value to Bitmap and returns what
 * EditArticleActivity.processBitmap gives for it and the captured activity.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.post.EditArticleActivity;


import rx.functions.Func1;

public final class ArticleBitmapFunc implements Func1 {
  private final EditArticleActivity activity;

  private ArticleBitmapFunc(EditArticleActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(EditArticleActivity activity) { 
    return new ArticleBitmapFunc(activity);
  }

  @Override
  public Object call(Object input) {
    // An input that is not a Bitmap throws ClassCastException here.
    return EditArticleActivity.processBitmap(this.activity, (Bitmap) input);
  }
}
