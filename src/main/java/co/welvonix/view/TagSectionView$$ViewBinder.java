/*
 * Binds TagSectionView's `imageSection` and `textSection` fields to the views with ids
 * `image_tagsection` and `text_tagsection` found through ButterKnife's Finder. `findRequiredView`
 * fails with an error naming the quoted field if a view is absent. `unbind` clears both
 * references.
 */
package co.welvonix.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class TagSectionView$$ViewBinder<T extends co.welvonix.view.TagSectionView>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_tagsection, "field 'imageSection'");
        target.imageSection = finder.castView(view, R.id.image_tagsection, "field 'imageSection'");
        view = finder.findRequiredView(source, R.id.text_tagsection, "field 'textSection'");
        target.textSection = finder.castView(view, R.id.text_tagsection, "field 'textSection'");
    }

    @Override public void unbind(T target) {
        target.imageSection = null;
        target.textSection = null;
    }
}
