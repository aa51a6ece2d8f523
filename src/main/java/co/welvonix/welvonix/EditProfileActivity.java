/*
 * Shows the signed-in user's profile on an editable settings screen and sends each change to the
 * server. onCreate copies the stored profile from getMyInfo() into the fields below, and
 * refreshViews draws every row from those fields. A tap either flips gender on the spot or opens a
 * picker or text input. onActivityResult writes the returned value into the matching field,
 * redraws that row and calls updateUser. updateUser compares the fields with the stored profile
 * and posts the differing values to "updateuser"; a new avatar goes through uploadAvatar instead.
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

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Constants;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.Utils;
import co.welvonix.utils.WorkConstants;

import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AvatarUploadCallback;
import unnamed.UpdateUserCallback;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These fields act as an edit buffer. onCreate seeds them from the stored profile, and
	 * updateUser compares them against getMyInfo() to decide what to send.
	 */
	private String name;
	/**
	 * 0 is shown as female and any other value as male. The gender row flips it with 1 - gender,
	 * so a value of 0 or 1 stays in that range.
	 */
	private int gender;
	/**
	 * 0 means no city is set. Otherwise onActivityResult builds it as province code * 100 + city
	 * index + 1.
	 */
	private int city;
	private String job;
	private String description;
	
	/**
	 * Avatar path. When it is null or empty, updateAvatar shows the empty frame instead of loading
	 * an image.
	 */
	private String pic;
	
	// views
	private LinearLayout avatarLayout;
	private ImageView avatarImage;
	private LinearLayout nameLayout;
	private EmojiconTextView nameText;
	private LinearLayout genderLayout;
	private TextView genderText;
	private LinearLayout descLayout;
	private EmojiconTextView descText;
	
	private ImageView nameIcon;
	private ImageView descIcon;
	
	/**
	 * avatarImage only gets a frame drawable; the picture itself is loaded into this view.
	 */
	private ImageView avatarThumb;
	
	private LinearLayout cityLayout;
	private TextView cityText;
	private ImageView cityIcon;
	
	private ImageView genderIcon;
	
	private LinearLayout workLayout;
	private TextView workText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.settings_layout);
		
		// Everything below dereferences this object, including its name for the title, so
		// getMyInfo() must return a profile here.
		NewUser user = getMyInfo();
		
		setActionBarTitle(user.name);
		
		name = user.name;
		gender = user.gender;
		city = user.city;
		pic = user.pic;
		description = user.description;
		job = user.job;
		
		refreshViews();
	}
	
	private void refreshViews() {
		// findViews must run first, because setListeners and every update method dereference the
		// view fields it fills.
		findViews();
		setListeners();
		updateAvatar();
		updateName();
		updateGender();
		updateCity();
		updateJob();
		updateDescription();
	}
	
	private void findViews() {
		avatarLayout = (LinearLayout) findViewById(R.id.avatar_layout);
		avatarImage = (ImageView) findViewById(R.id.avatar);
		nameLayout = (LinearLayout) findViewById(R.id.name_layout);
		nameText = (EmojiconTextView) findViewById(R.id.text_name);
		genderLayout = (LinearLayout) findViewById(R.id.gender_layout);
		genderText = (TextView) findViewById(R.id.gender);
		descLayout = (LinearLayout) findViewById(R.id.desc_layout);
		descText = (EmojiconTextView) findViewById(R.id.desc);
		
		nameIcon = (ImageView) findViewById(R.id.edit_name_icon);
		descIcon = (ImageView) findViewById(R.id.edit_desc_icon);
		
		avatarThumb = (ImageView) findViewById(R.id.avatar_thumb);
		
		cityLayout = (LinearLayout) findViewById(R.id.city_layout);
		cityText = (TextView) findViewById(R.id.city_name);
		cityIcon = (ImageView) findViewById(R.id.city_arrow);
		
		genderIcon = (ImageView) findViewById(R.id.gender_arrow);
		
		workLayout = (LinearLayout) findViewById(R.id.work_layout);
		workText = (TextView) findViewById(R.id.work_name);
	}
	
	private void setListeners() {
		avatarLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		descLayout.setOnClickListener(this);
		// actionbar_text comes from BaseActivity.
		actionbar_text.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		workLayout.setOnClickListener(this);
	}
	
	private void updateAvatar() {
		// With a path set, the thumbnail is loaded at a fixed size suffix; for example, a pic of
		// "abc" loads "abc/CenterSquare88x88". Without one, only the frame changes and avatarThumb
		// is left as it was.
		if (Utils.isStringNotNull(pic)) {
			avatarImage.setImageResource(R.drawable.bg_round_avatar);
			loadPersonImage(pic + "/CenterSquare88x88", avatarThumb);
		} else {
			avatarImage.setImageResource(R.drawable.bg_round_avatar_empty);
		}
	}
	
	private void updateName() {
		// An empty name leaves the previous text on screen and only greys the arrow.
		if (Utils.isStringNotNull(name)) {
			nameText.setText(name);
			nameIcon.setImageResource(R.drawable.mine_login_next_arrow);
		} else {
			nameIcon.setImageResource(R.drawable.mine_login_next_arrow_grey);
		}
	}
	
	private void updateGender() {
		if (gender == 0) {
			genderText.setText(R.string.female);
			genderIcon.setImageResource(R.drawable.account_gender_female_icon);
		} else {
			genderText.setText(R.string.male);
			genderIcon.setImageResource(R.drawable.account_gender_male_icon);
		}
	}
	
	private void updateCity() {
		// City 0 keeps the label's existing text and only switches the icon.
		if (city == 0) {
			cityIcon.setImageResource(R.drawable.home_recommendation_user_country_null);
		} else {
			cityText.setText(Utils.cityIdToCity(city));
			cityIcon.setImageResource(R.drawable.home_recommendation_user_country);
		}
	}
	
	private void updateJob() {
		// A null or empty job shows a fixed placeholder label.
		if (job == null || job.equals("")){
			workText.setText("铲屎官");
		} else {
			workText.setText(job);
		}
	}
	
	private void updateDescription() {
		// An empty description clears the text, so old text never lingers, and each state picks
		// its own icon.
		if (Utils.isStringNotNull(description)) {
			descText.setText(description);
			descIcon.setImageResource(2130837717);
		} else {
			descText.setText("");
			descIcon.setImageResource(2130837718);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.avatar_layout:
				// Text input results are matched by the "input_type" extra, not by the request
				// code, so the name and description requests can share one result case.
				ActivityUtils.startPickPhotoActivity(mActivity, 2);
				break;
			case R.id.name_layout:
				int maxLength = 16;
				ActivityUtils.startInpuptTextActivity(mActivity, getMyInfo().name, maxLength, false, 
						false, 2);
				break;
			case R.id.gender_layout:
				// Gender is the only row saved straight from the tap; the other rows save once
				// their picker returns.
				gender = 1 - gender;
				updateGender();
				updateUser();
				break;
			case R.id.desc_layout:
				// maxLength was declared in the name case and is still in scope here, because all
				// cases share the switch block, but it must be assigned again before use.
				maxLength = 100;
				ActivityUtils.startInpuptTextActivity(mActivity, getMyInfo().description, maxLength, true, 
						true, 3);
				break;
			case R.id.work_layout:
				ActivityUtils.startSelectWorkActivity(mActivity, job);
				break;
			case R.id.city_layout:
				ActivityUtils.startSelectCityActivity(mActivity, city);
				break;

		}
	}
	
	private void uploadAvatar() {
		showMyDialog("正在上传图片", true);
		// The disk-cache entry for the local image path is removed first, so that loadPersonImage
		// reads the newly picked file rather than an older cached copy stored under the same path.
		File cacheFile = imageLoader.getDiskCache().get("file://" + Utils.getImagePath(context));
		if (cacheFile.exists()) {
			cacheFile.delete();
		}
		loadPersonImage("file://" + Utils.getImagePath(context), avatarThumb);
		// This name is both the upload key and the value handed to the callback with this
		// activity.
		String timestamp = Utils.getUserAvatarName(context);
		WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity, 
				"liuliutest", timestamp, new AvatarUploadCallback(this, timestamp));
	}
	
	private void updateUser() {
		NewUser user = getMyInfo();
		// only send a request when something differs from the stored profile
		if (!user.name.equals(name) || user.gender != gender || user.city != city || !TextUtils.equals(user.pic, pic) || !TextUtils.equals(user.description, description)
				|| (!TextUtils.isEmpty(user.job) || !TextUtils.isEmpty(job)) && (TextUtils.isEmpty(user.job) || !user.job.equals(job))){
			showMyDialog("正在修改资料", false);
			JSONObject json = new JSONObject();
			try{
				if (!user.name.equals(name)) {
					json.put("name", name);
				}
				if (user.gender != gender) {
					json.put("gender", gender);
				}
				if (user.city != city) {
					json.put("city", city);
				}
				// A null pic is only logged with the profile as JSON; building the request carries
				// on regardless.
				if (user.pic == null) {
					reportLogToUmeng("EditProfileActivity updateUser myInfo.pic == null\n" + new Gson().toJson(user));
				}
				if (pic == null) {
					reportLogToUmeng("EditProfileActivity updateUser newPic == null\n" + new Gson().toJson(user));
				}
				// When the stored job is empty, job is always added, even if it is unchanged.
				if (!TextUtils.isEmpty(user.job)) {
					if (!user.job.equals(job))
						json.put("job", job);
				} else 
					json.put("job", job);
				
				if (!TextUtils.equals(user.pic, pic)) {
					json.put("pic", pic);
				}
				// Description is sent on every request, whether it changed or not.
				json.put("description", description);
			} catch (JSONException e) {
				// On a JSONException the request is still posted with whatever keys were added
				// before the failure.
				e.printStackTrace();
			}
			// The callback gets the profile as it was before this edit.
			WelvonixHttpClient.post(mActivity, "updateuser", json.toString(), new UpdateUserCallback(this, user));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch(requestCode){
				// Both text inputs return here. The "input_type" extra, defaulting to 2, tells a
				// name (2) apart from a description (3).
				case 28:
					Bundle extras = data.getExtras();
					int inputType = data.getIntExtra("input_type", 2);
					if (inputType == 2){
						String newName = extras.getString("text");
						// An empty name is rejected with a toast, and the buffer keeps the
						// previous name.
						if (Utils.isStringNotNull(newName)) {
							name = newName;
							nameText.setText(name);
							updateUser();
						} else {
							Toast.makeText(context, R.string.name_cannot_be_null, Toast.LENGTH_SHORT).show();
						}
					} else if (inputType == 3){
						// Unlike the name, an empty description is accepted and saved.
						description = extras.getString("text");
						updateDescription();
						updateUser();
					}
					break;
				case 6:
					uploadAvatar();
					break;
				case 3:
					int provinceId = data.getExtras().getInt("provinceId");
					int cityId = data.getExtras().getInt("cityId");
					// city id combines the province code and the 1-based city index
					city = Constants.PROVINCE_ID[provinceId] * 100 + cityId + 1;
					cityText.setText(Utils.cityIdToCity(city));
					updateUser();
					break;
				case 38:
					int workId = data.getExtras().getInt("workId");
					int subWorkId = data.getExtras().getInt("subworkId");
					// The job text is looked up in a two-level table, first by category index and
					// then by item index.
					job = WorkConstants.SUB_WORK[workId][subWorkId];
					workText.setText(job);
					updateUser();
					break;
			}
		}
	}
}
