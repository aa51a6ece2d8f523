/*
 * Fills CardProductHolder's view fields from a view and clears them again, in the ButterKnife
 * ViewBinder form that ButterKnife.bind uses for this holder.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CardProductHolder$$ViewBinder<T extends CardProductHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each pair looks up a required id in source, failing with the quoted field description if
        // it is absent, then castView converts the view to the field's type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.image_product, "field 'image_product'");
        target.image_product = finder.castView(view, R.id.image_product, "field 'image_product'");
        view = (View) finder.findRequiredView(source, R.id.image_species, "field 'image_species'");
        target.image_species = finder.castView(view, R.id.image_species, "field 'image_species'");
        view = (View) finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
        target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
        view = (View) finder.findRequiredView(source, R.id.text_subtitle, "field 'text_subtitle'");
        target.text_subtitle = finder.castView(view, R.id.text_subtitle, "field 'text_subtitle'");
        view = (View) finder.findRequiredView(source, R.id.text_price, "field 'text_price'");
        target.text_price = finder.castView(view, R.id.text_price, "field 'text_price'");
        // These ids must match the @Bind ids in CardProductHolder; renaming one means changing
        // both places.
        view = (View) finder.findRequiredView(source, R.id.text_mengge, "field 'text_mengge'");
        target.text_mengge = finder.castView(view, R.id.text_mengge, "field 'text_mengge'");
        view = (View) finder.findRequiredView(source, R.id.layout_mengge, "field 'layout_mengge'");
        target.layout_mengge = finder.castView(view, R.id.layout_mengge, "field 'layout_mengge'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the holder's references to the views; layoutAll is not a
        // @Bind field and is left as it is.
        target.image_product = null;
        target.image_species = null;
        target.text_name = null;
        target.text_subtitle = null;
        target.text_price = null;
        target.text_mengge = null;
        target.layout_mengge = null;
    }
}
