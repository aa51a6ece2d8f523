/*
 * Binds the six annotated view fields of UploadPhotoSelectTagActivity by resource id, and clears
 * them again on unbind.
 */
package co.welvonix.welvonix.post;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class UploadPhotoSelectTagActivity$$ViewBinder<T extends UploadPhotoSelectTagActivity>
                implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.image_cross, "field 'image_cross'");
        target.image_cross = (ImageView) finder.castView(view, R.id.image_cross, "field 'image_cross'");
        view = (View) finder.findRequiredView(source, R.id.frameLayout_background, "field 'frameLayout_background'");
        target.frameLayout_background = (FrameLayout) finder.castView(view, R.id.frameLayout_background, "field 'frameLayout_background'");
        view = (View) finder.findRequiredView(source, R.id.layout_1, "field 'layout_1'");
        target.layout_1 = (LinearLayout) finder.castView(view, R.id.layout_1, "field 'layout_1'");
        view = (View) finder.findRequiredView(source, R.id.layout_2, "field 'layout_2'");
        target.layout_2 = (LinearLayout) finder.castView(view, R.id.layout_2, "field 'layout_2'");
        view = (View) finder.findRequiredView(source, R.id.layout_3, "field 'layout_3'");
        target.layout_3 = (LinearLayout) finder.castView(view, R.id.layout_3, "field 'layout_3'");
        view = (View) finder.findRequiredView(source, R.id.layout_4, "field 'layout_4'");
        target.layout_4 = (LinearLayout) finder.castView(view, R.id.layout_4, "field 'layout_4'");
    }

    @Override
    public void unbind(T target) {
        target.image_cross = null;
        target.frameLayout_background = null;
        target.layout_1 = null;
        target.layout_2 = null;
        target.layout_3 = null;
        target.layout_4 = null;
    }
}
