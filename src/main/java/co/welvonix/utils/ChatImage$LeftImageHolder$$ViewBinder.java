/*
 * Binds the image_content view of a ChatImage.LeftImageHolder after ChatHolder$$ViewBinder has
 * bound the shared chat-row views, and clears it again on unbind. The string names the field in
 * any lookup error.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatHolder$$ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class ChatImage$LeftImageHolder$$ViewBinder<T extends ChatImage.LeftImageHolder> extends ChatHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails if the row layout has no R.id.image_content, so a left image
        // layout without that id breaks bind rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.image_content, "field 'image_content'");


        target.image_content = finder.castView(view, R.id.image_content, "field 'image_content'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the field after the superclass unbinds drops the holder's view reference.
        target.image_content = null;
    }
}
