/*
 * Edits a pet's mating details held in a Mating record, then either returns them to the calling
 * screen or posts them to the server. onCreate chooses the mode from the "edit_type" extra and
 * sets up pet and mating. It then binds the views, sets their fixed state, and either fills them
 * at once or first requests "matingpetinfo". Helper classes reach the private fields and methods
 * through the static get, set and run accessors. submit copies the edited fields back into mating
 * and serializes it with Gson.
 */
package co.welvonix.welvonix;

import android.app.Activity;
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
import co.welvonix.httpmodule.Mating;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Constants;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.PetMatingThreadOne;
import unnamed.UpdatePetCallback;
import unnamed.PetMatingThreadTwo;
import unnamed.MatingPetInfoCallback;
import unnamed.DescriptionTextWatcher;
import unnamed.ColorTextWatcher;
import unnamed.WeightTextWatcher;
import unnamed.ShareClickListener3;
import unnamed.MatingDialogClickListener2;
import unnamed.EditClickListener;
import unnamed.LoadMatingPhotoTask;

public class PetMatingEditActivity extends BaseActivity {
    /**
     * Mode from the "edit_type" extra. 0 returns the result to the caller, 1 and 18 start from a
     * pet passed as JSON, and only 1 starts the photo task and the two background threads.
     */
    private int editType;
    private NewPet pet;
    /**
     * Record that the fill methods read and submit writes back before serializing; helpers can
     * replace it through setMating.
     */
    private Mating mating;

    private LinearLayout mateLayout;
    private ImageView needMatingIcon;
    private LinearLayout needMatingLayout;

    private LinearLayout weightLayout;
    private EmojiconEditText weightEditText;

    private LinearLayout colorLayout;
    private EmojiconEditText colorEditText;

    private LinearLayout actionLayout;
    private TextView actionText;

    private LinearLayout visitTimeLayout;
    private TextView visitTimeText;

    private LinearLayout descriptionLayout;
    private ImageView descriptionClearIcon;
    private EmojiconEditText descriptionEditText;

    private LinearLayout photoLayout;
    private ImageView photoIcon;

    private TextView fieldHintText;
    private TextView phoneText;
    private ImageView phoneToggleIcon;

    /**
     * shareToWeibo composes a picture from leftBitmap and rightBitmap only when both of these
     * flags are true; helpers set them through the static setters.
     */
    private boolean leftLoaded;
    private boolean rightLoaded;
    private boolean needsRefresh;

    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    /**
     * Thumbnail handed to the WeChat share as is; onCreate resets it to null and only
     * setThumbBitmap fills it.
     */
    private Bitmap thumbBitmap;
    private ScrollView scrollView;
    private SelectSharePopupWindow sharePopup;
    /**
     * Passed unchanged as the last argument of shareWechatWebpage.
     */
    private boolean wechatFlag;

    private View.OnClickListener shareClickListener = new ShareClickListener3(this);


    private WelvonixDialogClickListener dialogClickListener = new MatingDialogClickListener2(this);

    // Accessors used by the helper classes in the unnamed package.
    public static Bitmap setLeftBitmap(PetMatingEditActivity activity, Bitmap bitmap) {
        // Each setter returns the value it stored, so a caller can use the call as an expression.
        activity.leftBitmap = bitmap;
        return bitmap;
    }

    public static Mating setMating(PetMatingEditActivity activity, Mating mating) {
        activity.mating = mating;
        return mating;
    }

    public static NewPet getPet(PetMatingEditActivity activity) {
        return activity.pet;
    }

    public static boolean setLeftLoaded(PetMatingEditActivity activity, boolean loaded) {
        activity.leftLoaded = loaded;
        return loaded;
    }

    public static Bitmap getLeftBitmap(PetMatingEditActivity activity) {
        return activity.leftBitmap;
    }

    public static Bitmap setRightBitmap(PetMatingEditActivity activity, Bitmap bitmap) {
        activity.rightBitmap = bitmap;
        return bitmap;
    }

    public static boolean setRightLoaded(PetMatingEditActivity activity, boolean loaded) {
        activity.rightLoaded = loaded;
        return loaded;
    }

    public static Bitmap getRightBitmap(PetMatingEditActivity activity) {
        return activity.rightBitmap;
    }

    public static Bitmap setThumbBitmap(PetMatingEditActivity activity, Bitmap bitmap) {
        activity.thumbBitmap = bitmap;
        return bitmap;
    }

    public static boolean setWechatFlag(PetMatingEditActivity activity, boolean flag) {
        activity.wechatFlag = flag;
        return flag;
    }

    public static boolean isNeedsRefresh(PetMatingEditActivity activity) {
        return activity.needsRefresh;
    }

    public static boolean setNeedsRefresh(PetMatingEditActivity activity, boolean refresh) {
        activity.needsRefresh = refresh;
        return refresh;
    }

