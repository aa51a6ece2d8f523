/*
 * Shows the screen that follows adding a pet, and lets the user follow recommended pets of the
 * same species or share the new pet to Weibo. onCreate decodes the pet from the "petJson" extra
 * and starts the recommendation request. It also runs two mapper steps on the RxJava IO scheduler.
 * recommendPets and selectedFlags are read together by index, and the avatarLoaded and
 * shareImageLoaded flags decide which kind of Weibo share is used. The static methods at the end
 * let helper classes in another package read these fields and call the private methods.
 */
package co.welvonix.welvonix.home.user.profile;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import unnamed.AddPetCheckboxToggleListener;
import unnamed.AddPetSuccessFinishHandler;
import unnamed.AddPetSuccessHttpHandler;
import unnamed.AddPetSuccessShareExitListener;
import unnamed.AddPetSuccessShareFinishListener;
import unnamed.AddPetSuccessShareMapper;
import unnamed.AddPetSuccessTitleMapper;

public class AddPetSuccessActivity extends BaseActivity {

    /**
     * Set to 1 in onCreate and changeable through setSourceType. When no recommended pet is
     * selected, 1 means share to Weibo and any other value means close the screen.
     */
    private int sourceType;

    private NewPet pet;
    /**
     * Inputs for the composed share picture. They are used only when both loaded flags are true.
     */
    private Bitmap avatarBitmap, shareImageBitmap;

    private ImageView checkImage;
    private TextView shareText;
    private LinearLayout petLayout;
    private Button commitButton;

    /**
     * Each flag becomes true only after its bitmap has been decoded, resized and rounded.
     * shareToWeibo needs both to be true before it composes a bitmap.
     */
    private boolean avatarLoaded, shareImageLoaded;

