/*
 * Lets the signed-in user edit their own profile: name, gender, city, job, description and avatar.
 * onCreate copies the stored profile from getMyInfo into working fields, and the show methods
 * render those fields. Gender is toggled in place; the other edits start another screen whose
 * result arrives in onActivityResult. Each accepted edit other than the avatar updates a working
 * field and then calls saveProfile. saveProfile compares the working fields with a fresh getMyInfo
 * snapshot and posts only when something differs. The avatar goes through uploadAvatar first, and
 * the static accessors give the upload and update handlers the working fields and saveProfile.
 */
package co.welvonix.welvonix.home.user.profile;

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
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Constants;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.Utils;
import co.welvonix.utils.WorkConstants;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EditProfileAvatarUploadHandler;
import unnamed.EditProfileUpdateHandler;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener {


    // normal text
    private EmojiconTextView nameText;
    private TextView genderText;
    private EmojiconTextView descriptionText;
    private TextView locationText;
    private TextView workText;

    // dynamic text
    private String name;
    /**
     * showGender reads gender 0 as female and any other value as male; showLocation treats city 0
     * as no city chosen.
     */
    private int gender;
    private int city;
    /**
     * pic holds the avatar URL base: showAvatar appends a size suffix for display, while
     * saveProfile compares and sends the bare value.
     */
    private String pic;
    private String description;
    private String job;

    // layout
    private LinearLayout avatarLayout;
    private LinearLayout nameLayout;
    private LinearLayout genderLayout;
    private LinearLayout descriptionLayout;
    private LinearLayout locationLayout;
    private LinearLayout workLayout;

    // image
    private ImageView avatarImage;
    private SimpleDraweeView personAvatar;
    private ImageView nameImage;
    private ImageView descriptionImage;
    private ImageView locationImage;
    private ImageView genderImage;

    // accessors used by the upload and update handlers
    public static String setPicOf(EditProfileActivity activity, String pic) {
        // Returns the value it stored, so a caller can assign and use it in one expression.
        activity.pic = pic;
        return pic;
    }

    public static void saveProfileOf(EditProfileActivity activity) {
        // Lets a handler trigger the same diff-and-post that the in-screen edits use.
        activity.saveProfile();
    }

    public static String nameOf(EditProfileActivity activity) {
        return activity.name;
    }

    public static int genderOf(EditProfileActivity activity) {
        return activity.gender;
    }

    public static int cityOf(EditProfileActivity activity) {
        return activity.city;
    }

    public static String jobOf(EditProfileActivity activity) {
        return activity.job;
    }

    public static String descriptionOf(EditProfileActivity activity) {
        return activity.description;
    }

    public static String picOf(EditProfileActivity activity) {
        return activity.pic;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // The stored profile is read once here to seed the working fields; each later save reads
        // it again to find what changed.
        NewUser me = getMyInfo();
        setActionBarTitle(me.name);

        name = me.name;
        gender = me.gender;
        city = me.city;
        pic = me.pic;
        description = me.description;
        job = me.job;

        // initPage must run after the working fields are set, because the show methods render from
        // them.
        initPage();
    }

    private void initPage() {

        // findViews must run before setClickListeners and the show methods, which all dereference
        // the view fields.
        findViews();
        setClickListeners();
        showAvatar();
        showName();
        showGender();
        showLocation();
        showWork();
        showDescription();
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

        nameImage = (ImageView) findViewById(R.id.image_name);
        descriptionImage = (ImageView) findViewById(R.id.image_description);
        personAvatar = (SimpleDraweeView) findViewById(R.id.image_person_avatar);

        locationLayout = (LinearLayout) findViewById(R.id.layout_location);
        locationText = (TextView) findViewById(R.id.text_location);
        locationImage = (ImageView) findViewById(R.id.image_location);

        genderImage = (ImageView) findViewById(R.id.image_gender);

        workLayout = (LinearLayout) findViewById(R.id.layout_work);
        workText = (TextView) findViewById(R.id.text_work);

    }

    private void setClickListeners() {
        avatarLayout.setOnClickListener(EditProfileActivity.this);
        nameLayout.setOnClickListener(EditProfileActivity.this);
        genderLayout.setOnClickListener(EditProfileActivity.this);
        descriptionLayout.setOnClickListener(EditProfileActivity.this);
        actionbar_text.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);
    }

    private void showAvatar() {

        // When pic is empty, personAvatar is left as it is and only the indicator icon turns dark.
        if (Utils.isStringNotNull(pic)) {
            avatarImage.setImageResource(R.drawable.avatar_bright);
            personAvatar.setImageURI(Uri.parse(pic +
                    "/CenterSquare88x88"));
        } else {
            avatarImage.setImageResource(R.drawable.avatar_dark);
        }
    }

    private void showName() {

        // nameText is only written when the name is non-empty, so an empty name keeps whatever
        // text the view already had.
        if (Utils.isStringNotNull(name)) {
            nameText.setText(name);
            nameImage.setImageResource(R.drawable.name_bright);
        } else {
            nameImage.setImageResource(R.drawable.name_dark);
        }
    }

    private void showGender() {

        // Only 0 reads as female; 1 or any other value shows male.
        if (gender == 0) {
            genderText.setText(R.string.female);
            genderImage.setImageResource(R.drawable.female_bright);
        } else {
            genderText.setText(R.string.male);
            genderImage.setImageResource(R.drawable.male_bright);
        }
    }

    private void showLocation() {
        // 如果没有选择城市，改变图标为dark
        if (city == 0) {
            locationImage.setImageResource(R.drawable.location_dark);
        } else {
            locationText.setText(Utils.cityIdToCity(city));
            locationImage.setImageResource(R.drawable.location_bright);
        }
    }


    private void showWork() {
        // A null or empty job shows a fixed default label, but the working field stays empty, so
        // saveProfile still sees no job.
        if (job != null && !job.equals(""))
            workText.setText(job);
        else
            workText.setText("铲屎官");
    }

    private void showDescription() {

        if (Utils.isStringNotNull(description)) {
            descriptionText.setText(description);
            descriptionImage.setImageResource(R.drawable.description_bright);
        } else {
            // The text is cleared explicitly here, unlike in showName, so an emptied description
            // does not leave the old text on screen.
            descriptionText.setText("");
            descriptionImage.setImageResource(R.drawable.description_dark);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick runs before the switch, so it receives every click whichever view was
        // tapped.
        VdsAgent.onClick(this, v);

        switch (v.getId()) {

            case R.id.layout_avatar:
                ActivityUtils.startPickPhotoActivity(mActivity,
                        2);
                break;
            case R.id.layout_name:
                // The editor starts from the stored name in getMyInfo, not from the working field.
                ActivityUtils.startInpuptTextActivity(mActivity, getMyInfo().name,
                        16, false, false,
                        2);
                break;
            case R.id.layout_gender:
                // 1 - gender flips 0 to 1 and 1 to 0; the change is shown and saved at once, with
                // no other screen involved.
                gender = 1 - gender;
                showGender();
                saveProfile();
                break;

            case R.id.layout_description:
                ActivityUtils.startInpuptTextActivity(mActivity, getMyInfo().description,
                        100, true, true,
                        3);
                break;
            case R.id.layout_location:
                // The city and job pickers receive the current working values.
                ActivityUtils.startSelectCityActivity(mActivity, city);
                break;
            case R.id.layout_work:
                ActivityUtils.startSelectWorkActivity(mActivity, job);
                break;
        }
    }

    private void uploadAvatar() {
        // The dialog opens and the locally picked image is displayed right away, before the upload
        // finishes.
        showMyDialog("正在上传图片", true);
        BitmapUtils.displayTempImage(Utils.getImagePath(context), personAvatar);
        // The same key goes to the uploader and to the handler, so the handler receives the name
        // the upload used.
        final String key = Utils.getUserAvatarName(context);
        WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity
                , "liuliutest", key
                , new EditProfileAvatarUploadHandler(this, key));
    }


    private void saveProfile() {

        // A fresh snapshot is read here, so a field counts as changed when it differs from the
        // stored profile at save time.
        NewUser me = getMyInfo();
        // me.name is dereferenced here, so it must be non-null; job
        // counts as unchanged when both sides are empty.
        if (me.name.equals(name) && me.gender == gender && me.city == city
                && TextUtils.equals(me.pic, pic) && TextUtils.equals(me.description, description)
                && (TextUtils.isEmpty(me.job) && TextUtils.isEmpty(job) || (TextUtils.isEmpty(me.job) ? false : me.job.equals(job)))) {
            return;
        }
        // The dialog appears only after a change is found, so a save with nothing changed returns
        // without any UI.
        showMyDialog("正在修改资料", false);
        // Only differing fields are put, with two exceptions: description is put on every post,
        // and job is put whenever the stored job is empty, even if the new one is empty too.
        // Example: with stored and working job both empty and only the name changed, the body
        // holds name, job and description.
        JSONObject jsonObject = new JSONObject();

        try {
            if (!me.name.equals(name))
                jsonObject.put("name", name);
            if (me.gender != gender)
                jsonObject.put("gender", gender);
            if (me.city != city)
                jsonObject.put("city", city);
            // These reports record the snapshot whenever either pic is null.
            if (me.pic == null) {
                Utils.reportErrorToBugly("EditProfileActivity updateUser myInfo.pic == null\n" + new Gson().toJson(me));
            }
            if (pic == null) {
                Utils.reportErrorToBugly("EditProfileActivity updateUser newPic == null\n" + new Gson().toJson(me));
            }
            if (!TextUtils.isEmpty(me.job)) {
                if (!me.job.equals(job))
                    jsonObject.put("job", job);
            } else {
                jsonObject.put("job", job);
            }
            if (!TextUtils.equals(me.pic, pic))
                jsonObject.put("pic", pic);
            jsonObject.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The handler receives the snapshot me alongside the request.
        WelvonixHttpClient.post(mActivity, "updateuser", jsonObject.toString()
                , new EditProfileUpdateHandler(this, me));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.PICK_PHOTO:
                    // The returned data is not read; uploadAvatar takes the picked image from
                    // Utils.getImagePath.
                    uploadAvatar();
                    break;
                case ActivityUtils.INPUT_TEXT:
                    Bundle bundle = data.getExtras();
                    // A missing input_type defaults to 2, so such a result is handled as a name.
                    int inputType = data.getIntExtra("input_type",
                            2);
                    // Type 2 is the name and type 3 the description; any other value is ignored.
                    if (inputType == 2) {

                        // An empty name is not stored in the working field, shown or saved; a
                        // toast is shown instead.
                        String newName = bundle.getString("text");
                        if (Utils.isStringNotNull(newName)) {
                            name = newName;
                            nameText.setText(name);
                            saveProfile();
                        } else {
                            Toast toast = Toast.makeText(context, R.string.name_invalid, Toast.LENGTH_SHORT);
                            VdsAgent.showToast(toast);
                        }
                    } else if (inputType == 3) {
                        // The description may come back null or empty; showDescription then clears
                        // the text and darkens the icon.
                        description = bundle.getString("text");
                        showDescription();
                        saveProfile();
                    }
                    break;
                case ActivityUtils.CHOOSE_CITY:
                    int provinceId = data.getExtras().getInt("provinceId");
                    int cityId = data.getExtras().getInt("cityId");
                    // The city id combines province and city: the PROVINCE_ID entry times 100,
                    // plus the zero-based cityId plus 1. Example: a PROVINCE_ID entry of 11 with
                    // cityId 0 gives 1100 + 0 + 1 = 1101.
                    city = Constants.PROVINCE_ID[provinceId] * 100 + cityId + 1;
                    locationText.setText(Utils.cityIdToCity(city));
                    saveProfile();
                    break;

                case ActivityUtils.CHOOSE_WORK:
                    int jobValue_Big = data.getExtras().getInt("workId");
                    int jobValue_Small = data.getExtras().getInt("subworkId");
                    // job becomes the SUB_WORK string indexed by category, then subcategory; that
                    // same string is shown and sent.
                    job = WorkConstants.SUB_WORK[jobValue_Big][jobValue_Small];
                    workText.setText(job);
                    saveProfile();
                    break;

            }
        }
    }

}
