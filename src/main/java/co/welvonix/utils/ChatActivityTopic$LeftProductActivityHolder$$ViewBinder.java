/*
 * Fills the banner, title and description views of a left-side activity-topic chat row into its
 * holder, after the parent binder has filled the shared chat-row fields. bind and unbind follow
 * the same order: the superclass first, then this row's three fields.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatHolder$$ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class ChatActivityTopic$LeftProductActivityHolder$$ViewBinder<T extends ChatActivityTopic.LeftProductActivityHolder> extends ChatHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView throws when the inflated row has no view with this id, so the left
        // activity-topic layout must declare image_banner, text_title and text_desc, each of the
        // type cast to here.
        target.image_banner = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.image_banner, "field 'image_banner'"), R.id.image_banner, "field 'image_banner'");
        target.text_title = (EmojiconTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'"), R.id.text_title, "field 'text_title'");
        target.text_desc = (EmojiconTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_desc, "field 'text_desc'"), R.id.text_desc, "field 'text_desc'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Clearing the references lets the holder drop its views once the row is unbound.
        target.image_banner = null;
        target.text_title = null;
        target.text_desc = null;
    }
}
