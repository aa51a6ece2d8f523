/*
 * Binds the splash screen's four views into SplashActivity's fields and clears them again. bind
 * looks up each view by id and casts it to the field's type, and ButterKnife's findRequiredView
 * fails when a view is missing. unbind nulls the same four fields.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup runs against source, which is the activity or view handed to ButterKnife.bind, and
   * the quoted field name goes into the error message if the lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_ad, "field 'layout_ad'");
    target.layout_ad = (RelativeLayout) finder.castView(view, R.id.layout_ad, "field 'layout_ad'");
    view = finder.findRequiredView(source, R.id.text_skip_ad, "field 'text_skip_ad'");
    target.text_skip_ad = (TextView) finder.castView(view, R.id.text_skip_ad, "field 'text_skip_ad'");
    view = finder.findRequiredView(source, R.id.image_ad, "field 'image_ad'");
    target.image_ad = (SimpleDraweeView) finder.castView(view, R.id.image_ad, "field 'image_ad'");
    view = finder.findRequiredView(source, R.id.splash, "field 'splash'");
    target.splash = (LinearLayout) finder.castView(view, R.id.splash, "field 'splash'");
  }

  @Override public void unbind(T target) {
    target.layout_ad = null;
    target.text_skip_ad = null;
    target.image_ad = null;
    target.splash = null;
  }
}
