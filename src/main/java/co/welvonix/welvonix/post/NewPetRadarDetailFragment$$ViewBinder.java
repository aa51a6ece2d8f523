/*
 * Looks up each required view in the inflated layout by its id and stores it on the fragment's
 * matching field, cast to that field's type. unbind then nulls the same fields. bind has to run
 * before the fragment reads any of these fields, and unbind only after it stops using them.
 */
package co.welvonix.welvonix.post;

import co.welvonix.welvonix.R;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The fields are written directly from this class, so they must not be private. The shared package
 * is what lets package-private fields such as imageSmile be reached.
 */
public class NewPetRadarDetailFragment$$ViewBinder<T extends co.welvonix.welvonix.post.NewPetRadarDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only names the field in the error raised when a required id is
        // missing from the layout. If one lookup fails, the fields already assigned above it stay
        // set.
        view = finder.findRequiredView(source, R.id.list_comment, "field 'listComment'");
        // castView casts to the field's declared type, so a layout view of the wrong class fails
        // here at bind time rather than later on first use.
        target.listComment = finder.castView(view, R.id.list_comment, "field 'listComment'");
        view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
        // mainLayout is declared as a plain View, so it is stored without a cast.
        target.mainLayout = view;
        view = finder.findRequiredView(source, R.id.image_smile, "field 'imageSmile'");
        target.imageSmile = finder.castView(view, R.id.image_smile, "field 'imageSmile'");
        view = finder.findRequiredView(source, R.id.edittext, "field 'edittext'");
        target.edittext = finder.castView(view, R.id.edittext, "field 'edittext'");
        view = finder.findRequiredView(source, R.id.send, "field 'send'");
        target.send = finder.castView(view, R.id.send, "field 'send'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.emoji_background, "field 'emoji_background'");
        target.emoji_background = finder.castView(view, R.id.emoji_background, "field 'emoji_background'");
        view = finder.findRequiredView(source, R.id.footer_layout, "field 'footer_layout'");
        target.footer_layout = finder.castView(view, R.id.footer_layout, "field 'footer_layout'");
        view = finder.findRequiredView(source, R.id.layout_radar_background, "field 'layout_radar_background'");
        target.layout_radar_background = finder.castView(view, R.id.layout_radar_background, "field 'layout_radar_background'");
        view = finder.findRequiredView(source, R.id.image_loading, "field 'imageLoading'");
        target.imageLoading = finder.castView(view, R.id.image_loading, "field 'imageLoading'");
        view = finder.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
        // layout_loading is also a plain View and needs no cast.
        target.layout_loading = view;
        view = finder.findRequiredView(source, R.id.text_person_name, "field 'text_person_name'");
        target.text_person_name = finder.castView(view, R.id.text_person_name, "field 'text_person_name'");
        view = finder.findRequiredView(source, R.id.text_city, "field 'text_city'");
        target.text_city = finder.castView(view, R.id.text_city, "field 'text_city'");
        view = finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
        target.layout_header = finder.castView(view, R.id.layout_header, "field 'layout_header'");
        view = finder.findRequiredView(source, R.id.layout_radar, "field 'layout_radar'");
        target.layout_radar = finder.castView(view, R.id.layout_radar, "field 'layout_radar'");
    }

    @Override
    public void unbind(T target) {
        // Each of the fifteen fields set in bind is cleared here, so the fragment keeps no
        // reference to the destroyed views. Any field added to bind needs a matching line here.
        target.listComment = null;
        target.mainLayout = null;
        target.imageSmile = null;
        target.edittext = null;
        target.send = null;
        target.scrollView = null;
        target.emoji_background = null;
        target.footer_layout = null;
        target.layout_radar_background = null;
        target.imageLoading = null;
        target.layout_loading = null;
        target.text_person_name = null;
        target.text_city = null;
        target.layout_header = null;
        target.layout_radar = null;
    }
}