    /**
     * Read together by index: recommendPets.get(i) is followed when selectedFlags.get(i) equals 1,
     * so selectedFlags must never be longer than recommendPets.
     */
    private List<NewPet> recommendPets;
    private List<Integer> selectedFlags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pet_success);
        hideActionBarBackButton();
        setActionBarTitleAndText(R.string.add_success, R.string.skip);

        avatarLoaded = false;
        shareImageLoaded = false;

        sourceType = 1;
        recommendPets = new ArrayList<>();
        selectedFlags = new ArrayList<>();

        // A decode that yields null reports the raw JSON and closes the screen. The return matters
        // because loadRecommendPets reads pet.species and would fail on null.
        String petJson = getIntent().getStringExtra("petJson");
        pet = decodeJson(NewPet.class, petJson);
        if (pet == null) {
            Utils.reportErrorToBugly("AddPetSuccessActivity:" + petJson);
            finish();
            return;
        }

        checkImage = (ImageView) findViewById(R.id.image_check);
        shareText = (TextView) findViewById(R.id.text_share);
        petLayout = (LinearLayout) findViewById(R.id.layout_pet);
        commitButton = (Button) findViewById(R.id.button_commit);

        loadRecommendPets();

        // Observable.just("") emits a single empty string, and observeOn moves the mapper onto an
        // IO thread, off the main thread. subscribe() attaches no handlers.
        Subscription sub = Observable.just("")
                .observeOn(Schedulers.io())
                .map(AddPetSuccessTitleMapper.create(this))
                .subscribe();

        Subscription sub2 = Observable.just("")
                .observeOn(Schedulers.io())
                .map(AddPetSuccessShareMapper.create(this))
                .subscribe();

        // Both subscriptions are handed to BaseActivity through addSubscription.
        addSubscription(sub);
        addSubscription(sub2);
    }

    /**
     * Loads the current user's picture synchronously, so it blocks its thread. The bitmap is
     * scaled to 90x90 and rounded with radius 45, half the side. It returns "" whether or not the
     * load succeeds.
     */
    private String loadUserAvatar(String url) {
        avatarBitmap = WelvonixHttpClient.loadImageSync(getMyInfo().pic + "/CenterSquare90x90");
        if (avatarBitmap != null) {
            avatarBitmap = BitmapUtils.getResizedBitmap(avatarBitmap, 90, 90);
            avatarBitmap = BitmapUtils.getRoundedCornerBitmap(avatarBitmap, 45);
            avatarLoaded = true;
        }
        return "";
    }

    /**
     * Decodes the image at Utils.getImagePath(context), scales it to 540x540 and rounds it with
     * radius 10. If decoding yields null, shareImageLoaded stays false.
     */
    private String loadShareImage(String msg) {
        shareImageBitmap = BitmapUtils.getCompressedBitmap(Utils.getImagePath(context));
        if (shareImageBitmap != null) {
            shareImageBitmap = BitmapUtils.getResizedBitmap(shareImageBitmap, 540, 540);
            shareImageBitmap = BitmapUtils.getRoundedCornerBitmap(shareImageBitmap, 10);
            shareImageLoaded = true;
        }
        return "";
    }

    /**
     * Shows a progress dialog, then sends a GET to "recommendpet" filtered by the new pet's
     * species. AddPetSuccessHttpHandler handles the response.
     */
    private void loadRecommendPets() {
        showMyDialog("正在获取推荐宠物", true);

        HashMap<String, String> params = new HashMap<>();
        params.put("species", String.valueOf(pet.species));

        WelvonixHttpClient.get(mActivity, "recommendpet", params, new AddPetSuccessHttpHandler(this));
    }

    /**
     * Puts the uid of each recommended pet whose flag is 1 into "uid_list". For example, flags
     * [1,0,1] give {"uid_list":[uid of pet 0, uid of pet 2]}.
     */
    private void followSelectedPets() {
        JSONObject json = new JSONObject();
        JSONArray uids = new JSONArray();
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i) == 1) {
                uids.put(recommendPets.get(i).uid);
            }
        }
        try {
            json.put("uid_list", uids);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // anySelected is true exactly when uid_list is non-empty. If so, the follow POST is sent.
        // If not, sourceType 1 goes on to the Weibo share, and any other value closes the screen.
        boolean anySelected = false;
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i) == 1) {
                anySelected = true;
                break;
            }
        }
        if (anySelected) {
            showMyDialog(true);
            WelvonixHttpClient.post(mActivity, "multifollow", json.toString(), new AddPetSuccessFinishHandler(this));
        } else if (sourceType == 1) {
            showMyDialog(true);
            shareToWeibo();
        } else {
            finish();
        }
    }

    /**
     * The share text ends with a link built from Utils.getShareUrl() + "/pet?pet_id=" + pet_id.
     */
    private void shareToWeibo() {
        String shareTxt = "#萌宠晒图# 我刚刚带领【" + pet.name + "】冲进了@萌宠之家 大本营，感觉有点小激动呀(•̀ᴗ•́) ";
        shareTxt = shareTxt + Utils.getShareUrl() + "/pet?pet_id=" + pet.pet_id;

        // If either bitmap is missing, the watermarked pet picture is shared by URL instead. The
        // return keeps null bitmaps out of getShareBitmap.
        if (!avatarLoaded || !shareImageLoaded) {
            final String shareUrl = pet.pic + "/WaterMark";
            ShareUtil.getInstance(context).shareWeiboImageUrl(mActivity, shareUrl, shareTxt, new AddPetSuccessShareExitListener(this));
            return;
        }

        // Writes the user's welvonix_id onto the shared pet object so getShareBitmap can read it
        // from pet.
        pet.welvonix_id = getMyInfo().welvonix_id;
        Bitmap bitmap = BitmapUtils.getShareBitmap(mActivity, avatarBitmap, shareImageBitmap, pet);
        ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, bitmap, shareTxt, new AddPetSuccessShareFinishListener(this));

    }

    /**
     * Inflates one recommendation row with petLayout as the layout parent but without attaching
     * it, so the caller must add the returned view. position and the row's check image go to the
     * toggle listener.
     */
    private View createPetView(final NewPet pet, final int position) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.list_recommend_pet, petLayout, false);

        SimpleDraweeView avatarImg = (SimpleDraweeView) view.findViewById(R.id.pet_avatar);
        EmojiconTextView nameText = (EmojiconTextView) view.findViewById(R.id.pet_name);
        TextView ageText = (TextView) view.findViewById(R.id.pet_age);
        TextView speciesText = (TextView) view.findViewById(R.id.pet_species);
        ImageView checkImg = (ImageView) view.findViewById(R.id.image_check);
        LinearLayout genderSpeciesLayout = (LinearLayout) view.findViewById(R.id.layout_gender_species);

        view.setOnClickListener(new AddPetCheckboxToggleListener(this, position, checkImg));

        nameText.setText(pet.name);
        ageText.setText(Utils.getAgeText(pet.age));
        genderSpeciesLayout.setBackgroundResource(Utils.getPetGenderImage(pet.gender));
        speciesText.setText(Utils.getWelvonixSpecies(pet.species));
        // Loads the avatar from the pet picture URL with the "/CenterSquare138x138" suffix.
        avatarImg.setImageURI(Uri.parse(pet.pic + "/CenterSquare138x138"));

        return view;
    }

    // Accessors used by the helper classes outside this package
    public static int setSourceType(AddPetSuccessActivity activity, int sourceType) {
        // Returns the value it stored, so a caller can use the call as an expression.
        activity.sourceType = sourceType;
        return sourceType;
    }

    public static View callCreatePetView(AddPetSuccessActivity activity, NewPet pet, int position) {
        return activity.createPetView(pet, position);
    }

    public static LinearLayout getPetLayout(AddPetSuccessActivity activity) {
        return activity.petLayout;
    }

    /**
     * Returns the field's own list rather than a copy, so changes made by helpers are what
     * followSelectedPets reads.
     */
    public static List<Integer> getSelectedFlags(AddPetSuccessActivity activity) {
        return activity.selectedFlags;
    }

    /**
     * Raw List type; its elements are the NewPet objects that followSelectedPets reads uid from.
     */
    public static List getRecommendPets(AddPetSuccessActivity activity) {
        return activity.recommendPets;
    }

    public static ImageView getCheckImage(AddPetSuccessActivity activity) {
        return activity.checkImage;
    }

    public static TextView getShareText(AddPetSuccessActivity activity) {
        return activity.shareText;
    }

    public static NewPet getPet(AddPetSuccessActivity activity) {
        return activity.pet;
    }

    public static int getSourceType(AddPetSuccessActivity activity) {
        return activity.sourceType;
    }

    public static Button getCommitButton(AddPetSuccessActivity activity) {
        return activity.commitButton;
    }

    public static void callFollowSelectedPets(AddPetSuccessActivity activity) {
        activity.followSelectedPets();
    }

    public static void callShareToWeibo(AddPetSuccessActivity activity) {
        activity.shareToWeibo();
    }

    public static String callLoadUserAvatar(AddPetSuccessActivity activity, String url) {
        return activity.loadUserAvatar(url);
    }

    public static String callLoadShareImage(AddPetSuccessActivity activity, String msg) {
        return activity.loadShareImage(msg);
    }
}
