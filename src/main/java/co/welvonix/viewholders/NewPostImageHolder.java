/*
 * Holds one post image view with its progress bar and a marker container holding eight slot
 * layouts. All of these are filled by ButterKnife when the holder is constructed.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.view.SquareRelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewPostImageHolder {
    @Bind(R.id.image_pet) public SimpleDraweeView petImage;

    @Bind(R.id.progressbar) public ProgressBar progressbar;

    @Bind(R.id.layout_marker_pet)
    public SquareRelativeLayout layout_marker_pet;

    /**
     * The id order here fixes the list order, so code indexing marker_pet_layout_list relies on
     * this sequence.
     */
    @Bind({R.id.marker_pet_layout_1, R.id.marker_pet_layout_2, R.id.marker_pet_layout_3, R.id.marker_pet_layout_4,
            R.id.marker_pet_layout_5, R.id.marker_pet_layout_6, R.id.marker_pet_layout_7, R.id.marker_pet_layout_8})
    public List<LinearLayout> marker_pet_layout_list;

    /**
     * Not bound. It is null until other code fills it, presumably one pet holder per marker slot
     * in use.
     */
    public List<NewPostPetHolder> petHolderList;

    /**
     * Unlike the other holders, this constructor does not keep the root view passed in.
     */
    public NewPostImageHolder(View view) {
       ButterKnife.bind(this, view);
    }
}
