/*
 * Collects a new pet's details on a single form screen and submits them as a chain of network
 * steps. Tapping a row either changes petParams directly (gender) or starts a picker activity;
 * onActivityResult writes the picker's result into petParams and that row's views, and the
 * update*View methods draw the form from petParams. Submit checks name, species and avatar, then
 * runs an RxJava chain that starts at the avatar upload observable, passes through three flatMap
 * mapper classes and ends in AddPetSubscriber. Five boolean flags record finished steps; when its
 * flag is set, a step emits an empty string instead of repeating its work, so a retried submit
 * picks up where it stopped. The static methods at the end give the callback classes access to
 * private state and steps.
 */
package co.welvonix.welvonix.home.user.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.AddPetParams;
import co.welvonix.httpmodule.bean.Adopt;
import co.welvonix.httpmodule.bean.Mating;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.ChooseDateDialog;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.WelvonixGpsHelper;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

import rx.Observable;
import rx.Subscriber;

import unnamed.AddPetDismissListener;
import unnamed.AddPetCreateOnSubscribe;
import unnamed.AddPetResponseMapper;
import unnamed.AddPetValidateMapper;
import unnamed.AddPetSaveMapper;
import unnamed.AddPetUpdateOnSubscribe;
import unnamed.AddPetUploadOnSubscribe;
import unnamed.AddPetDeleteOnSubscribe;
import unnamed.AddPetSettingDialogListener;
import unnamed.AddPetSettingRedirectListener;
import unnamed.AddPetUploadHandler;
import unnamed.AddPetSubscriber;
import unnamed.AddPetSaveHandler;
import unnamed.AddPetBusyHandler;
import unnamed.AddPetDoneHandler;
import unnamed.AddPetLocationHandler;

