/*
 * Holds the views for one pet marker: two point images, an avatar, a name and a species label. It
 * also keeps the root view passed to the constructor.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class NewPostPetHolder {
    /**
     * The root marker view. It is set only after binding succeeds.
     */
    public View pet_view;

    @Bind(R.id.point_left) public ImageView point_left;

    @Bind(R.id.pet_avatar)
    public SimpleDraweeView pet_avatar;

    @Bind(R.id.pet_name)
    public EmojiconTextView pet_name;

    @Bind(R.id.text_pet_species)
    public TextView text_pet_species;

    @Bind(R.id.point_right) public ImageView point_right;

    /**
     * Binding runs before pet_view is stored, so a failed lookup throws before the root reference
     * is kept.
     */
    public NewPostPetHolder(View view) {
        ButterKnife.bind(this, view);
        pet_view = view;
    }
}
