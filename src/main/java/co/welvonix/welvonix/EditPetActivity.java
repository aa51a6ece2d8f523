package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.EditPet;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.File;
import java.util.List;

import unnamed.MatingLoginListener;
import unnamed.AdoptLoginListener;
import unnamed.DeletePetListener;
import unnamed.PhotoUploadListener;
import unnamed.DeleteResponseHandler;
import unnamed.UpdatePetResponseHandler;

/**
 * Edits one pet passed as JSON in the "pet" extra. Every field change is pushed to the server
 * right away through updatePet.
 */
public class EditPetActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout photoRow;
	private ImageView photoIcon;
	private LinearLayout nameRow;
	private EmojiconTextView nameText;
	private LinearLayout genderRow;
	private TextView genderText;
	private LinearLayout descriptionRow;
	private EmojiconTextView descriptionText;
	private LinearLayout brandRow;
	private TextView brandText;
	private LinearLayout matingRow;
	private ImageView matingIcon;
	private LinearLayout adoptRow;
	private ImageView adoptIcon;
	private LinearLayout deleteButton;
	private ImageView nameIcon;
	private ImageView brandIcon;
	private LinearLayout ageRow;
	private TextView ageText;
	private LinearLayout speciesRow;
	private TextView speciesText;
	private ImageView speciesIcon;
	private ImageView petPhoto;
	private ImageView descriptionIcon;
	private ImageView genderIcon;
	private TextView adoptText;
	private TextView matingText;

	private NewPet petInfo;
	private String petPicUrl;

	public static NewPet getPetInfo(EditPetActivity activity) {
		return activity.petInfo;
	}

	public static void requestUpdatePet(EditPetActivity activity) {
		activity.updatePet();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_pet_view);
		petInfo = decodeJson(NewPet.class, getIntent().getStringExtra("pet"));
		// The original picture URL is kept apart and pic is blanked, so later updates send an
		// empty pic unless a new upload sets one.
		petPicUrl = petInfo.pic;
		petInfo.pic = "";
		refreshViews();
	}

	private void refreshViews() {
		setActionBarTitle(R.string.edit_pet);
		bindViews();
		setClickListeners();
		deleteButton.setVisibility(View.VISIBLE);
		refreshPhoto();
		refreshName();
		refreshGender();
		refreshDescription();
		refreshBrand();
		refreshAdopt();
		refreshMating();
		refreshAge();
		refreshSpecies();
	}

	private void bindViews() {
		photoRow = (LinearLayout) findViewById(R.id.photo_row);
		photoIcon = (ImageView) findViewById(R.id.photo_icon);
		nameRow = (LinearLayout) findViewById(R.id.name_row);
		nameText = (EmojiconTextView) findViewById(R.id.name_text);
		genderRow = (LinearLayout) findViewById(R.id.gender_row);
		genderText = (TextView) findViewById(R.id.gender_text);
		descriptionRow = (LinearLayout) findViewById(R.id.description_row);
		descriptionText = (EmojiconTextView) findViewById(R.id.description_text);
		brandRow = (LinearLayout) findViewById(R.id.brand_row);
		brandText = (TextView) findViewById(R.id.brand_text);
		matingRow = (LinearLayout) findViewById(R.id.mating_row);
		matingIcon = (ImageView) findViewById(R.id.mating_icon);
		adoptRow = (LinearLayout) findViewById(R.id.adopt_row);
		adoptIcon = (ImageView) findViewById(R.id.adopt_icon);
		deleteButton = (LinearLayout) findViewById(R.id.delete_button);
		nameIcon = (ImageView) findViewById(R.id.name_icon);
		brandIcon = (ImageView) findViewById(R.id.brand_icon);
		ageRow = (LinearLayout) findViewById(R.id.age_row);
		ageText = (TextView) findViewById(R.id.age_text);
		speciesRow = (LinearLayout) findViewById(R.id.species_row);
		speciesText = (TextView) findViewById(R.id.species_text);
		speciesIcon = (ImageView) findViewById(R.id.species_icon);
		petPhoto = (ImageView) findViewById(R.id.pet_photo);
		descriptionIcon = (ImageView) findViewById(R.id.description_icon);
		genderIcon = (ImageView) findViewById(R.id.gender_icon);
		adoptText = (TextView) findViewById(R.id.adopt_text);
		matingText = (TextView) findViewById(R.id.mating_text);
	}

	private void setClickListeners() {
		photoRow.setOnClickListener(this);
		nameRow.setOnClickListener(this);
		genderRow.setOnClickListener(this);
		descriptionRow.setOnClickListener(this);
		brandRow.setOnClickListener(this);
		matingRow.setOnClickListener(this);
		adoptRow.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		ageRow.setOnClickListener(this);
		speciesRow.setOnClickListener(this);
	}

	private void refreshPhoto() {
		if (Utils.isStringNotNull(petPicUrl)) {
			photoIcon.setImageResource(R.drawable.pc_gallery_photo_r);
			// Appends a size suffix to the stored URL to request a 88x88 centre-square thumbnail.
			loadPetImage(petPicUrl + "/CenterSquare88x88", petPhoto);
		} else {
			photoIcon.setImageResource(R.drawable.pc_gallery_photo);
		}
	}

	private void refreshName() {
		if (Utils.isStringNotNull(petInfo.name)) {
			nameText.setText(petInfo.name);
			nameIcon.setImageResource(R.drawable.pc_name_nm);
		} else {
			nameIcon.setImageResource(R.drawable.pc_name_un);
		}
	}

	private void refreshGender() {
		// Gender 0 is shown as female; any other value is shown as male.
		if (petInfo.gender == 0) {
			genderText.setText(R.string.female);
			genderIcon.setImageResource(R.drawable.pc_female);
		} else {
			genderText.setText(R.string.male);
			genderIcon.setImageResource(R.drawable.pc_male);
		}
	}

	private void refreshDescription() {
		if (Utils.isStringNotNull(petInfo.description)) {
			descriptionText.setText(petInfo.description);
			descriptionIcon.setImageResource(R.drawable.pc_description_r);
		} else {
			descriptionText.setText("");
			descriptionIcon.setImageResource(R.drawable.pc_description);
		}
	}

	private void refreshBrand() {
		if (Utils.isStringNotNull(petInfo.brand_name)) {
			brandText.setText(petInfo.brand_name);
			brandIcon.setImageResource(R.drawable.pc_brand_bg);
		} else {
			brandText.setText(R.string.not_select);
			brandIcon.setImageResource(R.drawable.pc_brand_un);
		}
	}

	private void refreshAdopt() {
		if (petInfo.need_adopt == 1) {
			adoptIcon.setImageResource(R.drawable.pc_needs_r);
			adoptText.setText(R.string.set);
		} else {
			adoptIcon.setImageResource(R.drawable.pc_needs);
			adoptText.setText(R.string.not_select);
		}
	}

	private void refreshMating() {
		if (petInfo.need_mating == 1) {
			matingIcon.setImageResource(R.drawable.pc_lovebutton_r);
			matingText.setText(R.string.set);
		} else {
			matingIcon.setImageResource(R.drawable.pc_lovebutton_un);
			matingText.setText(R.string.not_select);
		}
	}

	private void refreshAge() {
		ageText.setText(Utils.getPetAge(petInfo.age));
	}

	private void refreshSpecies() {
		if (petInfo.species == 0) {
			speciesText.setText(R.string.please_select);
			speciesIcon.setImageResource(R.drawable.pc_species);
		} else {
			speciesText.setText(Utils.getWelvonixSpecies(petInfo.species));
			speciesIcon.setImageResource(R.drawable.pc_species_r);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_row:
			// The number passed to each launcher is handed on to the started screen; the results
			// come back through onActivityResult.
			ActivityUtils.startPickPhotoActivity(mActivity, 2);
			break;

		case R.id.name_row:
			ActivityUtils.startInpuptTextActivity(mActivity, petInfo.name, 16,
					false, false, 0);
			break;

		case R.id.gender_row:
			// Flips between 0 and 1; any other stored value becomes its complement rather than 0
			// or 1.
			petInfo.gender = 1 - petInfo.gender;
			refreshGender();
			updatePet();
			break;

		case R.id.description_row:
			ActivityUtils.startInpuptTextActivity(mActivity,
					petInfo.description, 100, true, true, 1);
			break;

		case R.id.brand_row:
			if (petInfo.species == 0) {
				Toast.makeText(context, R.string.select_species_first,
						Toast.LENGTH_SHORT).show();
			} else {
				ActivityUtils.startFoodBrandListActivity(mActivity,
						petInfo.species, 0);
			}
			break;

		case R.id.age_row:
			ActivityUtils.startSelectAgeActivity(mActivity, petInfo.age);
			break;

		case R.id.species_row:
			ActivityUtils.startSelectSpeciesActivity(mActivity, false, false);
			break;

		case R.id.adopt_row:
			NewUser myInfo = getMyInfo();
			String phoneid = myInfo.phoneid;
			// A missing phone id or the value "0" counts as no bound phone, and a dialog asks the
			// user to bind one first.
			if (!Utils.isStringNotNull(phoneid) || phoneid.equals("0")) {
				WelvonixDialog dialog = new WelvonixDialog(mActivity,
						R.string.unbind_phone_number, 3,
						new AdoptLoginListener(this));
				dialog.showDialog();
			} else {
				// The real picture URL is put back in briefly so the started screen receives it,
				// then pic is restored to its blanked value.
				String pic = petInfo.pic;
				petInfo.pic = petPicUrl;
				ActivityUtils
						.startPetAdoptEditActivity(mActivity, petInfo, 1);
				petInfo.pic = pic;
			}
			break;

		case R.id.mating_row:
			NewUser myInfo1 = getMyInfo();
			String phoneid1 = myInfo1.phoneid;
			if (!Utils.isStringNotNull(phoneid1) || phoneid1.equals("0")) {
				WelvonixDialog dialog = new WelvonixDialog(mActivity,
						R.string.unbind_phone_number, 3,
						new MatingLoginListener(this));
				dialog.showDialog();
			} else {
				String pic = petInfo.pic;
				petInfo.pic = petPicUrl;
				ActivityUtils.startPetMatingEditActivity(mActivity, petInfo, 1);
				petInfo.pic = pic;
			}
			break;

		case R.id.delete_button:
			DeleteDialog dDialog = new DeleteDialog(mActivity, petInfo.name,
					new DeletePetListener(this));
			dDialog.showDialog();
			break;

		default:
			break;
		}
	}

	private void uploadNewPhoto() {
		String path = Utils.getImagePath(context);
		// Removes the cached copy of the local image file so the new picture shown from the same
		// path is not served from the stale cache.
		File oldFile = imageLoader.getDiskCache().get("file://" + path);
		if (oldFile.exists()) {
			oldFile.delete();
		}
		loadPetImage("file://" + path, petPhoto);
		String keyname = Utils.getPetAvatarName(context);
		WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity, "liuliutest",
				keyname, new PhotoUploadListener(this, keyname));
	}

	public void onDeleteConfirm() {
		showMyDialog(false);
		RequestParams params = new RequestParams();
		params.add("pet_id", petInfo.pet_id);
		WelvonixHttpClient.delete(mActivity, "pet", params,
				new DeleteResponseHandler(this));
	}

	/**
	 * Name and description are read from the text views, not from petInfo, so whatever the views
	 * show is what gets sent. Nothing is sent when the name fails the check or no species is
	 * chosen.
	 */
	private void updatePet() {
		if (!Utils.checkName(nameText.getText().toString())) {
			Toast.makeText(context, R.string.name_illegal, Toast.LENGTH_SHORT)
					.show();
		} else if (petInfo.species == 0) {
			Toast.makeText(context, R.string.should_select_species,
					Toast.LENGTH_SHORT).show();
		} else {
			showMyDialog("正在更新宠物资料", false);
			String description = descriptionText.getText().toString();
			petInfo.name = nameText.getText().toString();
			petInfo.description = description;
			EditPet editPet = toEditPet(petInfo);
			Gson gson = new Gson();
			String putJson = gson.toJson(editPet);
			WelvonixHttpClient.post(mActivity, "updatepet", putJson,
					new UpdatePetResponseHandler(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		mLog("requestCode = " + requestCode);

		// Codes 27 and 26 resync the adopt and mating flags from the application's pet list
		// whatever the result code, because the edit screens may have changed them there.
		if(requestCode == 27){
			List<NewPet> myPets = getWelvonixApplication().getMyPets();
			for (int i=0; i<myPets.size(); i++) {
				NewPet hPet = myPets.get(i);
				if (hPet.pet_id.equals(petInfo.pet_id)) {
					petInfo.need_adopt = hPet.need_adopt;
					mLog("need_adopt = " + petInfo.need_adopt);
					break;
				}
			}
			refreshAdopt();
		}
		
		if(requestCode == 26){
			List<NewPet> myPets = getWelvonixApplication().getMyPets();
			for (int i=0; i<myPets.size(); i++) {
				NewPet hPet = myPets.get(i);
				if (hPet.pet_id.equals(petInfo.pet_id)) {
					petInfo.need_mating = hPet.need_mating;
					break;
				}
			}
			refreshMating();
		}
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 6:
				showMyDialog(R.string.uploading_photo, true);
				uploadNewPhoto();
				break;

			case 7:
				Bundle bundle7 = data.getExtras();
				petInfo.age = bundle7.getInt("age");
				refreshAge();
				updatePet();
				break;

			case 14:
				petInfo.brand_id = data.getStringExtra("brandId");
				petInfo.brand_name = data.getStringExtra("brandName");
				refreshBrand();
				updatePet();
				break;

			case 15:
				int newSpecies = data.getIntExtra("speciesId", 0);
				// Species ids in the same thousand block keep their brand and adopt state; a
				// different block clears them. For example, 1003 to 1010 keeps the brand, while
				// 1003 to 2001 clears it.
				if (newSpecies / 1000 != petInfo.species / 1000) {
					petInfo.brand_id = "";
					petInfo.brand_name = "";
					petInfo.need_adopt = 0;
				}
				petInfo.species = newSpecies;
				refreshSpecies();
				refreshBrand();
				refreshAdopt();
				updatePet();
				break;

			case 28:
				// input_type 1: description, 0: name
				int input_type = data.getIntExtra("input_type", 1);
				String text = data.getStringExtra("text");
				if (input_type == 1) {
					petInfo.description = text;
					descriptionText.setText(text);
					if (Utils.isStringNotNull(text))
						descriptionIcon.setImageResource(R.drawable.pc_description_r);
					else
						descriptionIcon.setImageResource(R.drawable.pc_description);
					updatePet();
				} else if (input_type == 0) {
					petInfo.name = text;
					nameText.setText(text);
					if (Utils.isStringNotNull(text))
						nameIcon.setImageResource(R.drawable.pc_name_nm);
					else
						nameIcon.setImageResource(R.drawable.pc_name_un);
					updatePet();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Copies only the fields the update request accepts; pic carries whatever petInfo.pic holds at
	 * that moment.
	 */
	private EditPet toEditPet(NewPet newPet) {
		EditPet editPet = new EditPet();
		editPet.age = newPet.age;
		editPet.brand_id = newPet.brand_id;
		editPet.color = newPet.color;
		editPet.description = newPet.description;
		editPet.gender = newPet.gender;
		editPet.mating_description = newPet.mating_description;
		editPet.name = newPet.name;
		editPet.need_adopt = newPet.need_adopt;
		editPet.need_mating = newPet.need_mating;
		editPet.pet_id = newPet.pet_id;
		editPet.pic = newPet.pic;
		editPet.species = newPet.species;
		editPet.weight = newPet.weight;
		return editPet;
	}

}
