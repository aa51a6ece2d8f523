/*
 * Shows one pet's adoption page. onCreate decodes the pet from the petJson intent extra, checks
 * whether it is among the user's own pets, binds and fills the views from the pet, then requests
 * the adoption record from the adoptpetinfo endpoint. Helper classes (a response handler, a
 * background task, two loader threads and several click listeners) take this activity as an
 * argument and reach its private state only through the static accessors. fillAdoptInfo writes the
 * adoption fields from adoptInfo, and the share methods combine the pet's details with the bitmaps
 * and thumbnail that the loaders store. On a result for request code 27, the page closes if the
 * cached copy of the pet no longer needs adoption.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.welvonix.httpmodule.Adopt;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Constants;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import unnamed.UserProfileClickListenerFactory;
import unnamed.PetBitmapLoader;
import unnamed.ShareThumbnailLoader;
import unnamed.BackClickListener3;
import unnamed.AdoptInfoResponseHandler;
import unnamed.SharePopupClickListener;
import unnamed.AdoptDialogClickListener;
import unnamed.AdoptButtonClickListener;
import unnamed.BackgroundLoadTask;

public class PetAdoptDetailActivity extends BaseActivity {

    private NewPet pet;
    private Adopt adoptInfo;
    /**
     * True when the pet's pet_id matches one in the application's cached list of the user's pets;
     * it decides the button's icon, label and status text in setupViews.
     */
    private boolean isMyPet;

    private ImageView petImage;
    private ImageView personImage;
    private EmojiconTextView nameText;
    private TextView ageText;
    private TextView speciesText;
    private LinearLayout genderLayout;
    private RelativeLayout petImageLayout;
    private TextView ageRangeText;
    private TextView wormText;
    private TextView vaccineText;
    private TextView neuterText;
    private TextView diseaseText;
    private TextView adoptStatusText;
    private TextView phoneText;
    private TextView visitTimeText;
    private EmojiconTextView descriptionText;
    private LinearLayout adoptButton;
    private ImageView adoptIcon;
    private TextView adoptLabel;
    private ScrollView scrollView;
    private LinearLayout diseaseLayout;
    private LinearLayout wormLayout;
    private LinearLayout vaccineLayout;
    private View vaccineDivider;
    private View wormDivider;

    /**
     * The two bitmaps are combined into one image by shareWeibo, but only when both matching ready
     * flags are set.
     */
    private Bitmap petBitmap1;
    private Bitmap petBitmap2;
    /**
     * Both ready flags are reset to false in onCreate and become true only through setBitmap1Ready
     * and setBitmap2Ready.
     */
    private boolean bitmap1Ready;
    private boolean bitmap2Ready;
    private SelectSharePopupWindow sharePopup;
    /**
     * The listeners are built at field initialisation with this activity, so they exist before
     * onCreate attaches them to views.
     */
    private View.OnClickListener shareClickListener = new SharePopupClickListener(this);
    /**
     * Starts as null in onCreate and changes only through setShareThumbnail, so shareWechat may
     * pass null if it runs before that call.
     */
    private Bitmap shareThumbnail;
    /**
     * Passed unchanged to shareWechatWebpage; it is set only through setWechatFlag.
     */
    private boolean wechatFlag;
    private boolean isLoaded;
    private WelvonixDialogClickListener dialogClickListener = new AdoptDialogClickListener(this);
    private View.OnClickListener adoptClickListener = new AdoptButtonClickListener(this);

    // 供外部监听器和加载任务访问的静态方法
    public static Bitmap setPetBitmap1(PetAdoptDetailActivity activity, Bitmap bitmap) {
        activity.petBitmap1 = bitmap;
        return bitmap;
    }

    public static Adopt setAdoptInfo(PetAdoptDetailActivity activity, Adopt adopt) {
        activity.adoptInfo = adopt;
        return adopt;
    }

    public static NewPet getPet(PetAdoptDetailActivity activity) {
        return activity.pet;
    }

    public static boolean setBitmap1Ready(PetAdoptDetailActivity activity, boolean ready) {
        activity.bitmap1Ready = ready;
        return ready;
    }

    public static Bitmap getPetBitmap1(PetAdoptDetailActivity activity) {
        return activity.petBitmap1;
    }

    public static Bitmap setPetBitmap2(PetAdoptDetailActivity activity, Bitmap bitmap) {
        activity.petBitmap2 = bitmap;
        return bitmap;
    }

    public static boolean setBitmap2Ready(PetAdoptDetailActivity activity, boolean ready) {
        activity.bitmap2Ready = ready;
        return ready;
    }

    public static Bitmap getPetBitmap2(PetAdoptDetailActivity activity) {
        return activity.petBitmap2;
    }

    public static Bitmap setShareThumbnail(PetAdoptDetailActivity activity, Bitmap bitmap) {
        activity.shareThumbnail = bitmap;
        return bitmap;
    }

    public static boolean setWechatFlag(PetAdoptDetailActivity activity, boolean flag) {
        activity.wechatFlag = flag;
        return flag;
    }

    public static void showSharePopup(PetAdoptDetailActivity activity) {
        activity.showSharePopup();
    }

    public static boolean setLoaded(PetAdoptDetailActivity activity, boolean loaded) {
        activity.isLoaded = loaded;
        return loaded;
    }

    public static boolean isLoaded(PetAdoptDetailActivity activity) {
        return activity.isLoaded;
    }

    public static void shareWechat(PetAdoptDetailActivity activity) {
        activity.shareWechat();
    }

    public static void fillAdoptInfo(PetAdoptDetailActivity activity) {
        activity.fillAdoptInfo();
    }

    public static WelvonixDialogClickListener getDialogClickListener(PetAdoptDetailActivity activity) {
        return activity.dialogClickListener;
    }

    public static void shareWeibo(PetAdoptDetailActivity activity) {
        activity.shareWeibo();
    }

    public static Bitmap getShareThumbnail(PetAdoptDetailActivity activity) {
        return activity.shareThumbnail;
    }

    public static boolean isMyPet(PetAdoptDetailActivity activity) {
        return activity.isMyPet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adopted_pet_detail);
        setActionBarImage(R.drawable.navigationbar_btn_back);
        isLoaded = false;
        shareThumbnail = null;
        bitmap1Ready = false;
        bitmap2Ready = false;
        String petJson = getIntent().getStringExtra("petJson");
        // decodeJson is given the target class and the raw extra; the raw string goes into the log
        // report when the result is null.
        pet = decodeJson(NewPet.class, petJson);
        if (pet == null) {
            reportLogToUmeng("PetAdoptDetailActivity:" + petJson);
        }
        setActionBarTitle(pet.name);
        isMyPet = false;
        // Linear scan over the cached pets that stops at the first pet_id match.
        List<NewPet> myPets = getWelvonixApplication().getMyPets();
        for (int i = 0; i < myPets.size(); i++) {
            if (myPets.get(i).pet_id.equals(pet.pet_id)) {
                isMyPet = true;
                break;
            }
        }
        // An empty Adopt keeps the adoption fields readable until setAdoptInfo replaces it with
        // the server's record.
        adoptInfo = new Adopt();
        // Views must be bound before setupViews, which reads them, and before the loaders and
        // request start, since their results end up in these views.
        bindViews();
        setupViews();
        loadAdoptInfo();
        // The background task runs on the shared executor, while each loader gets its own new
        // thread, so their completion order is not fixed.
        new BackgroundLoadTask(this).executeOnExecutor(
                WelvonixExecutor.getExecutor());
        new Thread(new PetBitmapLoader(this)).start();
        new Thread(new ShareThumbnailLoader(this)).start();
    }

    private void bindViews() {
        petImage = (ImageView) findViewById(R.id.pet_detail_picture_image);
        personImage = (ImageView) findViewById(R.id.adoption_user_picutre);
        nameText = (EmojiconTextView) findViewById(R.id.pet_detail_name_text);
        ageText = (TextView) findViewById(R.id.pet_detail_age_text);
        speciesText = (TextView) findViewById(R.id.pet_detail_species_text);
        genderLayout = (LinearLayout) findViewById(R.id.pet_detail_gender_layout);
        petImageLayout = (RelativeLayout) findViewById(R.id.pet_detail_image_layout);
        ageRangeText = (TextView) findViewById(R.id.adoption_pet_age_range_text);
        wormText = (TextView) findViewById(R.id.adoption_worm_text);
        vaccineText = (TextView) findViewById(R.id.adoption_vaccine_text);
        neuterText = (TextView) findViewById(R.id.adoption_neuter_text);
        diseaseText = (TextView) findViewById(R.id.adoption_disease_text);
        adoptStatusText = (TextView) findViewById(R.id.adoption_status_text);
        phoneText = (TextView) findViewById(R.id.adoption_phone_text);
        visitTimeText = (TextView) findViewById(R.id.adoption_visit_time_text);
        descriptionText = (EmojiconTextView) findViewById(R.id.adopt_description_text);
        adoptButton = (LinearLayout) findViewById(R.id.adoption_confirm_layout);
        adoptIcon = (ImageView) findViewById(R.id.adoption_confirm_image);
        adoptLabel = (TextView) findViewById(R.id.adoption_button_text);
        scrollView = (ScrollView) findViewById(R.id.adopt_detail_scroll_view);
        diseaseLayout = (LinearLayout) findViewById(R.id.adoption_disease_layout);
        wormLayout = (LinearLayout) findViewById(R.id.adoption_worm_layout);
        vaccineLayout = (LinearLayout) findViewById(R.id.adoption_vaccine_layout);
        vaccineDivider = findViewById(R.id.adoption_vaccine_divider);
        wormDivider = findViewById(R.id.adoption_worm_divider);
    }

    private void setupViews() {
        // Both branches attach the same adoptClickListener; the branch only changes the icon,
        // label and status text shown.
        adoptButton.setBackgroundResource(R.drawable.rectangle_adoption_button);
        if (isMyPet) {
            adoptIcon.setImageResource(R.drawable.icon_edit);
            adoptLabel.setText(R.string.edit);
            adoptButton.setOnClickListener(adoptClickListener);
            adoptStatusText.setText(R.string.visit_status_text);
        } else {
            adoptButton.setOnClickListener(adoptClickListener);
            adoptButton.setBackgroundResource(R.drawable.rectangle_adoption_button);
            adoptIcon.setImageResource(R.drawable.pet_detail_pre);
            adoptLabel.setText(R.string.adopt);
            adoptStatusText.setText(R.string.preadopt_status_text);
        }
        setActionBarImage(R.drawable.navigationbar_btn_back);
        // The back image is set again here and given its own listener, BackClickListener3.
        actionbar_image.setOnClickListener(new BackClickListener3(this));
        fillPetInfo();
        loadPersonImage(pet.user_pic, personImage);
        // The factory builds the listener with this activity; onUserProfileClick opens the profile
        // of pet.uid.
        personImage.setOnClickListener(UserProfileClickListenerFactory
                .create(this));
    }

    private void onUserProfileClick(View v) {
        ActivityUtils.startUserProfileActivity(mActivity, pet.uid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares the pet's owner uid with the signed-in user's uid, a separate test from
        // isMyPet. For the owner this repeats the request made in onCreate, so edits made on
        // another screen show on return.
        if (pet.uid.equals(getMyInfo().uid)) {
            // 主人自己的宠物：更新adoptinfo
            loadAdoptInfo();
        }
    }

    /**
     * Blocking GET with a 5000 ms connect timeout; it returns the whole body for status 200 and
     * null for any other status that still yields a stream.
     */
    public byte[] getImage(String url) throws IOException {
        URL imgUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        InputStream inputStream = conn.getInputStream();
        if (conn.getResponseCode() == 200)
            return readStream(inputStream);
        return null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. It closes the input stream
     * before returning, so callers must not reuse it.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inputStream.close();
        return outSteam.toByteArray();
    }

    private void loadAdoptInfo() {
        // The loading dialog is shown before the request is sent; the response handler receives
        // this activity to act on the result.
        showMyDialog(R.string.loading_adoptinfo, true);
        RequestParams params = new RequestParams();
        params.put("pet_id", pet.pet_id);
        WelvonixHttpClient.get(mActivity, "adoptpetinfo", params,
                new AdoptInfoResponseHandler(this));
    }

    /**
     * Fills every adoption field from adoptInfo; it should run only after views are bound and
     * adoptInfo holds the record to show.
     */
    private void fillAdoptInfo() {
        fillAgeRange();
        fillWorm();
        fillVaccine();
        fillNeuter();
        fillDisease();
        fillDescription();
        fillPhone();
        fillVisitTime();
    }

    private void fillDescription() {
        // An empty or missing owner description falls back to the default description string.
        if (Utils.isStringNotNull(adoptInfo.master_description)) {
            descriptionText.setText(adoptInfo.master_description);
        } else {
            descriptionText.setText(R.string.default_adopt_description);
        }
    }

    private void fillPetInfo() {
        nameText.setText(pet.name);
        ageText.setText(Utils.getAgeText(pet.age));
        // Species is an int code resolved to text by Utils, and gender selects a background
        // drawable.
        genderLayout.setBackgroundResource((Utils.getPetGenderImage(pet.gender)));
        speciesText.setText(Utils.getWelvonixSpecies(pet.species));
        loadPetImage(pet.pic, petImage);
        // Tapping the pet image runs the same listener as the adopt/edit button.
        petImageLayout.setOnClickListener(adoptClickListener);
    }

    private void fillAgeRange() {
        // Gender 0 reads the FEMALE age table and any other value the MALE one. An out-of-range
        // index falls back to entry 0, so age_range 7 with a five-entry table, or -1, shows the
        // first label.
        if (pet.gender == 0) {
            if (adoptInfo.age_range >= 0
                    && adoptInfo.age_range < Constants.ADOPT_AGES_FEMALE.length) {
                ageRangeText
                        .setText(Constants.ADOPT_AGES_FEMALE[adoptInfo.age_range]);
            } else {
                ageRangeText.setText(Constants.ADOPT_AGES_FEMALE[0]);
            }
        } else {
            if (adoptInfo.age_range >= 0
                    && adoptInfo.age_range < Constants.ADOPT_AGES_MALE.length) {
                ageRangeText
                        .setText(Constants.ADOPT_AGES_MALE[adoptInfo.age_range]);
            } else {
                ageRangeText.setText(Constants.ADOPT_AGES_MALE[0]);
            }
        }
    }

    private void fillWorm() {
        List<Integer> worms = adoptInfo.expelling_worm;
        // Integer division takes the thousands digit as the species group: 1023 / 1000 = 1 picks
        // the DOG table, 2xxx the CAT table, 3xxx the RABBIT table. Any other group hides the worm
        // row and its divider.
        if (pet.species / 1000 == 1) {
            wormText.setText(formatItems(worms, Constants.ADOPT_DOG_WORM));
        } else if (pet.species / 1000 == 2) {
            wormText.setText(formatItems(worms, Constants.ADOPT_CAT_WORM));
        } else if (pet.species / 1000 == 3) {
            wormText.setText(formatItems(worms, Constants.ADOPT_RABBIT_WORM));
        } else {
            wormLayout.setVisibility(View.GONE);
            wormDivider.setVisibility(View.GONE);
        }
    }

    private void showSharePopup() {
        // A new popup is built on each call, with the shared share listener handling the choice.
        sharePopup = new SelectSharePopupWindow(mActivity, shareClickListener,
                false, false);
        sharePopup.showPopupWindow();
    }

    private void shareWeibo() {
        String weiboText = "#" + "吱吱领养"
                + "# "
                + pet.name
                + "："
                + "如此可爱的宝贝还不赶紧领回家？";
        // The link is the share base URL plus /adopt?pet_id= and the pet id, appended straight
        // after the tag text.
        weiboText += Utils.getShareUrl() + "/adopt?pet_id=" + pet.pet_id;
        // The combined image needs both bitmaps. Otherwise the share uses the pet picture URL with
        // the /WaterMark suffix, so sharing works before the loaders finish.
        if (bitmap1Ready && bitmap2Ready) {
            Bitmap shareBitmap = BitmapUtils.getShareBitmap(mActivity, petBitmap1,
                    petBitmap2, pet);
            ShareUtil.getInstance(context).shareWeiboBitmap(mActivity,
                    shareBitmap, weiboText, null);
        } else {
            String picUrl = pet.pic + "/WaterMark";
            ShareUtil.getInstance(context).shareWeiboImageUrl(mActivity, picUrl,
                    weiboText, null);
        }
    }

    private void shareWechat() {
        // Same link as shareWeibo; the title joins the pet name with a fixed phrase, and 5 and
        // wechatFlag pass through unchanged.
        String url = Utils.getShareUrl() + "/adopt?pet_id=" + pet.pet_id;
        String title = pet.name + "：" + "如此可爱的宝贝还不赶紧领回家？";

        ShareUtil.getInstance(mActivity).shareWechatWebpage(url, "萌物求领养", title,
                shareThumbnail,
                5, wechatFlag);
    }

    private void fillVaccine() {
        List<Integer> vaccines = adoptInfo.vaccine;
        // Uses the same species-group rule as fillWorm, but only groups 1 and 2 have vaccine
        // tables.
        if (pet.species / 1000 == 1) {
            vaccineText.setText(formatItems(vaccines, Constants.ADOPT_DOG_VACCINUM));
        } else if (pet.species / 1000 == 2) {
            vaccineText.setText(formatItems(vaccines, Constants.ADOPT_CAT_VACCINUM));
        } else {
            // 不是狗和猫则隐藏疫苗
            vaccineLayout.setVisibility(View.GONE);
            vaccineDivider.setVisibility(View.GONE);
        }
    }

    private void fillNeuter() {
        // neuter 0 selects has_already_neuter; any other value selects has_not_neuter.
        if (adoptInfo.neuter == 0) {
            neuterText.setText(R.string.has_already_neuter);
        } else {
            neuterText.setText(R.string.has_not_neuter);
        }
    }

    private void fillDisease() {
        // formatItems returns its empty-list sentinel when no known disease code is present, and
        // that sentinel is replaced here with the healthy text. Only the disease row is hidden for
        // other species; no divider is touched.
        if (pet.species / 1000 == 1 || pet.species / 1000 == 2) {
            String disease = formatItems(adoptInfo.disease,
                    Constants.ADOPT_ILLNESS);
            if (disease.equals("否")) {
                disease = "健康没病";
            }
            diseaseText.setText(disease);
        } else {
            // 不是狗和猫则隐藏疾病
            diseaseLayout.setVisibility(View.GONE);
        }
    }

    private void fillVisitTime() {
        // visit_start and visit_end are used directly as indexes into ADOPT_TIME and shown as
        // start~end.
        visitTimeText.setText(Constants.ADOPT_TIME[adoptInfo.visit_start] + "~"
                + Constants.ADOPT_TIME[adoptInfo.visit_end]);
    }

    /**
     * Joins the labels of the codes found in items. Each code is reduced mod 1000, so 1002 and
     * 1005 become indexes 2 and 5, and indexes outside the table are skipped. With 2 and 5 the
     * loop builds each label followed by a full-width comma and a space, and the substring drops
     * the last two characters. A list with no valid code returns the sentinel string instead.
     */
    private String formatItems(List<Integer> items, String[] itemStrings) {
        String result = "";
        for (int i = 0; i < items.size(); i++) {
            // In Java a negative code stays negative after %, for example -3 % 1000 is -3, so the
            // bounds check below skips it.
            int item = items.get(i) % 1000;
            if (item >= 0 && item < itemStrings.length)
                result += itemStrings[item] + "， ";
        }
        if (result.equals("")) {
            result = "否";
        } else
            result = result.substring(0, result.length() - 2);
        return result;
    }

    private void fillPhone() {
        // open_phone 0 hides the number behind the phone_hidden string; any other value shows
        // phoneid as given.
        if (adoptInfo.open_phone == 0) {
            phoneText.setText(R.string.phone_hidden);
        } else {
            phoneText.setText(adoptInfo.phoneid);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 宠物已不需要领养时关闭页面
        if (requestCode == 27) {
            List<NewPet> myPets = getWelvonixApplication().getMyPets();
            for (int i = 0; i < myPets.size(); i++) {
                NewPet temp = myPets.get(i);
                if (temp.pet_id.equals(pet.pet_id)) {
                    if (temp.need_adopt == 0) {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Static entry point for the listener built by UserProfileClickListenerFactory, which forwards
     * the clicked view.
     */
    public static void onUserProfileClick(PetAdoptDetailActivity activity, View view) {
        activity.onUserProfileClick(view);
    }
}
