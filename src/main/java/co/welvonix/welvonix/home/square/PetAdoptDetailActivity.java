/*
 * Shows one pet offered for adoption. Basic pet data comes from a JSON intent extra, and the
 * adoption details come from a request whose handler receives this activity. onCreate checks
 * whether the pet is in the current user's list, looks up the views, sets up the action button and
 * pet header, then requests the details and starts the inherited image jobs. adoptInfo is an empty
 * placeholder until setAdoptInfo and fillDetails replace and render it, turning numeric codes into
 * labels through constant tables. The class also holds the share menu, the two share paths and the
 * handling of returns from the edit screen, with static bridges that let listener and handler
 * classes reach private members.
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
import co.welvonix.httpmodule.bean.Adopt;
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

import unnamed.PetAdoptActionClickListener;
import unnamed.PetAdoptDetailShareClickListener;
import unnamed.PetAdoptDetailViewClickListener;
import unnamed.PetAdoptInfoHandler;
import unnamed.PetAdoptShareClickListener;
import unnamed.PetAdoptWeiboBindDialogListener;

public class PetAdoptDetailActivity extends PetBaseActivity {

    private SimpleDraweeView petAvatar;
    private SimpleDraweeView userAvatar;
    private EmojiconTextView nameText;
    private TextView ageText;
    private TextView speciesText;
    private LinearLayout genderSpeciesLayout;

    private RelativeLayout petInfoLayout;
    private TextView adoptAgeText;
    private TextView wormText;
    private TextView vaccinumText;
    private TextView sterilizationText;
    private TextView illnessText;
    private TextView publicPhoneText;
    private TextView phoneText;
    private TextView adoptTimeText;
    private EmojiconTextView masterText;
    private LinearLayout commitLayout;
    private ImageView commitImage;
    private TextView commitText;
    private ScrollView mainScroll;
    private LinearLayout wormLayout;
    private LinearLayout vaccinumLayout;
    private LinearLayout illnessLayout;
    private View vaccinumDivider;
    private View wormDivider;

    /**
     * Placeholder until replaced through setAdoptInfo; the fill methods read only this object and
     * pet.
     */
    private Adopt adoptInfo;

    /**
     * True when this pet's id matches a pet in the app's own list. It picks the action button's
     * icon and text, and isOwnPet exposes it.
     */
    private boolean ownPet;

    /**
     * These listeners are built with this activity when the object is constructed, before onCreate
     * runs.
     */
    private View.OnClickListener shareClickListener = new PetAdoptShareClickListener(this);

    private WelvonixDialogClickListener dialogClickListener = new PetAdoptWeiboBindDialogListener(this);

    private View.OnClickListener commitClickListener = new PetAdoptActionClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_adopt_detail);
        setActionBarImage(R.drawable.share_pet);
        // Resets the inherited share and image-loading state before the image jobs start.
        isShareWechat = false;
        wechatBitmap = null;
        isAvatarLoaded = false;
        isPetImageLoaded = false;

        String petJson = getIntent().getStringExtra("petJson");
        // Every step after this reads pet.
        pet = decodeJson(NewPet.class, petJson);
        if (pet == null) {
            Utils.reportErrorToBugly("PetAdoptDetailActivity:" + petJson);
        }
        setActionBarTitle(pet.name);

        ownPet = false;
        List<NewPet> pets = getWelvonixApplication().getMyPets();
        // Linear scan by pet_id that stops at the first match.
        for (int i = 0; i < pets.size(); i++) {
            String petId = pets.get(i).pet_id;
            String oldId = pet.pet_id;
            if (petId.equals(oldId)) {
                ownPet = true;
                break;
            }
        }
        adoptInfo = new Adopt();

        // Views must be looked up before initCommitButton and showPetInfo use them.
        initViews();
        initCommitButton();
        // Details are requested here and again in onResume when the current user owns the pet.
        loadAdoptInfo();
        rxSavePetPic();
        rxLoadUserAndPetImage();
    }

    private void initViews() {

        petAvatar = (SimpleDraweeView) findViewById(R.id.image_avatar);
        userAvatar = (SimpleDraweeView) findViewById(R.id.person_avatar);
        nameText = (EmojiconTextView) findViewById(R.id.text_name);
        ageText = (TextView) findViewById(R.id.pet_age);
        speciesText = (TextView) findViewById(R.id.pet_species);
        genderSpeciesLayout = (LinearLayout) findViewById(R.id.layout_gender_species);

        petInfoLayout = (RelativeLayout) findViewById(R.id.layout_petinfo);
        adoptAgeText = (TextView) findViewById(R.id.text_age);
        wormText = (TextView) findViewById(R.id.text_worm);
        vaccinumText = (TextView) findViewById(R.id.text_vaccinum);
        sterilizationText = (TextView) findViewById(R.id.text_sterilization);
        illnessText = (TextView) findViewById(R.id.text_illness);
        publicPhoneText = (TextView) findViewById(R.id.text_public_phonenum);
        phoneText = (TextView) findViewById(R.id.text_phonenum);
        adoptTimeText = (TextView) findViewById(R.id.text_adopt_time);

        masterText = (EmojiconTextView) findViewById(R.id.text_master);

        commitLayout = (LinearLayout) findViewById(R.id.layout_commit);
        commitImage = (ImageView) findViewById(R.id.image_commit);
        commitText = (TextView) findViewById(R.id.text_commit);

        mainScroll = (ScrollView) findViewById(R.id.layout_main);

        illnessLayout = (LinearLayout) findViewById(R.id.layout_illness);
        wormLayout = (LinearLayout) findViewById(R.id.layout_worm);
        vaccinumLayout = (LinearLayout) findViewById(R.id.layout_vaccinum);
        vaccinumDivider = findViewById(R.id.view_vaccinum_divider);
        wormDivider = findViewById(R.id.view_worm_divider);
    }

    private void initCommitButton() {
        // Both branches attach the same listener; only the icon, the text and the phone label
        // depend on ownership.
        commitLayout.setBackgroundResource(R.drawable.button_yellow);
        if (ownPet) {
            commitImage.setImageResource(R.drawable.edit);
            commitText.setText(R.string.edit);
            commitLayout.setOnClickListener(commitClickListener);
            publicPhoneText.setText(R.string.phonenum_public);
        } else {
            commitLayout.setOnClickListener(commitClickListener);
            commitLayout.setBackgroundResource(R.drawable.button_yellow);
            commitImage.setImageResource(R.drawable.go_to_chat);
            commitText.setText(R.string.go_to_adopt);
            publicPhoneText.setText(R.string.phonenum);
        }
        setActionBarImage(R.drawable.share_pet);
        actionbar_image.setOnClickListener(new PetAdoptDetailShareClickListener(this));
        // Fills the pet header from pet before any adoption details arrive.
        showPetInfo();
        userAvatar.setImageURI(Uri.parse(pet.user_pic));
        userAvatar.setOnClickListener(PetAdoptDetailViewClickListener.create(this));
    }

    private void startUserProfile(View view) {
        ActivityUtils.startUserProfileActivity(mActivity, pet.uid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This owner check compares uid, unlike ownPet, which compares pet_id against the app's
        // list.
        if (pet.uid.equals(getMyInfo().uid)) {
            //醒来后重新调用adoptpetinfo
            loadAdoptInfo();
        }
    }

    private void loadAdoptInfo() {
        // Shows a loading dialog and hands this activity to the response handler.
        showMyDialog(R.string.pet_loading, true);
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("pet_id", pet.pet_id);
        WelvonixHttpClient.get(mActivity, "adoptpetinfo", parameters, new PetAdoptInfoHandler(this));
    }

    private void fillDetails() {
        // Each fill reads adoptInfo; while it is still the placeholder, they show whatever its
        // default field values map to.
        fillAgeRange();
        fillWorm();
        fillVaccinum();
        fillNeuter();
        fillIllness();
        fillMaster();
        fillPhone();
        fillVisitTime();
    }

    private void fillMaster() {
        if (Utils.isStringNotNull(adoptInfo.master_description)) {
            masterText.setText(adoptInfo.master_description);
        } else {
            masterText.setText(R.string.master_not_provide);
        }
    }

    private void showPetInfo() {
        nameText.setText(pet.name);
        ageText.setText(Utils.getAgeText(pet.age));
        genderSpeciesLayout.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
        speciesText.setText(Utils.getWelvonixSpecies(pet.species));
        petAvatar.setImageURI(Uri.parse(pet.pic));
        // Tapping the pet block does the same thing as the action button.
        petInfoLayout.setOnClickListener(commitClickListener);
    }

    private void fillAgeRange() {
        // Gender 0 uses one table and any other value uses the other. A code outside the table
        // falls back to entry 0, e.g. code 9 with a five-entry table shows entry 0.
        if (pet.gender == 0) { //母
            if (adoptInfo.age_range >= 0 && adoptInfo.age_range < Constants.ADOPT_AGES_FEMALE.length)
                adoptAgeText.setText(Constants.ADOPT_AGES_FEMALE[adoptInfo.age_range]);
            else
                adoptAgeText.setText(Constants.ADOPT_AGES_FEMALE[0]);
        } else {
            if (adoptInfo.age_range >= 0 && adoptInfo.age_range < Constants.ADOPT_AGES_MALE.length)
                adoptAgeText.setText(Constants.ADOPT_AGES_MALE[adoptInfo.age_range]);
            else
                adoptAgeText.setText(Constants.ADOPT_AGES_MALE[0]);
        }
    }

    private void fillWorm() {
        List<Integer> items = adoptInfo.expelling_worm;
        // The thousands digit of the species code selects the item table, e.g. 2015 / 1000 is 2.
        // Any other group hides both the row and its divider.
        if (pet.species / 1000 == 1) { //狗狗
            wormText.setText(joinItems(items, Constants.ADOPT_DOG_WORM));
        } else if (pet.species / 1000 == 2) { //猫咪
            wormText.setText(joinItems(items, Constants.ADOPT_CAT_WORM));
        } else if (pet.species / 1000 == 3) { //兔子
            wormText.setText(joinItems(items, Constants.ADOPT_RABBIT_WORM));
        } else { //其他
            wormLayout.setVisibility(View.GONE);
            wormDivider.setVisibility(View.GONE);
        }
    }

    private void showShareMenu() {
        //实例化SelectSharePopupWindow
        menuWindow = new SelectSharePopupWindow(mActivity, shareClickListener, false, false);
        menuWindow.showPopupWindow();
    }

    private void shareWeibo() {
        String shareMessage = "#遛遛领养# " + pet.name + "：如此可爱的宝贝还不赶紧领回家？";
        // The share message is prepended to the link, so the posted text contains both.
        String shareUrl = shareMessage + Utils.getShareUrl() + "/adopt?pet_id=" + pet.pet_id;
        // A composed bitmap is shared only after both the user avatar and the pet image have
        // loaded; otherwise the pet picture URL with a watermark suffix is sent.
        if (isAvatarLoaded && isPetImageLoaded) {
            Bitmap shareBitmap = BitmapUtils.getShareBitmap(mActivity, userBitmap, petBitmap, pet);
            ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, shareBitmap, shareUrl, null);
        } else {
            String shareImage = pet.pic + "/WaterMark";
            ShareUtil.getInstance(context).shareWeiboImageUrl(mActivity, shareImage, shareUrl, null);
        }
    }

    @Override
    public void shareWechat() {
        String shareUrl = Utils.getShareUrl() + "/adopt?pet_id=" + pet.pet_id;
        String shareTitle = "萌物求领养";
        String shareDescription = pet.name + "：如此可爱的宝贝还不赶紧领回家？";
        // Passes the inherited wechatBitmap and isTimeLine values as they stand.
        ShareUtil.getInstance(mActivity).shareWechatWebpage(shareUrl, shareTitle, shareDescription, wechatBitmap,
                                                            5, isTimeLine);
    }


    private void fillVaccinum() {
        List<Integer> items = adoptInfo.vaccine;
        // Only the first two species groups have vaccine tables, while fillWorm also covers group
        // 3; every other group hides the row and its divider.
        if (pet.species / 1000 == 1) { //狗狗
            vaccinumText.setText(joinItems(items, Constants.ADOPT_DOG_VACCINUM));
        } else if (pet.species / 1000 == 2) { //猫咪
            vaccinumText.setText(joinItems(items, Constants.ADOPT_CAT_VACCINUM));
        } else { //其他
            vaccinumLayout.setVisibility(View.GONE);
            vaccinumDivider.setVisibility(View.GONE);
        }
    }

    private void fillNeuter() {
        // Any nonzero neuter value shows yes.
        if (adoptInfo.neuter == 0) { //未绝育
            sterilizationText.setText(R.string.no);
        } else { //绝育
            sterilizationText.setText(R.string.yes);
        }
    }

    private void fillIllness() {
        // Illness applies only to groups 1 and 2. The fallback literal that joinItems returns when
        // nothing matches is replaced with a longer phrase.
        if (pet.species / 1000 == 1 || pet.species / 1000 == 2) {
            List<Integer> items = adoptInfo.disease;
            String illness = joinItems(items, Constants.ADOPT_ILLNESS);
            if (illness.equals("否")) {
                illness = "健康没病";
            }
            illnessText.setText(illness);
        } else {
            illnessLayout.setVisibility(View.GONE);
        }
    }

    private void fillVisitTime() {
        // The start and end codes index the same ADOPT_TIME table and are joined with a tilde,
        // e.g. codes 2 and 5 show entry 2, a tilde, then entry 5.
        adoptTimeText.setText(Constants.ADOPT_TIME[adoptInfo.visit_start] + "~" + Constants.ADOPT_TIME[adoptInfo.visit_end]);
    }

    /**
     * Maps each code to values[code % 1000], skips indexes outside the table, and joins the labels
     * with a full-width comma and a space. E.g. [1003, 2001] gives values[3] and values[1]. If
     * nothing matches, including an empty list, the fallback literal is returned; otherwise the
     * two trailing separator characters are cut off.
     */
    private String joinItems(List<Integer> items, String[] values) {
        String result = "";
        for (int index = 0; index < items.size(); index++) {
            int value = items.get(index) % 1000;
            if (value >= 0 && value < values.length) {
                result = result + values[value] + "， ";
            }
        }
        if (result.equals("")) {
            result = "否";
        } else {
            result = result.substring(0, result.length() - 2);
        }
        return result;
    }

    private void fillPhone() {
        int openPhone = adoptInfo.open_phone;
        // Any nonzero open_phone shows the stored phone number directly.
        if (openPhone == 0) { //用站内消息
            phoneText.setText(R.string.phonenum_private);
        } else { //直接显示
            phoneText.setText(adoptInfo.phoneid);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Runs for any result code. After an edit, the app's pet list is searched by id, and the
        // screen closes if that pet no longer needs adoption.
        if (requestCode == ActivityUtils.PET_ADOPT_EDIT) {
            List<NewPet> pets = getWelvonixApplication().getMyPets();
            for (int i = 0; i < pets.size(); i++) {
                NewPet onePet = pets.get(i);
                if (onePet.pet_id.equals(pet.pet_id)) {
                    if (onePet.need_adopt == 0) {
                        this.finish(); //取消领养以后直接退出
                    }
                }
            }
        }
    }

    /**
     * 萌物求领养详细页-点击头像-跳转到个人页
     */
    public static void startUserProfileFor(PetAdoptDetailActivity activity, View view) {
        activity.startUserProfile(view);
    }

    /**
     * Static bridges let outside listeners and handlers that hold this activity reach its private
     * members; setAdoptInfo returns the object it stores.
     */
    public static Adopt setAdoptInfo(PetAdoptDetailActivity activity, Adopt info) {
        activity.adoptInfo = info;
        return info;
    }

    public static void showShareMenu(PetAdoptDetailActivity activity) {
        activity.showShareMenu();
    }

    public static void fillDetails(PetAdoptDetailActivity activity) {
        activity.fillDetails();
    }

    public static WelvonixDialogClickListener getDialogClickListener(PetAdoptDetailActivity activity) {
        return activity.dialogClickListener;
    }

    public static void shareWeibo(PetAdoptDetailActivity activity) {
        activity.shareWeibo();
    }

    public static boolean isOwnPet(PetAdoptDetailActivity activity) {
        return activity.ownPet;
    }
}
