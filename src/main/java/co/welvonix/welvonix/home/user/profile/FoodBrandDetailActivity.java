/*
 * Shows one food brand's details and the pets linked to it for a species. onCreate reads brandId
 * and speciesId from the intent, then sends two GET requests, brand and brandpet, each keyed by
 * both values. The brand response is meant to store its result with setDetail before calling
 * showFoodDetail. The pets handler is given the pet layouts and the row factory through the static
 * accessors. Only the brand request shows the loading dialog.
 */
package co.welvonix.welvonix.home.user.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.FoodDetail;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;

import unnamed.FoodBrandDetailAgreementListener;
import unnamed.FoodBrandDetailBrandClickListener;
import unnamed.FoodBrandDetailResponseHandler;
import unnamed.FoodBrandPetClickListener;
import unnamed.FoodBrandDetailPetsResponseHandler;

public class FoodBrandDetailActivity extends BaseActivity {


    private String brandId;
    /**
     * Defaults to 0 when the extra is missing, and is then sent as the string "0".
     */
    private int speciesId;

    /**
     * Null until the brand response arrives; readIntentExtras resets it, so showFoodDetail must
     * wait for setDetail.
     */
    private FoodDetail detail;

    private SimpleDraweeView brandImage;
    private TextView brandText;
    private TextView locationText;
    private TextView descriptionText;
    private LinearLayout petLayout;
    private LinearLayout petListLayout;
    private TextView agreementText;

    // accessors used by the listeners and response handlers
    public static int speciesIdOf(FoodBrandDetailActivity activity) {
        return activity.speciesId;
    }

    public static View createPetViewOf(FoodBrandDetailActivity activity, NewPet pet) {
        return activity.createPetView(pet);
    }

    public static FoodDetail setDetail(FoodBrandDetailActivity activity, FoodDetail detail) {
        activity.detail = detail;
        return detail;
    }

    public static FoodDetail detailOf(FoodBrandDetailActivity activity) {
        return activity.detail;
    }

    /**
     * Called by the response handler after setDetail; showFoodDetail dereferences detail, so it
     * must be set first.
     */
    public static void showFoodDetail(FoodBrandDetailActivity activity) {
        activity.showFoodDetail();
    }

    public static LinearLayout petLayoutOf(FoodBrandDetailActivity activity) {
        return activity.petLayout;
    }

    public static LinearLayout petListLayoutOf(FoodBrandDetailActivity activity) {
        return activity.petListLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_detail);
        setActionBarTitleAndText(R.string.food_brand, R.string.food_all);
        // readIntentExtras must come before the loads, which send brandId and speciesId; findViews
        // must come before setClickListeners, which uses agreementText.
        readIntentExtras();
        findViews();
        setClickListeners();
        loadBrand();
        // loadBrandPets is started without waiting for loadBrand's response.
        loadBrandPets();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        brandId = intent.getStringExtra("brandId");
        speciesId = intent.getIntExtra("speciesId", 0);
        detail = null;
    }

    private void findViews() {

        brandImage = (SimpleDraweeView) findViewById(R.id.image_brand);
        brandText = (TextView) findViewById(R.id.text_brand);
        locationText = (TextView) findViewById(R.id.text_location);
        descriptionText = (TextView) findViewById(R.id.text_description);
        petLayout = (LinearLayout) findViewById(R.id.layout_pet);
        petListLayout = (LinearLayout) findViewById(R.id.layout_pet_list);
        agreementText = (TextView) findViewById(R.id.text_agreement);
    }

    private void setClickListeners() {
        actionbar_text.setOnClickListener(new FoodBrandDetailBrandClickListener(this));
        agreementText.setOnClickListener(new FoodBrandDetailAgreementListener(this));
    }

    private void loadBrand() {
        showMyDialog(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("brand_id", brandId);
        // speciesId + "" turns the int into its decimal string, as the map holds only strings.
        map.put("species", speciesId + "");
        WelvonixHttpClient.get(mActivity, "brand", map,
                new FoodBrandDetailResponseHandler(this));

    }

    private void loadBrandPets() {

        HashMap<String, String> map = new HashMap<>();
        map.put("brand_id", brandId);
        map.put("species", speciesId + "");
        WelvonixHttpClient.get(mActivity, "brandpet", map,
                new FoodBrandDetailPetsResponseHandler(this));
    }


    /**
     * Inflates one row with petListLayout as parent but not attached, so the row gets that
     * parent's layout params and the caller must add it itself; name, age, gender background,
     * species and avatar all come from pet.
     */
    private View createPetView(final NewPet pet) {

        // create pet item view
        View petItem = mActivity.getLayoutInflater()
                .inflate(R.layout.list_fooddetail_pet, petListLayout, false);

        SimpleDraweeView petAvatar = (SimpleDraweeView) petItem
                .findViewById(R.id.pet_avatar);
        EmojiconTextView petName = (EmojiconTextView) petItem.findViewById(R.id.pet_name);
        TextView petAge = (TextView) petItem.findViewById(R.id.pet_age);
        TextView petSpecies = (TextView) petItem.findViewById(R.id.pet_species);
        ImageView needAdoptionImage = (ImageView) petItem.findViewById(R.id.need_adoption);
        ImageView needLoveImage = (ImageView) petItem.findViewById(R.id.need_love);

        LinearLayout genderSpeciesLayout = (LinearLayout) petItem
                .findViewById(R.id.layout_gender_species);

        petName.setText(pet.name);
        petAge.setText(Utils.getAgeText(pet.age));
        genderSpeciesLayout.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
        petSpecies.setText(Utils.getWelvonixSpecies(pet.species));
        petAvatar.setImageURI(Uri.parse(pet.pic + "/CenterSquare138x138"));

        // The adoption and mating badges are made visible only when their flag equals 1; other
        // values leave the layout's own visibility.
        if (pet.need_adopt == 1) {
            needAdoptionImage.setVisibility(View.VISIBLE);
        }

        if (pet.need_mating == 1) {
            needLoveImage.setVisibility(View.VISIBLE);
        }


        // Each row gets its own listener, which holds the pet that row shows.
        petItem.setOnClickListener(new FoodBrandPetClickListener(this, pet));

        return petItem;
    }


    private void showFoodDetail() {
        // Fixed labels are prefixed to the name and country; the description is shown as is, and
        // the image URL gets a size suffix.
        brandText.setText("品牌：" + detail.name);
        locationText.setText("产地：" + detail.country);
        descriptionText.setText(detail.description);
        brandImage.setImageURI(Uri.parse(detail.pic + "/CenterSquare90x90"));
    }

}
