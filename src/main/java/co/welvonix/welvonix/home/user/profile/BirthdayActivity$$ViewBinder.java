/*
 * ButterKnife binder for BirthdayActivity: bind looks up six required views by id in source, casts
 * each to the matching field's type and stores it on the target. unbind sets the same six fields
 * back to null.
 */
package co.welvonix.welvonix.home.user.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class BirthdayActivity$$ViewBinder<T extends BirthdayActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        
        View view;
        
        // field 'ivStars'
        view = (View) finder.findRequiredView(source, R.id.iv_stars, "field 'ivStars'");
        // findRequiredView fails with the given field description when the id is absent from
        // source. castView then converts the view to the field's declared type.
        target.ivStars = finder.castView(view, R.id.iv_stars, "field 'ivStars'");
        
        // field 'ivFlags'
        view = (View) finder.findRequiredView(source, R.id.iv_flags, "field 'ivFlags'");
        target.ivFlags = finder.castView(view, R.id.iv_flags, "field 'ivFlags'");
        
        // field 'ivLamp'
        view = (View) finder.findRequiredView(source, R.id.iv_lamp, "field 'ivLamp'");
        target.ivLamp = finder.castView(view, R.id.iv_lamp, "field 'ivLamp'");
        
        // field 'ivHappy'
        view = (View) finder.findRequiredView(source, R.id.iv_happy, "field 'ivHappy'");
        target.ivHappy = finder.castView(view, R.id.iv_happy, "field 'ivHappy'");
        
        // field 'ivRoles'
        view = (View) finder.findRequiredView(source, R.id.iv_roles, "field 'ivRoles'");
        target.ivRoles = finder.castView(view, R.id.iv_roles, "field 'ivRoles'");
        
        // field 'layoutBtn'
        view = (View) finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
        target.layoutBtn = finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so the activity no longer holds the views.
        target.ivStars = null;
        target.ivFlags = null;
        target.ivLamp = null;
        target.ivHappy = null;
        target.ivRoles = null;
        target.layoutBtn = null;
    }
}