public class AddPetActivity extends BaseActivity implements
        View.OnClickListener {

     private LinearLayout avatarLayout;
     private ImageView avatarImage;

     private LinearLayout nameLayout;
     private EmojiconTextView nameText;

     private LinearLayout genderLayout;
     private TextView genderText;

     private LinearLayout descriptionLayout;
     private EmojiconTextView descriptionText;

     private LinearLayout mainfoodLayout;
     private TextView mainfoodText;

     private LinearLayout matingLayout;
     private ImageView matingImage;

     private LinearLayout adoptLayout;
     private ImageView adoptImage;

     private LinearLayout deleteLayout;

	 private ImageView nameImage;

     private ImageView mainfoodImage;

	 private LinearLayout ageLayout;
     private TextView ageText;

     private LinearLayout birthLayout;
     private TextView birthText;

	 private ImageView birthImage;

     private LinearLayout speciesLayout;
     private TextView speciesText;

     private ImageView speciesImage;

	 private ImageView descriptionImage;

	 private SimpleDraweeView petAvatarView;
	 private ImageView genderIcon;

     /**
      * Holds all form state that is serialized to JSON for the "pet" post; onCreate fills in its
      * defaults before any view reads it.
      */
     private AddPetParams petParams;
     /**
      * JSON returned by the adopt and mating edit screens, null until one returns. It is passed
      * back to the edit screen when the screen is reopened, and updateAdopt or updateMating
      * rewrites it with the new pet_id before posting.
      */
     private String adoptJson;
     private String matingJson;

	 /**
	  * Progress flags for submit. avatarPicked gates submission, and the other four make their
	  * step emit "" instead of working again. Picking a new photo or editing adopt or mating
	  * details clears the matching flag, so that work is redone.
	  */
	 private boolean avatarPicked;
	 private boolean avatarUploaded;
	 private boolean adoptSaved;
	 private boolean matingSaved;
	 private boolean petCreated;

	 /**
	  * Response of the create step, stored through setNewPet. updateAdopt and updateMating read
	  * its pet_id, so it must be set before either of them runs.
	  */
	 private NewPet newPet;
	 private TextView adoptText;
	 private TextView matingText;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_add_pet);
		 petParams = new AddPetParams();
		 // Gender 0 renders as female and 1 as male. Species 0 means none chosen, and both the
		 // food and adopt rows and submit refuse to go on while it stays 0.
		 petParams.gender = 0;
		 petParams.need_adopt = 0;
		 petParams.need_mating = 0;
		 petParams.species = 0;
		 // city is set only when user info exists; otherwise it stays at whatever default
		 // AddPetParams gives it.
		 if (WelvonixApplication.hasUserInfo()) {
			 petParams.city = getMyInfo().city;
		 }
		 // A two-element location array is set here. requestLocation then hands an
		 // AddPetLocationHandler to the GPS helper for the device position.
		 petParams.location = new double[2];
		 petParams.location[0] = 1.0;
		 petParams.location[1] = 1.0;
		 petParams.name = "";
		 petParams.description = "";

		 petCreated = false;
		 adoptSaved = false;
		 matingSaved = false;
		 avatarUploaded = false;
		 avatarPicked = false;

		 // initPage must run before requestLocation so that the views and listeners exist before
		 // any callback can arrive.
		 initPage();
		 requestLocation();
	 }

	 private void initPage() {

		 setActionBarTitleAndText(R.string.add_pet, R.string.confirm);
		 findViews();

		 setClickListeners();
		 // A pet being added has nothing to delete, so the delete row stays hidden even though it
		 // keeps a click listener.
		 deleteLayout.setVisibility(View.GONE);
		 updateAvatarView();

		 updateNameView();
		 updateGenderView();
		 updateDescriptionView();
		 updateMainfoodView();
		 updateAdoptView();
		 updateMatingView();
		 // updateBirthView is not called here; the birth row keeps its layout defaults until a
		 // date is chosen.
		 updateAgeView();
		 updateSpeciesView();
	 }

	 private void findViews() {
		 avatarLayout = (LinearLayout) findViewById(R.id.layout_avatar);
		 avatarImage = (ImageView) findViewById(R.id.image_avatar);

		 nameLayout = (LinearLayout) findViewById(R.id.layout_name);
		 nameText = (EmojiconTextView) findViewById(R.id.text_name);

		 genderLayout = (LinearLayout) findViewById(R.id.layout_gender);
		 genderText = (TextView) findViewById(R.id.text_gender);

		 descriptionLayout = (LinearLayout) findViewById(R.id.layout_description);
		 descriptionText = (EmojiconTextView) findViewById(R.id.text_description);

		 mainfoodLayout = (LinearLayout) findViewById(R.id.layout_mainfood);
		 mainfoodText = (TextView) findViewById(R.id.text_mainfood);

		 matingLayout = (LinearLayout) findViewById(R.id.layout_mating);
		 matingImage = (ImageView) findViewById(R.id.image_mating);

		 adoptLayout = (LinearLayout) findViewById(R.id.layout_adopt);
		 adoptImage = (ImageView) findViewById(R.id.image_adopt);

		 deleteLayout = (LinearLayout) findViewById(R.id.layout_delete);
		 nameImage = (ImageView) findViewById(R.id.image_name);

		 mainfoodImage = (ImageView) findViewById(R.id.image_mainfood);

		 ageLayout = (LinearLayout) findViewById(R.id.layout_age);
		 ageText = (TextView) findViewById(R.id.text_age);


		 birthLayout = (LinearLayout) findViewById(R.id.layout_birth);
		 birthText = (TextView) findViewById(R.id.text_birth);
		 birthImage = (ImageView) findViewById(R.id.image_birth);

		 speciesLayout = (LinearLayout) findViewById(R.id.layout_species);
		 speciesText = (TextView) findViewById(R.id.text_species);
		 speciesImage = (ImageView) findViewById(R.id.image_species);
		 descriptionImage = (ImageView) findViewById(R.id.image_description);


		 petAvatarView = (SimpleDraweeView) findViewById(R.id.image_pet_avatar);
		 genderIcon = (ImageView) findViewById(R.id.image_gender);
		 adoptText = (TextView) findViewById(R.id.text_adopt);
		 matingText = (TextView) findViewById(R.id.text_mating);
	 }

	 private void setClickListeners() {


		 avatarLayout.setOnClickListener(this);
		 nameLayout.setOnClickListener(this);
		 genderLayout.setOnClickListener(this);
		 descriptionLayout.setOnClickListener(this);
		 mainfoodLayout.setOnClickListener(this);
		 matingLayout.setOnClickListener(this);
		 adoptLayout.setOnClickListener(this);
		 deleteLayout.setOnClickListener(this);
		 // actionbar_text comes from BaseActivity and is labelled confirm by
		 // setActionBarTitleAndText, so tapping it reaches submit through onClick.
		 actionbar_text.setOnClickListener(this);
		 ageLayout.setOnClickListener(this);
		 birthLayout.setOnClickListener(this);
		 speciesLayout.setOnClickListener(this);
	 }

     private void updateAvatarView() {
         avatarImage.setImageResource(R.drawable.avatar_dark);
     }

     private void updateNameView() {
         // Whatever Utils.isStringNotNull rejects leaves the text as it is and only dims the icon.
         // Since name starts as "", the first render shows the dark icon.
         if(Utils.isStringNotNull(petParams.name)) {
             nameText.setText(petParams.name);
             nameImage.setImageResource(R.drawable.name_bright);
         } else {
             nameImage.setImageResource(R.drawable.name_dark);
         }
     }

     private void updateGenderView() {
         if(petParams.gender == 0) {
             genderText.setText(R.string.female);
			 genderIcon.setImageResource(R.drawable.female_bright);
         } else {
             genderText.setText(R.string.male);
			 genderIcon.setImageResource(R.drawable.male_bright);
         }
     }

     private void updateDescriptionView() {
         if(Utils.isStringNotNull(petParams.description)) {
             descriptionText.setText(petParams.description);
             descriptionImage.setImageResource(R.drawable.description_bright);
         } else {
             descriptionText.setText("");
             descriptionImage.setImageResource(R.drawable.description_dark);
         }
     }

     private void updateMainfoodView() {
         // brand_name is never set in onCreate. The food row shows "add" until CHOOSE_FOOD
         // returns, and it goes back to "add" when a species change clears the brand.
         if(Utils.isStringNotNull(petParams.brand_name)) {
             mainfoodText.setText(petParams.brand_name);
             mainfoodImage.setImageResource(R.drawable.mainfood_bright);
         } else {
             mainfoodText.setText(R.string.add);
             mainfoodImage.setImageResource(R.drawable.mainfood_dark);
         }
     }

     private void updateAdoptView() {
         if(petParams.need_adopt == 1) {
             adoptImage.setImageResource(R.drawable.adopt_bright);
			 adoptText.setText(R.string.more);
         } else {
             adoptImage.setImageResource(R.drawable.adopt_dark);
			 adoptText.setText(R.string.add);
         }
     }

     private void updateMatingView() {
         if(petParams.need_mating == 1) {
             matingImage.setImageResource(R.drawable.mating_bright);
			 matingText.setText(R.string.more);
         } else {
             matingImage.setImageResource(R.drawable.mating_dark);
			 matingText.setText(R.string.add);
         }
     }

     private void updateAgeView() {
         ageText.setText(Utils.getPetAge(petParams.age));
     }

     private void updateBirthView() {
         // If any one of the three date parts is still 0, no date is shown. For example, year
         // 2019, month 0 and day 5 renders empty with the plain egg icon, because all three parts
         // must be set.
         if(petParams.birth_day == 0 || petParams.birth_month == 0 || petParams.birth_year == 0) {
             birthText.setText("");
             birthImage.setImageResource(R.drawable.icon_egg);
         } else {
             // Formats the date as year.month.day without zero padding, so 2019, 3, 7 shows as
             // "2019.3.7".
             birthText.setText(petParams.birth_year + "." + petParams.birth_month + "." + petParams.birth_day);
             birthImage.setImageResource(R.drawable.icon_egg_highlight);
         }
     }

     private void updateSpeciesView() {
         if(petParams.species == 0) {
             speciesText.setText(R.string.not_add);
             speciesImage.setImageResource(R.drawable.species_dark);
         } else {
             speciesText.setText(Utils.getWelvonixSpecies(petParams.species));
			 speciesImage.setImageResource(R.drawable.species_bright);
         }
     }

     private void showAvatarImage() {
		 // The picked photo is read from the temp path that Utils.getImagePath gives for this
		 // context. The preview therefore always shows the latest picked file, not a copy held by
		 // this class.
		 BitmapUtils.displayTempImage(Utils.getImagePath(context), petAvatarView);
		 avatarImage.setImageResource(R.drawable.avatar_bright);
     }

     @Override
     @Instrumented
     public void onClick(View v) {
         // Reports the click to the GrowingIO agent before it is handled; this is what the
         // @Instrumented annotation pairs with.
         VdsAgent.onClick(this, v);

         switch (v.getId()) {
             case R.id.layout_avatar:
                 ActivityUtils.startPickPhotoActivity(mActivity, 2);
                 break;

             case R.id.layout_name:
                 // The last argument, 0, tags this request as the name. onActivityResult reads it
                 // back as input_type and so knows to write the result into name, not description.
                 ActivityUtils.startInpuptTextActivity(mActivity, petParams.name, 16, false, false, 0);
                 break;

             case R.id.layout_gender:
                 // Flips 0 to 1 and 1 to 0 without leaving the screen. The view refreshes at once
                 // because no other activity result is involved.
                 petParams.gender = 1 - petParams.gender;
                 updateGenderView();
                 break;

             case R.id.layout_age:
                 ActivityUtils.startSelectAgeActivity(mActivity, petParams.age);
                 break;

             case R.id.layout_birth:
                 // A date dialog is built only while the birth text is empty, so after a date is
                 // set, tapping the row does nothing. The dismiss listener sends the chosen date
                 // back through callOnBirthDateSet into onBirthDateSet.
                 if(TextUtils.isEmpty(birthText.getText())) {
                     mCustomDialog = new ChooseDateDialog(mActivity, petParams.birth_year, petParams.birth_month, petParams.birth_day);
                     mCustomDialog.setOnDismissListener(AddPetDismissListener.create(this));
                 }
                 break;

             case R.id.layout_species:
                 ActivityUtils.startSelectSpeciesActivity(mActivity, false, false);
                 break;

             case R.id.layout_description:
                 // Input type 1 marks this as the description. It is also the default
                 // onActivityResult uses when input_type is missing, so a result without that
                 // extra is treated as a description.
                 ActivityUtils.startInpuptTextActivity(mActivity, petParams.description, 100, true, true, 1);
                 break;

             case R.id.layout_mainfood:
                 // Food brands are listed per species, so the list cannot open until a species is
                 // picked.
                 if(petParams.species == 0) {
                     VdsAgent.showToast(Toast.makeText(context, R.string.species_null, Toast.LENGTH_SHORT));
                 } else {
                     ActivityUtils.startFoodBrandListActivity(mActivity, petParams.species, 0);
                 }
                 break;

             case R.id.layout_mating:
			 {
				 String phoneid = getMyInfo().phoneid;
				 // Mating needs a bound phone. A phoneid rejected by Utils.isStringNotNull, or
				 // equal to "0", opens a dialog whose listener takes over instead of the edit
				 // screen.
				 if(!Utils.isStringNotNull(phoneid) || phoneid.equals("0")) {
					 new WelvonixDialog(mActivity, R.string.need_bind_phone,
							 3, new AddPetSettingDialogListener(this)).showDialog();
				 } else {
					 ActivityUtils.startPetMatingEditActivity(mActivity, matingJson, 0);
				 }
			 }
                 break;

             case R.id.layout_adopt:
			 {
				 // Adopt checks species before the phone check. With no species chosen, the toast
				 // appears and no phone dialog is shown.
				 if(petParams.species == 0) {
					 VdsAgent.showToast(Toast.makeText(context, R.string.species_null, Toast.LENGTH_SHORT));
				 } else {
					 String phoneid = getMyInfo().phoneid;
					 if(!Utils.isStringNotNull(phoneid) || phoneid.equals("0")) {
						 new WelvonixDialog(mActivity, R.string.need_bind_phone,
								 3, new AddPetSettingRedirectListener(this))
								 .showDialog();
					 } else {
						 ActivityUtils.startPetAdoptEditActivity(mActivity, adoptJson, petParams.species, 0);
					 }
				 }
			 }
                 break;

             case R.id.actionbar_text:
                 submit();
                 break;
         }
     }

     private void onBirthDateSet(DialogInterface dialog) {
         // The dialog is cast to ChooseDateDialog, which holds because only that type is given
         // this listener. A null date leaves all three birth fields unchanged.
         int[] date = ((ChooseDateDialog) dialog).getDate();
         if(date != null) {
             petParams.birth_year = date[0];
             petParams.birth_month = date[1];
             petParams.birth_day = date[2];
             updateBirthView();
         }
     }

	 private Observable uploadAvatarObservable() {
		 return Observable.create(AddPetCreateOnSubscribe.create(this));
	 }

	 private void uploadAvatar(Subscriber subscriber) {
		 // After one upload has finished, a retried submit skips it and emits "" so the chain
		 // moves on. The key comes from Utils.getPetAvatarName, and AddPetUploadHandler receives
		 // both the key and the subscriber so it can finish the step.
		 if (avatarUploaded) {
			 subscriber.onNext("");
		 } else {
			 String key = Utils.getPetAvatarName(context);
			 WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity, "liuliutest", key, new AddPetUploadHandler(this, key, subscriber));
		 }
	 }

	 private void openSuccessAndFinish() {
		 // The success screen opens only when the create step stored a NewPet, but the activity
		 // finishes in either case.
		 if (newPet != null) {
			 ActivityUtils.startAddPetSuccessActivity(mActivity, newPet);
		 }
		 finish();
	 }

	 public void submit() {
		 // The name is checked from the visible text, not from petParams.name. The checks stop at
		 // the first failure in this order: name, species, avatar. For example, a valid name with
		 // species 0 shows only pet_species_null, even when no photo was picked.
		 if (!Utils.checkName(nameText.getText().toString())) {
			 VdsAgent.showToast(Toast.makeText(context, R.string.name_invalid, Toast.LENGTH_SHORT));
		 } else if (petParams.species == 0) {
			 VdsAgent.showToast(Toast.makeText(context, R.string.pet_species_null, Toast.LENGTH_SHORT));
		 } else if (!avatarPicked) {
			 VdsAgent.showToast(Toast.makeText(context, R.string.user_pic_null, Toast.LENGTH_SHORT));
		 } else {
			 // The progress dialog is shown before the chain starts, with cancelable set to false,
			 // so the form cannot be edited while the steps are running.
			 showMyDialog("正在添加宠物", false);
			 // The order is: upload the avatar, then three flatMaps, then AddPetSubscriber.
			 // createPetStep, updateAdoptStep and updateMatingStep each return an observable for
			 // one stage and are reached only through the static call* methods.
			 uploadAvatarObservable()
					 .flatMap(AddPetResponseMapper.create(this))
					 .flatMap(AddPetValidateMapper.create(this))
					 .flatMap(AddPetSaveMapper.create(this))
					 .subscribe(new AddPetSubscriber(this));
		 }
	 }

	 /**
	  * The input from the previous stage is ignored; the stage depends only on activity state.
	  */
	 private Object createPetStep(Object input) {
		 return createPetObservable();
	 }

	 private Object updateAdoptStep(Object input) {
		 return updateAdoptObservable();
	 }

	 private Object updateMatingStep(Object input) {
		 return updateMatingObservable();

	 }

	 private Observable createPetObservable() {
		 return Observable.create(AddPetUpdateOnSubscribe.create(this));
	 }

	 private void postNewPet(Subscriber subscriber) {
		 if (petCreated) {
			 subscriber.onNext("");
		 } else {
			 // Name and description are copied from the views into petParams just before
			 // serializing, so whatever the text views show at submit time is what gets posted.
			 String description = descriptionText.getText().toString();
			 petParams.name = nameText.getText().toString();
			 petParams.description = description;
			 String json = new Gson().toJson(petParams);
			 mLog("addNewPet : json = " + json);
			 // AddPetSaveHandler gets the subscriber, so the outcome of the post decides how the
			 // chain continues.
			 WelvonixHttpClient.post(mActivity, "pet", json, new AddPetSaveHandler(this, subscriber));
		 }
	 }

	 private Observable updateAdoptObservable() {
		 return Observable.create(AddPetUploadOnSubscribe.create(this));
	 }

	 private void updateAdopt(Subscriber subscriber) {
		 // The adopt details are posted only when there are unsaved details. Otherwise the step
		 // emits "" and the chain goes on to mating. pet_id comes from newPet, so this needs the
		 // create step to have stored it first.
		 if (!adoptSaved && !TextUtils.isEmpty(adoptJson)) {
			 Adopt adopt = decodeJson(Adopt.class, adoptJson);
			 adopt.pet_id = newPet.pet_id;
			 // adoptJson is overwritten with the version that carries pet_id, so a later retry
			 // posts the same body.
			 adoptJson = new Gson().toJson(adopt);
			 showMyDialog(R.string.add_mating_info, false);
			 WelvonixHttpClient.post(mActivity, "updatepet", adoptJson, new AddPetBusyHandler(this, subscriber));
		 } else {
			 subscriber.onNext("");
		 }
	 }


	 private Observable updateMatingObservable() {
		 return Observable.create(AddPetDeleteOnSubscribe.create(this));
	 }

	 private void updateMating(Subscriber subscriber) {
		 // Same pattern as updateAdopt: the mating details are posted only when they are unsaved
		 // and non-empty, stamped with the new pet_id, and otherwise the step emits "".
		 if (!matingSaved && !TextUtils.isEmpty(matingJson)) {
			 Mating mating = decodeJson(Mating.class, matingJson);
			 mating.pet_id = newPet.pet_id;
			 matingJson = new Gson().toJson(mating);
			 showMyDialog(R.string.add_mating_info, false);
			 WelvonixHttpClient.post(mActivity, "updatepet", matingJson, new AddPetDoneHandler(this, subscriber));
		 } else {
			 subscriber.onNext("");
		 }
	 }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
         super.onActivityResult(requestCode, resultCode, intent);

         // Cancelled or failed results are ignored, so every picker leaves petParams untouched
         // unless it returns RESULT_OK.
         if (resultCode != Activity.RESULT_OK) {
             return;
         }

         switch (requestCode) {
             case ActivityUtils.PICK_PHOTO:
				 avatarPicked = true;
				 // A newly picked photo must be uploaded again, even if an earlier submit already
				 // uploaded the previous one.
				 avatarUploaded = false;
                 showAvatarImage();
                 break;

             case ActivityUtils.INPUT_TEXT: {
                 // type 0 is the name and type 1 the description, matching the last argument
                 // passed to startInpuptTextActivity in onClick. Any other value changes nothing.
                 int type = intent.getIntExtra("input_type", 1);
                 String result = intent.getStringExtra("text");
                 if (type == 1) {
                     petParams.description = result;
                     descriptionText.setText(result);

                     if(Utils.isStringNotNull(result)) {
                         descriptionImage.setImageResource(R.drawable.description_bright);
                     } else {
                         descriptionImage.setImageResource(R.drawable.description_dark);
                     }

                 } else if(type == 0) {
                     petParams.name = result;
                     nameText.setText(result);

                     if(Utils.isStringNotNull(result)) {
                         nameImage.setImageResource(R.drawable.name_bright);
                     } else {
                         nameImage.setImageResource(R.drawable.name_dark);
                     }
                 }
             }
             break;

             case ActivityUtils.SELECT_AGE:
                 // Reads age with getExtras().getInt, so a missing extra gives 0 and is passed to
                 // Utils.getPetAge.
                 petParams.age = intent.getExtras().getInt("age");
                 updateAgeView();
                 break;

             case ActivityUtils.PET_ADOPT_EDIT:
 				// A new adopt result clears the saved flag, so the next submit posts the edited
 				// details again. need_adopt follows the switch in the returned details.
 				adoptSaved = false;
                 adoptJson = intent.getStringExtra("json");
                 if(Utils.isStringNotNull(adoptJson)) {
                     petParams.need_adopt = decodeJson(Adopt.class, adoptJson).need_adopt;
                     updateAdoptView();
                 }
                 break;

             case ActivityUtils.PET_MATING_EDIT:
 				// Same as adopt: a new mating result clears the saved flag, and need_mating
 				// follows the returned details.
 				matingSaved = false;
                 matingJson = intent.getStringExtra("json");
                 if(Utils.isStringNotNull(matingJson)) {
                     petParams.need_mating = decodeJson(Mating.class, matingJson).need_mating;
                     updateMatingView();
                 }
                 break;

             case ActivityUtils.CHOOSE_FOOD:
                 petParams.brand_id = intent.getStringExtra("brandId");
                 petParams.brand_name = intent.getStringExtra("brandName");
                 updateMainfoodView();
                 break;

             case ActivityUtils.SELECT_SPECIES:
                 // A missing speciesId extra gives 0, which updateSpeciesView shows as not_add.
                 int species = intent.getIntExtra("speciesId", 0);
                 // The species group is species / 1000, and the chosen brand is kept only within
                 // the same group. Going from 1003 to 1007 keeps it (1 vs 1); going from 1003 to
                 // 2005 clears it (1 vs 2). The first pick from 0 also clears it (0 vs 1), which
                 // sets brand_name to "".
                 if(species / 1000 != petParams.species / 1000) {
                     petParams.brand_id = "";
                     petParams.brand_name = "";
                 }
                 petParams.species = species;
                 updateSpeciesView();
                 updateMainfoodView();
                 break;
         }
     }

	 private void requestLocation() {
		 WelvonixGpsHelper.getInstance().getGps(mActivity, new AddPetLocationHandler(this));
	 }

	 // Entry points used by the callback classes of this screen.
	 public static NewPet setNewPet(AddPetActivity activity, NewPet pet) {
		 activity.newPet = pet;
		 return pet;
	 }

	 public static void finishAdding(AddPetActivity activity) {
		 activity.openSuccessAndFinish();
	 }

	 public static boolean setMatingSaved(AddPetActivity activity, boolean saved) {
		 activity.matingSaved = saved;
		 return saved;
	 }

	 public static AddPetParams getPetParams(AddPetActivity activity) {
		 return activity.petParams;
	 }

	 public static boolean setAdoptSaved(AddPetActivity activity, boolean saved) {
		 activity.adoptSaved = saved;
		 return saved;
	 }

	 public static NewPet getNewPet(AddPetActivity activity) {
		 return activity.newPet;
	 }

	 public static boolean setPetCreated(AddPetActivity activity, boolean created) {
		 activity.petCreated = created;
		 return created;
	 }

	 public static boolean setAvatarUploaded(AddPetActivity activity, boolean uploaded) {
		 activity.avatarUploaded = uploaded;
		 return uploaded;
	 }

	 public static Object callCreatePetStep(AddPetActivity activity, Object input) {
		 return activity.createPetStep(input);
	 }

	 /**
	  * Sends the date dialog's dismissal into onBirthDateSet, which reads the chosen date.
	  */
	 public static void callOnBirthDateSet(AddPetActivity activity, DialogInterface dialog) {
		 activity.onBirthDateSet(dialog);
	 }

	 /**
	  * Lets the avatar stage start its upload with the subscriber it has been given, even though
	  * uploadAvatar is private.
	  */
	 public static void callUploadAvatar(AddPetActivity activity, Subscriber subscriber) {
		 activity.uploadAvatar(subscriber);
	 }

	 public static Object callUpdateAdoptStep(AddPetActivity activity, Object input) {
		 return activity.updateAdoptStep(input);
	 }

	 /**
	  * Lets the create stage post petParams through postNewPet, which does nothing if petCreated
	  * is already set.
	  */
	 public static void callPostNewPet(AddPetActivity activity, Subscriber subscriber) {
		 activity.postNewPet(subscriber);
	 }

	 public static Object callUpdateMatingStep(AddPetActivity activity, Object input) {
		 return activity.updateMatingStep(input);
	 }

	 public static void callUpdateAdopt(AddPetActivity activity, Subscriber subscriber) {
		 activity.updateAdopt(subscriber);
	 }

	 public static void callUpdateMating(AddPetActivity activity, Subscriber subscriber) {
		 activity.updateMating(subscriber);
	 }

 }
