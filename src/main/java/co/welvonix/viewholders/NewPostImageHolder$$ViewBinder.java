/*
 * Binds the post image, its progress bar and the marker container of a NewPostImageHolder. It also
 * gathers eight marker slot layouts into one list in a fixed order. unbind nulls these four
 * fields.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class NewPostImageHolder$$ViewBinder<T extends NewPostImageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_pet, "field 'petImage'");
    target.petImage = finder.castView(view, R.id.image_pet, "field 'petImage'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.layout_marker_pet, "field 'layout_marker_pet'");
    target.layout_marker_pet = finder.castView(view, R.id.layout_marker_pet, "field 'layout_marker_pet'");
    // listOf keeps argument order, so index 0 is marker_pet_layout_1 and index 7 is
    // marker_pet_layout_8. All eight ids are required, and any missing one makes bind throw before
    // the list is assigned.
    target.marker_pet_layout_list = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.marker_pet_layout_1, "field 'marker_pet_layout_list'"),
        finder.<LinearLayout>findRequiredView(source, R.id.marker_pet_layout_2, "field 'marker_pet_layout_list'"),
        finder.<LinearLayout>findRequiredView(source, R.id.marker_pet_layout_3, "field 'marker_pet_layout_list'"),
        finder.<LinearLayout>findRequiredView(source, R.id.marker_pet_layout_4, "field 'marker_pet_layout_list'"),
        finder.<LinearLayout>findRequiredView(source, R.id.marker_pet_layout_5, "field 'marker_pet_layout_list'"),
        finder.<LinearLayout>findRequiredView(source, R.id.marker_pet_layout_6, "field 'marker_pet_layout_list'"),
        finder.<LinearLayout>findRequiredView(source, R.id.marker_pet_layout_7, "field 'marker_pet_layout_list'"),
        finder.<LinearLayout>findRequiredView(source, R.id.marker_pet_layout_8, "field 'marker_pet_layout_list'"));
  }

  /**
   * petHolderList is not touched because bind never sets it.
   */
  @Override public void unbind(T target) {
    target.petImage = null;
    target.progressbar = null;
    target.layout_marker_pet = null;
    target.marker_pet_layout_list = null;
  }
}
