/*
 * Drives one pet profile screen from the "petId" intent extra. onCreate builds the list and
 * adapter, then requests the pet from the "pet" endpoint. Photo pages come from "petphoto", 24 at
 * a time, either as a reload without cursors or as a load-more that carries createTime and
 * lastUpdateTime. Network replies and clicks go to separate handler and listener objects, each
 * given this activity, and the static pass-through methods at the end expose its private state and
 * methods to code outside the class. For sharing, loadShareImage shows the dialog and fetches a
 * thumbnail off the main thread, and shareToWechat hides the dialog and sends a web-page share.
 * Results from the edit, friend-picker and food-choice screens arrive in onActivityResult.
 */
package co.welvonix.welvonix.home.user.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.listeners.PauseOnScrollListener;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.SelectSharePopupWindow;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.PetStringMapper;
import unnamed.PetBitmapSaver;
import unnamed.PetShareClickListener;
import unnamed.PetPhotoScrollListener;
import unnamed.PetInfoResponseHandler;
import unnamed.PetPostListHandler;
import unnamed.PetShareOptionClickListener;
import unnamed.OpenSettingDialogListener;
import unnamed.PetUpdateResponseHandler;

/**
 * Shows one pet's profile: an info header followed by its photos in rows of three, loaded page by
 * page. The fields below the constructor are read and written by the listener classes through the
 * static accessor methods.
 */
public class PetProfileActivity extends BaseActivity {

    private ListView listView;

    /**
     * Read from the "petId" extra and sent as "petid" to the pet endpoint and as "pet_id" to the
     * photo endpoint. A missing extra leaves it null, and that null goes into both parameter maps.
     */
    private String petId;
    /**
     * Paging cursors sent with every load-more request. They start at 0.0 and are updated from
     * outside through setCreateTime and setLastUpdateTime.
     */
    private double createTime;
    private double lastUpdateTime;
    /**
     * Null until setPet is called. onResume checks for null, but loadShareImage, shareToWechat,
     * the FRIENDS result and updatePetBrand read its fields directly, so they need it set first.
     */
    private NewPet pet;
    /**
     * Only stored and returned here, through setSharePopup and getSharePopup.
     */
    private SelectSharePopupWindow sharePopup;
    /**
     * Looked up in onCreate and only handed out through getMessageLayout; nothing in this class
     * changes it.
     */
    private LinearLayout messageLayout;
    /**
     * Set true by each load-more request; only setLoadingMore clears it.
     */
    private boolean isLoadingMore;
    private PetProfileAdapter adapter;

