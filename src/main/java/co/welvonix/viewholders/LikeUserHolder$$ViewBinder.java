/*
 * Binds and clears the single avatar field of LikeUserHolder.
 */
package co.welvonix.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class LikeUserHolder$$ViewBinder<T extends LikeUserHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id must exist in the bound view, and the view found is cast to SimpleDraweeView, the
        // field's type.
        view = (View) finder.findRequiredView(source, R.id.like_people_avatar, "field 'like_people_avatar'");
        target.like_people_avatar = finder.castView(view, R.id.like_people_avatar, "field 'like_people_avatar'");
    }

    @Override public void unbind(T target) {
        target.like_people_avatar = null;
    }
}
