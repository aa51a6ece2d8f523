/*
 * Backs the profile ListView with three row kinds: the pet info header at position 0, photo rows
 * of three cells, and a load-more footer as the last row while noMorePhotos is false. When isMyPet
 * is set, the first cell of the first photo row is an extra slot shown from a bundled resource,
 * which shifts every photo one cell to the right. photoList drives the rows, and photoIds is a
 * separate list of post ids filled only through addPhotoArray and clearPhotoArray. Each setter
 * calls notifyDataSetChanged so the list redraws. The static methods at the end expose the
 * activity, pet, owner flag and both lists to code outside the class, and every click listener
 * created here is given this adapter.
 */
package co.welvonix.welvonix.home.user.profile;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.OwnerProfileClickListener;
import unnamed.PetPhotoClickListener;
import unnamed.PetPhotoDetailClickListener;
import unnamed.PetPhotoItemClickListener;
import unnamed.PetAvatarClickListener;
import unnamed.FoodBrandClickListener;
import unnamed.FoodBrandListClickListener;
import unnamed.PetMatingDetailClickListener2;
import unnamed.PetMatingEditClickListener2;
import unnamed.PetAdoptDetailClickListener2;
import unnamed.PetAdoptEditClickListener2;
import unnamed.PetProfileEditClickListener;

public class PetProfileAdapter extends BaseAdapter {

    /**
     * Used for its layout inflater and for getMyInfo in bindEdit.
     */
    private BaseActivity activity;
    /**
     * Application context, used only to get the screen width for the footer.
     */
    private Context context;
    /**
     * Posts in display order; getCount and the bind methods index into it.
     */
    private LinkedList<NewPost> photoList;
    /**
     * Read by no method here apart from its accessor. Its length can differ from photoList because
     * the two lists are filled separately.
     */
    private ArrayList<String> photoIds;

    /**
     * Inflated once and returned for position 0 every time, so the header is never recycled into a
     * photo row and bindInfoHeader rebinds the same view.
     */
    private View infoHeader;
    /**
     * Created the first time the footer row is requested. Until then getFooterViewStatus returns 0
     * and setFooterViewStatus changes no status.
     */
    private RefreshViewFooter footerView;
    /**
     * While null, position 0 shows the header without binding it.
     */
    private NewPet pet;

    private boolean isMyPet = false;
    /**
     * While false, getCount adds a footer row and getItemViewType gives the last row type 0.
     */
    private boolean noMorePhotos = false;

    public PetProfileAdapter(BaseActivity activity) {
        super();
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.pet = null;
        this.photoList = new LinkedList<>();
        this.photoIds = new ArrayList<>();
    }

    public void addListPhoto(List<NewPost> listPhoto) {
        this.photoList.addAll(listPhoto);
        notifyDataSetChanged();
    }

    public void clearListPhoto() {
        this.photoList.clear();
        notifyDataSetChanged();
    }

    public void clearPhotoArray() {
        this.photoIds.clear();
        notifyDataSetChanged();
    }

    public void addPhotoArray(List<NewPost> listPhoto) {
        for (int i = 0; i < listPhoto.size(); i += 1) {
            photoIds.add(listPhoto.get(i).post_id);
        }
        notifyDataSetChanged();
    }

    public void setPet(NewPet pet) {
        this.pet = pet;
        notifyDataSetChanged();
    }

    public int getFooterViewStatus() {
        return footerView != null ? footerView.getStatus() : 0;
    }

    public void setFooterViewStatus(int status) {
        if (footerView != null) {
            this.footerView.setStatus(status);
        }
        notifyDataSetChanged();
    }

    public void setIsMyPet(boolean isMyPet) {
        this.isMyPet = isMyPet;
        notifyDataSetChanged();
    }

    public void setNoMorePetPhoto(boolean noMorePhotos) {
        this.noMorePhotos = noMorePhotos;
        notifyDataSetChanged();
    }

    public boolean getNoMorePetPhoto() {
        return noMorePhotos;
    }

    @Override
    public int getViewTypeCount() {
        // The types are 0 (footer), 1 (header) and 2 (photo row), all below this count as the
        // ListView requires.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first, so the last position is type 0 whenever noMorePhotos is
        // false. getCount keeps that position from being 0, because the count is then at least 2.
        return (!noMorePhotos && position == getCount() - 1) ? 0 : (position == 0) ? INFO_VIEW_TYPE : PHOTO_VIEW_TYPE;
    }

    private static final int INFO_VIEW_TYPE = 1;
    private static final int PHOTO_VIEW_TYPE = 2;

