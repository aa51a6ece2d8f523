/*
 * Shows one pet's mating listing. It decodes the pet from the intent, marks it as the user's own
 * when its pet_id matches one in the app's own-pet list, binds the views and requests the mating
 * details from "matingpetinfo". Static accessors let separate listener and handler classes reach
 * private state, such as storing a fetched Mating with setMating and rendering it with
 * fillMatingInfo. The commit button offers edit for own pets and chat otherwise, and it shares one
 * click listener with the pet info area. Sharing builds a gender-dependent message with a link
 * keyed by pet_id.
 */
package co.welvonix.welvonix.home.square;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Mating;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.SelectSharePopupWindow;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Constants;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.List;

import unnamed.PetMatingDetailShareClickListener;
import unnamed.PetMatingDetailInfoHandler;
import unnamed.PetMatingDetailShareTypeClickListener;
import unnamed.PetMatingDetailBindDialogListener;
import unnamed.PetMatingDetailClickListener;

/**
 * Uses inherited state (pet, the image-loaded flags, the user and pet bitmaps, wechatBitmap,
 * menuWindow, isTimeLine) and overrides the inherited shareWechat hook.
 */
public class PetMatingDetailActivity extends PetBaseActivity {

    private SimpleDraweeView petAvatar;
    private SimpleDraweeView userAvatar;
    private EmojiconTextView nameText;
    private TextView ageText, speciesText;
    private LinearLayout genderSpeciesLayout;
    private RelativeLayout petInfoLayout;
    private TextView phoneText, timeText;
    private EmojiconTextView otherText;
    private LinearLayout commitLayout;
    private ImageView commitImage;
    private TextView commitText;
    private EmojiconTextView furText, weightText;
    private ScrollView scrollView;

    /**
     * Empty placeholder from onCreate until setMating swaps in the fetched details; every fill
     * method reads its fields.
     */
    private Mating mating;
    /**
     * True only when the shown pet's pet_id equals the pet_id of one of the user's pets; it
     * decides between the edit and chat labels.
     */
    private boolean isOwnPet;

    // Accessors used by the listeners and handlers of this screen
    public static Mating setMating(PetMatingDetailActivity activity, Mating mating) {
        activity.mating = mating;
        return mating;
    }

    public static void showSharePopup(PetMatingDetailActivity activity) {
        activity.showSharePopup();
    }

    /**
     * Only renders the current Mating into the views and sends no request.
     */
    public static void fillMatingInfo(PetMatingDetailActivity activity) {
        activity.fillMatingInfo();
    }

    public static WelvonixDialogClickListener getDialogListener(PetMatingDetailActivity activity) {
        return activity.dialogListener;
    }

    public static void shareWeibo(PetMatingDetailActivity activity) {
        activity.shareWeibo();
    }

    public static boolean isOwnPet(PetMatingDetailActivity activity) {
        return activity.isOwnPet;
    }

    public static void startUserProfileFor(PetMatingDetailActivity activity, View view) {
        activity.startUserProfile(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_mating_detail);

        setActionBarImage(R.drawable.share_pet);
        // Both loaded flags start false, so shareWeibo takes the image-URL path until something
        // sets them, and no earlier WeChat bitmap is carried into this screen.
        isAvatarLoaded = false;
        isPetImageLoaded = false;
        isShareWechat = false;
        wechatBitmap = null;

        // The pet arrives as JSON in the "petJson" extra. A failed decode is reported to Bugly,
        // and the screen closes.
        String json = getIntent().getStringExtra("petJson");
        mLog("petJson = " + json);
        pet = decodeJson(NewPet.class, json);
        if (pet == null) {
            Utils.reportErrorToBugly("PetMatingDetailActivity:" + json);
            finish();
            return;
        }
        setActionBarTitle(pet.name);
        isOwnPet = false;

        // Compares with equals on each own pet's pet_id, so those ids must be non-null; the loop
        // stops at the first match.
        List<NewPet> myPets = getWelvonixApplication().getMyPets();
        for (int i = 0; i < myPets.size(); i++) {
            NewPet myPet = myPets.get(i);
            if (myPet.pet_id.equals(pet.pet_id)) {
                isOwnPet = true;
                break;
            }
        }

        mating = new Mating();

        // The views must be bound first, because initCommitButton and showPetInfo write to them.
        initViews();
        // Binds the share and avatar click handlers and fills the pet's basic fields, so it needs
        // initViews to have run first and pet to be non-null.
        initCommitButton();
        // Opens the loading dialog and sends the request before the image work starts; the mating
        // fields stay unfilled until a response arrives.
        loadMatingInfo();
        rxSavePetPic();
        rxLoadUserAndPetImage();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only when the viewed pet belongs to the signed-in user, identified by uid, are the
        // details fetched again on every resume.
        if (pet.uid.equals(getMyInfo().uid))
            loadMatingInfo();
    }


