/*
 * Collects the fields of a new pet in an AddPetParams object, shows each field in its own row, and
 * posts the object as JSON to the "pet" endpoint. A row tap either changes a value in place
 * (gender) or starts an editor activity. The editor's result returns through onActivityResult,
 * which writes into params and refreshes the matching row. The chosen photo is shown from local
 * storage and uploaded to Qiniu through a callback object. A GPS request starts on creation, and
 * decodeLocation sends the stored coordinates to "decodegps". validateAndSubmit gates submission
 * on name, species and photo.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.AddPetParams;
import co.welvonix.httpmodule.Adopt;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.Mating;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.WelvonixGpsHelper;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.File;

import unnamed.AddPetAdoptDialogCallback;
import unnamed.AddPetAdoptUpdateHandler;
import unnamed.AddPetDecodeLocationHandler;
import unnamed.AddPetGpsCallback;
import unnamed.AddPetMatingDialogCallback;
import unnamed.AddPetMatingUpdateHandler;
import unnamed.AddPetPhotoUploadCallback;
import unnamed.AddPetSubmitResponseHandler;

public class AddPetActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout photoLayout, nameLayout, genderLayout,
	descriptionLayout, brandLayout, matingLayout, adoptLayout,
	ageLayout, speciesLayout;
	private LinearLayout extraLayout;
	private ImageView photoImage, petImage, genderIcon, nameStatusIcon,
	brandStatusIcon, descriptionStatusIcon,
	matingIcon, adoptIcon, speciesIcon;
	private TextView genderText, ageText, speciesText,
	adoptStatusText, matingStatusText, brandText;
	private EmojiconTextView nameText, descriptionText;
	/**
	 * Holds every form value. The refresh methods draw each row from this object alone, so a row
	 * only changes after its field here is updated.
	 */
	private AddPetParams params;
	/**
	 * Set to true when uploadPetPhoto starts the upload, before its callback reports anything.
	 */
	private boolean isImageUploaded;
	private boolean isSubmitting, isEditMode;
	/**
	 * onActivityResult dispatches on these codes; a result whose request code is not listed is
	 * ignored.
	 */
	private static final int REQUEST_PICK_PHOTO = 6, REQUEST_EDIT_AGE = 7,
	            REQUEST_EDIT_BRAND = 14, REQUEST_EDIT_SPECIES = 15,
	            REQUEST_MATING = 26, REQUEST_ADOPT = 27, REQUEST_INPUT_TEXT = 28;
	/**
	 * Together with isEditMode, these choose between the update paths and the full submit in
	 * validateAndSubmit.
	 */
	private boolean isAdoptSet, isMatingSet;
	private NewPet pet;
	/**
	 * JSON returned by the adopt and mating editors. It is passed back to those editors when they
	 * are opened again, and decoded when an update is posted.
	 */
	private String adoptJson, matingJson;
	private boolean isPhotoSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_pet);
		params = new AddPetParams();
		params.gender = 0;			//default female
		params.need_adopt = 0;
		params.need_mating = 0;
		params.species = 0;				//default not set

		// The city is copied only when the application reports that user info has been loaded;
		// otherwise it stays at its default.
		if (getWelvonixApplication().isGetNewUser()) {
			params.city = getMyInfo().city;
		}
		// decodeLocation reads index 0 as longitude and index 1 as latitude. Both start at 1.0
		// until something overwrites them.
		params.location = new double[2];
		params.location[0] = 1.0;
		params.location[1] = 1.0;

		// Starting name and description as empty strings rather than null lets the refresh methods
		// draw the not-set state.
		params.name = "";
		params.description = "";

		isEditMode = false;
		isMatingSet = false;
		isAdoptSet = false;

		isPhotoSelected = false;

		// Views are bound and drawn before the GPS request starts.
		refreshAllViews();
		requestGps();
	}

	/**
	 * bindViews must come first: setClickListeners and every refresh method dereference the fields
	 * it fills.
	 */
	private void refreshAllViews() {
		setActionBarTitleAndText(R.string.my_addpets, R.string.complete);
		bindViews();
		setClickListeners();
		extraLayout.setVisibility(View.GONE);
		// modify ui
		refreshPhotoPlaceholder();
		refreshNameView();
		refreshGenderView();
		refreshDescriptionView();
		refreshBrandView();
		refreshAdoptView();
		refreshMatingView();
		refreshAgeView();
		refreshSpeciesView();
	}

	private void bindViews() {
		photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		photoImage = (ImageView) findViewById(R.id.photo_imageview);
		nameLayout = (LinearLayout) findViewById(R.id.name_layout);
		nameText = (EmojiconTextView) findViewById(R.id.name_textview);
		genderLayout = (LinearLayout) findViewById(R.id.gender_layout);
		genderText = (TextView) findViewById(R.id.gender_tv);
		descriptionLayout = (LinearLayout) findViewById(R.id.description_layout);
		descriptionText = (EmojiconTextView) findViewById(R.id.description_tv);
		brandLayout = (LinearLayout) findViewById(R.id.brand_layout);
		brandText = (TextView) findViewById(R.id.brand_tv);
		matingLayout = (LinearLayout) findViewById(R.id.mating_layout);
		matingIcon = (ImageView) findViewById(R.id.mating_iv);
		adoptLayout = (LinearLayout) findViewById(R.id.adopt_layout);
		adoptIcon = (ImageView) findViewById(R.id.adopt_iv);
		extraLayout = (LinearLayout) findViewById(R.id.editor_layout);
		nameStatusIcon = (ImageView) findViewById(R.id.name_iv);
		brandStatusIcon = (ImageView) findViewById(R.id.brand_iv);
		ageLayout = (LinearLayout) findViewById(R.id.age_layout);
		ageText = (TextView) findViewById(R.id.age_tv);
		speciesLayout = (LinearLayout) findViewById(R.id.species_layout);
		speciesText = (TextView) findViewById(R.id.species_tv);
		speciesIcon = (ImageView) findViewById(R.id.species_iv);
		descriptionStatusIcon = (ImageView) findViewById(R.id.description_iv);
		petImage = (ImageView) findViewById(R.id.photo_image);
		genderIcon = (ImageView) findViewById(R.id.gender_iv);
		adoptStatusText = (TextView) findViewById(R.id.adopt_tv);
		matingStatusText = (TextView) findViewById(R.id.mating_tv);
	}

	private void setClickListeners() {
		photoLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		descriptionLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		matingLayout.setOnClickListener(this);
		adoptLayout.setOnClickListener(this);
		extraLayout.setOnClickListener(this);
		actionbar_text.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        speciesLayout.setOnClickListener(this);
	}

	private void refreshPhotoPlaceholder() {
		photoImage.setImageResource(R.drawable.avatar_default_pet);
	}

	/**
	 * When the name is empty, only the status icon changes; unlike the description row, the text
	 * view is not cleared here.
	 */
	private void refreshNameView() {
		if (Utils.isStringNotNull(params.name)) {
			nameText.setText(params.name);
			nameStatusIcon.setImageResource(R.drawable.button_assess_add_pet_icon);
		} else {
			nameStatusIcon.setImageResource(R.drawable.button_assess_add_pet_icon_not);
		}
	}

	/**
	 * Only 0 counts as female; any other value is drawn as male.
	 */
	private void refreshGenderView() {
		if (params.gender == 0) {
			genderText.setText(R.string.female);
			genderIcon.setImageResource(R.drawable.assess_pet_icon_female);
		} else {
			genderText.setText(R.string.male);
			genderIcon.setImageResource(R.drawable.assess_pet_icon_male);
		}
	}

	private void refreshDescriptionView() {
		if (Utils.isStringNotNull(params.description)) {
			descriptionText.setText(params.description);
			descriptionStatusIcon.setImageResource(R.drawable.button_assess_feed_icon);
		} else {
			descriptionText.setText("");
			descriptionStatusIcon.setImageResource(R.drawable.button_assess_feed_icon_not);
		}
	}

	private void refreshBrandView() {
		if (Utils.isStringNotNull(params.brand_name)) {
			brandText.setText(params.brand_name);
			brandStatusIcon.setImageResource(R.drawable.assess_pet_icon_onclick);
		} else {
			brandText.setText(R.string.empty_string);
			brandStatusIcon.setImageResource(R.drawable.assess_pet_icon);
		}
	}

	/**
	 * Only the value 1 counts as requested; any other value draws the not-set icon and clears the
	 * text.
	 */
	private void refreshAdoptView() {
		if (params.need_adopt == 1) {
			adoptIcon.setImageResource(R.drawable.button_assess_adopt_icon);
			adoptStatusText.setText(R.string.started);
		} else {
			adoptIcon.setImageResource(R.drawable.button_assess_adopt_icon_not);
			adoptStatusText.setText(R.string.empty_string);
		}
	}

	private void refreshMatingView() {
		if (params.need_mating == 1) {
			matingIcon.setImageResource(R.drawable.pet_detail_mating_assess);
			matingStatusText.setText(R.string.started);
		} else {
			matingIcon.setImageResource(R.drawable.pet_detail_mating_assess_not);
			matingStatusText.setText(R.string.empty_string);
		}
	}

	private void refreshAgeView() {
		ageText.setText(Utils.getPetAge(params.age));
	}

	/**
	 * Species 0 means not chosen. Any nonzero id shows the name from Utils with the dog icon.
	 */
	private void refreshSpeciesView() {
		if (params.species == 0) {
			speciesText.setText(R.string.pet_not_set);
			speciesIcon.setImageResource(R.drawable.addpet_species_cat);
		} else {
			speciesText.setText(Utils.getWelvonixSpecies(params.species));
			speciesIcon.setImageResource(R.drawable.addpet_species_dog);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.photo_layout:
                ActivityUtils.startPickPhotoActivity(mActivity, 2);
                break;
            case R.id.gender_layout:
                // Flips between 0 and 1: 0 becomes 1 and 1 becomes 0.
                params.gender = 1 - params.gender;
                refreshGenderView();
                break;
            case R.id.description_layout:
                // The editor opens with the current description so the user edits from it.
                ActivityUtils.startInpuptTextActivity(mActivity, params.description, 100, true, true, 1);
                break;
            case R.id.adopt_layout:
                // Adoption needs a species first. It also needs a phone number: a null, empty or
                // "0" phoneid opens a dialog instead of the editor.
                if (params.species == 0) {
                    Toast.makeText(context, R.string.choose_species_first, Toast.LENGTH_SHORT).show();
                } else {
                    NewUser user = getMyInfo();
                    String phone = user.phoneid;
                    if (!Utils.isStringNotNull(phone) || phone.equals("0")) {
                        new WelvonixDialog(mActivity, R.string.enter_phone_first, 3,
                                new AddPetAdoptDialogCallback(this)).showDialog();
                    } else {
                        // Passing the stored adoptJson lets the editor open with the earlier
                        // answers.
                        ActivityUtils.startPetAdoptEditActivity(mActivity, adoptJson, params.species, 0);
                    }
                }
                break;
            case R.id.mating_layout:
                // Unlike adoption, mating only needs a phone number, not a species.
                NewUser user = getMyInfo();
                String phone = user.phoneid;
                if (!Utils.isStringNotNull(phone) || phone.equals("0")) {
                    new WelvonixDialog(mActivity, R.string.enter_phone_first, 3,
                            new AddPetMatingDialogCallback(this)).showDialog();
                } else {
                    ActivityUtils.startPetMatingEditActivity(mActivity, matingJson, 0);
                }
                break;
            case R.id.brand_layout:
                // The brand list depends on the species, so it cannot open before a species is
                // chosen.
                if (params.species == 0) {
                    Toast.makeText(context, R.string.choose_species_first, Toast.LENGTH_SHORT).show();
                } else {
                    ActivityUtils.startFoodBrandListActivity(mActivity, params.species, 0);
                }
                break;
            case R.id.name_layout:
                ActivityUtils.startInpuptTextActivity(mActivity, params.name, 16, false, false,
                        0);
                break;
            case R.id.species_layout:
                ActivityUtils.startSelectSpeciesActivity(mActivity, false, false);
                break;
            case R.id.age_layout:
                ActivityUtils.startSelectAgeActivity(mActivity, params.age);
                break;
            // The action bar text button, labelled complete, triggers validation and submission.
            case R.id.actionbar_text:
                validateAndSubmit();
                break;
		}
	}

	private void uploadPetPhoto() {
		// Removes any disk-cached copy stored under the same file URI. Without this, loadPetImage
		// could show an older image cached for the same path instead of the newly picked one.
		File file = imageLoader.getDiskCache().get("file://" + Utils.getImagePath(context));
		if (file.exists()) {
			file.delete();
		}
		loadPetImage("file://" + Utils.getImagePath(context), petImage);
		photoImage.setImageResource(R.drawable.assess_sucess);
		// Marked before the upload finishes. A submit tapped meanwhile only shows the progress
		// dialog and posts nothing.
		isImageUploaded = true;
		String fileName = Utils.getPetAvatarName(context);
		// The generated file name goes both to the upload and to the callback, so the callback
		// knows which remote name the file was stored under.
		WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity, "liuliutest", fileName,
				new AddPetPhotoUploadCallback(this, fileName));
	}

	/**
	 * In edit mode only posts the mating or adopt update; otherwise checks
	 * name, species and photo, then uploads the photo or submits the pet.
	 */
	private void validateAndSubmit() {
		// In edit mode, only the mating or adopt update is posted; the form checks below are
		// skipped.
		if (isEditMode && isMatingSet && !isAdoptSet) {
			updateMatingPet();
		} else if (isEditMode && !isMatingSet && !isAdoptSet) {
			updateAdoptPet();
		} else {

			// The name is checked from the displayed text, not from params.name.
			if (!Utils.checkName(nameText.getText().toString())) {
				Toast.makeText(context, R.string.empty_name_hint,
						Toast.LENGTH_SHORT).show();
			} else if (params.species == 0) {
				Toast.makeText(context, R.string.fill_species, Toast.LENGTH_SHORT)
				.show();
			} else if (!isPhotoSelected) {
				Toast.makeText(context, R.string.fill_avatar, Toast.LENGTH_SHORT)
				.show();
			} else {
				isSubmitting = true;
				// Three cases. If an upload is in flight, only a progress dialog appears. If
				// params.pic is already set, the pet is posted now. Otherwise the photo is
				// uploaded first.
				if (isImageUploaded) {
					showMyDialog("\u6b63\u5728\u4e0a\u4f20\u56fe\u7247", false);
				} else if (params.pic != null
						&& !TextUtils.isEmpty(params.pic)) {
	                    showMyDialog("\u6b63\u5728\u6dfb\u52a0\u5ba0\u7269", false);
					String description = descriptionText.getText().toString();
					// Copies the displayed name and description back into params so the JSON
					// carries what the user sees.
					params.name = nameText.getText().toString();
					params.description = description;
					Gson gson = new Gson();
					// Gson serializes every field of params, including the adopt, mating, brand
					// and location values set earlier.
					String json = gson.toJson(params);
					mLog("addNewPet : json = " + json);
					WelvonixHttpClient.post(mActivity, "pet", json,
							new AddPetSubmitResponseHandler(this));
				} else {
	                    showMyDialog("\u6b63\u5728\u4e0a\u4f20\u56fe\u7247", false);
					uploadPetPhoto();
				}
			}
		}
	}

	/**
	 * Decodes the stored adopt JSON, stamps it with the current pet's id and re-serializes it over
	 * adoptJson before posting to "updatepet". Both pet and adoptJson must be non-null here.
	 */
	private void updateAdoptPet() {
		Adopt adopt = decodeJson(Adopt.class, adoptJson);
		adopt.pet_id = pet.pet_id;
		Gson gson = new Gson();
		adoptJson = gson.toJson(adopt);
		showMyDialog(R.string.posting_adopt_request, false);
		WelvonixHttpClient.post(mActivity, "updatepet", adoptJson, new AddPetAdoptUpdateHandler(this));
	}

	/**
	 * Same as updateAdoptPet, but for matingJson with a Mating object.
	 */
	private void updateMatingPet() {
		Mating mating = decodeJson(Mating.class, matingJson);
		mating.pet_id = pet.pet_id;
		Gson gson = new Gson();
		matingJson = gson.toJson(mating);
		showMyDialog(R.string.posting_mating_request, false);
		WelvonixHttpClient.post(mActivity, "updatepet", matingJson, new AddPetMatingUpdateHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, including a cancelled editor, are ignored entirely.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    // The upload starts as soon as a photo is picked. isPhotoSelected is then set,
                    // which unlocks the photo check in validateAndSubmit.
                    uploadPetPhoto();
                    isPhotoSelected = true;
                    break;
                case REQUEST_EDIT_AGE:
                    params.age = data.getExtras().getInt("age");
                    refreshAgeView();
                    break;
                case REQUEST_MATING:
                    matingJson = data.getStringExtra("json");
                    // An empty or null result leaves the flag as it was. Nothing in this method
                    // sets it back to 0.
                    if (Utils.isStringNotNull(matingJson)) {
                        params.need_mating = 1;
                        refreshMatingView();
                    }
                    break;
                case REQUEST_ADOPT:
                    adoptJson = data.getStringExtra("json");
                    if (Utils.isStringNotNull(adoptJson)) {
                        params.need_adopt = 1;
                        refreshAdoptView();
                    }
                    break;
                case REQUEST_EDIT_BRAND:
                    String brandId = data.getStringExtra("brandId");
                    params.brand_id = brandId;
                    String brandName = data.getStringExtra("brandName");
                    params.brand_name = brandName;
                    refreshBrandView();
                    break;
                case REQUEST_EDIT_SPECIES:
                    int newSpecies = data.getIntExtra("speciesId", 0);
                    // Brand choices are cleared only when the thousands group changes. For
                    // example, 1003 to 1007 keeps the brand (1 == 1), while 1003 to 2001 clears it
                    // (1 != 2). A first choice from 0 to 1003 also clears it.
                    if (newSpecies / 1000 != params.species / 1000) {
                        params.brand_id = "";
                        params.brand_name = "";
                    }
                    params.species = newSpecies;
                    refreshSpeciesView();
                    // The brand row is redrawn as well, because the branch above may have just
                    // cleared it.
                    refreshBrandView();
                    break;
                case REQUEST_INPUT_TEXT:
                    // A missing input_type extra defaults to 1, so the text is then treated as a
                    // description.
                    int inputType = data.getIntExtra("input_type", 1);
                    String text = data.getStringExtra("text");
                    if (inputType == 1) {
                        params.description = text;
                        descriptionText.setText(text);
                        if (Utils.isStringNotNull(text)) {
                            descriptionStatusIcon.setImageResource(R.drawable.button_assess_feed_icon);
                        } else {
                            descriptionStatusIcon.setImageResource(R.drawable.button_assess_feed_icon_not);
                        }
                    } else if (inputType == 0) {
                        params.name = text;
                        nameText.setText(text);
                        if (Utils.isStringNotNull(text)) {
                            nameStatusIcon.setImageResource(R.drawable.button_assess_add_pet_icon);
                        } else {
                            nameStatusIcon.setImageResource(R.drawable.button_assess_add_pet_icon_not);
                        }
                    }
                    break;
                default:
                    break;
            }
		}

	}

	//request gps

	private void requestGps() {
		// The callback receives this activity so it can deliver the position back to it.
		WelvonixGpsHelper.getInstance().getGps(mActivity, new AddPetGpsCallback(this));
	}

	/**
	 * Sends index 1 of params.location as latitude and index 0 as longitude. Before anything
	 * updates them, both are still the starting 1.0 values.
	 */
	private void decodeLocation() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("latitude", String.valueOf(params.location[1]));
		requestParams.add("longitude", String.valueOf(params.location[0]));
		WelvonixHttpClient.get(mActivity, "decodegps", requestParams,
				new AddPetDecodeLocationHandler(this));
	}
}
