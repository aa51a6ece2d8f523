/*
 * Helpers for pet-picking screens. The frequently chosen pet list is stored as Gson JSON under key
 * "pet_list" in the private preferences file "frequently_choosed_pet". getFrequentlyChoosePetList
 * reads it, saveMarkPetList writes it, and deleteChoosedPet does a read-modify-write through both.
 * The remaining methods set view visibility, focus and titles, check search results, and wrap a
 * NewPet as a MarkPet.
 */
package co.welvonix.welvonix;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.MarkPet;
import co.welvonix.httpmodule.MarkPetList;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.httpmodule.SearchPetResponse;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;

import java.util.List;

public class ChoosePetUtil {
    private BaseActivity activity;

    public ChoosePetUtil(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. If nothing is stored yet, a fresh MarkPetList is returned
     * instead of a decoded one.
     */
    public MarkPetList getFrequentlyChoosePetList() {
        SharedPreferences prefs = activity.getSharedPreferences("frequently_choosed_pet", 0);
        String pet_prefs_string = prefs.getString("pet_list", "");
        if (Utils.isStringNotNull(pet_prefs_string)) {
            return activity.decodeJson(MarkPetList.class, pet_prefs_string);
        } else {
            return new MarkPetList();
        }
    }

    /**
     * Matches on the nested pet.pet_id, not on MarkPet.pet_id, and stops at the first hit.
     */
    public boolean isPetChoosed(MarkPet mark_pet, MarkPetList pet_prefs) {
        boolean bl = false;
        for (int i = 0; i < pet_prefs.petList.size(); i++) {
            if (pet_prefs.petList.get(i).pet.pet_id.equals(mark_pet.pet.pet_id)) {
                bl = true;
                break;
            }
        }
        return bl;
    }

    /**
     * Reloads from preferences rather than using a caller's copy, so the index must refer to the
     * stored order. An out-of-range index throws from List.remove before anything is saved.
     */
    public void deleteChoosedPet(int i) {
        MarkPetList petPrefs = getFrequentlyChoosePetList();
        petPrefs.petList.remove(i);
        saveMarkPetList(petPrefs);
    }

    /**
     * apply() writes asynchronously. The in-memory preferences update at once, so an immediate
     * getFrequentlyChoosePetList already sees the new list.
     */
    public void saveMarkPetList(MarkPetList pet_prefs) {
        Gson gson = new Gson();
        String string_prefs = gson.toJson(pet_prefs);
        SharedPreferences.Editor editor = activity.getSharedPreferences("frequently_choosed_pet", 0).edit();
        editor.putString("pet_list", string_prefs);
        editor.apply();
    }

    /**
     * Shows the clickcover overlay on the holder at the given index of the list.
     */
    public void setnowPetClickable(int firstVisiblePosition, List<View> holders) {
        ((LinearLayout)holders.get(firstVisiblePosition).findViewById(R.id.clickcover)).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the clickcover overlay again; it uses INVISIBLE, so the overlay keeps its layout
     * space.
     */
    public void setLastPetUnClickable(int lastPosition, List<View> holders) {
        ((LinearLayout)holders.get(lastPosition).findViewById(R.id.clickcover)).setVisibility(View.INVISIBLE);
    }

    /**
     * Focusability is enabled in both modes first, because requestFocus does nothing on a view
     * that is not focusable.
     */
    public void setEditTextGetFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
    }

    /**
     * NO_FOLLOW is the direction value given to new MarkPets. The adapter constants are separate
     * values, and ADAPTER_MY_PET shares the value 0.
     */
    private static final int NO_FOLLOW = 0;
    public static final int ADAPTER_MY_PET = 0;
    public static final int ADAPTER_FOLLOW_PET = 1;
    public static final int ADAPTER_FANS_PET = 2;
    public static final int FOOTER = 3;

    /**
     * Only the follow and fans types check a list. For ADAPTER_MY_PET or FOOTER, any non-null
     * response counts as not empty.
     */
    public boolean isSearchPetListNull(SearchPetResponse searchPetResponse, int pet_type) {
        if (searchPetResponse == null) {
            return true;
        }
        if (pet_type == ADAPTER_FOLLOW_PET && Utils.isCollectionNull(searchPetResponse.follow_list)) {
            return true;
        }
        if (pet_type == ADAPTER_FANS_PET && Utils.isCollectionNull(searchPetResponse.fan_list)) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the stored list with an empty string; it does not remove the key.
     */
    public void deleteFrequentlyChoosedPet() {
        SharedPreferences prefs = activity.getSharedPreferences("frequently_choosed_pet", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pet_list", "");
        editor.apply();
    }

    /**
     * Exactly one of the four size checks matches for any size. For example, 5 pets show all three
     * avatars, filled from pets 0 to 2. Each URL gets the "/CenterSquare46x46" suffix.
     */
    public void setPetsAvatar(ImageView petAvatar1, ImageView petAvatar2, ImageView petAvatar3, List<NewPet> pet_list) {
        if (pet_list.size() == 0) {
            petAvatar1.setVisibility(View.GONE);
            petAvatar2.setVisibility(View.GONE);
            petAvatar3.setVisibility(View.GONE);
        }

        if (pet_list.size() == 1) {
            petAvatar1.setVisibility(View.VISIBLE);
            petAvatar2.setVisibility(View.GONE);
            petAvatar3.setVisibility(View.GONE);

            activity.loadPetImage(pet_list.get(0).pic + "/CenterSquare46x46", petAvatar1);
        }

        if (pet_list.size() == 2) {
            petAvatar1.setVisibility(View.VISIBLE);
            petAvatar2.setVisibility(View.VISIBLE);
            petAvatar3.setVisibility(View.GONE);

            activity.loadPetImage(pet_list.get(0).pic + "/CenterSquare46x46", petAvatar1);
            activity.loadPetImage(pet_list.get(1).pic + "/CenterSquare46x46", petAvatar2);
        }

        if (pet_list.size() >= 3) {
            petAvatar1.setVisibility(View.VISIBLE);
            petAvatar2.setVisibility(View.VISIBLE);
            petAvatar3.setVisibility(View.VISIBLE);

            activity.loadPetImage(pet_list.get(0).pic + "/CenterSquare46x46", petAvatar1);
            activity.loadPetImage(pet_list.get(1).pic + "/CenterSquare46x46", petAvatar2);
            activity.loadPetImage(pet_list.get(2).pic + "/CenterSquare46x46", petAvatar3);
        }
    }

    /**
     * Positions 0, 1 and 2 each set their own header. Any other position makes the view visible
     * but keeps whatever text it already had.
     */
    public void setPetsTitle(boolean isdisplay_line, TextView linestring, int positon) {
        if (isdisplay_line){
            linestring.setVisibility(View.VISIBLE);
            if (positon == 0){
                linestring.setText("我的宠物");
            }
            if (positon == 1){
                linestring.setText("我关注的人的宠物");
            }
            if (positon == 2){
                linestring.setText("我的粉丝的宠物");
            }
        }else {
            linestring.setVisibility(View.GONE);
        }
    }

    public void setPetLineVisible(boolean isNeedLine, View line) {
        if (isNeedLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an unmarked MarkPet with direction NO_FOLLOW and both pet_id and pet taken from the
     * given NewPet.
     */
    public static MarkPet getMarkPet(NewPet pet) {
        MarkPet mark_pet = new MarkPet();
        mark_pet.direction = NO_FOLLOW;
        mark_pet.pet_id = pet.pet_id;
        mark_pet.pet = pet;
        mark_pet.isMarked =false;
        return mark_pet;
    }
}
