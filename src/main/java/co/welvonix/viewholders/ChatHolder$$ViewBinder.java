/*
 * Binds and clears the three ChatHolder view fields, and serves as the base that ChatRightHolder's
 * binder extends.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ChatHolder$$ViewBinder<T extends ChatHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.image_avatar, "field 'image_avatar'");
        target.image_avatar = finder.castView(view, R.id.image_avatar, "field 'image_avatar'");
        view = (View) finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
        target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
        view = (View) finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
        // layout_content is declared as a plain View, so it is assigned directly without castView.
        target.layout_content = view;
    }

    @Override public void unbind(T target) {
    	// Subclass binders call this first and then clear their own fields.
    	target.image_avatar = null;
        target.text_time = null;
        target.layout_content = null;
    }
}