    public static void runShareToWechat(PetMatingEditActivity activity) {
        activity.shareToWechat();
    }

    public static void runFillViews(PetMatingEditActivity activity) {
        activity.fillViews();
    }

    public static EmojiconEditText getDescriptionEditText(PetMatingEditActivity activity) {
        return activity.descriptionEditText;
    }

    public static EmojiconEditText getColorEditText(PetMatingEditActivity activity) {
        return activity.colorEditText;
    }

    public static EmojiconEditText getWeightEditText(PetMatingEditActivity activity) {
        return activity.weightEditText;
    }

    public static WelvonixDialogClickListener getDialogClickListener(PetMatingEditActivity activity) {
        return activity.dialogClickListener;
    }

    public static void runShareToWeibo(PetMatingEditActivity activity) {
        activity.shareToWeibo();
    }

    public static Bitmap getThumbBitmap(PetMatingEditActivity activity) {
        return activity.thumbBitmap;
    }

    public static Mating getMating(PetMatingEditActivity activity) {
        return activity.mating;
    }

    public static void runFillNeedMating(PetMatingEditActivity activity) {
        activity.fillNeedMating();
    }

    public static void runFillPhone(PetMatingEditActivity activity) {
        activity.fillPhone();
    }

    public static void runSubmit(PetMatingEditActivity activity) {
        activity.submit();
    }

    public static void runShowSharePopup(PetMatingEditActivity activity) {
        activity.showSharePopup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_mating_edit);
        // Flags and thumbnail start cleared, so shareToWeibo uses the image-URL path until both
        // bitmaps are reported loaded.
        leftLoaded = false;
        rightLoaded = false;
        needsRefresh = false;
        thumbBitmap = null;

        Intent intent = getIntent();
        editType = intent.getIntExtra("edit_type", 0);

        // Types 1 and 18 take the pet from "petJson" and title the screen with its name; mating
        // starts empty and loadData may fetch its contents.
        if (editType == 1 || editType == 18) {
            pet = decodeJson(NewPet.class, intent.getStringExtra("petJson"));
            setActionBarTitle(pet.name);
            mating = new Mating();


        } else if (editType == 0) {

            // Type 0 works on a blank pet, so initViewState and loadData see the defaults of a
            // fresh NewPet.
            pet = new NewPet();

            String matingJson = intent.getStringExtra("matingJson");
            // When Utils.isStringNotNull rejects the extra, a fresh Mating is used, so the fill
            // methods always have a record to read.
            if (Utils.isStringNotNull(matingJson)) {
                mating = decodeJson(Mating.class, matingJson);
            } else {
                mating = new Mating();
            }

            setActionBarTitle(R.string.pet_info_edit);
        }

        // Order matters: initViewState and loadData use the view fields bound here, and
        // initViewState also reads pet, which was set above.
        bindViews();
        initViewState();
        loadData();

