/*
 * Keeps a list of recently chosen pets as JSON in the private preferences file
 * "frequently_choosed_pet" under the key "pet_list", and provides helpers for the views of a pet
 * chooser. Reads always decode the stored string again. Every change loads the current list,
 * modifies it and writes all of it back, so no copy is cached between calls. The view helpers
 * switch a row's delete button, fill up to three pet avatars, and set a section title and divider.
 * The three ADAPTER_* constants name which list (my pets, followed users' pets, fans' pets) a
 * caller is showing, and isSearchPetListNull and setPetsTitle branch on them.
 */
package co.welvonix.welvonix.post;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.MarkPet;
import co.welvonix.httpmodule.bean.MarkPetList;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.httpmodule.bean.SearchPetResponse;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.List;

/**
 * 选宠物的工具类
 */
public class ChoosePetUtil {

    /**
     * Used only to open the preferences file and to decode JSON, so it must be a live activity
     * whenever a preference method is called.
     */
    private BaseActivity activity;

    // 我的宠物
    public static final int ADAPTER_MY_PET = 0;

    // 我关注的人的宠物
    public static final int ADAPTER_FOLLOW_PET = 1;

    // 我的粉丝的宠物
    public static final int ADAPTER_FANS_PET = 2;

    /**
     * Comes right after the three list-type values, so it cannot collide with any of them.
     */
    public static final int FOOTER = 3;

    public ChoosePetUtil(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取最近选择的宠物列表
     */
    public MarkPetList getFrequentlyChoosePetList() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("frequently_choosed_pet",
                Context.MODE_PRIVATE);
        // The default "" means a missing key is read the same way as the empty value that
        // deleteFrequentlyChoosedPet writes.
        String json = sharedPreferences.getString("pet_list", "");
        MarkPetList markPetList;
        if (Utils.isStringNotNull(json)) {
            // The stored JSON comes from saveMarkPetList, which serialises the whole MarkPetList
            // with Gson, so both sides must agree on the MarkPetList fields.
            markPetList = activity.decodeJson(MarkPetList.class, json);
        } else {
            markPetList = new MarkPetList();
        }
        return markPetList;
    }

    /**
     * 遍历数组，判断点击的宠物是否已经存在
     */
    public boolean isPetChoosed(MarkPet nowMarkPet, MarkPetList choosedMarkPetList) {
        // Pets are matched by pet.pet_id, not by object identity, so a MarkPet freshly built by
        // getMarkPet counts as chosen when its id is already in the list.
        boolean isPetChoosed = false;
        for (int j = 0; j < choosedMarkPetList.petList.size(); j++) {
            if (choosedMarkPetList.petList.get(j).pet.pet_id.equals(nowMarkPet.pet.pet_id)) {
                isPetChoosed = true;
                // Any match settles the answer, so the scan stops at the first one.
                break;
            }
        }
        return isPetChoosed;
    }

    /**
     * 用户删除最近选择宠物
     */
    public void deleteChoosedPet(int position) {
        // The position indexes the list as it is stored now, so it must come from a list read
        // after the last save.
        MarkPetList frequentlyChoosePetList = getFrequentlyChoosePetList();
        frequentlyChoosePetList.petList.remove(position);
        // Writes the shortened list back in full. Without this step the removal would only affect
        // the local copy.
        saveMarkPetList(frequentlyChoosePetList);
    }

    /**
     * 把宠物列表存进sharedPrefrence
     */
    public void saveMarkPetList(MarkPetList markPetList) {
        Gson gson = new Gson();
        String json = gson.toJson(markPetList);
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "frequently_choosed_pet", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pet_list", json);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getFrequentlyChoosePetList already sees the new list.
        editor.apply();
    }

    /**
     * Wraps a NewPet as a fresh, unmarked MarkPet with direction 0, and copies pet_id to the top
     * level as well as keeping the pet itself.
     */
    public static MarkPet getMarkPet(NewPet pet) {
        MarkPet markPet = new MarkPet();
        markPet.direction = 0;
        markPet.pet_id = pet.pet_id;
        markPet.pet = pet;
        markPet.isMarked = false;
        return markPet;
    }

