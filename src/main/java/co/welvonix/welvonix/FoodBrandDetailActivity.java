/*
 * Shows one food brand for a given species. onCreate reads the brand and species IDs from the
 * launching Intent, binds views and listeners, then sends two asynchronous GET requests: one for
 * the brand's details and one for the pets linked to that brand. The response handlers and click
 * listeners are built with this activity. The public static accessors let those outside classes
 * read its private state, store the fetched FoodDetail, build pet rows and trigger display.
 * showBrandDetail reads brandDetail, so it must run only after setBrandDetail has stored a result.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.FoodDetail;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.BrandDetailActionListener;
import unnamed.BrandDetailResponseHandler;
import unnamed.BrandMoreClickListener;
import unnamed.BrandPetClickListener;
import unnamed.BrandPetsResponseHandler;

public class FoodBrandDetailActivity extends BaseActivity {

	private String brandId;
	/**
	 * Null until a detail result is stored through setBrandDetail; showBrandDetail dereferences it
	 * without a check.
	 */
	private FoodDetail brandDetail;
	private int speciesId;

	private ImageView brandImage;
	private TextView brandNameView;
	private TextView originView;
	private TextView descriptionView;

	private LinearLayout headerLayout;
	private LinearLayout petListLayout;
	private TextView moreButton;

	public static int getSpeciesId(FoodBrandDetailActivity activity) {
		return activity.speciesId;
	}

	/**
	 * Lets outside code build a pet row; the returned view is not attached, so the caller must add
	 * it itself, for example to the layout from getPetListLayout.
	 */
	public static View inflatePetView(FoodBrandDetailActivity activity, NewPet pet) {
		return activity.createPetView(pet);
	}

	/**
	 * Returns the same detail it stores, so a caller can assign and use it in one expression.
	 */
	public static FoodDetail setBrandDetail(FoodBrandDetailActivity activity,
			FoodDetail detail) {
		activity.brandDetail = detail;
		return detail;
	}

	public static FoodDetail getBrandDetail(FoodBrandDetailActivity activity) {
		return activity.brandDetail;
	}

	public static void displayBrandDetail(FoodBrandDetailActivity activity) {
		activity.showBrandDetail();
	}

	public static LinearLayout getHeaderLayout(FoodBrandDetailActivity activity) {
		return activity.headerLayout;
	}

	public static LinearLayout getPetListLayout(FoodBrandDetailActivity activity) {
		return activity.petListLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foodbranddetail);
		setActionBarTitleAndText(R.string.submit_complete, R.string.complete);

		// Must run before the two requests below, which send brandId and speciesId as query
		// parameters.
		readIntentExtras();

		bindViews();

		// Needs bindViews to have run first, because moreButton is looked up there.
		bindListeners();

		// The loading dialog is shown only for the detail request; the pet request below runs
		// alongside it without one.
		requestBrandDetail();

		requestBrandPets();
	}

	private void readIntentExtras() {

		Intent intent = getIntent();
		brandId = intent.getStringExtra("brandId");
		// A missing extra leaves speciesId at 0, and that 0 is still sent as the species
		// parameter.
		speciesId = intent.getIntExtra("speciesId", 0);

		brandDetail = null;
		
	}

	private void bindViews() {
		brandImage = (ImageView) findViewById(R.id.brand_image);
		brandNameView = (TextView) findViewById(R.id.brand_name);
		originView = (TextView) findViewById(R.id.origin);

		descriptionView = (TextView) findViewById(R.id.description);
		headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
		petListLayout = (LinearLayout) findViewById(R.id.pet_list);
		moreButton = (TextView) findViewById(R.id.more_button);
	}

	private void bindListeners() {

		actionbar_text.setOnClickListener(new BrandDetailActionListener(this));

		moreButton.setOnClickListener(new BrandMoreClickListener(this));
	}

	private void requestBrandDetail() {
		showMyDialog(true);
		RequestParams params = new RequestParams();
		params.put("brand_id", brandId);
		params.put("species", speciesId);
	
		WelvonixHttpClient.get(mActivity, "brand", params,
				new BrandDetailResponseHandler(this));
	}
	
	private void requestBrandPets() {
		RequestParams params = new RequestParams();
		params.put("brand_id", brandId);
		params.put("species", speciesId);
	
		WelvonixHttpClient.get(mActivity, "brandpet", params,
				new BrandPetsResponseHandler(this));
	}

	private View createPetView(NewPet pet) {
		View petView;
		// petListLayout is passed only so the row gets that parent's layout params; attachToRoot
		// false returns the row detached.
		petView = mActivity.getLayoutInflater().inflate(R.layout.pet_item,
				petListLayout, false);

		ImageView avatarView = (ImageView) petView
				.findViewById(R.id.pet_pic);
		EmojiconTextView nameView = (EmojiconTextView) petView
				.findViewById(R.id.pet_name);
		TextView ageView = (TextView) petView.findViewById(R.id.age);

		TextView speciesView = (TextView) petView
				.findViewById(R.id.species);

		ImageView adoptView = (ImageView) petView
				.findViewById(R.id.need_adopt_tag);
		ImageView matingView = (ImageView) petView
				.findViewById(R.id.need_mate_tag);

		LinearLayout genderLayout = (LinearLayout) petView
				.findViewById(R.id.gender_layout);

		nameView.setText(pet.name);
		ageView.setText(Utils.getAgeText(pet.age));
		genderLayout.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
		speciesView.setText(Utils.getWelvonixSpecies(pet.species));

		// Appends a size suffix to the pet's picture URL; for example, a pic of ".../p1" is loaded
		// as ".../p1/CenterSquare138x138".
		loadPetImage(pet.pic + "/CenterSquare138x138",
				avatarView);

		// The tag icons are only ever made visible here; because each row is freshly inflated, a
		// flag other than 1 leaves the layout's own default visibility.
		if (pet.need_adopt == 1) {
			adoptView.setVisibility(ImageView.VISIBLE);
		}
		if (pet.need_mating == 1) {
			matingView.setVisibility(ImageView.VISIBLE);
		}
		// Each row gets its own listener holding its pet, so a tap identifies the pet without a
		// position lookup.
		petView.setOnClickListener(new BrandPetClickListener(this, pet));

		return petView;
	}

	private void showBrandDetail() {
		// Label text is prefixed to the name and the country; the description is shown as it
		// arrives.
		brandNameView.setText("品牌：" + brandDetail.name);
		originView.setText("产地：" + brandDetail.country);
		descriptionView.setText(brandDetail.description);
		loadSquarePhoto(brandDetail.pic, brandImage);
	}

}
