/*
 * Rx callback that takes a loaded Bitmap and passes it to EditArticleActivity.showBitmap, together
 * with the activity, view and file path captured at creation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import co.welvonix.welvonix.post.EditArticleActivity;


import rx.functions.Action1;

public final class ArticleBitmapAction implements Action1 {
  private final EditArticleActivity activity;
  private final View view;
  private final String path;

  private ArticleBitmapAction(EditArticleActivity activity, View view, String path) {
    this.activity = activity;
    this.view = view;
    this.path = path;
  }

  /**
   * The constructor is private, so this factory is the only way to build an instance; because
   * Action1 is raw, call casts its input to Bitmap and any other type fails with
   * ClassCastException.
   */
  public static Action1 create(EditArticleActivity activity, View view, String path) { 
    return new ArticleBitmapAction(activity, view, path);
  }

  @Override
  public void call(Object input) {
    EditArticleActivity.showBitmap(this.activity, this.view, this.path, (Bitmap) input);
  }
}
