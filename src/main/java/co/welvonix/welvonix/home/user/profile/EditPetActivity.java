/*
 * An Android screen for editing one existing pet's profile. It starts from a pet passed as JSON in
 * the "pet" intent extra and fills each row from that pet's fields. It then changes the pet
 * through row taps and through results from picker, text-input and editor screens. Most changes
 * end in updatePet, which checks the name and species, copies the on-screen name and description
 * back into the pet and posts a trimmed EditPet as JSON to "updatepet". The avatar is handled
 * apart: a picked photo is uploaded by WelvonixQiniuHelper, and deletion goes through a confirm
 * dialog and then a delete request.
 */
package co.welvonix.welvonix.home.user.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.EditPet;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.ChooseDateDialog;
import co.welvonix.welvonix.DeleteDialog;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.List;

import unnamed.EditPetDeleteConfirmListener;
import unnamed.EditPetDeleteHandler;
import unnamed.EditPetDismissListener;
import unnamed.EditPetPhotoUploadHandler;
import unnamed.EditPetSettingsConfirmListener;
import unnamed.EditPetSettingsRedirectListener;
import unnamed.EditPetUpdateHandler;

/**
 * Acts as the single click listener for every row, so onClick dispatches on the view id of the
 * tapped layout.
 */
public class EditPetActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout layout_avatar, layout_name, layout_gender, layout_description, layout_mainfood, layout_mating,
	layout_adopt, layout_delete, layout_age, layout_birth, layout_species;
	private ImageView image_avatar, image_name, image_gender, image_description, image_mainfood, image_mating, image_adopt,
	image_birth, image_species;
	private EmojiconTextView text_name, text_description;
	private TextView text_gender, text_mainfood, text_mating, text_adopt, text_age, text_birth,
	text_species;
	private SimpleDraweeView image_pet_avatar;
	/**
	 * The working copy of the pet; each refresh method reads it and toEditPet sends it, so a
	 * change must land here before refreshing or updating.
	 */
	private NewPet pet;
	/**
	 * Holds the full avatar url from the incoming pet while pet.pic stays cleared; the avatar row
	 * and the mating and adopt editors read it.
	 */
	private String originalPic;

	/**
	 * Static accessor so classes outside the activity can read the pet being edited.
	 */
	public static NewPet getPet(EditPetActivity activity){
		return activity.pet;
	}

	/**
	 * Static entry point that lets other classes start the same validated update as a row change.
	 */
	public static void callUpdatePet(EditPetActivity activity){
		activity.updatePet();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_pet);
		// A missing or malformed "pet" extra leaves no pet to read on the next line, so callers
		// must always pass it.
		pet = decodeJson(NewPet.class, getIntent().getStringExtra("pet"));
		// keep the current avatar aside so updates don't resend it
		originalPic = pet.pic;
		pet.pic = "";
		initPage();
	}

	private void initPage(){
		setActionBarTitle(R.string.modify_pet);
		findViews();
		setClickListeners();
		layout_delete.setVisibility(View.VISIBLE);
		refreshAvatar();
		refreshName();
		refreshGender();
		refreshDescription();
		refreshMainfood();
		refreshAdopt();
		refreshMating();
		refreshAge();
		refreshBirth();
		refreshSpecies();
	}

	private void findViews(){
		layout_avatar = (LinearLayout)findViewById(R.id.layout_avatar);
		image_avatar = (ImageView)findViewById(R.id.image_avatar);
		layout_name = (LinearLayout)findViewById(R.id.layout_name);
		text_name = (EmojiconTextView)findViewById(R.id.text_name);
		layout_gender = (LinearLayout)findViewById(R.id.layout_gender);
		text_gender = (TextView)findViewById(R.id.text_gender);
		layout_description = (LinearLayout)findViewById(R.id.layout_description);
		text_description = (EmojiconTextView)findViewById(R.id.text_description);
		layout_mainfood = (LinearLayout)findViewById(R.id.layout_mainfood);
		text_mainfood = (TextView)findViewById(R.id.text_mainfood);
		layout_mating = (LinearLayout)findViewById(R.id.layout_mating);
		image_mating = (ImageView)findViewById(R.id.image_mating);
		layout_adopt = (LinearLayout)findViewById(R.id.layout_adopt);
		image_adopt = (ImageView)findViewById(R.id.image_adopt);
		layout_delete = (LinearLayout)findViewById(R.id.layout_delete);
		image_name = (ImageView)findViewById(R.id.image_name);
		image_mainfood = (ImageView)findViewById(R.id.image_mainfood);
		layout_age = (LinearLayout)findViewById(R.id.layout_age);
		text_age = (TextView)findViewById(R.id.text_age);
		layout_birth = (LinearLayout)findViewById(R.id.layout_birth);
		text_birth = (TextView)findViewById(R.id.text_birth);
		image_birth = (ImageView)findViewById(R.id.image_birth);
		layout_species = (LinearLayout)findViewById(R.id.layout_species);
		text_species = (TextView)findViewById(R.id.text_species);
		image_species = (ImageView)findViewById(R.id.image_species);
		image_pet_avatar = (SimpleDraweeView)findViewById(R.id.image_pet_avatar);
		image_description = (ImageView)findViewById(R.id.image_description);
		image_gender = (ImageView)findViewById(R.id.image_gender);
		text_adopt = (TextView)findViewById(R.id.text_adopt);
		text_mating = (TextView)findViewById(R.id.text_mating);
	}

	private void setClickListeners(){
		layout_avatar.setOnClickListener(this);
		layout_name.setOnClickListener(this);
		layout_gender.setOnClickListener(this);
		layout_description.setOnClickListener(this);
		layout_mainfood.setOnClickListener(this);
		layout_mating.setOnClickListener(this);
		layout_adopt.setOnClickListener(this);
		layout_delete.setOnClickListener(this);
		layout_age.setOnClickListener(this);
		layout_birth.setOnClickListener(this);
		layout_species.setOnClickListener(this);
	}

	/**
	 * Only a non-empty original url loads an image; otherwise just the dark icon is set and the
	 * avatar view keeps its layout default.
	 */
	private void refreshAvatar(){
		if(Utils.isStringNotNull(originalPic)){
			image_avatar.setImageResource(R.drawable.avatar_bright);
			// A fixed suffix is appended to the stored url before loading, so originalPic must be
			// a bare url without its own suffix.
			image_pet_avatar.setImageURI(Uri.parse(originalPic + "/CenterSquare88x88"));
		}else{
			image_avatar.setImageResource(R.drawable.avatar_dark);
		}
	}

	private void refreshName(){
		if(Utils.isStringNotNull(pet.name)){
			text_name.setText(pet.name);
			image_name.setImageResource(R.drawable.name_bright);
		}else{
			image_name.setImageResource(R.drawable.name_dark);
		}
	}

	/**
	 * Any gender other than 0 is shown as male; 0 is female.
	 */
	private void refreshGender(){
		if(pet.gender == 0){
			text_gender.setText(R.string.female);
			image_gender.setImageResource(R.drawable.female_bright);
		}else{
			text_gender.setText(R.string.male);
			image_gender.setImageResource(R.drawable.male_bright);
		}
	}

	private void refreshDescription(){
		if(Utils.isStringNotNull(pet.description)){
			text_description.setText(pet.description);
			image_description.setImageResource(R.drawable.description_bright);
		}else{
			text_description.setText("");
			image_description.setImageResource(R.drawable.description_dark);
		}
	}

	private void refreshMainfood(){
		if(Utils.isStringNotNull(pet.brand_name)){
			text_mainfood.setText(pet.brand_name);
			image_mainfood.setImageResource(R.drawable.mainfood_bright);
		}else{
			text_mainfood.setText(R.string.add);
			image_mainfood.setImageResource(R.drawable.mainfood_dark);
		}
	}

	private void refreshAdopt(){
		if(pet.need_adopt == 1){
			image_adopt.setImageResource(R.drawable.adopt_bright);
			text_adopt.setText(R.string.more);
		}else{
			image_adopt.setImageResource(R.drawable.adopt_dark);
			text_adopt.setText(R.string.add);
		}
	}

	private void refreshMating(){
		if(pet.need_mating == 1){
			image_mating.setImageResource(R.drawable.mating_bright);
			text_mating.setText(R.string.more);
		}else{
			image_mating.setImageResource(R.drawable.mating_dark);
			text_mating.setText(R.string.add);
		}
	}

	private void refreshAge(){
		text_age.setText(Utils.getPetAge(pet.age));
	}

	/**
	 * A date is shown only when year, month and day are all non-zero, so a partly set date counts
	 * as empty.
	 */
	private void refreshBirth(){
		if(pet.birth_day != 0 && pet.birth_month != 0 && pet.birth_year != 0){
			// Fields are joined without padding, for example year 2015, month 3, day 7 gives
			// "2015.3.7".
			text_birth.setText(pet.birth_year + "." + pet.birth_month + "." + pet.birth_day);
			image_birth.setImageResource(R.drawable.icon_egg_highlight);
		}else{
			text_birth.setText("");
			image_birth.setImageResource(R.drawable.icon_egg);
		}
	}

	/**
	 * Species 0 means not chosen; updatePet refuses to send while it stays 0.
	 */
	private void refreshSpecies(){
		if(pet.species == 0){
			text_species.setText(R.string.not_add);
			image_species.setImageResource(R.drawable.species_dark);
		}else{
			text_species.setText(Utils.getWelvonixSpecies(pet.species));
			image_species.setImageResource(R.drawable.species_bright);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch(v.getId()){
		case R.id.layout_avatar:
			ActivityUtils.startPickPhotoActivity(mActivity, 2);
			break;
		case R.id.layout_name:
			// A name is limited to 16 characters and a description to 100; the last argument comes
			// back as input_type.
			ActivityUtils.startInpuptTextActivity(mActivity, pet.name, 16, false, false, 0);
			break;
		case R.id.layout_gender:
			// Flips 0 to 1 and 1 to 0; the change is applied locally even if updatePet then fails
			// validation.
			pet.gender = 1 - pet.gender;
			refreshGender();
			updatePet();
			break;
		case R.id.layout_age:
			ActivityUtils.startSelectAgeActivity(mActivity, pet.age);
			break;
		case R.id.layout_birth:
			// The date dialog opens only while the birth row is empty, so once a date is shown,
			// tapping the row does nothing.
			if(TextUtils.isEmpty(text_birth.getText())){
				mCustomDialog = new ChooseDateDialog(mActivity, pet.birth_year, pet.birth_month, pet.birth_day);
				mCustomDialog.setOnDismissListener(
					EditPetDismissListener.create(this)
				);
			}
			break;
		case R.id.layout_species:
			ActivityUtils.startSelectSpeciesActivity(mActivity, false, false);
			break;
		case R.id.layout_description:
			ActivityUtils.startInpuptTextActivity(mActivity, pet.description, 100, true, true, 1);
			break;
		case R.id.layout_mainfood:
			// The food brand list depends on species, so choosing a brand is blocked with a toast
			// until a species is set.
			if(pet.species == 0){
				Toast toast = Toast.makeText(context, R.string.species_null, Toast.LENGTH_SHORT);
				if(!(toast instanceof Toast)){
					toast.show();
				}else{
					VdsAgent.showToast(toast);
				}
				return;
			}
			ActivityUtils.startFoodBrandListActivity(mActivity, pet.species, 0);
			break;
		case R.id.layout_mating:
			String phone = getMyInfo().phoneid;
			// A phone id that is null, empty or "0" counts as unbound, and the mating editor is
			// not opened.
			if(!Utils.isStringNotNull(phone) || phone.equals("0")){
				new WelvonixDialog(mActivity, R.string.need_bind_phone, 3,
						new EditPetSettingsConfirmListener(this)).showDialog();
				return;
			}
			// the editor needs the full avatar url; restore the cleared value afterwards
			String mini_pic = pet.pic;
			pet.pic = originalPic;
			ActivityUtils.startPetMatingEditActivity(mActivity, pet, 1);
			pet.pic = mini_pic;
			break;
		case R.id.layout_adopt:
			String newPhone = getMyInfo().phoneid;
			if(!Utils.isStringNotNull(newPhone) || newPhone.equals("0")){
				new WelvonixDialog(mActivity, R.string.need_bind_phone, 3,
						new EditPetSettingsRedirectListener(this)).showDialog();
				return;
			}
			// Same swap as for mating: the adopt editor gets the full avatar url, and the cleared
			// value is put back so updates still send it.
			String temp_pic = pet.pic;
			pet.pic = originalPic;
			ActivityUtils.startPetAdoptEditActivity(mActivity, pet, 1);
			pet.pic = temp_pic;
			break;
		case R.id.layout_delete:
			// Deletion runs only after the dialog's confirm listener is triggered; onDeleteConfirm
			// then sends the request.
			new DeleteDialog(mActivity, pet.name, new EditPetDeleteConfirmListener(this)).showDialog();
			break;
		}
	}

	/**
	 * The dialog must be a ChooseDateDialog; a null date, for example when nothing was chosen,
	 * leaves the pet unchanged and sends nothing.
	 */
	private void applyBirthDate(DialogInterface dialog){
		int[] date = ((ChooseDateDialog)dialog).getDate();
		if(date != null){
			pet.birth_year = date[0];
			pet.birth_month = date[1];
			pet.birth_day = date[2];
			refreshBirth();
			updatePet();
		}
	}

	/**
	 * Shows the picked local image right away, then uploads it under a newly generated name; that
	 * name goes to the handler, which deals with the result.
	 */
	private void uploadAvatar(){
		BitmapUtils.displayTempImage(Utils.getImagePath(context), image_pet_avatar);
		String qiniuName = Utils.getPetAvatarName(context);
		WelvonixQiniuHelper.getInstance().uploadQiniu(
			mActivity,
			"liuliutest",
			qiniuName,
			new EditPetPhotoUploadHandler(this, qiniuName)
		);
	}

	/**
	 * Sends only pet_id in the delete request; the blocking dialog is shown first and
	 * EditPetDeleteHandler deals with the reply.
	 */
	public void onDeleteConfirm(){
		showMyDialog(false);
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("pet_id", pet.pet_id);
		WelvonixHttpClient.delete(
			mActivity,
			"pet",
			data,
			new EditPetDeleteHandler(this)
		);
	}

	/**
	 * Reads name and description from the text views, not from pet, so callers must update those
	 * views before calling, as the INPUT_TEXT branch does.
	 */
	private void updatePet(){
		// The name check runs on the displayed text; an invalid name stops the whole update,
		// including changes unrelated to the name.
		if(!Utils.checkName(text_name.getText().toString())){
			Toast toast = Toast.makeText(context, R.string.name_invalid, Toast.LENGTH_SHORT);
			if(!(toast instanceof Toast)){
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
			return;
		}
		if(pet.species == 0){
			Toast toast = Toast.makeText(context, R.string.pet_species_null, Toast.LENGTH_SHORT);
			if(!(toast instanceof Toast)){
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
			return;
		}
		showMyDialog("正在更新宠物资料", false);
		// Copying the views into pet happens only after both checks pass, so a rejected update
		// leaves pet.name as it was.
		String desc = text_description.getText().toString();
		pet.name = text_name.getText().toString();
		pet.description = desc;
		EditPet mini_pet = toEditPet(pet);
		Gson gson = new Gson();
		String json = gson.toJson(mini_pet);
		WelvonixHttpClient.post(
			mActivity,
			"updatepet",
			json,
			new EditPetUpdateHandler(this)
		);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mLog("requestCode = " + requestCode);
		// Adopt and mating results are handled whatever the result code: the flag is taken from
		// the app's cached pet with the same pet_id, and if none matches, the old flag is just
		// redrawn.
		if(requestCode == ActivityUtils.PET_ADOPT_EDIT){
			List<NewPet> pets = getWelvonixApplication().getMyPets();
			for(int i = 0; i < pets.size(); i++){
				NewPet temp;
				temp = pets.get(i);
				if(temp.pet_id.equals(pet.pet_id)){
					pet.need_adopt = temp.need_adopt;
					mLog("need_adopt = " + pet.need_adopt);
					break;
				}
			}
			refreshAdopt();
		}
		if(requestCode == ActivityUtils.PET_MATING_EDIT){
			List<NewPet> pets = getWelvonixApplication().getMyPets();
			for(int i = 0; i < pets.size(); i++){
				NewPet temp;
				temp = pets.get(i);
				if(temp.pet_id.equals(pet.pet_id)){
					pet.need_mating = temp.need_mating;
					break;
				}
			}
			refreshMating();
		}
		// The remaining request codes carry data, so they are handled only on RESULT_OK, which
		// keeps data non-null for them.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case ActivityUtils.PICK_PHOTO:
				showMyDialog(R.string.uploading_avatar, true);
				uploadAvatar();
				break;
			case ActivityUtils.SELECT_AGE:
				pet.age = data.getExtras().getInt("age");
				refreshAge();
				updatePet();
				break;
			case ActivityUtils.INPUT_TEXT:
				// input_type 1 is the description, 0 the name
				int inputType = data.getIntExtra("input_type", 1);
				String text = data.getStringExtra("text");
				if(inputType == 1){
					pet.description = text;
					text_description.setText(text);
					if(Utils.isStringNotNull(text)){
						image_description.setImageResource(R.drawable.description_bright);
					}else{
						image_description.setImageResource(R.drawable.description_dark);
					}
					updatePet();
				}else if(inputType == 0){
					pet.name = text;
					text_name.setText(text);
					if(Utils.isStringNotNull(text)){
						image_name.setImageResource(R.drawable.name_bright);
					}else{
						image_name.setImageResource(R.drawable.name_dark);
					}
					updatePet();
				}
				break;
			case ActivityUtils.CHOOSE_FOOD:
				pet.brand_id = data.getStringExtra("brandId");
				pet.brand_name = data.getStringExtra("brandName");
				refreshMainfood();
				updatePet();
				break;
			case ActivityUtils.SELECT_SPECIES:
				int newSpecies = data.getIntExtra("speciesId", 0);
				// Brand and adopt flag are cleared only when the thousands group changes: 1003 to
				// 1017 keeps them (1 and 1), while 1003 to 2005 clears them (1 and 2).
				if((newSpecies / 1000) != (pet.species / 1000)){
					pet.brand_id = "";
					pet.brand_name = "";
					pet.need_adopt = 0;
				}
				pet.species = newSpecies;
				refreshSpecies();
				refreshMainfood();
				refreshAdopt();
				updatePet();
				break;
			}
		}
	}

	/**
	 * Builds the request body by copying fields one by one; brand_name is not copied, so only
	 * brand_id reaches the server, and pic carries the cleared or newly set value, not
	 * originalPic.
	 */
	private EditPet toEditPet(NewPet pet){
		EditPet epet = new EditPet();
		epet.age = pet.age;
		epet.birth_year = pet.birth_year;
		epet.birth_month = pet.birth_month;
		epet.birth_day = pet.birth_day;
		epet.brand_id = pet.brand_id;
		epet.color = pet.color;
		epet.description = pet.description;
		epet.gender = pet.gender;
		epet.mating_description = pet.mating_description;
		epet.name = pet.name;
		epet.need_adopt = pet.need_adopt;
		epet.need_mating = pet.need_mating;
		epet.pet_id = pet.pet_id;
		epet.pic = pet.pic;
		epet.species = pet.species;
		epet.weight = pet.weight;
		return epet;
	}

	/**
	 * Static bridge that lets classes outside the activity pass a closed date dialog to the
	 * private applyBirthDate.
	 */
	public static void dispatchBirthDate(EditPetActivity activity, DialogInterface dialog){
		activity.applyBirthDate(dialog);
	}
}