    @Override
    public int getCount() {
        // Photo rows are the cell count (photos plus the owner slot) divided by 3 and rounded up.
        // Example: isMyPet with 24 photos gives 25 cells, so 8 full rows plus 1 for the remainder,
        // 9 rows.
        int count = (isMyPet ? photoList.size() + 1 : photoList.size()) / 3 + ((isMyPet ? photoList.size() + 1 : photoList.size()) % 3 == 0 ? 0 : 1);
        count += noMorePhotos ? 0 : 1;
        // Adds the header. In the example, with noMorePhotos false, 9 + 1 + 1 = 11 rows: header at
        // 0, photos at 1 to 9, footer at 10.
        count += 1;
        return count;
    }

    @Override
    public Object getItem(int position) {
        // There is no per-row item object; getView builds each row from its position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached view lookups for one photo row, stored as the row's tag.
     */
    public class PhotoHolder {
        SimpleDraweeView leftPhoto;
        SimpleDraweeView middlePhoto;
        SimpleDraweeView rightPhoto;
        ImageView leftVideoIcon;
        ImageView middleVideoIcon;
        ImageView rightVideoIcon;

        PhotoHolder() {}
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Position 0 is checked before the type, so it is always the header.
        if (position == 0) {
            if (infoHeader == null) {
                infoHeader = activity.getLayoutInflater().inflate(R.layout.list_pet_profile_info, parent, false);
            }
            convertView = infoHeader;
            if (this.pet != null) {
                bindInfoHeader();
            }
        } else if (getItemViewType(position) == 0) {
            if (footerView == null) {
                footerView = new RefreshViewFooter(parent.getContext());
                // The footer spans the full screen width taken from Utils.getScreenWidth.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(Utils.getScreenWidth(context), AbsListView.LayoutParams.WRAP_CONTENT);
                footerView.setLayoutParams(params);
            }
            // A partial first page of under 24 photos, or the end of the list, hides the footer.
            // Otherwise it is shown, starting at status 1.
            if (noMorePhotos || photoList.size() < 24) {
                footerView.setVisibility(View.GONE);
            } else {
                // The status is left as the caller last set it.
                footerView.setVisibility(View.VISIBLE);
            }
            convertView = footerView;
        } else {
            PhotoHolder holder;
            // The footer view carries no PhotoHolder tag, so it is never reused as a photo row; a
            // new row is inflated instead.
            if (convertView == null || convertView == footerView) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_pet_profile_pics, parent, false);
                holder = new PhotoHolder();
                assert convertView != null;
                holder.leftPhoto = (SimpleDraweeView) convertView.findViewById(R.id.image_pet_1);
                holder.middlePhoto = (SimpleDraweeView) convertView.findViewById(R.id.image_pet_2);
                holder.rightPhoto = (SimpleDraweeView) convertView.findViewById(R.id.image_pet_3);
                holder.leftVideoIcon = (ImageView) convertView.findViewById(R.id.image_video_1);
                holder.middleVideoIcon = (ImageView) convertView.findViewById(R.id.image_video_2);
                holder.rightVideoIcon = (ImageView) convertView.findViewById(R.id.image_video_3);
                convertView.setTag(holder);
            } else {
                holder = (PhotoHolder) convertView.getTag();
            }
            // Each bind method works out its own photoList index from the row position.
            bindLeftPhoto(holder, position);
            bindMiddlePhoto(holder, position);
            bindRightPhoto(holder, position);
        }
        return convertView;
    }

    /**
     * Called only when pet is set. It looks its views up again on every call because the header
     * view is reused.
     */
    private void bindInfoHeader() {
        SimpleDraweeView avatar = (SimpleDraweeView) infoHeader.findViewById(R.id.person_avatar);
        EmojiconTextView name = (EmojiconTextView) infoHeader.findViewById(R.id.text_name);
        TextView age = (TextView) infoHeader.findViewById(R.id.pet_age);
        TextView species = (TextView) infoHeader.findViewById(R.id.pet_species);
        LinearLayout gender_species = (LinearLayout) infoHeader.findViewById(R.id.layout_gender_species);

        bindAvatar();
        bindMainFood();
        bindMating();
        bindAdopt();

        // person_avatar shows the owner's picture from pet.user_pic with a size suffix and opens
        // the owner profile on click; bindEdit may hide it.
        avatar.setImageURI(Uri.parse(pet.user_pic + "/CenterSquare90x90"));
        name.setText(pet.name);
        bindDescription();
        age.setText(Utils.getAgeText(pet.age));
        species.setText(Utils.getWelvonixSpecies(pet.species));
        gender_species.setBackgroundResource(Utils.getPetGenderImage(pet.gender));

        // Runs after the avatar is set up and decides whether the avatar or the edit button is
        // visible.
        bindEdit();

        avatar.setOnClickListener(new OwnerProfileClickListener(this));
    }

    private void bindAvatar() {
        SimpleDraweeView avatar = (SimpleDraweeView) infoHeader.findViewById(R.id.pet_avatar);
        avatar.setImageURI(Uri.parse(pet.pic));
        avatar.setOnClickListener(new PetAvatarClickListener(this));
    }

    private void bindMainFood() {
        LinearLayout mainFoodLayout = (LinearLayout) infoHeader.findViewById(R.id.linearLayout_main_food);
        TextView mainFood = (TextView) infoHeader.findViewById(R.id.text_main_food);
        TextView more = (TextView) infoHeader.findViewById(R.id.text_mainfood_extra);
        ImageView moreImage = (ImageView) infoHeader.findViewById(R.id.image_mainfood_more);
        View mainFoodDivider = infoHeader.findViewById(R.id.view_main_food_divider);
        // Three cases, as in bindMating and bindAdopt. A value that is present is shown with a
        // "more" label and a detail listener. With no value, the owner's pet shows an "add" label
        // and a listener for choosing one. Otherwise the row and its divider are hidden.
        if(pet.brand_name != null && !TextUtils.isEmpty(pet.brand_name)){
            mainFood.setText(pet.brand_name);
            more.setText(R.string.more);
            moreImage.setVisibility(View.VISIBLE);
            mainFoodLayout.setOnClickListener(new FoodBrandClickListener(this));
        }else if(isMyPet){
            mainFood.setText("");
            more.setText(R.string.add);
            moreImage.setVisibility(View.VISIBLE);
            mainFoodLayout.setOnClickListener(new FoodBrandListClickListener(this));
        }else {
            mainFoodLayout.setVisibility(View.GONE);
            mainFoodDivider.setVisibility(View.GONE);
        }
    }

    private void bindMating() {
        LinearLayout matingLayout = (LinearLayout) infoHeader.findViewById(R.id.linearLayout_mating);
        TextView mating = (TextView) infoHeader.findViewById(R.id.text_mating);
        TextView more = (TextView) infoHeader.findViewById(R.id.text_mating_extra);
        ImageView moreImage = (ImageView) infoHeader.findViewById(R.id.image_mating_more);
        View matingDivider = infoHeader.findViewById(R.id.view_mating_divider);
        // Only need_mating equal to 1 counts as set; any other value falls to the owner branch or
        // the hidden branch.
        if (pet.need_mating == 1) {
            mating.setText("正在求脱单");
            more.setText(R.string.more);
            moreImage.setVisibility(View.VISIBLE);
            matingLayout.setOnClickListener(new PetMatingDetailClickListener2(this));
        } else if (isMyPet) {
            mating.setText("");
            more.setText(R.string.add);
            moreImage.setVisibility(View.VISIBLE);
            matingLayout.setOnClickListener(new PetMatingEditClickListener2(this));
        } else {
            matingLayout.setVisibility(View.GONE);
            matingDivider.setVisibility(View.GONE);
        }
    }

    private void bindAdopt() {
        LinearLayout adoptLayout = (LinearLayout) infoHeader.findViewById(R.id.linearLayout_adopt);
        TextView adopt = (TextView) infoHeader.findViewById(R.id.text_adopt);
        TextView more = (TextView) infoHeader.findViewById(R.id.text_adopt_extra);
        ImageView moreImage = (ImageView) infoHeader.findViewById(R.id.image_adopt_more);
        View adoptDivider = infoHeader.findViewById(R.id.view_adopt_divider);
        // The same rule applies to need_adopt.
        if (pet.need_adopt == 1) {
            adopt.setText("正在求领养");
            more.setText(R.string.more);
            moreImage.setVisibility(View.VISIBLE);
            adoptLayout.setOnClickListener(new PetAdoptDetailClickListener2(this));
        } else if (isMyPet) {
            adopt.setText("");
            more.setText(R.string.add);
            moreImage.setVisibility(View.VISIBLE);
            adoptLayout.setOnClickListener(new PetAdoptEditClickListener2(this));
        } else {
            adoptLayout.setVisibility(View.GONE);
            adoptDivider.setVisibility(View.GONE);
        }
    }

    private void bindDescription() {
        LinearLayout des_layout = (LinearLayout) infoHeader.findViewById(R.id.linearLayout_description);
        EmojiconTextView des = (EmojiconTextView) infoHeader.findViewById(R.id.text_description);
        if (pet.description != null && !TextUtils.isEmpty(pet.description)) {
            des_layout.setVisibility(View.VISIBLE);
            des.setText(pet.description);
            // A one-line description is right-aligned; any other line count, including 0, aligns
            // left.
            if (des.getLineCount() == 1) {
                des.setGravity(Gravity.RIGHT);
            } else {
                des.setGravity(Gravity.LEFT);
            }
        } else {
            des_layout.setVisibility(View.GONE);
        }
    }

    private void bindEdit() {
        LinearLayout img_edit_layout = (LinearLayout) infoHeader.findViewById(R.id.layout_edit);
        ImageView avatar = (ImageView) infoHeader.findViewById(R.id.person_avatar);
        // Ownership here comes from comparing pet.uid with the signed-in user, not from isMyPet,
        // so the edit button follows the uid even if isMyPet was set differently.
        if (pet.uid.equals(activity.getMyInfo().uid)) {
            img_edit_layout.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.GONE);
            img_edit_layout.setOnClickListener(new PetProfileEditClickListener(this));
        } else {
            img_edit_layout.setVisibility(View.GONE);
            avatar.setVisibility(View.VISIBLE);
        }
    }

    private void bindLeftPhoto(PhotoHolder holder, int position) {
        // Row p covers indices 3p-3, 3p-2 and 3p-1, each one less on the owner's pet. Example: for
        // the owner, row 1 covers -1 (the resource slot), 0 and 1, and row 2 covers 2, 3 and 4;
        // for anyone else, row 1 covers 0, 1 and 2.
        int leftPosition = position * 3 - 3;
        if(isMyPet)
            leftPosition -= 1;
        if (isMyPet && leftPosition == -1) {
            // The owner slot loads from a resource URI instead of from photoList.
            Uri uri = Uri.parse("res://co.welvonix.welvonix/2130839863");
            holder.leftPhoto.setImageURI(uri);
        } else if (leftPosition >= 0 && leftPosition < photoList.size()) {
            Uri uri = Uri.parse(photoList.get(leftPosition).pic + "/CenterSquare200x200");
            holder.leftPhoto.setImageURI(uri);
        } else {
            Utils.reportErrorToBugly("PetProfileAdapter : leftPosition = " + leftPosition
                    + "\nlistPhoto = " + new Gson().toJson(photoList));
        }
        // The listener is set in every case and receives the computed index, which is -1 for the
        // owner slot.
        holder.leftPhoto.setOnClickListener(new PetPhotoClickListener(this, leftPosition));
    }

    private void bindMiddlePhoto(PhotoHolder holder, int position) {
        int middlePosition = position * 3 - 2;
        if(isMyPet)
            middlePosition -= 1;
        // Rows start at 1, so this index is never below 0. Past the end of the list the cell turns
        // INVISIBLE, which keeps its space, and loses its listener, so a recycled row does not
        // open an earlier photo.
        if (middlePosition < photoList.size()) {
            holder.middlePhoto.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(photoList.get(middlePosition).pic + "/CenterSquare200x200");
            holder.middlePhoto.setImageURI(uri);
            holder.middlePhoto.setOnClickListener(new PetPhotoDetailClickListener(this, middlePosition));
        } else {
            holder.middlePhoto.setVisibility(View.INVISIBLE);
            holder.middlePhoto.setOnClickListener(null);
        }
    }

    private void bindRightPhoto(PhotoHolder holder, int position) {
        int rightPosition = position * 3 - 1;
        if(isMyPet)
            rightPosition -= 1;
        // The same rule as the middle cell. For the owner with 24 photos, row 9 covers 23, 24 and
        // 25, so only its left cell is filled.
        if (rightPosition < photoList.size()) {
            holder.rightPhoto.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(photoList.get(rightPosition).pic + "/CenterSquare200x200");
            holder.rightPhoto.setImageURI(uri);
            holder.rightPhoto.setOnClickListener(new PetPhotoItemClickListener(this, rightPosition));
        } else {
            holder.rightPhoto.setVisibility(View.INVISIBLE);
            holder.rightPhoto.setOnClickListener(null);
        }
    }

    /********************
     * inner access **
     ********************/

    public static BaseActivity getActivity(PetProfileAdapter adapter) {
        return adapter.activity;
    }

    public static NewPet getPet(PetProfileAdapter adapter) {
        return adapter.pet;
    }

    public static boolean isMyPet(PetProfileAdapter adapter) {
        return adapter.isMyPet;
    }

    /**
     * Both accessors hand out the adapter's own lists as raw types, so changes made through them
     * do not call notifyDataSetChanged.
     */
    public static ArrayList getPhotoIds(PetProfileAdapter adapter) {
        return adapter.photoIds;
    }

    public static LinkedList getPhotoList(PetProfileAdapter adapter) {
        return adapter.photoList;
    }

}
