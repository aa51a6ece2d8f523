/*
 * Edits a pet's mating settings in modes chosen by the "edit_type" extra. Modes 1 and 18 decode a
 * pet from "petJson" and post the result to "updatepet", while mode 0 starts from an optional
 * "matingJson" and hands the edited Mating back as JSON in the "json" result extra. After binding
 * and configuring the editors, the screen fills them from the local Mating or, for a pet with
 * mating on, after a "matingpetinfo" fetch. Static accessors let separate listener, watcher and
 * handler classes read the edit fields and Mating and trigger view updates or submission. The
 * visit time range returns from a chooser activity and is checked in onActivityResult, and
 * submitMating parses the weight and gathers the text fields into the Mating before sending it.
 */
package co.welvonix.welvonix.home.square;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Mating;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.SelectSharePopupWindow;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Constants;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.util.HashMap;

import unnamed.PetMatingEditInfoHandler;
import unnamed.PetMatingEditMasterWatcher;
import unnamed.PetMatingEditFurWatcher;
import unnamed.PetMatingEditWeightWatcher;
import unnamed.PetMatingEditShareClickListener;
import unnamed.PetMatingEditBindDialogListener;
import unnamed.PetMatingEditClickListener;
import unnamed.PetMatingSuccessHandler;

public class PetMatingEditActivity extends PetBaseActivity {

    private LinearLayout switchLayout;
    private ImageView switchImage;
    private LinearLayout editLayout;
    private LinearLayout phoneLayout;
    private TextView publicPhoneText;
    private TextView phoneText;
    private ImageView phoneSwitchImage;
    private LinearLayout timeLayout;
    private TextView timeText;
    private ImageView timeArrowImage;
    private EmojiconEditText otherEdit;
    private LinearLayout commitLayout;
    private ImageView commitImage;
    private TextView commitText;
    private LinearLayout furLayout;
    private EmojiconEditText furEdit;
    private LinearLayout weightLayout;
    private EmojiconEditText weightEdit;
    private LinearLayout otherLayout;
    private ScrollView scrollView;

    /**
     * Holds the values being edited; getMating hands out this same object, so edits made through
     * it change what submitMating serializes.
     */
    private Mating mating;
    /**
     * Mode from the "edit_type" extra, defaulting to 0 when absent; it drives title, loading,
     * sharing and submission.
     */
    private int editType;

    private View.OnClickListener shareListener = new PetMatingEditShareClickListener(this);

    // Accessors used by the listeners, watchers and handlers of this screen
    public static Mating setMating(PetMatingEditActivity activity, Mating mating) {
        activity.mating = mating;
        return mating;
    }

    /**
     * Runs fillMatingViews, which fills the editors and attaches the text watchers.
     */
    public static void initListeners(PetMatingEditActivity activity) {
        activity.fillMatingViews();
    }

    public static void loadMatingInfo(PetMatingEditActivity activity) {
        activity.loadMatingInfo();
    }

    public static EmojiconEditText getOtherEdit(PetMatingEditActivity activity) {
        return activity.otherEdit;
    }

    public static EmojiconEditText getFurEdit(PetMatingEditActivity activity) {
        return activity.furEdit;
    }

    public static EmojiconEditText getWeightEdit(PetMatingEditActivity activity) {
        return activity.weightEdit;
    }

    public static WelvonixDialogClickListener getDialogListener(PetMatingEditActivity activity) {
        return activity.dialogListener;
    }

    public static void shareWeibo(PetMatingEditActivity activity) {
        activity.shareWeibo();
    }

    public static Mating getMating(PetMatingEditActivity activity) {
        return activity.mating;
    }

    public static void updateNeedMatingView(PetMatingEditActivity activity) {
        activity.updateNeedMatingView();
    }

    public static void updatePhoneSwitch(PetMatingEditActivity activity) {
        activity.updatePhoneSwitch();
    }

    public static void submitMating(PetMatingEditActivity activity) {
        activity.submitMating();
    }

    /**
     * Opens the share popup.
     */
    public static void showSharePopup(PetMatingEditActivity activity) {
        activity.showSharePopup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pet_mating_edit);
        isAvatarLoaded = false;
        isPetImageLoaded = false;
        isShareWechat = false;
        wechatBitmap = null;

        Intent intent = getIntent();
        editType = intent.getIntExtra("edit_type", 0);
        // Modes 1 and 18 both require "petJson"; the title is read from the decoded pet right
        // away.
        if (editType == 1 || editType == 18) {
            pet = decodeJson(NewPet.class, intent.getStringExtra("petJson"));
            setActionBarTitle(pet.name);
            mating = new Mating();
        } else if (editType == 0) {
            // Mode 0 has no pet data, so pet is a fresh NewPet and pet_id keeps that object's
            // default.
            pet = new NewPet();
            String json = intent.getStringExtra("matingJson");
            if (Utils.isStringNotNull(json))
                mating = decodeJson(Mating.class, json);
            else
                mating = new Mating();
            setActionBarTitle(R.string.mating);
        }

