/*
 * Binds the five views of one pet marker in NewPostPetHolder: a left point, avatar, name, species
 * text and right point. unbind nulls the same five fields.
 */
package co.welvonix.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class NewPostPetHolder$$ViewBinder<T extends NewPostPetHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All five ids are required. A missing id or a view of the wrong type throws here and aborts
   * construction of the pet holder.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.point_left, "field 'point_left'");
    target.point_left = finder.castView(view, R.id.point_left, "field 'point_left'");
    view = finder.findRequiredView(source, R.id.pet_avatar, "field 'pet_avatar'");
    target.pet_avatar = finder.castView(view, R.id.pet_avatar, "field 'pet_avatar'");
    view = finder.findRequiredView(source, R.id.pet_name, "field 'pet_name'");
    target.pet_name = finder.castView(view, R.id.pet_name, "field 'pet_name'");
    view = finder.findRequiredView(source, R.id.text_pet_species, "field 'text_pet_species'");
    target.text_pet_species = finder.castView(view, R.id.text_pet_species, "field 'text_pet_species'");
    view = finder.findRequiredView(source, R.id.point_right, "field 'point_right'");
    target.point_right = finder.castView(view, R.id.point_right, "field 'point_right'");
  }

  /**
   * pet_view is left as is because bind does not set it.
   */
  @Override public void unbind(T target) {
    target.point_left = null;
    target.pet_avatar = null;
    target.pet_name = null;
    target.text_pet_species = null;
    target.point_right = null;
  }
}