    private void initViews() {
        petAvatar = (SimpleDraweeView) findViewById(R.id.image_avatar);
        userAvatar = (SimpleDraweeView) findViewById(R.id.person_avatar);
        nameText = (EmojiconTextView) findViewById(R.id.text_name);
        ageText = (TextView) findViewById(R.id.pet_age);
        speciesText = (TextView) findViewById(R.id.pet_species);
        genderSpeciesLayout = (LinearLayout) findViewById(R.id.layout_gender_species);
        petInfoLayout = (RelativeLayout) findViewById(R.id.layout_petinfo);
        phoneText = (TextView) findViewById(R.id.text_phonenum);
        timeText = (TextView) findViewById(R.id.text_mating_time);
        otherText = (EmojiconTextView) findViewById(R.id.text_other);
        commitLayout = (LinearLayout) findViewById(R.id.layout_commit);
        commitImage = (ImageView) findViewById(R.id.image_commit);
        commitText = (TextView) findViewById(R.id.text_commit);
        furText = (EmojiconTextView) findViewById(R.id.text_fur);
        weightText = (EmojiconTextView) findViewById(R.id.text_weight);
        scrollView = (ScrollView) findViewById(R.id.layout_main);
    }

    private void initCommitButton() {
        commitLayout.setOnClickListener(commitListener);
        commitLayout.setBackgroundResource(R.drawable.button_yellow);
        if (isOwnPet) {
            commitImage.setImageResource(R.drawable.edit);
            commitText.setText(R.string.edit);
        } else {
            commitImage.setImageResource(R.drawable.go_to_chat);
            commitText.setText(R.string.go_to_chat);
        }
        setActionBarImage(R.drawable.share_pet);
        actionbar_image.setOnClickListener(new PetMatingDetailShareClickListener(this));

        showPetInfo();
        userAvatar.setImageURI(Uri.parse(pet.user_pic));
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUserProfile(view);
            }
        });
    }

    private void startUserProfile(View view) {
        ActivityUtils.startUserProfileActivity(mActivity, pet.uid);

    }

    private void showPetInfo() {
        nameText.setText(pet.name);
        ageText.setText(Utils.getAgeText(pet.age));
        genderSpeciesLayout.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
        speciesText.setText(Utils.getWelvonixSpecies(pet.species));
        petAvatar.setImageURI(Uri.parse(pet.pic));
        // Tapping the pet info area fires the same listener as the commit button.
        petInfoLayout.setOnClickListener(commitListener);
    }

    /**
     * Shows a blocking loading dialog, then fetches mating details for this pet_id. The handler is
     * expected to store the result with setMating and call fillMatingInfo.
     */
    private void loadMatingInfo() {
        showMyDialog(R.string.pet_loading, true);
        HashMap<String, String> params = new HashMap<>();
        params.put("pet_id", pet.pet_id);
        WelvonixHttpClient.get(mActivity, "matingpetinfo", params, new PetMatingDetailInfoHandler(PetMatingDetailActivity.this));
    }

    /**
     * Each step reads only the current mating, so calling this before setMating shows the
     * placeholder's defaults.
     */
    private void fillMatingInfo() {
        fillDescription();
        fillPhoneNum();
        fillVisitTime();
        fillWeight();
        fillColor();

    }

    private void fillDescription() {
        if (Utils.isStringNotNull(mating.mating_description)) {
            otherText.setText(mating.mating_description);
        } else {
            otherText.setText(R.string.master_not_provide);
        }
    }

    /**
     * The three listener fields are created when the activity object is constructed, before
     * onCreate binds any view, and each keeps a reference to this activity.
     */
    private View.OnClickListener shareListener = new PetMatingDetailShareTypeClickListener(this);

    private WelvonixDialogClickListener dialogListener = new PetMatingDetailBindDialogListener(this);

    private View.OnClickListener commitListener = new PetMatingDetailClickListener(this);

    private void showSharePopup() {
        menuWindow = new SelectSharePopupWindow(mActivity, shareListener, false, false);
        menuWindow.showPopupWindow();
    }


    private void shareWeibo() {
        String content = "";
        // Gender 0 picks the first tagline and any other value picks the second; the share link is
        // appended directly after it, so pet_id "42" ends the text with the share URL plus
        // "/mating?pet_id=42".
        if (pet.gender == 0) {
            content = "#遛遛相亲# " + pet.name + "：如此白富美，还不抬回家做媳妇？";
        } else {
            content = "#遛遛相亲# " + pet.name + "：如此高富帅，还不抢回家做女婿？";
        }
        String url = Utils.getShareUrl() + "/mating?pet_id=" + pet.pet_id;
        String shareStr = content + url;


        // A composed bitmap from the user and pet images is shared only when both have loaded;
        // otherwise the pet picture URL with the "/WaterMark" suffix is sent instead.
        if (isAvatarLoaded && isPetImageLoaded) {
            Bitmap bitmap = BitmapUtils.getShareBitmap(mActivity, userBitmap, petBitmap, pet);
            ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, bitmap, shareStr, null);
        } else {
            String url2 = pet.pic + "/WaterMark";
            ShareUtil.getInstance(context).shareWeiboImageUrl(mActivity, url2, shareStr, null);
        }
    }

    @Override
    public void shareWechat() {
        String content = "";
        if (pet.gender == 0) {
            content = pet.name + "：如此白富美，还不抬回家做媳妇？";
        } else {
            content = pet.name + "：如此高富帅，还不抢回家做女婿？";
        }
        String url = Utils.getShareUrl() + "/mating?pet_id=" + pet.pet_id;
        String msg = "萌物求脱单";
        ShareUtil.getInstance(mActivity).shareWechatWebpage(url, msg, content, wechatBitmap, 6, isTimeLine);
    }

    private void fillColor() {
        if (Utils.isStringNotNull(mating.color)) {
            furText.setText(mating.color);
        } else {
            furText.setText(R.string.master_not_provide);
        }
    }

    private void fillWeight() {
        // A weight of exactly 0 is treated as not provided rather than shown as "0.0".
        if (mating.weight == 0) {
            weightText.setText(R.string.master_not_provide);
        } else {
            weightText.setText(String.valueOf(mating.weight));
        }
    }

    private void fillVisitTime() {
        // visit_start and visit_end are indexes into Constants.ADOPT_TIME and must lie within its
        // length; for example 2 and 5 render as ADOPT_TIME[2] + "~" + ADOPT_TIME[5].
        timeText.setText(Constants.ADOPT_TIME[mating.visit_start] + "~" + Constants.ADOPT_TIME[mating.visit_end]);
    }

    private void fillPhoneNum() {
        // open_phone 0 hides the number; any other value shows mating.phoneid.
        if (mating.open_phone == 0) {
            phoneText.setText(R.string.phonenum_private);
        } else {
            phoneText.setText(mating.phoneid);
        }
    }

    // Closes this screen when the own pet no longer needs mating
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to any return from the edit screen whatever the resultCode, and rechecks the
        // app's own-pet list for this pet_id.
        if (requestCode == ActivityUtils.PET_MATING_EDIT) {
            List<NewPet> myPets = getWelvonixApplication().getMyPets();
            for (int i = 0; i < myPets.size(); i++) {
                NewPet myPet = myPets.get(i);
                if (myPet.pet_id.equals(pet.pet_id) && myPet.need_mating == 0) {
                    finish();
                }
            }
        }
    }

}