        // Views must be bound and configured before loadMatingInfo, which may fill them at once.
        initViews();
        initEditViews();
        loadMatingInfo();
        // Only mode 1 prepares the images used by the share paths.
        if (editType == 1) {
            rxSavePetPic();
            rxLoadUserAndPetImage();
        }
    }


    private void initViews() {
        switchLayout = (LinearLayout) findViewById(R.id.layout_switch);
        switchImage = (ImageView) findViewById(R.id.image_switch);
        editLayout = (LinearLayout) findViewById(R.id.layout_edit);
        phoneLayout = (LinearLayout) findViewById(R.id.layout_phonenum);
        publicPhoneText = (TextView) findViewById(R.id.text_public_phonenum);
        phoneText = (TextView) findViewById(R.id.text_phonenum);
        phoneSwitchImage = (ImageView) findViewById(R.id.image_phonenum_switch);
        timeLayout = (LinearLayout) findViewById(R.id.layout_time);
        timeText = (TextView) findViewById(R.id.text_mating_time);
        timeArrowImage = (ImageView) findViewById(R.id.image_arrow_mating_time);
        otherEdit = (EmojiconEditText) findViewById(R.id.text_other);
        commitLayout = (LinearLayout) findViewById(R.id.layout_commit);
        commitImage = (ImageView) findViewById(R.id.image_commit);
        commitText = (TextView) findViewById(R.id.text_commit);
        furLayout = (LinearLayout) findViewById(R.id.layout_fur);
        furEdit = (EmojiconEditText) findViewById(R.id.text_fur);
        weightLayout = (LinearLayout) findViewById(R.id.layout_weight);
        weightEdit = (EmojiconEditText) findViewById(R.id.text_weight);
        otherLayout = (LinearLayout) findViewById(R.id.layout_other);
        scrollView = (ScrollView) findViewById(R.id.layout_main);
    }

    private void initEditViews() {
        switchLayout.setVisibility(View.VISIBLE);
        timeArrowImage.setVisibility(View.VISIBLE);
        phoneSwitchImage.setVisibility(View.VISIBLE);
        commitLayout.setBackgroundResource(R.drawable.button_light_green);
        commitImage.setImageResource(R.drawable.confirm);
        commitText.setText(R.string.confirm);
        publicPhoneText.setText(R.string.phonenum_public);
        // Mode 0 hides the share button in the action bar.
        if (editType == 0) {
            hideActionBarImage();
        }

        // One listener serves every row and the commit button; it receives the clicked View.
        switchLayout.setOnClickListener(commitListener);
        phoneLayout.setOnClickListener(commitListener);
        timeLayout.setOnClickListener(commitListener);
        commitLayout.setOnClickListener(commitListener);
        furLayout.setOnClickListener(commitListener);
        weightLayout.setOnClickListener(commitListener);
        otherLayout.setOnClickListener(commitListener);

        // The initial switch state comes from pet.need_mating; later refreshes through
        // updateNeedMatingView read mating.need_mating instead.
        if (pet.need_mating == 1) {
            editLayout.setVisibility(View.VISIBLE);
            switchImage.setImageResource(R.drawable.open);
        } else {
            editLayout.setVisibility(View.GONE);
            switchImage.setImageResource(R.drawable.close);
        }
    }

    private void loadMatingInfo() {
        // With mating off, or in mode 0, the local Mating is shown directly. Otherwise the server
        // copy is fetched first, and the handler shows it through initListeners.
        if (pet.need_mating == 0){
            fillMatingViews();
        } else {
            if (editType == 0) {
                fillMatingViews();
            } else {
                showMyDialog(R.string.pet_loading, true);
                HashMap<String, String> params = new HashMap<>();
                params.put("pet_id", pet.pet_id);
                WelvonixHttpClient.get(mActivity, "matingpetinfo", params, new PetMatingEditInfoHandler(PetMatingEditActivity.this));
            }
        }
    }

    /**
     * The fields are filled before the watchers are attached, so these setText calls do not reach
     * the new watchers. Each call adds another set of watchers on top of any already present.
     */
    private void fillMatingViews() {
        updateNeedMatingView();
        updateDescriptionText();
        updatePhoneSwitch();
        fillVisitTime();
        fillWeight();
        fillColor();
        // Each watcher gets this activity and can reach its edit field through the static getters.
        otherEdit.addTextChangedListener(new PetMatingEditMasterWatcher(this));
        furEdit.addTextChangedListener(new PetMatingEditFurWatcher(this));
        weightEdit.addTextChangedListener(new PetMatingEditWeightWatcher(this));
    }

    private void updateDescriptionText() {
        if (Utils.isStringNotNull(mating.mating_description)) {
            otherEdit.setText(mating.mating_description);
        } else {
            otherEdit.setText("");
        }
    }

    private void showSharePopup() {
        menuWindow = new SelectSharePopupWindow(mActivity, shareListener, false, false);
        menuWindow.showPopupWindow();
    }


    /**
     * Same message and link rules as the detail screen: a composed bitmap when both images have
     * loaded, otherwise the pet picture URL with the "/WaterMark" suffix.
     */
    private void shareWeibo() {
        String content = "";
        if (pet.gender == 0) {
            content = "#遛遛相亲# " + pet.name + "：如此白富美，还不抬回家做媳妇？";
        } else {
            content = "#遛遛相亲# " + pet.name + "：如此高富帅，还不抢回家做女婿？";
        }
        String url = Utils.getShareUrl() + "/mating?pet_id=" + pet.pet_id;
        String shareStr = content + url;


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
        ShareUtil.getInstance(context).shareWechatWebpage(url, msg, content, wechatBitmap, 6, isTimeLine);
    }

    private void fillColor() {
        // Either text or the not-provided hint is shown, never both, because the other one is
        // cleared in each branch.
        if (Utils.isStringNotNull(mating.color)) {
            furEdit.setHint("");
            furEdit.setText(mating.color);
        } else {
            furEdit.setText("");
            furEdit.setHint(R.string.master_not_provide);
        }
    }

    private void fillWeight() {
        // A weight of 0 counts as not provided, so the field is left empty with a hint.
        if (mating.weight == 0) {
            weightEdit.setText("");
            weightEdit.setHint(R.string.master_not_provide);
        } else {
            weightEdit.setHint("");
            weightEdit.setText(String.valueOf(mating.weight));
        }
    }

    private void fillVisitTime() {
        // visit_start and visit_end must be valid indexes into Constants.ADOPT_TIME;
        // onActivityResult only stores pairs where start is not after end.
        timeText.setText(Constants.ADOPT_TIME[mating.visit_start] + "~" + Constants.ADOPT_TIME[mating.visit_end]);
    }

    private void updatePhoneSwitch() {
        // When open, the field shows the signed-in user's own phoneid rather than a number stored
        // in the Mating.
        if (mating.open_phone == 0) {
            phoneSwitchImage.setImageResource(R.drawable.close);
            phoneText.setText("");
        } else {
            phoneSwitchImage.setImageResource(R.drawable.open);
            phoneText.setText(getMyInfo().phoneid);
        }
    }

    private void updateNeedMatingView() {
        // need_mating 1 shows the edit rows; any other value collapses them with GONE, so they
        // take no space.
        if (mating.need_mating == 1) {
            editLayout.setVisibility(View.VISIBLE);
            switchImage.setImageResource(R.drawable.open);
        } else {
            editLayout.setVisibility(View.GONE);
            switchImage.setImageResource(R.drawable.close);
        }
    }

    private void submitMating() {

        String weightStr = weightEdit.getText().toString();
        // An empty weight field keeps the Mating's previous weight. "4.5" stores 4.5, while "abc"
        // shows a toast and returns before any other field is written, so the Mating stays
        // unchanged.
        if (Utils.isStringNotNull(weightStr)) {
            try {
                mating.weight = Double.parseDouble(weightStr);

            } catch (NumberFormatException e) {
                Toast.makeText(context, R.string.weight_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        mating.mating_description = otherEdit.getText().toString();
        // The pet_id comes from pet, which in mode 0 is the fresh NewPet from onCreate.
        mating.pet_id = pet.pet_id;
        mating.color = furEdit.getText().toString();

        // Gson serializes every field of the Mating, including values loaded earlier and never
        // edited here.
        String json = new Gson().toJson(mating);
        mLog("json = " + json);
        mLog("edit_type = " + editType);
        // Mode 0 does not contact the server; the caller receives the JSON under "json" with
        // RESULT_OK.
        if (editType == 0) {
            Intent intent = new Intent();
            intent.putExtra("json", json);
            setResult(RESULT_OK, intent);
            PetMatingEditActivity.this.finish();

        } else {
            showMyDialog("正在更新宠物资料", false);
            // Other modes post the whole Mating JSON to "updatepet"; the handler gets this
            // activity for the follow-up.
            WelvonixHttpClient.post(mActivity, "updatepet", json, new PetMatingSuccessHandler(PetMatingEditActivity.this));
        }
    }

    private View.OnClickListener commitListener = new PetMatingEditClickListener(this);


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the time chooser is handled; missing extras default both ends to
        // 0.
        if (resultCode == RESULT_OK) {
            if (requestCode == ActivityUtils.CHOOSE_TIME) {
                int startTime = data.getIntExtra("start_time", 0);
                int endTime = data.getIntExtra("end_time", 0);
                // A start after the end is rejected with a toast, so 5 and 2 leave the old range,
                // while 2 and 2 are accepted as a one-slot range.
                if (startTime > endTime) {
                    Toast.makeText(context, R.string.time_not_valid, Toast.LENGTH_SHORT).show();
                } else {
                    mating.visit_start = startTime;
                    mating.visit_end = endTime;
                    fillVisitTime();
                }
            }
        }
    }

    /**
     * Created when the activity object is constructed, like the other listener fields, and handed
     * out through getDialogListener.
     */
    private WelvonixDialogClickListener dialogListener = new PetMatingEditBindDialogListener(this);

}