    /**
     * 显示当前宠物的delete按钮
     */
    public void setnowPetClickable(int position, List<View> viewList) {
        // The position indexes viewList. This shows the delete layout of that one row and leaves
        // all other rows unchanged.
        LinearLayout linearLayout = (LinearLayout) viewList.get(position).findViewById(
                R.id.delete_layout);
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏上次宠物的delete按钮
     */
    public void setLastPetUnClickable(int position, List<View> viewList) {
        LinearLayout linearLayout = (LinearLayout) viewList.get(position).findViewById(
                R.id.delete_layout);
        // INVISIBLE keeps the delete layout's space, so the row does not shift when the button is
        // hidden again.
        linearLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置edittext得到焦点
     */
    public void setEditTextGetFocus(EditText editText) {
        // Focusable flags are set before the focus requests, because requestFocus does nothing on
        // a view that cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
    }


    /**
     * 返回结果为null，或者所选类型（关注/粉丝）的宠物列表为空时为真
     */
    public boolean isSearchPetListNull(SearchPetResponse searchPetResponse, int adapterType) {
        // For ADAPTER_MY_PET no list is checked, so only a null response gives true. follow_list
        // matters only for the follow type, and fan_list only for the fans type.
        return searchPetResponse == null
               || (adapterType == ADAPTER_FOLLOW_PET && Utils.isCollectionNull(searchPetResponse.follow_list))
               || (adapterType == ADAPTER_FANS_PET && Utils.isCollectionNull(searchPetResponse.fan_list));
    }

    /**
     * 删除最近选择的宠物列表数组
     */
    public void deleteFrequentlyChoosedPet() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("frequently_choosed_pet",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pet_list", "");
        editor.apply();
    }

    /**
     * 设置宠物头像
     *
     */
    public void setPetsAvatar(SimpleDraweeView avatar1, SimpleDraweeView avatar2,
                            SimpleDraweeView avatar3, List<NewPet> newPets) {
        // Each branch sets all three visibilities, so a reused row never keeps an avatar from an
        // earlier bind. For example, two pets show avatar1 and avatar2 and hide avatar3.
        if (newPets.size() == 0) {
            avatar1.setVisibility(View.GONE);
            avatar2.setVisibility(View.GONE);
            avatar3.setVisibility(View.GONE);
        }
        if (newPets.size() == 1) {
            avatar1.setVisibility(View.VISIBLE);
            avatar2.setVisibility(View.GONE);
            avatar3.setVisibility(View.GONE);

            avatar1.setImageURI(Uri.parse(newPets.get(0).pic + "/CenterSquare46x46"));
        }
        if (newPets.size() == 2) {
            avatar1.setVisibility(View.VISIBLE);
            avatar2.setVisibility(View.VISIBLE);
            avatar3.setVisibility(View.GONE);

            avatar1.setImageURI(Uri.parse(newPets.get(0).pic + "/CenterSquare46x46"));
            avatar2.setImageURI(Uri.parse(newPets.get(1).pic + "/CenterSquare46x46"));

        }
        // Only the first three pets are shown, and any further pets are ignored.
        if (newPets.size() >= 3) {
            avatar1.setVisibility(View.VISIBLE);
            avatar2.setVisibility(View.VISIBLE);
            avatar3.setVisibility(View.VISIBLE);

            avatar1.setImageURI(Uri.parse(newPets.get(0).pic + "/CenterSquare46x46"));
            avatar2.setImageURI(Uri.parse(newPets.get(1).pic + "/CenterSquare46x46"));
            avatar3.setImageURI(Uri.parse(newPets.get(2).pic + "/CenterSquare46x46"));
        }
    }


    /**
     * 设置标签头
     *
     */
    public void setPetsTitle(boolean isYallaPetTitleVisable, TextView yallaPetTitle, int adapterType) {
        if (isYallaPetTitleVisable) {
            yallaPetTitle.setVisibility(View.VISIBLE);

            // The literals 0, 1 and 2 match ADAPTER_MY_PET, ADAPTER_FOLLOW_PET and
            // ADAPTER_FANS_PET. Any other type leaves the text as it was.
            if (adapterType == 0) {
                yallaPetTitle.setText("我的宠物");
            }
            if (adapterType == 1) {
                yallaPetTitle.setText("我关注的人的宠物");
            }
            if (adapterType == 2) {
                yallaPetTitle.setText("我的粉丝的宠物");
            }

        } else {
            yallaPetTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 设置title下面的线是否显示
     */
    public void setPetLineVisible(boolean visible, View line) {
        if (visible == true) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }
}
