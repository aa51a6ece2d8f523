/*
 * Binds the six view fields of UploadPhotoSelectTagActivity. bind looks up each view by resource
 * id through the Finder, which requires the view to exist, and casts it into the matching field;
 * unbind sets the same six fields back to null so the activity no longer holds its views.
 */
package co.welvonix.welvonix;

import android.view.View;

public class UploadPhotoSelectTagActivity$$ViewBinder<T extends co.welvonix.welvonix.UploadPhotoSelectTagActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * The string passed with each id names the field and is used in the error raised when a
     * required view is missing.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.image_cross = finder.castView((View) finder.findRequiredView(source, 2131493129, "field 'image_cross'"), 2131493129, "field 'image_cross'");
        target.frameLayout_background = finder.castView((View) finder.findRequiredView(source, 2131493514, "field 'frameLayout_background'"), 2131493514, "field 'frameLayout_background'");
        target.layout_1 = finder.castView((View) finder.findRequiredView(source, 2131493515, "field 'layout_1'"), 2131493515, "field 'layout_1'");
        target.layout_2 = finder.castView((View) finder.findRequiredView(source, 2131493517, "field 'layout_2'"), 2131493517, "field 'layout_2'");
        target.layout_3 = finder.castView((View) finder.findRequiredView(source, 2131493519, "field 'layout_3'"), 2131493519, "field 'layout_3'");
        target.layout_4 = finder.castView((View) finder.findRequiredView(source, 2131493521, "field 'layout_4'"), 2131493521, "field 'layout_4'");
    }

    @Override public void unbind(T target) {
        target.image_cross = null;
        target.frameLayout_background = null;
        target.layout_1 = null;
        target.layout_2 = null;
        target.layout_3 = null;
        target.layout_4 = null;
    }
}
