/*
 * Binds the banner and title views of a left-side article chat row into its holder, after the
 * parent ChatHolder binder has bound the shared row views. unbind clears the parent's fields
 * first, then these two.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatHolder$$ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class ChatArticle$LeftArticleHolder$$ViewBinder<T extends ChatArticle.LeftArticleHolder> extends ChatHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView throws when the inflated row has no view with this id, so the left
        // article layout must declare both ids, with matching view types.
        target.image_banner = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.image_banner, "field 'image_banner'"), R.id.image_banner, "field 'image_banner'");
        target.text_title = (EmojiconTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'"), R.id.text_title, "field 'text_title'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.image_banner = null;
        target.text_title = null;
    }
}