        // Only type 1 starts the photo task on the shared executor and the two threads; type 18
        // skips them.
        if (editType == 1) {
            new LoadMatingPhotoTask(this)
                    .executeOnExecutor(WelvonixExecutor.getExecutor());
            new Thread(new PetMatingThreadOne(this)).start();
            new Thread(new PetMatingThreadTwo(this)).start();
        }





    }

    private void bindViews(){

        mateLayout = (LinearLayout)findViewById(R.id.mateLayout);
        needMatingIcon = (ImageView)findViewById(R.id.needMatingIcon);
        needMatingLayout = (LinearLayout)findViewById(R.id.needmatingLayout);

        actionLayout = (LinearLayout)findViewById(R.id.actionLayout);
        actionText = (TextView)findViewById(R.id.actionText);

        phoneText = (TextView)findViewById(R.id.phone_textview);
        phoneToggleIcon = (ImageView)findViewById(R.id.phoneToggleIcon);

        visitTimeLayout = (LinearLayout)findViewById(R.id.visitTimeLayout);
        visitTimeText = (TextView)findViewById(R.id.visitTimeText);

        descriptionClearIcon = (ImageView)findViewById(R.id.descriptionClearIcon);

        descriptionEditText = (EmojiconEditText) findViewById(R.id.descriptionEditText);

        photoLayout = (LinearLayout)findViewById(R.id.photo_layout);
        photoIcon = (ImageView)findViewById(R.id.photoIcon);


        fieldHintText = (TextView)findViewById(R.id.field_hint_textview);
        weightLayout= (LinearLayout)findViewById(R.id.weight_layout);
        weightEditText = (EmojiconEditText)findViewById(R.id.weight_textview);
        colorLayout= (LinearLayout)findViewById(R.id.color_layout);
        colorEditText= (EmojiconEditText)findViewById(R.id.color_textview);

        descriptionLayout = (LinearLayout)findViewById(R.id.description_layout);

        scrollView = (ScrollView)findViewById(R.id.mating_scrollview);

    }

    private void initViewState(){

        mateLayout.setVisibility(View.VISIBLE);

        descriptionClearIcon.setVisibility(View.VISIBLE);

        phoneToggleIcon.setVisibility(View.VISIBLE);

        photoLayout.setBackgroundResource(R.drawable.button_main);
        photoIcon.setImageResource(R.drawable.camera);

        fieldHintText.setText(R.string.pet_mating_field_hint);

        actionText.setText(2131100203);

        // Type 0 hides the action bar image.
        if (editType == 0) {
            hideActionBarImage();
        }

        // All seven layouts share one listener. It is a field initializer, which runs when the
        // object is built and so before onCreate, so it is not null here.
        mateLayout.setOnClickListener(editClickListener);
        actionLayout.setOnClickListener(editClickListener);
        visitTimeLayout.setOnClickListener(editClickListener);
        photoLayout.setOnClickListener(editClickListener);
        colorLayout.setOnClickListener(editClickListener);
        weightLayout.setOnClickListener(editClickListener);
        descriptionLayout.setOnClickListener(editClickListener);

        // Shows the need-mating row from pet.need_mating. fillNeedMating later sets the same views
        // again from mating.need_mating.
        if (pet.need_mating == 1) {
            needMatingLayout.setVisibility(View.VISIBLE);
            needMatingIcon.setImageResource(R.drawable.selected);
        } else {
            needMatingLayout.setVisibility(View.GONE);
            needMatingIcon.setImageResource(R.drawable.unselected);
        }

    }


    /**
     * Downloads a URL's body with a 5-second connect timeout (5 * 1000 ms). It returns the bytes
     * when the response code is 200 and null for any other code.
     */
    public byte[] getImage(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        InputStream inStream = conn.getInputStream();
        if (conn.getResponseCode() == 200) {
            return readStream(inStream);
        } else {
            return null;
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams. For
     * example, 2500 bytes arrive as 1024 + 1024 + 452 and come back as one 2500-byte array.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }


    /**
     * The views are filled at once when the pet does not need mating, or in type 0, where mating
     * came from the caller. Otherwise a progress dialog opens, "matingpetinfo" is requested with
     * pet_id, and the views are not filled here.
     */
    private void loadData() {
        if (pet.need_mating == 0) {
            fillViews();
        } else if(editType == 0) {
            fillViews();
        }else{
            showMyDialog(R.string.submitting, true);
            final RequestParams params = new RequestParams();
            params.put("pet_id", pet.pet_id);
            WelvonixHttpClient.get(mActivity, "matingpetinfo", params, new MatingPetInfoCallback(this));
        }
    }

    /**
     * The text watchers are attached after the fill calls, so the setText calls made while filling
     * do not reach them.
     */
    private void fillViews() {
        fillNeedMating();
        fillDescription();
        fillPhone();
        fillVisitTime();
        fillWeight();
        fillColor();


        descriptionEditText.addTextChangedListener(new DescriptionTextWatcher(this));
        colorEditText.addTextChangedListener(new ColorTextWatcher(this));
        weightEditText.addTextChangedListener(new WeightTextWatcher(this));

    }

    /**
     * An unset description becomes an empty string, which clears any earlier text rather than
     * keeping it.
     */
    private void fillDescription(){
        if (Utils.isStringNotNull(mating.mating_description)) {
            descriptionEditText.setText(mating.mating_description);
        }else{
            descriptionEditText.setText("");
        }


    }

    private void showSharePopup() {
        sharePopup = new SelectSharePopupWindow(mActivity, shareClickListener, false, false);
        sharePopup.showPopupWindow();
    }

    /**
     * Gender 0 picks one caption and any other value the other; the share URL with pet_id is then
     * appended.
     */
    private void shareToWeibo() {
        String shareText;
        if (pet.gender == 0) {
            shareText = "#遛遛相亲# " + pet.name + "：如此白富美，还不抬回家做媳妇？";
        } else {
            shareText = "#遛遛相亲# " + pet.name + "：如此高富帅，还不抢回家做女婿？";
        }
        shareText += (Utils.getShareUrl() + "/mating?pet_id=" + pet.pet_id);

        // With both bitmaps loaded, BitmapUtils composes one share picture. Otherwise pet.pic with
        // "/WaterMark" appended is shared as an image URL.
        if (leftLoaded && rightLoaded) {
            Bitmap shareBitmap = BitmapUtils.getShareBitmap(mActivity, leftBitmap, rightBitmap, pet);
            ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, shareBitmap, shareText, null);
        } else {
            String shareUrl = pet.pic + "/WaterMark";

            ShareUtil.getInstance(context).shareWeiboImageUrl(mActivity, shareUrl, shareText, null);
        }
    }
    
    /**
     * Uses the same mating URL and gender-based text as the Weibo share. It passes thumbBitmap as
     * it stands, which is null until a helper sets it, plus the constant 6 and wechatFlag.
     */
    private void shareToWechat() {
    	String webpageUrl = Utils.getShareUrl() + "/mating?pet_id=" + pet.pet_id;
    	String description;
    	if (pet.gender == 0) {
    		description = pet.name + "：如此白富美，还不抬回家做媳妇？";
    	} else {
    		description = pet.name + "：如此高富帅，还不抢回家做女婿？";
    	}
		ShareUtil.getInstance(mActivity).
		shareWechatWebpage(webpageUrl, "萌物求脱单", description, thumbBitmap, 6, wechatFlag);
	}
    
    
    /**
     * The hint and the text exclude each other: a stored color clears the hint, and a missing one
     * shows the unknown hint over empty text.
     */
    private void fillColor() {
        if (Utils.isStringNotNull(mating.color)) {
            colorEditText.setHint("");
            colorEditText.setText(mating.color);
        } else {
            colorEditText.setText("");
            colorEditText.setHint(R.string.unknown);
        }
    }

    /**
     * A weight of exactly 0.0 counts as unset and shows the unknown hint. Otherwise String.valueOf
     * prints it, so 3.0 shows as "3.0".
     */
    private void fillWeight() {
        if(mating.weight == 0.0){
            weightEditText.setText("");
            weightEditText.setHint(R.string.unknown);
        }else{
            weightEditText.setHint("");
            weightEditText.setText(String.valueOf(mating.weight));
        }
    }


    /**
     * visit_start and visit_end are indexes into Constants.ADOPT_TIME joined by "~", so both must
     * be inside the array. onActivityResult only stores pairs with start <= end.
     */
    private void fillVisitTime() {
        visitTimeText.setText(Constants.ADOPT_TIME[mating.visit_start] + "~"
                + Constants.ADOPT_TIME[mating.visit_end]);
    }

    /**
     * open_phone 0 hides the number. Any other value shows the phoneid of the signed-in user from
     * getMyInfo, not a value stored in mating.
     */
    private void fillPhone() {

        if(mating.open_phone==0){
            phoneToggleIcon.setImageResource(R.drawable.unselected);
            phoneText.setText("");
        }else{
            phoneToggleIcon.setImageResource(R.drawable.selected);
            phoneText.setText(getMyInfo().phoneid);
        }

    }

    private void fillNeedMating(){

        if (mating.need_mating == 1) {
            needMatingLayout.setVisibility(View.VISIBLE);
            needMatingIcon.setImageResource(R.drawable.selected);
        } else {
            needMatingLayout.setVisibility(View.GONE);
            needMatingIcon.setImageResource(R.drawable.unselected);
        }
    }
    /**
     * Field initializer; it runs at construction, before onCreate wires it to the layouts.
     */
    private View.OnClickListener editClickListener = new EditClickListener(this);


    /**
     * Weight is parsed only when the field passes Utils.isStringNotNull, so an empty field keeps
     * the earlier mating.weight. "4.2" stores 4.2, while "abc" shows a toast and returns before
     * anything in mating is changed.
     */
    private void submit() {
        String weightStr = weightEditText.getText().toString();
        if(Utils.isStringNotNull(weightStr)){
            try{
                double weight = Double.parseDouble(weightStr);
                mating.weight = weight;
            }catch (NumberFormatException e) {
                Toast.makeText(context, R.string.weight_format_error, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Description, pet_id and color are copied only after the weight check has passed.
        mating.mating_description = descriptionEditText.getText().toString();
        mating.pet_id = pet.pet_id;

        mating.color=colorEditText.getText().toString();
        Gson gson = new Gson();
        String json = gson.toJson(mating);
        mLog("json = " + json);
        mLog("edit_type = " + editType);
        // Type 0 hands the JSON back under "json" with RESULT_OK and closes. Every other type
        // shows a progress dialog and posts it to "updatepet", and UpdatePetCallback receives the
        // reply.
        if (editType == 0) {
            Intent intent = new Intent();
            intent.putExtra("json", json);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            showMyDialog("正在更新宠物资料", false);
            WelvonixHttpClient.post(mActivity, "updatepet", json, new UpdatePetCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 24 returns a visit window. Missing extras default to 0. A reversed pair
                // such as 5 and 3 only shows a toast, while 3 and 5 is stored and redisplayed.
                case 24:

                    int start = data.getIntExtra("start_time", 0);
                    int end = data.getIntExtra("end_time", 0);

                    if (start > end) {
                        Toast.makeText(context, R.string.adopt_time_error, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        mating.visit_start = start;
                        mating.visit_end = end;
                        fillVisitTime();
                    }

                    break;
            }

        }
    }


}
