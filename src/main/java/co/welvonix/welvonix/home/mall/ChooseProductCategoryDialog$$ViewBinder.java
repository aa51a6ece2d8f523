/*
 * Generated ButterKnife binder for the category dialog. bind looks up each of the nine annotated
 * views by id in the source, casts it to the field's type and stores it on the dialog. unbind sets
 * every one of those fields back to null.
 */
package co.welvonix.welvonix.home.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

@SuppressWarnings("ALL")
public class ChooseProductCategoryDialog$$ViewBinder<T extends ChooseProductCategoryDialog> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup is required, so the dialog layout must contain all nine ids; a missing one
	 * fails with the quoted field name.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.layout_dog, "field 'layout_dog'");
		target.layout_dog = finder.castView(view, R.id.layout_dog, "field 'layout_dog'");
		view = finder.findRequiredView(source, R.id.layout_cat, "field 'layout_cat'");
		target.layout_cat = finder.castView(view, R.id.layout_cat, "field 'layout_cat'");
		view = finder.findRequiredView(source, R.id.text_all_category, "field 'text_all_category'");
		target.text_all_category = finder.castView(view, R.id.text_all_category, "field 'text_all_category'");
		view = finder.findRequiredView(source, R.id.text_confirm, "field 'text_confirm'");
		target.text_confirm = finder.castView(view, R.id.text_confirm, "field 'text_confirm'");
		view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
		target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
		view = finder.findRequiredView(source, R.id.image_dog_check, "field 'image_dog_check'");
		target.image_dog_check = finder.castView(view, R.id.image_dog_check, "field 'image_dog_check'");
		view = finder.findRequiredView(source, R.id.image_cat_check, "field 'image_cat_check'");
		target.image_cat_check = finder.castView(view, R.id.image_cat_check, "field 'image_cat_check'");
		view = finder.findRequiredView(source, R.id.text_dog, "field 'text_dog'");
		target.text_dog = finder.castView(view, R.id.text_dog, "field 'text_dog'");
		view = finder.findRequiredView(source, R.id.text_cat, "field 'text_cat'");
		target.text_cat = finder.castView(view, R.id.text_cat, "field 'text_cat'");
	}

	/**
	 * After this the dialog holds no view references, and touching any of these fields before
	 * binding again would hit null.
	 */
	@Override public void unbind(T target) {
		target.layout_dog = null;
		target.layout_cat = null;
		target.text_all_category = null;
		target.text_confirm = null;
		target.text_title = null;
		target.image_dog_check = null;
		target.image_cat_check = null;
		target.text_dog = null;
		target.text_cat = null;
	}
}