    /**
     * Filled from the food-choice result. brandId is the value that updatePetBrand posts, and both
     * values can be read back through the accessors.
     */
    private String brandId;
    private String brandName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_profile);

        // init action bar
        setActionBarTitleAndImage(R.string.pet_profile, R.drawable.share_pet);
        actionbar_image.setOnClickListener(new PetShareClickListener(this));

        Intent intent = getIntent();
        petId = intent.getStringExtra("petId");
        createTime = 0.0;
        lastUpdateTime = 0.0;
        // Keeping pet null makes onResume, which runs right after onCreate, skip its reload, so no
        // second info request goes out before the first reply stores a pet through setPet.
        pet = null;

        // link view
        messageLayout = (LinearLayout) findViewById(R.id.layout_send_message);

        // Runs before the info request, so listView and adapter already exist when anything reads
        // them through getListView or getAdapter.
        initListView();

        // The dialog stays up until the pet info request finishes. loadPetInfo fires that
        // request.
        showMyDialog(true);
        loadPetInfo();
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        // ColorDrawable(0) is fully transparent, so pressed rows draw no highlight.
        listView.setSelector(new ColorDrawable(0));
        // PauseOnScrollListener wraps the photo scroll listener. That listener gets access to the
        // activity, so it can request the next page through requestPetPhotos.
        listView.setOnScrollListener(new PauseOnScrollListener(new PetPhotoScrollListener(this)));
        adapter = new PetProfileAdapter(mActivity);
        listView.setAdapter(adapter);
    }

    /**
     * Called from onCreate and, for the owner, from onResume; the reply goes to
     * PetInfoResponseHandler, which is given this activity.
     */
    private void loadPetInfo(){
        HashMap<String, String> params = new HashMap<>();
        params.put("petid", petId);
        WelvonixHttpClient.get(mActivity, "pet", params, new PetInfoResponseHandler(this));
    }

    private void requestPetPhotos(final boolean isReload){
        // Only a load-more raises isLoadingMore. A reload leaves it as it is, and it is cleared
        // elsewhere through setLoadingMore.
        if (!isReload)
            isLoadingMore = true;
        HashMap<String, String> params = new HashMap<>();
        // 24 per page. The adapter hides its footer while it holds fewer than 24 photos, so a
        // first page that comes back short shows no load-more footer.
        params.put("count", "24");
        params.put("pet_id", petId);
        // A reload sends only count and pet_id.
        if (!isReload) {
            // String.valueOf prints doubles of 10^7 and above in exponent form: a createTime of
            // 1450000000.5 is sent as "1.4500000005E9", while the starting 0.0 is sent as "0.0".
            params.put("create_time", String.valueOf(createTime));
            params.put("last_update_time", String.valueOf(lastUpdateTime));
        }
        // The handler is told whether this was a reload, alongside the activity.
        WelvonixHttpClient.get(mActivity, "petphoto", params, new PetPostListHandler(this, isReload));
    }

    @Override
    public void onResume(){
        super.onResume();
        // Refetches only once a pet is loaded and only when the signed-in user's uid matches
        // pet.uid, so the owner gets fresh info each time the screen comes back; for anyone else
        // nothing is refetched.
        if (pet != null && getMyInfo().uid.equals(pet.uid)){
            showMyDialog(true);
            loadPetInfo();
        }
    }

    /**
     * The progress dialog shown here is hidden by shareToWechat.
     */
    private void loadShareImage(final boolean isSingle){
        showMyDialog(true);
        // The suffix is appended to pet.pic the same way the adapter appends its own size suffixes
        // to image URLs.
        String picUrl = pet.pic + "/CenterSquare138x138";
        // just emits the URL on the calling thread. The first observeOn moves the PetStringMapper
        // step onto the io scheduler, and the second delivers its result on the main thread to
        // PetBitmapSaver, which is given this activity and isSingle.
        Subscription subscription = Observable.just(picUrl)
                .observeOn(Schedulers.io())
                .map(PetStringMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PetBitmapSaver.newInstance(this, isSingle));
        // The subscription is handed to BaseActivity through addSubscription.
        addSubscription(subscription);
    }

    /**
     * Static so that loadBitmap can reach it without an activity instance; it returns whatever
     * WelvonixHttpClient.loadImageSync returns to the calling thread.
     */
    private static Bitmap loadImageSync(String uri) {
        return WelvonixHttpClient.loadImageSync(uri);
    }

    private void shareToWechat(boolean isTimeline, Bitmap petAvatar){
        hideMyDialog();

        // For pet_id 42 the link is Utils.getShareUrl() followed by "/pet?pet_id=42".
        String utlAfter = "/pet?pet_id=" + pet.pet_id;
        String url = Utils.getShareUrl() + utlAfter;
        // The title embeds pet.name in a fixed sentence; the description comes from the
        // wechat_description string resource.
        String title = "地球上居然有【" + pet.name + "】这么萌的货！";
        String description = getString(R.string.wechat_description);

        ShareUtil.getInstance(mActivity).shareWechatWebpage(url, title, description, petAvatar, 3, isTimeline);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any result other than RESULT_OK, such as a cancel, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.EDIT_PET:
                    // Closes this profile only when the edit screen reports isDelete true, and a
                    // missing extra counts as false. Otherwise the owner's onResume refetches the
                    // info.
                    boolean isDelete = intent.getBooleanExtra("isDelete", false);
                    if(isDelete)
                        finish();
                    break;
                case ActivityUtils.FRIENDS:
                    // The three user extras from the friend picker are combined with the current
                    // pet's fields to open a chat about this pet, so pet must be set.
                    String userId = intent.getStringExtra("userId");
                    String userAvatar = intent.getStringExtra("userAvatar");
                    String userName = intent.getStringExtra("userName");
                    ActivityUtils.startChatActivityWithPet(mActivity, userId, userAvatar, userName,
                            pet.age, pet.species, pet.pet_id, pet.name, pet.gender, pet.pic);
                    break;

                case ActivityUtils.CHOOSE_FOOD:
                    // Both values are kept before updatePetBrand posts brandId.
                    brandId = intent.getStringExtra("brandId");
                    brandName = intent.getStringExtra("brandName");
                    updatePetBrand();
                    break;
            }
        }
    }

    private void updatePetBrand() {
        showMyDialog("正在更新宠物资料", false);
        JSONObject object = new JSONObject();
        // If a put throws, the trace is printed and the post below still goes out with the keys
        // added so far.
        try {
            object.put("brand_id", brandId);
            object.put("pet_id", pet.pet_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is the text of the JSON object holding brand_id and pet_id; the reply goes to
        // PetUpdateResponseHandler along with this activity.
        WelvonixHttpClient.post(mActivity, "updatepet", object.toString(), new PetUpdateResponseHandler(this));
    }

    /**
     * Field initializers run during construction, before onCreate, so both listeners already hold
     * this activity when an accessor hands them out.
     */
    private View.OnClickListener shareClickListener = new PetShareOptionClickListener(this);
    private WelvonixDialogClickListener dialogClickListener = new OpenSettingDialogListener(this);

    /********************
     * inner access **
     ********************/

    public static WelvonixDialogClickListener getDialogClickListener(PetProfileActivity activity) {
        return activity.dialogClickListener;
    }

    /**
     * The public static methods from here on forward to private members, so code outside this
     * class that has an activity can call them or read its state.
     */
    public static void shareToWechat(PetProfileActivity petProfileActivity, boolean timeline, Bitmap bitmap) {
        petProfileActivity.shareToWechat(timeline, bitmap);
    }

    public static Bitmap loadBitmap(String uri) {
        return loadImageSync(uri);
    }

    public static void loadShareImage(PetProfileActivity petProfileActivity, boolean isSingle) {
        petProfileActivity.loadShareImage(isSingle);
    }

    /**
     * Entry point for a load-more or a reload from outside; only the load-more path sets
     * isLoadingMore.
     */
    public static void requestPetPhotos(PetProfileActivity petProfileActivity, boolean isReload) {
        petProfileActivity.requestPetPhotos(isReload);
    }

    public static View.OnClickListener getShareClickListener(PetProfileActivity petProfileActivity) {
        return petProfileActivity.shareClickListener;
    }

    /**
     * Each setter returns the value it stored, so a caller can assign it and use it in one
     * expression.
     */
    public static boolean setLoadingMore(PetProfileActivity petProfileActivity, boolean isLoadingMore) {
        petProfileActivity.isLoadingMore = isLoadingMore;
        return isLoadingMore;
    }

    /**
     * The stored cursor is what the next load-more sends as create_time; setLastUpdateTime does
     * the same for last_update_time.
     */
    public static double setCreateTime(PetProfileActivity petProfileActivity, double createTime) {
        petProfileActivity.createTime = createTime;
        return createTime;
    }

    public static double setLastUpdateTime(PetProfileActivity petProfileActivity, double lastUpdateTime) {
        petProfileActivity.lastUpdateTime = lastUpdateTime;
        return lastUpdateTime;
    }

    /**
     * Storing a non-null pet is what enables the owner reload in onResume.
     */
    public static NewPet setPet(PetProfileActivity petProfileActivity, NewPet pet) {
        petProfileActivity.pet = pet;
        return pet;
    }

    public static SelectSharePopupWindow setSharePopup(PetProfileActivity petProfileActivity, SelectSharePopupWindow sharePopup) {
        petProfileActivity.sharePopup = sharePopup;
        return sharePopup;
    }

    public static SelectSharePopupWindow getSharePopup(PetProfileActivity petProfileActivity) {
        return petProfileActivity.sharePopup;
    }

    public static LinearLayout getMessageLayout(PetProfileActivity petProfileActivity) {
        return petProfileActivity.messageLayout;
    }

    public static boolean isLoadingMore(PetProfileActivity petProfileActivity) {
        return petProfileActivity.isLoadingMore;
    }

    public static ListView getListView(PetProfileActivity petProfileActivity) {
        return petProfileActivity.listView;
    }

    public static PetProfileAdapter getAdapter(PetProfileActivity petProfileActivity) {
        return petProfileActivity.adapter;
    }

    public static NewPet getPet(PetProfileActivity petProfileActivity) {
        return petProfileActivity.pet;
    }

    public static String getPetId(PetProfileActivity petProfileActivity) {
        return petProfileActivity.petId;
    }

    public static String getBrandId(PetProfileActivity petProfileActivity) {
        return petProfileActivity.brandId;
    }

    public static String getBrandName(PetProfileActivity petProfileActivity) {
        return petProfileActivity.brandName;
    }

}
