/*
 * Extends the chat binder so a right-side chat row gets the avatar, time and content fields plus
 * the image_not_send and image_sending images.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class ChatRightHolder$$ViewBinder<T extends ChatRightHolder> extends ChatHolder$$ViewBinder<T> {
	 @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
	        // Base fields are bound first; both ids below must also exist in the same source view.
	        super.bind(finder, target, source);
	        View view;
	        view = (View) finder.findRequiredView(source, R.id.image_not_send, "field 'image_not_send'");
	        target.image_not_send = finder.castView(view, R.id.image_not_send, "field 'image_not_send'");
	        view = (View) finder.findRequiredView(source, R.id.image_sending, "field 'image_sending'");
	        target.image_sending = finder.castView(view, R.id.image_sending, "field 'image_sending'");
	    }

	    @Override public void unbind(T target) {
	        super.unbind(target);
	        target.image_not_send = null;
	        target.image_sending = null;
	    }
}
