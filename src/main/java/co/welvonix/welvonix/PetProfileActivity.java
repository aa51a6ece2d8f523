/*
 * Shows one pet's profile above a paged list of its photos, and handles sharing, chatting and a
 * brand change. onCreate reads "petId", builds the list and adapter and requests "pet". Helper
 * callbacks then read and replace the private state through the static accessors. Photos come from
 * "petphoto" 24 at a time, with createTime and lastUpdateTime as paging cursors. Sharing loads a
 * square thumbnail on the io scheduler and hands it to WeChat on the main thread.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.BitmapLoadFunc;
import unnamed.SharePictureAction;
import unnamed.ActionBarImageClickListener;
import unnamed.PhotoScrollListener;
import unnamed.PetInfoCallback;
import unnamed.PetPhotosCallback;
import unnamed.PetProfileClickListener;
import unnamed.PetProfileDialogClickListener;
import unnamed.UpdateBrandCallback;

public class PetProfileActivity extends BaseActivity {
    private ListView photoListView;
    private PetProfileAdapter photoAdapter;
    
    /**
     * Paging cursors: they are reset to 0 in onCreate, updated through the setters and sent only
     * when more photos are loaded.
     */
    private double createTime;
    private double lastUpdateTime;
    /**
     * Set to true when a load-more request starts; only setLoadingMore clears it.
     */
    private boolean loadingMore;

    /**
     * Stays null until pet info arrives, which keeps onResume from issuing a second request during
     * the first launch.
     */
    private NewPet pet;

    private LinearLayout headerLayout;
    private String petId;

    /**
     * Set from request 14's result and read by submitBrand and the getters.
     */
    private String brandId;
    private String brandName;

    private SelectSharePopupWindow sharePopup;

    // Accessors used by the helper classes in the unnamed package.
    public static double setCreateTime(PetProfileActivity activity, double createTime) {
        activity.createTime = createTime;
        return createTime;
    }

    public static View.OnClickListener getShareClickListener(PetProfileActivity activity) {
        return activity.shareClickListener;
    }

    public static NewPet setPet(PetProfileActivity activity, NewPet pet) {
        activity.pet = pet;
        return pet;
    }

    public static SelectSharePopupWindow setSharePopup(PetProfileActivity activity, SelectSharePopupWindow sharePopup) {
        activity.sharePopup = sharePopup;
        return sharePopup;
    }

    public static void runLoadPhotos(PetProfileActivity activity, boolean isRefresh) {
        activity.loadPhotos(isRefresh);
    }

    public static double setLastUpdateTime(PetProfileActivity activity, double lastUpdateTime) {
        activity.lastUpdateTime = lastUpdateTime;
        return lastUpdateTime;
    }

    public static SelectSharePopupWindow getSharePopup(PetProfileActivity activity) {
        return activity.sharePopup;
    }

    public static boolean setLoadingMore(PetProfileActivity activity, boolean loadingMore) {
        activity.loadingMore = loadingMore;
        return loadingMore;
    }

    public static PetProfileAdapter getPhotoAdapter(PetProfileActivity activity) {
        return activity.photoAdapter;
    }

    public static void runLoadSharePicture(PetProfileActivity activity, boolean flag) {
        activity.loadSharePicture(flag);
    }

    public static ListView getPhotoListView(PetProfileActivity activity) {
        return activity.photoListView;
    }

    public static boolean isLoadingMore(PetProfileActivity activity) {
        return activity.loadingMore;
    }

    public static NewPet getPet(PetProfileActivity activity) {
        return activity.pet;
    }

    public static LinearLayout getHeaderLayout(PetProfileActivity activity) {
        return activity.headerLayout;
    }

    public static WelvonixDialogClickListener getDialogClickListener(PetProfileActivity activity) {
        return activity.dialogClickListener;
    }

    public static String getBrandId(PetProfileActivity activity) {
        return activity.brandId;
    }

    public static String getBrandName(PetProfileActivity activity) {
        return activity.brandName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_profile);
        
        setActionBarTitleAndImage(R.string.pet_profile, R.drawable.feature);
        actionbar_image.setOnClickListener(new ActionBarImageClickListener(this));
        
        Intent intent = getIntent();
        petId = intent.getStringExtra("petId");
        
        createTime = 0;
        lastUpdateTime = 0;
        
        pet = null;
        
        headerLayout = (LinearLayout)findViewById(R.id.lv_header_layout);
        
        initListView();

        showMyDialog(true);
        loadPetInfo();
    }
    
    private void initListView() {
        photoListView = (ListView)findViewById(R.id.lv_layout);
        // A ColorDrawable of 0 is fully transparent, so pressed rows get no highlight.
        photoListView.setSelector(new ColorDrawable(0)); 
        photoListView.setOnScrollListener(new PhotoScrollListener(this));
        photoAdapter = new PetProfileAdapter(mActivity);
        photoListView.setAdapter(photoAdapter);
    }
    
    private void loadPetInfo() {
        RequestParams params = new RequestParams();
        params.put("petid", petId);
        WelvonixHttpClient.get(mActivity, "pet", params, new PetInfoCallback(this));
    }
    
    /**
     * A refresh sends only count and pet_id. A load-more also marks loadingMore and adds both
     * cursors, which String.valueOf prints as doubles, so 0 becomes "0.0".
     */
    private void loadPhotos(boolean isRefresh) {
        if (!isRefresh) {
            loadingMore = true;
        }
        
        final RequestParams params = new RequestParams();
        params.add("count", "24");
        params.add("pet_id", petId);

        // Paging parameters are only sent when loading more
        if (!isRefresh) {
            params.add("create_time", String.valueOf(createTime));
            params.add("last_update_time", String.valueOf(lastUpdateTime));
        }
        WelvonixHttpClient.get(mActivity, "petphoto", params, new PetPhotosCallback(this, isRefresh));
    }

    /**
     * The URL is built with a "/CenterSquare138x138" suffix. BitmapLoadFunc maps it on the io
     * scheduler, and SharePictureAction gets the result on the main thread with flag. The chain is
     * handed to addSubscription.
     */
    private void loadSharePicture(final boolean flag) {
        showMyDialog(true);
        String imageUrl = pet.pic + "/CenterSquare138x138";
        addSubscription(Observable.just(imageUrl)
                .observeOn(Schedulers.io())
                .map(BitmapLoadFunc.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SharePictureAction.create(this, flag)));
    }

    /**
     * Synchronous load through imageLoader; it blocks the thread that calls it.
     */
    private Bitmap loadBitmap(String imageUrl) {
        return loadImageSync(imageUrl);
    }

    /**
     * Closes the dialog opened by loadSharePicture. It then shares the pet page URL with a title
     * built around pet.name, a description from resources, the constant 3 and the flag as given.
     */
    private void shareToWechat(final boolean flag,final Bitmap bitmap) {
        hideMyDialog();
        String webpageUrl = Utils.getShareUrl() + "/pet?pet_id="
                + pet.pet_id;
        StringBuilder sb = new StringBuilder();
        sb.append("地球上居然有【");
        sb.append(pet.name);
        sb.append("】这么萌的货！");
        String title = sb.toString();

        String description = getString(R.string.share_to_wechat_description);

        ShareUtil.getInstance(mActivity).shareWechatWebpage(webpageUrl,  title, description, bitmap, 3, flag);

    }

    private Bitmap loadImageSync(String imageAddress) {
        return imageLoader.loadImageSync(imageAddress);
    }

    private View.OnClickListener shareClickListener = new PetProfileClickListener(this);

    
    private WelvonixDialogClickListener dialogClickListener = new PetProfileDialogClickListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the pet info on every resume, but only when the signed-in user's uid matches
        // the loaded pet's uid.
        if (pet != null && getMyInfo().uid.equals(pet.uid)) {
            showMyDialog(true);
            loadPetInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 13 closes this screen when the result reports the pet as deleted.
                case 13:
                    boolean isDeletePet = data.getBooleanExtra("isDelete", false);
                    if (isDeletePet) {
                        finish();
                    }
                    break;
                // Request 8 opens a chat with the returned user, attaching the current pet's age,
                // species, id, name, gender and picture.
                case 8: {
                    String userId = data.getStringExtra("userId");
                    String avatar = data.getStringExtra("userAvatar");
                    String userName = data.getStringExtra("userName");
                    ActivityUtils.startChatActivityWithPet(mActivity, userId, avatar, userName,
                            pet.age, pet.species, pet.pet_id, pet.name, pet.gender, pet.pic);
                }
                    break;
                // Request 14 stores the chosen brand first, because submitBrand reads brandId from
                // the field.
                case 14: {
                    brandId = data.getStringExtra("brandId");
                    brandName = data.getStringExtra("brandName");
                    submitBrand();
                }
                    break;


            }
        }
    }

    /**
     * Posts only brand_id and pet_id to "updatepet". A JSONException is printed, and the request
     * is still sent with the keys put so far.
     */
    private void submitBrand() {
        showMyDialog("正在更新宠物资料", false);
        JSONObject json = new JSONObject();
        try {
            json.put("brand_id", brandId);
            json.put("pet_id", pet.pet_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WelvonixHttpClient.post(mActivity, "updatepet", json.toString(),
                new UpdateBrandCallback(this));
    }

    public static Bitmap runLoadBitmap(PetProfileActivity activity, String imageUrl) {
        return activity.loadBitmap(imageUrl);
    }

    public static void runShareToWechat(PetProfileActivity activity, boolean flag, Bitmap bitmap) {
        activity.shareToWechat(flag, bitmap);
    }
}
