/*
 * Connects the five pet-card views of a ChatPet.LeftPetHolder to its fields and clears them again.
 * bind first lets ChatHolder$$ViewBinder wire the shared chat-row views, then looks up each id in
 * source and casts it to the field's declared type; unbind runs the superclass first and then
 * nulls the same five fields.
 */
package co.welvonix.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatHolder$$ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class ChatPet$LeftPetHolder$$ViewBinder<T extends ChatPet.LeftPetHolder> extends ChatHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Every lookup here is required: a left pet layout missing any of these ids makes bind
        // fail, naming the field in the message, instead of leaving a null field behind.
        view = finder.findRequiredView(source, R.id.image_pet_avatar, "field 'image_pet_avatar'");


        target.image_pet_avatar = finder.castView(view, R.id.image_pet_avatar, "field 'image_pet_avatar'");
        view = finder.findRequiredView(source, R.id.text_pet_name, "field 'text_pet_name'");


        target.text_pet_name = finder.castView(view, R.id.text_pet_name, "field 'text_pet_name'");
        view = finder.findRequiredView(source, R.id.text_pet_species, "field 'text_pet_species'");


        target.text_pet_species = finder.castView(view, R.id.text_pet_species, "field 'text_pet_species'");
        view = finder.findRequiredView(source, R.id.layout_gender_species, "field 'layout_gender_species'");


        // layout_gender_species is cast to a LinearLayout, so the view with that id must be one.
        target.layout_gender_species = finder.castView(view, R.id.layout_gender_species, "field 'layout_gender_species'");
        view = finder.findRequiredView(source, R.id.text_pet_age, "field 'text_pet_age'");


        target.text_pet_age = finder.castView(view, R.id.text_pet_age, "field 'text_pet_age'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling all five fields lets the holder release its views once the row is unbound.
        target.image_pet_avatar = null;
        target.text_pet_name = null;
        target.text_pet_species = null;
        target.layout_gender_species = null;
        target.text_pet_age = null;
    }
}
