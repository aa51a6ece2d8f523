/*
 * Runs the screen for writing a post, which can be a photo post, a repost of an existing post or
 * an article post, chosen from the upload_type extra in onCreate. After the views are bound, one
 * of three layouts is shown, and the user adds pets, a tag, a location and text. Pets, tag,
 * location, photo and article edits are each picked in another activity whose result returns
 * through onActivityResult and updates the has* flags and the shared uploadPhoto. submitPost
 * checks required fields against those flags, using either a default rule set or the tag's limit,
 * then buildUploadPhoto copies them into uploadPhoto for UploadPhotoUtil to send. Static methods
 * at the end let listener classes in other packages reach private state.
 */
package co.welvonix.welvonix.post;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.ArticleInfo;
import co.welvonix.httpmodule.bean.MarkPet;
import co.welvonix.httpmodule.bean.MarkPetList;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.Topic;
import co.welvonix.httpmodule.bean.UploadPhoto;
import co.welvonix.welvonix.WelvonixPopupWindow;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.UploadPhotoUtil;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.HideViewRunnable;
import unnamed.UploadPhotoAddImageClickListener;
import unnamed.UploadPhotoBackClickListener;
import unnamed.UploadPhotoImagePopupClickListener;
import unnamed.UploadPhotoLocationPopupClickListener;
import unnamed.UploadPhotoLocationTouchListener;
import unnamed.UploadPhotoPopupArticleClickListener;
import unnamed.UploadPhotoPopupEditClickListener;
import unnamed.UploadPhotoSmileResetRunnable;
import unnamed.UploadPhotoTagPopupClickListener;
import unnamed.UploadPhotoTagTouchListener;

/**
 * Acts as the click listener for the views wired in initViews, and takes emoji panel callbacks,
 * which are forwarded into editText.
 */
