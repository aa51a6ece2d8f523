/*
 * Shown after a pet is added, it decodes the new pet from the "petJson" intent extra and asks the
 * "recommendpet" endpoint for pets of the same species. It builds one row per recommended pet, and
 * tapping a row toggles a selection flag. recommendedPets and selectedFlags are parallel lists
 * indexed by position. followSelectedPets posts the chosen uids to "multifollow"; when none are
 * chosen it either shares to Weibo or closes, depending on action. Sharing uses a composed bitmap
 * once both the pet and user images are flagged ready, and falls back to a watermarked image URL
 * otherwise.
 */
package co.welvonix.welvonix;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RecommendPetsTask;
import unnamed.PetImageLoadTask;
import unnamed.RecommendPetsResponseHandler;
import unnamed.MultiFollowResponseHandler;
import unnamed.ShareBitmapCallback;
import unnamed.ShareUrlCallback;
import unnamed.PetItemClickListener;

public class AddPetSuccessActivity extends BaseActivity {

    private NewPet pet;
    private LinearLayout petContainer;
    private ImageView petImage;
    private TextView petNameView;
    private Button actionButton;

    private List<NewPet> recommendedPets;
    /**
     * Kept parallel to recommendedPets by index; a value of 1 marks that recommended pet as
     * selected for following.
     */
    private List<Integer> selectedFlags;

    private int action; //1为直接跳转到分享微博，其他值直接退出

    //要做分享图片，所以这里要定义起来
    private boolean petReady;
    /**
     * sharePet draws a local bitmap only when this flag and petReady are both true; until then it
     * shares by image URL.
     */
    private boolean userReady;
    private Bitmap petBitmap;
    private Bitmap userBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pet_success);

        //定义actionBar
        hideActionBarBackButton();
        setActionBarTitleAndText(R.string.add_pet_success, R.string.share);

        petReady = false;
        userReady = false;
        // Defaulting to 1 means that finishing with no pets selected goes on to a Weibo share
        // rather than closing the screen.
        action = 1;

        recommendedPets = new ArrayList<NewPet>();
        selectedFlags = new ArrayList<Integer>();

        // pet can be null here when the extra is missing or does not decode; the null case is
        // logged and the screen closes, since loadRecommendedPets reads pet.species right after.
        pet = decodeJson(NewPet.class, getIntent().getStringExtra("petJson"));
        if (pet == null) {
            reportLogToUmeng("AddPetSuccessActivity:" + getIntent().getStringExtra("petJson"));
            finish();
            return;
        }

        petImage = (ImageView) findViewById(R.id.add_pet_success_image);
        petNameView = (TextView) findViewById(R.id.add_pet_success_text);

        petContainer = (LinearLayout) findViewById(R.id.add_pet_success_container);
        actionButton = (Button) findViewById(R.id.add_pet_success_finish);

        // Runs only after pet is known to be non-null, because the request reads pet.species.
        loadRecommendedPets();

        //下载图片
        new Thread(new RecommendPetsTask(this)).start();
        // Both tasks get this activity and run on their own threads, so they start alongside the
        // recommendation request instead of waiting for it.
        new Thread(new PetImageLoadTask(this)).start();
    }

    private void loadRecommendedPets() {
        showMyDialog("正在获取推荐宠物", true);

        RequestParams params = new RequestParams();
        // The new pet's species is the only filter sent, so the recommendations are limited to
        // that species.
        params.add("species", String.valueOf(pet.species));

        WelvonixHttpClient.get(mActivity, "recommendpet", params, new RecommendPetsResponseHandler(this));
    }

    private void followSelectedPets() {
        JSONObject multiFollowJsonObject = new JSONObject();
        JSONArray uidArray = new JSONArray();
        // Collects uids only at indices flagged 1, so both lists must keep the same length and
        // order; for flags [1,0,1] the body becomes {"uid_list":[uid0,uid2]}.
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i) == 1) {
                uidArray.put(recommendedPets.get(i).uid);
            }
        }
        try {
            multiFollowJsonObject.put("uid_list", uidArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A second pass picks the branch; an empty selectedFlags list counts as nothing selected.
        boolean anySelected = false;
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i) == 1) {
                anySelected = true;
                break;
            }
        }

        if (anySelected) {
            //需要做多关注操作
            showMyDialog(true);

            WelvonixHttpClient.post(mActivity, "multifollow", multiFollowJsonObject.toString(), new MultiFollowResponseHandler(this));
        } else {
            // With nothing to follow, action chooses between sharing (1) and closing the screen
            // (any other value).
            if (action == 1) {
                showMyDialog(true);
                sharePet();
            } else {
                finish();
            }
        }
    }

    private void sharePet() {
        // The text names the pet and ends with a link to its page, built from the share base URL
        // and pet_id.
        String shareString = "#汪汪萌图# " + "我刚刚带领【" + pet.name + "】冲进了" + "@汪汪宠物" + " 大本营，" + "感觉有点小激动呀(•̀ᴗ•́) ";
        shareString += Utils.getShareUrl() + "/pet?pet_id=" + pet.pet_id;

        if (petReady && userReady) {
            //说明已经下载好照片了
            pet.welvonix_id = getMyInfo().welvonix_id;
            Bitmap shareBitmap = BitmapUtils.getShareBitmap(mActivity, petBitmap, userBitmap, pet);
            ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, shareBitmap, shareString, new ShareBitmapCallback(this));
        } else {
            //使用图片地址分享
            String url = pet.pic + "/WaterMark";
            ShareUtil.getInstance(context).shareWeiboImageUrl(mActivity, url, shareString, new ShareUrlCallback(this));
        }
    }

    private View createPetView(NewPet pet, int position) {
        // Inflated against petContainer for its layout params but not attached; the caller must
        // add the returned view.
        View view = mActivity.getLayoutInflater().inflate(R.layout.list_item_new_add_pet_list, petContainer, false);

        ImageView image = (ImageView) view.findViewById(R.id.add_pet_list_item_image);
        EmojiconTextView text = (EmojiconTextView) view.findViewById(R.id.add_pet_list_item_name);
        TextView ageText = (TextView) view.findViewById(R.id.add_pet_list_item_age);
        TextView speciesText = (TextView) view.findViewById(R.id.add_pet_list_item_species);
        ImageView followedStatus = (ImageView) view.findViewById(R.id.add_pet_success_image);
        LinearLayout genderLayout = (LinearLayout) view.findViewById(R.id.add_pet_list_item_gender_layout);

        // The listener gets the row position, which matches the index into recommendedPets and
        // selectedFlags, plus the status image to update.
        view.setOnClickListener(new PetItemClickListener(this, position, followedStatus));

        text.setText(pet.name);
        ageText.setText(Utils.getAgeText(pet.age));

        genderLayout.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
        speciesText.setText(Utils.getWelvonixSpecies(pet.species));

        // Requests the 138x138 center-square variant by appending a size suffix to the pet's
        // picture URL.
        loadPetImage(pet.pic + "/CenterSquare138x138", image);

        return view;
    }

}