public class UploadPhotoActivity extends BaseActivity implements View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    @Bind(R.id.pet_image)
    SimpleDraweeView petImage;
    @Bind(R.id.edittext)
    EmojiconEditText editText;
    @Bind(R.id.image_smile)
    public ImageView imageSmile;
    @Bind(R.id.image_weibo)
    ImageView imageWeibo;
    @Bind(R.id.image_wechat)
    ImageView imageWechat;
    @Bind(R.id.text_add_location)
    TextView text_add_location;
    @Bind(R.id.text_add_tag)
    TextView text_add_tag;
    @Bind(R.id.actionbar_title)
    EmojiconTextView actionbar_title;
    @Bind(R.id.actionbar_back)
    ImageView actionbar_back;
    @Bind(R.id.actionbar_text)
    TextView actionbar_text;
    @Bind(R.id.actionbar_triangle)
    ImageView actionbar_triangle;
    @Bind(R.id.layout_add_location)
    public LinearLayout layout_add_location;
    @Bind(R.id.layout_add_tag)
    public LinearLayout layout_add_tag;
    @Bind(R.id.layout_actionbar)
    RelativeLayout layout_actionbar;
    @Bind(R.id.layout_repost)
    View layout_repost;
    @Bind(R.id.layout_location_and_tag)
    View layout_location_and_tag;
    @Bind(R.id.image_warn_pet)
    ImageView image_warn_pet;
    @Bind(R.id.image_warn_photo)
    ImageView image_warn_photo;
    @Bind(R.id.image_warn_text)
    ImageView image_warn_text;
    @Bind(R.id.image_warn_location)
    ImageView image_warn_location;
    @Bind(R.id.image_warn_photo_and_text)
    ImageView image_warn_photo_and_text;
    @Bind(R.id.image_repost)
    SimpleDraweeView image_repost;
    @Bind(R.id.text_repost_title)
    EmojiconTextView text_repost_title;
    @Bind(R.id.text_repost_description)
    EmojiconTextView text_repost_description;
    @Bind(R.id.image_article)
    SimpleDraweeView image_article;
    @Bind(R.id.text_article_title)
    EmojiconTextView text_article_title;
    @Bind(R.id.layout_article)
    View layout_article;

    /**
     * A single instance is created in onCreate and filled in place by the result handlers and by
     * buildUploadPhoto. The same object is passed to UploadPhotoUtil each time it is set.
     */
    private UploadPhoto uploadPhoto;
    /**
     * Each has* flag records whether that part of the post is present. The required-field checks
     * read these flags, and buildUploadPhoto copies a part into uploadPhoto only while its flag is
     * true.
     */
    private boolean hasPets = false;
    private boolean hasLocation = false;
    private boolean hasDescription = false;
    private boolean hasPhoto = false;
    private boolean hasTag = false;
    /**
     * true shows the add-photo placeholder; false makes updatePhotoView load the image file and
     * start its upload.
     */
    private boolean isAddPhotoMode = true;
    /**
     * Set by getMissingFieldName and never cleared here. Once both are true, a later failed "one
     * of" check shows the combined warning icon instead of the toast.
     */
    public boolean descriptionWarningShown = false;
    public boolean picWarningShown = false;
    private Topic tag;
    /**
     * Values handled here: 4 repost, 5 article, 0 photo already present, 2 and 3 start in
     * add-photo mode. Any other value gets the photo layout with no photo setup.
     */
    private int uploadType;
    private boolean isPhotoEditable;
    private UploadPhotoUtil uploadPhotoUtil;
    private Fragment emojiconsFragment;
    /**
     * 1 while the keyboard is the input method. The smile button branches on it, and setInputMode
     * lets outside classes change it.
     */
    private int inputMode;
    private String addressId;
    private boolean canTagReSelected;
    private String tagId;
    private String tagCategoryId;
    /**
     * Holds the popup shown most recently; every show*Popup method replaces it.
     */
    private WelvonixPopupWindow popupWindow;
    private NewPost repostPost;
    private ArticleInfo articleInfo;
    /**
     * Makes the location and tag restore in showArticleLayout happen once, because that method
     * runs again after an article edit returns.
     */
    private boolean articleSetupDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);

        // Starts in keyboard mode, matching hideEmojiPanel in initViews.
        inputMode = 1;
        uploadPhoto = new UploadPhoto();
        // With no extra the screen behaves as add-photo mode (2).
        uploadType = getIntent().getIntExtra("upload_type", 2);
        // The extra key is read exactly as spelled; a sender must use the same key.
        canTagReSelected = getIntent().getBooleanExtra("canTagReSeleced", true);
        String repostPostJson = getIntent().getStringExtra("new_post");
        String articleInfoJson = getIntent().getStringExtra("article");

        repostPost = null;
        // A repost needs a NewPost JSON extra. If decodeJson yields null, showRepostLayout will fail
        // when it reads repostPost.type.
        if (uploadType == 4)
            repostPost = decodeJson(NewPost.class, repostPostJson);

        articleInfo = null;
        // An article post carries its banner, content and title into uploadPhoto up front, so a
        // submit without edits still sends them.
        if (uploadType == 5) {
            mLog("articleInfoJson = " + articleInfoJson);
            articleInfo = decodeJson(ArticleInfo.class, articleInfoJson);
            uploadPhoto.article_banner = articleInfo.article_banner;
            uploadPhoto.article_content = articleInfo.article_content;
            uploadPhoto.article_title = articleInfo.article_title;
            mLog("uploadPhoto = " + new Gson().toJson(uploadPhoto));
        }

        // The share toggles default to 0 (off) when nothing is stored.
        SharedPreferences shareSetting = getSharedPreferences("shareSetting", MODE_PRIVATE);
        int isWeiboShare = shareSetting.getInt("isWeiboShare", 0);
        int isWechatShare = shareSetting.getInt("isWechatShare", 0);

        // The util must exist before initViews, since applyTagFromIntent, updatePhotoView and the
        // icon refresh all call into it.
        uploadPhotoUtil = new UploadPhotoUtil(mActivity);
        uploadPhotoUtil.setIsWechatShare(isWechatShare);
        uploadPhotoUtil.setIsWeiboShare(isWeiboShare);
        initViews();
    }

    private void initViews() {
        // Binding comes first because every following step reads bound fields.
        ButterKnife.bind(this);

        initActionBar();
        // The emoji fragment is looked up before hideEmojiPanel, which needs it in its
        // transaction.
        emojiconsFragment = getSupportFragmentManager().findFragmentById(R.id.emojicons);

        // Repost takes priority over article. Because articleInfo is only decoded for type 5, a
        // type 4 screen never shows the article layout.
        if (repostPost != null) {
            showRepostLayout();
        } else if (articleInfo != null) {
            showArticleLayout();
        } else {
            showPhotoLayout();
        }

        refreshWeiboIcon();
        refreshWechatIcon();
        hideEmojiPanel();

        imageSmile.setOnClickListener(this);
        editText.setOnClickListener(this);
        imageWeibo.setOnClickListener(this);
        imageWechat.setOnClickListener(this);
        layout_add_location.setOnClickListener(this);
        layout_add_tag.setOnClickListener(this);

        layout_add_location.setOnTouchListener(new UploadPhotoLocationTouchListener(this));
        layout_add_tag.setOnTouchListener(new UploadPhotoTagTouchListener(this));
    }


    /**
     * Shows only the quoted post: location/tag and the photo area are hidden, since a repost
     * carries neither.
     */
    private void showRepostLayout() {
        layout_location_and_tag.setVisibility(View.GONE);
        petImage.setVisibility(View.GONE);
        layout_repost.setVisibility(View.VISIBLE);
        layout_article.setVisibility(View.GONE);

        // Type 0 loads the post's picture with a fixed crop suffix appended to its key, type 1
        // hides the thumbnail, and type 2 shows a bundled resource image. Any other type leaves
        // image_repost unchanged.
        if (repostPost.type == 0) {
            Uri uri = Uri.parse(repostPost.pic + "/CenterSquare200x200");
            image_repost.setImageURI(uri);
        } else if (repostPost.type == 1) {
            image_repost.setVisibility(View.GONE);
        } else if (repostPost.type == 2) {
            Uri uri = Uri.parse("res://co.welvonix.welvonix/2130840363");
            image_repost.setImageURI(uri);
        }

        // When Utils.isRepost(repostPost) is true, the root_* fields are shown instead of the
        // post's own user name and description.
        if (Utils.isRepost(repostPost)) {
            text_repost_title.setText(repostPost.root_name);
        } else {
            text_repost_title.setText(repostPost.user.name);
        }
        // Type 2 shows the article title as the description, whatever isRepost returns.
        if (repostPost.type == 2) {
            text_repost_description.setText(repostPost.article_title);
        } else {
            if (Utils.isRepost(repostPost)) {
                text_repost_description.setText(repostPost.root_description);
            } else {
                text_repost_description.setText(repostPost.description);
            }
        }
    }


    /**
     * Runs from initViews and again after EDIT_ARTICLE returns. The banner, title and click
     * listener are refreshed on every call.
     */
    private void showArticleLayout() {
        layout_location_and_tag.setVisibility(View.VISIBLE);
        layout_repost.setVisibility(View.GONE);
        layout_article.setVisibility(View.VISIBLE);
        petImage.setVisibility(View.GONE);

        if (!articleSetupDone) {
            SharedPreferences location = getSharedPreferences("selectedLocation", MODE_PRIVATE);
            // A location saved in SharedPreferences is restored on entry, with its addressId.
            hasLocation = location.getBoolean("isLocation", false);
            if (hasLocation) {
                restoreLocation();
            }

            applyTagFromIntent(this.getIntent());
            articleSetupDone = true;
        }

        // The banner key is inserted into a fixed image host URL with a width-crop suffix.
        Uri uri = Uri.parse("http://cdn.example/" + articleInfo.article_banner + "/CenterSquareW800");
        image_article.setImageURI(uri);
        text_article_title.setText(articleInfo.article_title);
        layout_article.setOnClickListener(new UploadPhotoBackClickListener(this));
    }


    /**
     * Each call reads the saved location and the intent's tag again, so calling it through
     * bindPhotoLayoutStatic resets those views to the stored state.
     */
    private void showPhotoLayout() {
        layout_location_and_tag.setVisibility(View.VISIBLE);
        layout_repost.setVisibility(View.GONE);
        layout_article.setVisibility(View.GONE);
        petImage.setVisibility(View.VISIBLE);

        SharedPreferences location = getSharedPreferences("selectedLocation", MODE_PRIVATE);
        hasLocation = location.getBoolean("isLocation", false);
        if (hasLocation) {
            restoreLocation();
        }

        applyTagFromIntent(this.getIntent());

        // Type 0 leaves add mode and loads the image file at once. Types 2 and 3 show the
        // placeholder and allow the photo to be chosen.
        switch (uploadType) {
            case 0:
                isPhotoEditable = false;
                isAddPhotoMode = false;
                updatePhotoView();
                break;
            case 2:
            case 3:
                isAddPhotoMode = true;
                isPhotoEditable = true;
                updatePhotoView();
                break;
        }

        petImage.setOnClickListener(new UploadPhotoAddImageClickListener(this));
    }

    /**
     * Hides the base activity's action bar and shows this layout's own bar instead.
     */
    private void initActionBar() {
        hideActionBar();
        actionbar_title.setVisibility(View.VISIBLE);
        actionbar_back.setVisibility(View.VISIBLE);
        actionbar_text.setVisibility(View.VISIBLE);
        actionbar_triangle.setVisibility(View.VISIBLE);
        layout_actionbar.setVisibility(View.VISIBLE);
        actionbar_text.setText(getResources().getString(R.string.upload));
        // Reads uploadPhoto.pet_list, so uploadPhoto must already exist, which onCreate ensures.
        refreshPetCount();

        // The title and the triangle both open the same pet chooser.
        actionbar_text.setOnClickListener(this::onSubmitClick);
        actionbar_title.setOnClickListener(this::onAddPetClick);
        actionbar_triangle.setOnClickListener(this::onPetPickClick);
        actionbar_back.setOnClickListener(this::onBackClick);
    }


    private void onSubmitClick(View v) {
        submitPost();
    }

    private void onAddPetClick(View v) {
        startChoosePet();
    }

    private void onPetPickClick(View v) {
        startChoosePet();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Sends the current pet selection as JSON so the chooser can pre-select it. hasPhoto is passed
     * along with it.
     */
    private void startChoosePet() {
        Gson gson = new Gson();
        MarkPetList markPetList = new MarkPetList(uploadPhoto.pet_list);
        String petList = gson.toJson(markPetList);
        ActivityUtils.startChoosePetActivity(mActivity, hasPhoto, petList);
    }

    /**
     * Keeps hasPets in step with pet_list and sets the title. With 3 pets in the list, the title
     * shows the count 3. With none, a repost (type 4) gets its own prompt text.
     */
    private void refreshPetCount() {
        if (uploadPhoto.pet_list.size() == 0) {
            hasPets = false;
            if (uploadType == 4) {
                actionbar_title.setText("@宠物");
            } else {
                actionbar_title.setText(getResources().getString(R.string.choose_pet));
            }
        } else {
            hasPets = true;
            actionbar_title.setText("已选" + uploadPhoto.pet_list.size() + "只宠物");
        }

    }

    /**
     * If the file at Utils.getImagePath is gone, the screen shows a toast and closes.
     */
    private void loadAndUploadImage() {
        File file = new File(Utils.getImagePath(context));
        if (!file.exists()) {
            Toast.makeText(context, R.string.image_not_found, Toast.LENGTH_SHORT).show();
            mActivity.finish();
        } else {
            petImage.setBackgroundResource(R.drawable.load_pic);
            BitmapUtils.displayTempImage(Utils.getImagePath(context), petImage);
            // The photo is marked ready before the upload starts, so the util sees isPic true when
            // it receives the built photo.
            setPhotoReady(true);
            uploadPhotoUtil.setUploadPhoto(buildUploadPhoto());
            // The upload starts here, as soon as the image is shown, not when the user submits.
            uploadPhotoUtil.uploadQiniuPhoto();
        }

    }

    /**
     * Sets hasPhoto and the util's pic flag together so the two never disagree.
     */
    private void setPhotoReady(boolean isPyhotoReady) {
        hasPhoto = isPyhotoReady;
        uploadPhotoUtil.setIsPic(hasPhoto);
    }

    /**
     * Type 0 maps isSet to the normal shape and unset to the pressed shape; type 1 is the reverse.
     * Any other type changes nothing.
     */
    private void updateToggleBackground(int type, boolean isSet, View view) {
        if (type == 0) {
            if (isSet) {
                view.setBackgroundResource(R.drawable.shape_button);
            } else {
                view.setBackgroundResource(R.drawable.shape_button_pressed);
            }
        }
        if (type == 1) {
            if (isSet) {
                view.setBackgroundResource(R.drawable.shape_button_pressed);
            } else {
                view.setBackgroundResource(R.drawable.shape_button);
            }
        }
    }

    /**
     * Branches on hasLocation, which the caller sets before calling; onActivityResult sets it true
     * first.
     */
    private void applyLocationResult(Intent data) {
        if (hasLocation) {
            // Reads the data extras, so data must be non-null whenever hasLocation is true.
            text_add_location.setText(data.getExtras().getString("location_name"));
            addressId = data.getExtras().getString("address_id");
            // Only address_id is written back to preferences; location_name stays as it was
            // stored.
            getSharedPreferences("selectedLocation", MODE_PRIVATE).edit().putString("address_id", addressId).apply();
            layout_add_location.setBackgroundResource(R.drawable.shape_button_pressed);
        } else {
            // Clearing addressId keeps buildUploadPhoto from sending it, as long as hasLocation
            // stays false.
            addressId = null;
            text_add_location.setText(getResources().getString(R.string.add_location));
            layout_add_location.setBackgroundResource(R.drawable.shape_button);
        }
    }

    /**
     * Add mode clears the image, shows the placeholder and sets hasPhoto false; otherwise the file
     * is loaded and uploaded.
     */
    private void updatePhotoView() {
        if (isAddPhotoMode) {
            petImage.setImageDrawable(null);
            petImage.setBackgroundResource(R.drawable.add_photo);
            setPhotoReady(false);
        } else {
            loadAndUploadImage();
        }
    }

    /**
     * Shows the icon and posts a HideViewRunnable 3000 ms later. Each call posts its own runnable,
     * so fast repeated calls schedule several.
     */
    private void showWarnIcon(ImageView warnIcon) {
        warnIcon.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new HideViewRunnable(UploadPhotoActivity.this, warnIcon), 3000);
    }


    /**
     * Reads the text box first, because both the checks and buildUploadPhoto depend on
     * hasDescription.
     */
    private void submitPost() {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            hasDescription = false;
        } else {
            hasDescription = true;
        }

        // With no tag, repost or article, the default rules apply: group one needs a photo or a
        // description, and group two needs at least one pet.
        if (!(hasTag || repostPost != null || articleInfo != null)) {
            List<List<String>> requiredBriefs = new ArrayList<List<String>>();
            List<String> list1 = new ArrayList<String>();
            list1.add("pic");
            list1.add("description");
            requiredBriefs.add(list1);

            List<String> list2 = new ArrayList<String>();
            list2.add("pet");
            requiredBriefs.add(list2);

            if (!checkRequiredFields(requiredBriefs)) {
                return;
            }

        }

        // A tag's limit replaces the default rules. Reposts and articles with no tag skip checks
        // entirely.
        if (hasTag) {
            if (!checkRequiredFields(tag.limit)) {
                return;
            }
        }
        // The pic flag and the rebuilt photo are set again right before uploadPhoto, so the util
        // sends the current state.
        uploadPhotoUtil.setIsPic(hasPhoto);
        uploadPhotoUtil.setUploadPhoto(buildUploadPhoto());
        uploadPhotoUtil.uploadPhoto();
    }

    /**
     * The category id goes to the util even when it is null. A non-empty tag_id loads the tag's
     * details from local storage.
     */
    private void applyTagFromIntent(Intent tagIntent) {
        tagId = tagIntent.getStringExtra("tag_id");
        tagCategoryId = tagIntent.getStringExtra("tag_category_id");
        uploadPhotoUtil.setTagCategory(tagCategoryId);
        if (tagId != null && !tagId.isEmpty()) {
            tag = TagUtils.getTagInfoFromlocal(context, tagId);
            hasTag = true;
        } else {
            hasTag = false;
        }
        // Must run after hasTag and tag are set, because it reads tag.name when hasTag is true.
        refreshTagView();
    }

    private void refreshTagView() {
        if (hasTag) {
            layout_add_tag.setBackgroundResource(R.drawable.shape_button_pressed);
            text_add_tag.setText(tag.name);
        } else {
            text_add_tag.setText(getResources().getString(R.string.add_tag));
            layout_add_tag.setBackgroundResource(R.drawable.shape_button);
        }
    }


    /**
     * Each inner list is one rule, and the first failing rule stops the check. A one-name rule
     * requires that field and shows its warning icon. A rule with several names passes if any one
     * field is present. Example [[pic, description], [pet]] with text but no photo and no pets:
     * the first rule passes, then [pet] fails and shows the pet icon. A null or empty outer list
     * passes.
     */
    private boolean checkRequiredFields(List<List<String>> requiredBreifs) {

        if (requiredBreifs != null && requiredBreifs.size() > 0) {
            for (int i = 0; i < requiredBreifs.size(); i++) {
                List<String> breifs = requiredBreifs.get(i);

                int size = breifs.size();
                if (size == 1) {
                    String brief = breifs.get(0);
                    if (!checkField(brief)) {
                        return false;
                    }
                } else {
                    // An empty result means at least one field of the rule is present.
                    String briefNames = collectMissingFields(breifs);

                    if (!briefNames.isEmpty()) {

                        // For [pic, description] with both missing, getMissingFieldName has just
                        // set both flags in this same pass, so the combined icon shows rather than
                        // the toast.
                        if (descriptionWarningShown && picWarningShown) {
                            showWarnIcon(image_warn_photo_and_text);
                            return false;
                        }

                        // Drops the trailing comma: for [pet, location] with both missing, the
                        // joined names lose their last comma before being placed in the toast
                        // message.
                        briefNames = briefNames.substring(0, briefNames.length() - 1);
                        briefNames = "请填写" + briefNames + "中的一项~";
                        Toast.makeText(context, briefNames, Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }

            }
        }
        return true;

    }

    /**
     * Adds each missing field's name followed by a comma. The first present field resets the
     * result to empty and stops the loop. Example [pic, description] with no photo but some text:
     * the photo name is added, then description returns empty, so the rule passes.
     */
    private String collectMissingFields(List<String> breifs) {
        String briefNames = "";
        for (int j = 0; j < breifs.size(); j++) {
            String brief = breifs.get(j);

            brief = getMissingFieldName(brief);
            if (brief.isEmpty()) {
                briefNames = "";
                break;
            }

            briefNames += brief + ",";
        }
        return briefNames;
    }

    /**
     * The names are distinct, so at most one check matches. Unknown names, and fields that are
     * present, return empty. The two warning flags are set even when the rule as a whole later
     * passes.
     */
    private String getMissingFieldName(String brief) {
        String result = "";

        if (brief.equals("description") && !hasDescription) {
            result = "描述内容";
            descriptionWarningShown = true;
        }

        if (brief.equals("pic") && !hasPhoto) {
            result = "图片";
            picWarningShown = true;
        }

        if (brief.equals("pet") && !hasPets) {
            result = "宠物";
        }

        if (brief.equals("location") && !hasLocation) {
            result = "位置信息";
        }
        return result;
    }

    /**
     * Only description, pic, location and pet trigger warnings. Any other name passes here.
     */
    private boolean checkField(String brief) {
        boolean result = true;

        // The else-if chain shows at most one warning icon per call.
        if (brief.equals("description") && !hasDescription) {
            showWarnIcon(image_warn_text);
            result = false;
        } else if (brief.equals("pic") && !hasPhoto) {
            showWarnIcon(image_warn_photo);
            result = false;
        } else if ((brief.equals("location") && !hasLocation)) {
            showWarnIcon(image_warn_location);
            result = false;
        } else if (brief.equals("pet") && !hasPets) {
            showWarnIcon(image_warn_pet);
            result = false;
        }
        return result;
    }

    private void restoreLocation() {
        SharedPreferences location = getSharedPreferences("selectedLocation", MODE_PRIVATE);
        // If no name was stored, the default add-location text is shown while the pressed
        // background is still applied.
        text_add_location.setText(location.getString("location_name", getResources().getString(R.string.add_location)));
        layout_add_location.setBackgroundResource(R.drawable.shape_button_pressed);

        // Marks the location as present, with the address id saved when it was picked.
        addressId = location.getString("address_id", null);
        hasLocation = true;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_smile:
                // In keyboard mode the keyboard is hidden first, and the reset runnable is posted
                // 300 ms later. Otherwise the screen goes back to keyboard mode: keyboard shown,
                // emoji panel hidden, smile icon restored, inputMode set to 1.
                if (inputMode == 1) {
                    hideKeyboard();
                    Handler handler = new Handler();
                    handler.postDelayed(new UploadPhotoSmileResetRunnable(this), 300);
                } else {
                    showKeyboard();
                    hideEmojiPanel();
                    imageSmile.setImageResource(R.drawable.smile);
                    inputMode = 1;
                }
                break;
            case R.id.edittext:
                hideEmojiPanel();
                break;
            case R.id.image_weibo:
                uploadPhotoUtil.changeIsWeiboShare();
                refreshWeiboIcon();
                break;
            case R.id.image_wechat:
                uploadPhotoUtil.changeIsWechatShare();
                refreshWechatIcon();
                break;
            case R.id.layout_add_location:
                // A chosen location opens the modify/delete/cancel popup; otherwise the location
                // picker starts.
                if (hasLocation) {
                    Utils.hideSoftKeyBoard(mActivity, editText);

                    showLocationPopup();
                } else {
                    ActivityUtils.startShowLocationActivity(mActivity);
                }
                break;

            case R.id.layout_add_tag:
                // A chosen tag opens its popup only when re-selection is allowed; if it is not,
                // the tap does nothing. With no tag, the tag picker starts with the current ids.
                if (hasTag) {
                    if (canTagReSelected) {
                        Utils.hideSoftKeyBoard(mActivity, editText);

                        showTagPopup();
                    }
                } else {
                    ActivityUtils.startTagActivity(mActivity, uploadType, true, tagId, tagCategoryId);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Each listener is created once per activity instance and reused by every popup of its kind.
     */
    View.OnClickListener tagPopupListener = new UploadPhotoTagPopupClickListener(this);
    View.OnClickListener locationPopupListener = new UploadPhotoLocationPopupClickListener(this);
    View.OnClickListener previewPopupListener = new UploadPhotoImagePopupClickListener(this);
    View.OnClickListener photoSourcePopupListener = new UploadPhotoPopupEditClickListener(this);
    View.OnClickListener editPopupListener = new UploadPhotoPopupArticleClickListener(this);

    /**
     * Items in order: modify, delete, cancel.
     */
    private void showTagPopup() {
        LinkedList<String> strings = new LinkedList<String>();
        strings.add(getResources().getString(R.string.modify));
        strings.add(getResources().getString(R.string.delete));
        strings.add(mActivity.getResources().getString(R.string.cancel));
        popupWindow = new WelvonixPopupWindow(mActivity, strings, tagPopupListener);
        popupWindow.showPopupWindow();
    }

    /**
     * Same three items as the tag popup, but handled by the location listener.
     */
    private void showLocationPopup() {
        LinkedList<String> strings = new LinkedList<String>();
        strings.add(getResources().getString(R.string.modify));
        strings.add(getResources().getString(R.string.delete));
        strings.add(mActivity.getResources().getString(R.string.cancel));
        popupWindow = new WelvonixPopupWindow(mActivity, strings, locationPopupListener);
        popupWindow.showPopupWindow();
    }

    /**
     * Hides the keyboard before showing the popup, as showEditPopup does.
     */
    private void showPhotoSourcePopup() {
        LinkedList<String> strings = new LinkedList<String>();
        strings.add(getResources().getString(R.string.article));
        strings.add(getResources().getString(R.string.upload_photo));
        strings.add(mActivity.getResources().getString(R.string.cancel));
        popupWindow = new WelvonixPopupWindow(mActivity, strings, photoSourcePopupListener);
        Utils.hideSoftKeyBoard(mActivity, editText);
        popupWindow.showPopupWindow();
    }


    /**
     * Items in order: preview, modify, delete, cancel.
     */
    private void showPreviewPopup() {
        LinkedList<String> strings = new LinkedList<String>();
        strings.add(getResources().getString(R.string.preview));
        strings.add(getResources().getString(R.string.modify));
        strings.add(getResources().getString(R.string.delete));
        strings.add(mActivity.getResources().getString(R.string.cancel));
        popupWindow = new WelvonixPopupWindow(mActivity, strings, previewPopupListener);
        popupWindow.showPopupWindow();
    }

    private void showEditPopup() {
        LinkedList<String> strings = new LinkedList<String>();
        strings.add(getResources().getString(R.string.edit));
        strings.add(getResources().getString(R.string.delete));
        strings.add(mActivity.getResources().getString(R.string.cancel));
        popupWindow = new WelvonixPopupWindow(mActivity, strings, editPopupListener);
        Utils.hideSoftKeyBoard(mActivity, editText);
        popupWindow.showPopupWindow();
    }

    /**
     * Writes into the shared uploadPhoto and returns that same object. A part whose flag is false
     * is left with whatever value it already held.
     */
    private UploadPhoto buildUploadPhoto() {

        if (hasDescription) {
            uploadPhoto.description = editText.getText().toString();
        }

        if (hasTag) {
            uploadPhoto.tag = tag.id;
        }

        if (hasLocation) {
            uploadPhoto.address = addressId;
        }

        // Copies each nested pet's id up to the MarkPet's own pet_id field.
        if (hasPets) {
            for (int i = 0; i < uploadPhoto.pet_list.size(); i++) {
                MarkPet pet = uploadPhoto.pet_list.get(i);
                pet.pet_id = pet.pet.pet_id;
            }
        }

        // When Utils.isRepost is true, the root post id is sent instead of the post's own id.
        if (repostPost != null) {
            if (Utils.isRepost(repostPost)) {
                uploadPhoto.post_id = repostPost.root_post_id;
            } else {
                uploadPhoto.post_id = repostPost.post_id;
            }
        }

        // sticker record
        SharedPreferences stickerSettings = getSharedPreferences("stickerRecord", MODE_PRIVATE);
        // The stored value is a comma-separated id list: "a,b" becomes the list [a, b]. An empty
        // value leaves stickers unchanged.
        String stickerRecords = stickerSettings.getString("stickers", "");
        if (Utils.isStringNotNull(stickerRecords)) {
            String[] stickerIds = stickerRecords.split(",");
            List<String> stickers = new LinkedList<String>();
            for (int i = 0; i < stickerIds.length; i++) {
                stickers.add(stickerIds[i]);
            }
            uploadPhoto.stickers = stickers;
        }
        return uploadPhoto;
    }

    /**
     * Only RESULT_OK is handled. Each request code updates its own flag and view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // location chosen
            if (requestCode == ActivityUtils.SHOW_LOCATION && data != null) {
                hasLocation = true;
                applyLocationResult(data);
            }

            // pets chosen
            if (requestCode == ActivityUtils.CHOOSE_PET) {
                // The returned list replaces pet_list outright, then the title and hasPets are
                // refreshed.
                String json = data.getStringExtra("mark_pet_list");
                MarkPetList list = decodeJson(MarkPetList.class, json);
                uploadPhoto.pet_list = list.petList;

                refreshPetCount();
            }

            // tag chosen
            if (requestCode == ActivityUtils.TAG) {
                tagId = data.getExtras().getString("tag_id");
                tagCategoryId = data.getStringExtra("tag_category_id");
                uploadPhotoUtil.setTagCategory(tagCategoryId);

                // An empty tag id clears the tag, which is how a removal comes back from the
                // picker.
                if (!TextUtils.isEmpty(tagId)) {
                    tag = TagUtils.getTagInfoFromlocal(context, tagId);
                    hasTag = true;
                } else {
                    tag = null;
                    hasTag = false;
                }

                refreshTagView();
            }

            // photo taken or picked
            if (requestCode == ActivityUtils.PICK_PHOTO) {
                // Leaving add mode makes updatePhotoView load and upload the new file. If pets
                // were already chosen, the mark-pet screen opens next with them.
                isAddPhotoMode = false;
                updatePhotoView();
                if (uploadPhoto.pet_list.size() > 0) {
                    Gson gson = new Gson();
                    MarkPetList markPetList = new MarkPetList(uploadPhoto.pet_list);
                    String petList = gson.toJson(markPetList);
                    ActivityUtils.startMarkPetActivity(mActivity, petList);
                }
            }

            // pets marked on the photo
            if (requestCode == ActivityUtils.MARK_PET) {
                String json = data.getStringExtra("mark_pet_list");
                MarkPetList list = decodeJson(MarkPetList.class, json);
                uploadPhoto.pet_list = list.petList;

                refreshPetCount();
            }

            // article edited
            if (requestCode == ActivityUtils.EDIT_ARTICLE) {
                String json = data.getStringExtra("article");
                // An empty article result leaves the current article as it is. Otherwise the
                // fields are copied and the layout redrawn; articleSetupDone keeps the
                // location/tag restore from running again.
                if (!TextUtils.isEmpty(json)) {
                    articleInfo = decodeJson(ArticleInfo.class, json);
                    uploadPhoto.article_banner = articleInfo.article_banner;
                    uploadPhoto.article_content = articleInfo.article_content;
                    uploadPhoto.article_title = articleInfo.article_title;
                    showArticleLayout();
                }
            }
        }
    }

    /**
     * 0 shows the plain icon and any other value the highlight; the value comes from the util,
     * which the toggle in onClick flips.
     */
    private void refreshWeiboIcon() {
        int uploadWeiboIcon = R.drawable.to_weibo;
        if (uploadPhotoUtil.getIsWeiboShare() == 0) {
            uploadWeiboIcon = R.drawable.to_weibo;
        } else {
            uploadWeiboIcon = R.drawable.to_weibo_highlight;
        }

        imageWeibo.setImageResource(uploadWeiboIcon);
    }

    private void refreshWechatIcon() {
        int uploadWechatIcon = R.drawable.to_wechat;
        if (uploadPhotoUtil.getIsWechatShare() == 0) {
            uploadWechatIcon = R.drawable.to_wechat;
        } else {
            uploadWechatIcon = R.drawable.to_wechat_highlight;
        }

        imageWechat.setImageResource(uploadWechatIcon);
    }

    /**
     * Hide and show use fragment transactions on the fragment found in initViews, so they need
     * initViews to have run.
     */
    private void hideEmojiPanel() {
        getSupportFragmentManager().beginTransaction().hide(emojiconsFragment).commit();
    }

    private void showEmojiPanel() {
        getSupportFragmentManager().beginTransaction().show(emojiconsFragment).commit();
    }

    // 隐藏键盘
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // 显示键盘
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it on.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Both emoji callbacks edit editText in place through EmojiconsFragment's helpers.
        EmojiconsFragment.backspace(editText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(editText, emojicon);
    }

    @Override
    public void onDestroy() {
        // Clears the pet preview and view position stored through Utils so the next screen starts
        // empty.
        super.onDestroy();
        Utils.savePreviewPets(context, "");
        Utils.savePetViewPosition(context, null);
    }

    /**
     * These static methods give classes outside this one access to private handlers and fields;
     * each takes the activity as its first argument.
     */
    public static void invokeBackClick(UploadPhotoActivity activity, View v) {
        activity.onBackClick(v);
    }

    public static void invokeAddPetClick(UploadPhotoActivity activity, View v) {
        activity.onAddPetClick(v);
    }

    public static void invokePetPickClick(UploadPhotoActivity activity, View v) {
        activity.onPetPickClick(v);
    }

    public static void invokeSubmitClick(UploadPhotoActivity activity, View v) {
        activity.onSubmitClick(v);
    }

    public static boolean isAddPhotoMode(UploadPhotoActivity activity) {
        return activity.isAddPhotoMode;
    }

    /**
     * Each static setter returns the value it was given, not the previous one.
     */
    public static boolean setAddPhotoMode(UploadPhotoActivity activity, boolean isAddPhotoMode) {
        activity.isAddPhotoMode = isAddPhotoMode;
        return isAddPhotoMode;
    }

    public static boolean isPhotoEditable(UploadPhotoActivity activity) {
        return activity.isPhotoEditable;
    }

    public static boolean setPhotoEditable(UploadPhotoActivity activity, boolean isPhotoEditable) {
        activity.isPhotoEditable = isPhotoEditable;
        return isPhotoEditable;
    }

    public static boolean isLocationSelected(UploadPhotoActivity activity) {
        return activity.hasLocation;
    }

    public static boolean setLocationSelected(UploadPhotoActivity activity, boolean hasLocation) {
        activity.hasLocation = hasLocation;
        return hasLocation;
    }

    public static boolean isTagSelected(UploadPhotoActivity activity) {
        return activity.hasTag;
    }

    public static boolean setTagSelected(UploadPhotoActivity activity, boolean hasTag) {
        activity.hasTag = hasTag;
        return hasTag;
    }

    public static String getTagId(UploadPhotoActivity activity) {
        return activity.tagId;
    }

    public static String setTagId(UploadPhotoActivity activity, String tagId) {
        activity.tagId = tagId;
        return tagId;
    }

    public static String getTagCategoryId(UploadPhotoActivity activity) {
        return activity.tagCategoryId;
    }

    public static String setTagCategoryId(UploadPhotoActivity activity, String tagCategoryId) {
        activity.tagCategoryId = tagCategoryId;
        return tagCategoryId;
    }

    public static int getUploadType(UploadPhotoActivity activity) {
        return activity.uploadType;
    }

    public static int setInputMode(UploadPhotoActivity activity, int inputMode) {
        activity.inputMode = inputMode;
        return inputMode;
    }

    public static ArticleInfo getArticleInfo(UploadPhotoActivity activity) {
        return activity.articleInfo;
    }

    public static ArticleInfo setArticleInfo(UploadPhotoActivity activity, ArticleInfo articleInfo) {
        activity.articleInfo = articleInfo;
        return articleInfo;
    }

    public static WelvonixPopupWindow getPopupWindow(UploadPhotoActivity activity) {
        return activity.popupWindow;
    }

    public static UploadPhotoUtil getUploadPhotoUtil(UploadPhotoActivity activity) {
        return activity.uploadPhotoUtil;
    }

    /**
     * Runs applyLocationResult without setting hasLocation, so the caller sets it first through
     * setLocationSelected.
     */
    public static void handleLocationResult(UploadPhotoActivity activity, Intent data) {
        activity.applyLocationResult(data);
    }

    public static void updateToggleButton(UploadPhotoActivity activity, int type, boolean isSet, View view) {
        activity.updateToggleBackground(type, isSet, view);
    }

    public static void updatePhotoViewStatic(UploadPhotoActivity activity) {
        activity.updatePhotoView();
    }

    public static void refreshTagViewStatic(UploadPhotoActivity activity) {
        activity.refreshTagView();
    }

    public static void bindPhotoLayoutStatic(UploadPhotoActivity activity) {
        activity.showPhotoLayout();
    }

    public static void showPhotoSourcePopupStatic(UploadPhotoActivity activity) {
        activity.showPhotoSourcePopup();
    }

    public static void showPreviewPopupStatic(UploadPhotoActivity activity) {
        activity.showPreviewPopup();
    }

    public static void showEditPopupStatic(UploadPhotoActivity activity) {
        activity.showEditPopup();
    }

    public static void showEmojiPanelStatic(UploadPhotoActivity activity) {
        activity.showEmojiPanel();
    }
}
