/*
 * Runs an article editor: a title field, a banner image, and a vertical list of text and image
 * blocks held as children of layout_article, which are turned into an ArticleInfo on demand. Each
 * child is identified by its tag: text blocks use "text_" plus a timestamp, and image blocks use
 * "image_" plus the image path or key. collectArticleContent walks the children in order to
 * rebuild article.article_content. On start, the editor is filled from an "article" JSON extra or
 * from a draft in shared preferences; onSaveInstanceState writes the draft back. Pressing the
 * action-bar text validates the article, starts uploads for local images tracked in imageStatuses,
 * and calls finishOrUpload only when every local image already has status 2. Keyboard and
 * emoji-panel state sit in shared flags that the helper listeners and runnables reach through the
 * static accessors at the end.
 */
package co.welvonix.welvonix.post;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.ArticleContent;
import co.welvonix.httpmodule.bean.ArticleImageStatus;
import co.welvonix.httpmodule.bean.ArticleInfo;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.Utils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ArticleBitmapAction;
import unnamed.ArticleBitmapFunc;
import unnamed.ArticleHideRunnable;
import unnamed.ArticleImageUploadHandler;
import unnamed.ArticleShowRunnable;
import unnamed.ArticleTextClickListener;
import unnamed.ArticleTextEditorActionListener;
import unnamed.ArticleTextFunc;
import unnamed.BackPressClickListener;
import unnamed.BomStripTextWatcher;
import unnamed.DeleteImageClickListener;
import unnamed.ExitDialogClickListener;
import unnamed.ImageInsertRunnable;
import unnamed.KeyboardLayoutListener;
import unnamed.SmileKeyboardResetRunnable;
import unnamed.TextFocusChangeListener;

/**
 * Handles clicks on the banner, action-bar text, smile button and pick-photo button, and takes
 * emoji picks and backspaces from the emoji fragment, routing both into currentEditText.
 */
public class EditArticleActivity extends BaseActivity implements View.OnClickListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * inputMode = 1, use keyboard mode
     */
    private int inputMode;
    /**
     * Banner preview. Clicking it opens the photo picker with isSelectingBanner set, so the picked
     * photo becomes the banner.
     */
    @Bind(R.id.image_article)
    SimpleDraweeView imageArticle;
    @Bind(R.id.edittext_title)
    EmojiconEditText edittextTitle;
    /**
     * Shown only while the current field has a tag and either the keyboard or the emoji panel is
     * up; see updatePickPhotoVisibility.
     */
    @Bind(R.id.image_pick_photo)
    ImageView image_pick_photo;
    /**
     * Root layout. KeyboardLayoutListener is registered on its tree observer in initViews and
     * removed in onDestroy.
     */
    @Bind(R.id.layout_main)
    public View layout_main;
    /**
     * Found by id R.id.emojicons in initViews and then only shown or hidden through fragment
     * transactions, never replaced.
     */
    private Fragment emojiconFragment;
    @Bind(R.id.image_smile)
    public ImageView image_smile;
    @Bind(R.id.layout_add_banner)
    View layout_add_banner;
    @Bind(R.id.image_replace_banner)
    ImageView image_replace_banner;
    @Bind(R.id.image_dashline)
    ImageView image_dashline;

    /**
     * Holds the body blocks. Its child order becomes the order of article_content in
     * collectArticleContent.
     */
    @Bind(R.id.layout_article)
    public LinearLayout layout_article;

    /**
     * Incremented for each text block created and decremented when handleTextBlockBlur moves focus
     * to another block. Exposed through getLastLength.
     */
    private int textBlockCount;

    /**
     * Set true by startUpload and false at the end of finishOrUpload; listeners can also change it
     * through setUploading.
     */
    public boolean isUploading;

    /**
     * One instance is shared by the title and by every text block created in createTextBlock.
     */
    private View.OnFocusChangeListener focusListener = new TextFocusChangeListener(this);

    /**
     * 是否在输入表情的状态
     */
    private boolean isEmojiconPanelShown;

    /**
     * Written only through setKeyboardVisible. It decides pick-photo visibility and whether the
     * emoji panel must wait for the keyboard to close.
     */
    private boolean isKeyboardVisible;

    /**
     * Read by the helper listeners through getStatusBarHeight.
     */
    public int statusBarHeight;

    /**
     * Working model. setBanner sets its banner, and collectArticleContent rebuilds its title and
     * content. loadArticleFromIntent replaces the whole object.
     */
    private ArticleInfo article;

    /**
     * 上传图片返回数据的集合
     */
    private HashMap<String, ArticleImageStatus> imageStatuses;

    /**
     * Tells onActivityResult whether a picked photo is the banner or a new body image. It is saved
     * under "isSelectBannerImage" so it survives recreation of the activity while the picker is in
     * front.
     */
    private boolean isSelectingBanner;

    /**
     * Stays true until setBanner installs the rounded placeholder hierarchy for the first time.
     */
    private boolean needsBannerHierarchy;

    /**
     * Gates the draft write in onSaveInstanceState; listeners can clear it through
     * setShouldSaveDraft.
     */
    public boolean shouldSaveDraft;

    /**
     * Shown by onBackPressed when the article has content; its buttons are handled by
     * ExitDialogClickListener.
     */
    private WelvonixDialog saveDraftDialog;

    /**
     * Set in onCreate from whether the "article" string extra is present; it chooses
     * loadArticleFromIntent over restoreDraft.
     */
    boolean isEditing;//表示编辑的是传入的文章而不是草稿

    /**
     * Target width in pixels for body images and the dash line.
     */
    private int imageWidth;

    /**
     * Tracks keyboard visibility from layout changes of layout_main.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_article);
        // Binding must happen before anything below touches the annotated fields.
        ButterKnife.bind(this);
        setActionBarTitle(R.string.edit_article);
        setActionBarText(R.string.next);
        //初始化
        setCurrentEditText(edittextTitle);
        // currentEditText is already set to the title at this point, so restoreContent can read
        // its tag and text without meeting null.
        initFields();
        initViews();
        restoreState(savedInstanceState);
        // The extra decides the mode. If it is present, a given article is edited; if it is
        // absent, the stored draft is resumed, or an empty editor is started.
        isEditing = getIntent() != null && getIntent().getStringExtra("article") != null;
        if (isEditing) loadArticleFromIntent();
        else restoreDraft();
    }

    /**
     * Gives the working article an empty content list, so later size() and get() calls have a list
     * to work on.
     */
    private void initFields() {
        statusBarHeight = Utils.getStatusBarHeight(context);

        article = new ArticleInfo();
        article.article_content = new ArrayList<>();

        inputMode = 1;
        isEmojiconPanelShown = false;
        isKeyboardVisible = false;
        isSelectingBanner = false;
        needsBannerHierarchy = true;
        textBlockCount = 0;
        shouldSaveDraft = true;

        // Screen width minus 10 dp, 10 dp and 1 dp. For example, on a 1080 px wide screen at
        // density 3 this is 1080 - 30 - 30 - 3 = 1017 px.
        imageWidth = Utils.getScreenWidth(context) - Utils.dp2px(context, 10) - Utils.dp2px(context, 10) - Utils.dp2px(context, 1);

        imageStatuses = new HashMap<>();
    }

    private void initViews() {
        emojiconFragment = getSupportFragmentManager().findFragmentById(R.id.emojicons);
        // The editor opens with the emoji fragment hidden. This call also sets
        // isEmojiconPanelShown to false and refreshes the pick-photo button.
        hideEmojiconPanel();
        imageArticle.setOnClickListener(this);
        actionbar_text.setOnClickListener(this);
        image_smile.setOnClickListener(this);
        image_pick_photo.setOnClickListener(this);
        // Added here and removed in onDestroy; the listener feeds isKeyboardVisible.
        layout_main.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        edittextTitle.setOnFocusChangeListener(focusListener);
        layout_article.setOnClickListener(new ArticleTextClickListener(this));
        actionbar_back.setOnClickListener(new BackPressClickListener(this));
        setupDashLine();
        //保存草稿dialog
        saveDraftDialog = new WelvonixDialog(mActivity, R.string.is_save_draft, R.string.save, R.string.do_not_save,
                15, new ExitDialogClickListener(this));
    }

    /**
     * Empty means no banner, no title, no image entry, and no text entry with text; an image entry
     * counts as content even if its path is blank. It reads article, so callers run
     * collectArticleContent first, as onBackPressed and onSaveInstanceState do.
     */
    private boolean isArticleEmpty() {
        if (!Utils.isStringNotNull(article.article_banner) && !Utils.isStringNotNull(article.article_title)) {
            for (int i = 0; i < article.article_content.size(); i++) {
                ArticleContent content = article.article_content.get(i);
                // Type 1 is what toImageContent produces for image blocks.
                if (content.type == 1 || Utils.isStringNotNull(content.content))
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The field that receives emoji input and keyboard show/hide, and that marks where new image
     * blocks are inserted. It starts as the title and changes only through setCurrentEditText.
     */
    private EmojiconEditText currentEditText;

    /**
     * Every change of the current field re-evaluates the pick-photo button, because that button is
     * hidden when the field has no tag.
     */
    public void setCurrentEditText(EmojiconEditText now) {
        currentEditText = now;
        updatePickPhotoVisibility();
    }

    /**
     * Requires article_content to hold at least one entry. It drops a trailing empty text entry
     * from the working article itself, then stores the whole article, local image paths included,
     * as JSON under "article_json" in the "article" preferences.
     */
    public void saveDraft() {
        ArticleContent content = article.article_content.get(article.article_content.size() - 1);
        if (content.type == 0) {
            if (TextUtils.isEmpty(content.content)) {
                article.article_content.remove(content);
            }
        }
        String tem = new Gson().toJson(article);
        SharedPreferences sp = getSharedPreferences("article", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("article_json", tem);
        // apply returns before the write reaches disk; the edit is still visible to later reads of
        // the same preferences.
        editor.apply();
    }

    /**
     * Restores banner, title and body from the stored draft, or adds one text block with a hint
     * when decodeJson returns null. Unlike loadArticleFromIntent, it does not keep the decoded
     * object: the banner reaches article through setBanner, and the rest is re-read from the views
     * by collectArticleContent.
     */
    private void restoreDraft() {
        SharedPreferences sp = getSharedPreferences("article", MODE_PRIVATE);
        String tempArticleJson = sp.getString("article_json", "");
        ArticleInfo articleFromJson = decodeJson(ArticleInfo.class, tempArticleJson);
        if (articleFromJson != null) {
            mTestLog("tempArticleJson = " + tempArticleJson);
            restoreBanner(articleFromJson);
            restoreTitle(articleFromJson);
            restoreContent(articleFromJson);
        } else {
            layout_article.addView(createTextBlock(true));
        }
        // The stored draft is cleared even after a successful restore, so a draft is loaded once
        // unless it is saved again.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("article_json", "");
        editor.apply();
    }

    /**
     * Follows the same restore steps as restoreDraft, but the decoded article then replaces the
     * working model, and the stored draft is left as it is.
     */
    private void loadArticleFromIntent() {
        String articleJson = getIntent().getStringExtra("article");
        ArticleInfo articleFromJson = decodeJson(ArticleInfo.class, articleJson);
        if (articleFromJson != null) {
            restoreBanner(articleFromJson);
            restoreTitle(articleFromJson);
            restoreContent(articleFromJson);
            article = articleFromJson;
        } else {
            layout_article.addView(createTextBlock(true));
        }
    }

    /**
     * 还原主图的状态
     */
    private void restoreBanner(ArticleInfo articleFromJson) {
        String article_banner = articleFromJson.article_banner;
        // A local path and a remote key both go through setBanner, which tells them apart.
        if (Utils.isStringNotNull(article_banner)) {
            setBanner(article_banner);
        }
    }

    private void restoreTitle(ArticleInfo articleFromJson) {
        if (Utils.isStringNotNull(articleFromJson.article_title)) {
            edittextTitle.setText(articleFromJson.article_title);

        }
    }

    /**
     * Rebuilds the body in order. Text entries become text blocks whose text starts with the
     * U+FEFF marker, and every other type goes through addImageBlock. An empty list yields one
     * block prefilled with the marker.
     */
    private void restoreContent(ArticleInfo articleFromJson) {
        if (articleFromJson.article_content.size() == 0) {
            layout_article.addView(createTextBlock(false));
        } else {
            boolean first = true;
            for (int i = 0; i < articleFromJson.article_content.size(); i++) {
                ArticleContent content = articleFromJson.article_content.get(i);
                if (content.type == 0) {
                    String currentEditTextTag = (String) currentEditText.getTag();
                    String currentEditTextContent = currentEditText.getText().toString();
                    if (currentEditTextTag != null && currentEditTextTag.startsWith("text_") && currentEditTextContent.length() <= 1) {
                        currentEditText.setText("\uFEFF" + content.content);
                    } else {
                        // Only the first block created in this loop is given the hint instead of
                        // the marker; setText overwrites either one.
                        EmojiconEditText editText = (EmojiconEditText) createTextBlock(first);
                        editText.setText("\uFEFF" + content.content);
                        layout_article.addView(editText);
                        if (first) {
                            first = false;
                        }
                    }
                } else {
                    addImageBlock(content.content);
                }
            }
        }
    }

    // placeHolder 为 true 时显示提示文字，否则预填 "\uFEFF"
    private View createTextBlock(boolean placeHolder) {
        // Inflated with layout_article as the layout parent but not attached; callers add it at
        // the position they need.
        View editText = getLayoutInflater().inflate(R.layout.layout_article_edittext, layout_article, false);
        textBlockCount++;
        // isTextBlock, getCurrentIndex and removeBlockByTag find this block by its "text_" tag.
        String textBlockTag = "text_" + System.currentTimeMillis();
        editText.setTag(textBlockTag);
        EmojiconEditText newEditText = (EmojiconEditText) editText;
        // Creating a block also makes it the current field, so emoji input and image insertion
        // target it from now on.
        setCurrentEditText(newEditText);
        if (placeHolder) {
            newEditText.setHint(R.string.article_content);
        } else {
            newEditText.setText("\uFEFF");
        }
        newEditText.setOnFocusChangeListener(focusListener);
        newEditText.setOnEditorActionListener(new ArticleTextEditorActionListener(this, newEditText));
        newEditText.addTextChangedListener(new BomStripTextWatcher(this, newEditText));
        return editText;
    }

    /**
     * Last block handled by handleTextBlockBlur; a repeated call for the same tag returns early.
     */
    private EmojiconEditText previousEditText;

    /**
     * Reached through onTextEmptied. It searches for another text block around the current field,
     * not around editText, because the index comes from getCurrentIndex, which reads
     * currentEditText. If no other text block exists, only previousEditText changes.
     */
    private void handleTextBlockBlur(EmojiconEditText editText) {
        String editTextTag = (String) editText.getTag();
        if (previousEditText == null || !editTextTag.equals((String) previousEditText.getTag())) {
            previousEditText = editText;
        } else {
            return;
        }
        /**
         * 先向上查找可用的编辑框，如果没有再向下查找
         */
        int viewIndex = getCurrentIndex() - 1;
        EmojiconEditText replacedView = null;
        // Example: with children [text(0), image(1), text(2)] and child 2 current, getCurrentIndex
        // returns 3, so viewIndex is 2. The upward scan checks child 1, an image, then child 0, a
        // text block, which is chosen.
        for (int i = viewIndex - 1; i >= 0; i--) {
            View view = layout_article.getChildAt(i);
            if (isTextBlock(view)) {
                replacedView = (EmojiconEditText) view;
                break;
            }
        }
        if (replacedView == null) {
            for (int i = viewIndex + 1; i < layout_article.getChildCount(); i++) {
                View view = layout_article.getChildAt(i);
                if (isTextBlock(view)) {
                    replacedView = (EmojiconEditText) view;
                    break;
                }
            }
        }
        if (replacedView != null) {
            setCurrentEditText(replacedView);
            editText.clearFocus();
            replacedView.requestFocus();
            replacedView.setCursorVisible(true);
            moveCursorToEnd(replacedView);

            // The runnable receives the old block's tag and runs 100 ms after focus has moved to
            // the replacement block.
            layout_article.postDelayed(new ImageInsertRunnable(this, editTextTag), 100);
            textBlockCount--;
        }
    }

    private void moveCursorToEnd(EmojiconEditText editText) {
        editText.setSelection(editText.getText().length());
    }

    //View的Tag是否以"text_"开头，来判断是否为TextView
    private boolean isTextBlock(View view) {
        String tag = (String) view.getTag();
        return tag != null && tag.startsWith("text_");
    }

    public EmojiconEditText insertTextBlock(EmojiconEditText editText, int index) {
        EmojiconEditText newBlock = (EmojiconEditText) createTextBlock(false);
        layout_article.addView(newBlock, index);
        if (editText != null) {
            moveFocus(editText, newBlock);
            String content = editText.getText().toString();
            if (!content.startsWith("\uFEFF")) {
                content = content.replace("\uFEFF", "");
                editText.setText("\uFEFF" + content);
            }
        }

        return newBlock;
    }

    /**
     * Leaves currentEditText unchanged; callers update it separately.
     */
    public void moveFocus(EmojiconEditText oldText, EmojiconEditText newText) {
        oldText.clearFocus();
        newText.requestFocus();
        newText.setCursorVisible(true);
        moveCursorToEnd(newText);
    }

    /**
     * Shared with the helper listeners through setFocusedIndex and getFocusedIndex.
     */
    public int focusedIndex;

    /**
     * Returns one past the child index of currentEditText, which is the insertion point just after
     * it. If the current field is not a child, such as the title, it returns the child count,
     * which means append. For example, with children [text_a, image_x] and text_a current, it
     * returns 1. Every child needs a tag, because equals is called on each child's tag.
     */
    public int getCurrentIndex() {
        String tag = (String) currentEditText.getTag();
        for (int i = 0; i < layout_article.getChildCount(); i++) {
            String thisTag = (String) layout_article.getChildAt(i).getTag();
            if (thisTag.equals(tag)) {
                return i + 1;
            }
        }
        return layout_article.getChildCount();
    }

    private void restoreState(Bundle savedInstances) {
        if (savedInstances != null) {
            isSelectingBanner = savedInstances.getBoolean("isSelectBannerImage");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_text:
                // Content is read from the views first, so validation and upload see the latest
                // text.
                collectArticleContent();
                if (validateArticle()) {
                    startUpload();
                }
                break;
            case R.id.image_article:
                isSelectingBanner = true;
                // The result comes back in onActivityResult, where isSelectingBanner decides how
                // it is used.
                ActivityUtils.startPickPhotoActivity(mActivity, 8);
                break;
            case R.id.image_pick_photo:
                // The keyboard is closed before the picker opens.
                if (isKeyboardVisible) {
                    hideKeyboard();
                }
                isSelectingBanner = false;
                ActivityUtils.startPickPhotoActivity(mActivity, 9);
                break;
            case R.id.image_smile:
                // In keyboard mode (1), the keyboard is hidden and SmileKeyboardResetRunnable is
                // posted 300 ms later. Otherwise the panel is swapped for the keyboard, the smile
                // icon is restored and keyboard mode is set again.
                if (inputMode == 1) {
                    hideKeyboard();
                    new Handler().postDelayed(new SmileKeyboardResetRunnable(this), 300);
                } else {
                    switchToKeyboard();
                    hideEmojiconPanel();
                    image_smile.setImageResource(R.drawable.smile);
                    inputMode = 1;
                }

                break;
        }
    }

    /**
     * Replaces article_content with a new list built from the children in display order. Any child
     * whose tag does not start with "text_" is read as an image, and each child needs a String
     * tag. The banner is left alone here; only setBanner sets it.
     */
    public void collectArticleContent() {
        article.article_title = edittextTitle.getText().toString();
        article.article_content = new ArrayList<>();
        for (int i = 0; i < layout_article.getChildCount(); i++) {
            View view = layout_article.getChildAt(i);
            String tag = (String) view.getTag();
            if (tag.startsWith("text_")) {
                article.article_content.add(toTextContent(view));
            } else {
                article.article_content.add(toImageContent(view));
            }
        }
    }

    /**
     * Checks the banner, title presence, title length and non-empty content, in that order, and
     * toasts only the first failure. length() counts UTF-16 units, so a 20-character title passes,
     * while 19 characters plus one emoji outside the BMP make 21 and fail.
     */
    private boolean validateArticle() {
        if (Utils.isStringNull(article.article_banner)) {
            Toast.makeText(context, R.string.article_banner_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (Utils.isStringNull(article.article_title)) {
            Toast.makeText(context, R.string.article_title_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (article.article_title.length() > 20) {
            Toast.makeText(context, R.string.article_title_too_long, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (article.article_content.size() == 0) {
            Toast.makeText(context, R.string.article_content_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Checks the local images in the body and the banner; remote keys are skipped because
     * isLocalPath is false for them. Any image that is not yet uploaded makes the call show the
     * uploading dialog instead of finishing, and isUploading stays true. A later call through
     * beginUpload, once every status is 2, reaches finishOrUpload.
     */
    public void startUpload() {
        isUploading = true;
        boolean isAllSuccess = true;
        for (int i = 0; i < article.article_content.size(); i++) {
            ArticleContent content = article.article_content.get(i);
            if (content.type != 0) {
                if (isLocalPath(content.content)) {
                    if (!isImageUploaded(content.content))
                        isAllSuccess = false;
                }
            }
        }
        if (isLocalPath(article.article_banner)) {
            if (!isImageUploaded(article.article_banner))
                isAllSuccess = false;
        }
        if (isAllSuccess) {
            finishOrUpload();
        } else {
            showMyDialog(R.string.uploading_photo, true);
        }
    }

    /**
     * Returns true only for status 2. With no status, or any status other than 1 and 2, it starts
     * a fresh upload; with status 1 it just waits.
     */
    private boolean isImageUploaded(String path) {
        ArticleImageStatus status = getImageStatus(path);
        boolean ret = true;
        if (isNotUploaded(status)) {
            ret = false;
            if (!isUploadInProgress(status)) {
                uploadImage(path);
            }
        }
        return ret;
    }

    private boolean isNotUploaded(ArticleImageStatus status) {
        // Status 2 is the only state treated as uploaded.
        return status == null || status.status != 2;
    }

    private boolean isUploadInProgress(ArticleImageStatus status) {
        // uploadImage records status 1 when it starts an upload.
        return status != null && status.status == 1;
    }

    /**
     * Works on a copy whose local paths are replaced by uploaded URLs, and drops a trailing empty
     * text entry from that copy. Indexing the copy with article's size is valid because
     * buildUploadArticle copies exactly one entry per entry.
     */
    private void finishOrUpload() {
        ArticleInfo uploadArticle = buildUploadArticle();
        ArticleContent content = uploadArticle.article_content.get(article.article_content.size() - 1);
        if (content.type == 0) {
            if (TextUtils.isEmpty(content.content)) {
                uploadArticle.article_content.remove(content);
            }
        }
        // If "upload_type" is 2, the JSON goes back as the RESULT_OK result. Otherwise the upload
        // screen is opened, and its UPLOAD_PHOTO success finishes this activity in
        // onActivityResult.
        if (getIntent() != null && getIntent().getIntExtra("upload_type", -1) == 2) {
            String string = new Gson().toJson(uploadArticle);
            Intent intent = new Intent();
            intent.putExtra("article", string);
            setResult(RESULT_OK, intent);
            finish();
            // Stores the working article with its local paths, not the URL copy.
            saveDraft();
        } else {
            ActivityUtils.startUploadPhotoActivityWithArticle(mActivity, uploadArticle);
        }
        isUploading = false;
    }

    /**
     * Text entries and remote keys are copied as they are. Local paths for body images and the
     * banner are mapped through getImageStatus(path).url, which relies on startUpload having
     * confirmed status 2 for each of them before finishOrUpload runs.
     */
    private ArticleInfo buildUploadArticle() {
        ArticleInfo uploadArticle = new ArticleInfo();
        uploadArticle.article_title = article.article_title;

        uploadArticle.article_content = new ArrayList<>();

        for (int i = 0; i < article.article_content.size(); i++) {
            ArticleContent content = article.article_content.get(i);
            ArticleContent uploadContent = new ArticleContent();
            uploadContent.type = content.type;
            if (content.type == 0) {
                uploadContent.content = content.content;
                uploadArticle.article_content.add(uploadContent);
            } else {
                uploadContent.content = content.content;
                if (isLocalPath(content.content)) {
                    uploadContent.content = getImageStatus(content.content).url;
                }
                uploadArticle.article_content.add(uploadContent);
            }
        }

        //article banner
        uploadArticle.article_banner = article.article_banner;
        if (isLocalPath(article.article_banner)) {
            uploadArticle.article_banner = getImageStatus(article.article_banner).url;
        }

        return uploadArticle;
    }

    /**
     * Uses the same key, Utils.md5(path), that uploadImage stores under; returns null for a path
     * that was never uploaded.
     */
    private ArticleImageStatus getImageStatus(String path) {
        String fileName = Utils.md5(path);
        ArticleImageStatus status = imageStatuses.get(fileName);
        return status;
    }

    /**
     * Removes "image_" from the tag, so the tag "image_/x/a.jpg" gives "/x/a.jpg". replace removes
     * every occurrence of the text, not only the prefix.
     */
    private ArticleContent toImageContent(View view) {
        String filePath = ((String) view.getTag()).replace("image_", "");
        ArticleContent articleContent = new ArticleContent();
        articleContent.type = 1;
        articleContent.content = filePath;
        return articleContent;
    }

    /**
     * Removes every U+FEFF marker, so a block that holds only the marker becomes an empty string
     * and counts as empty in isArticleEmpty and in the trailing-entry trims.
     */
    private ArticleContent toTextContent(View view) {
        String content = ((EmojiconEditText) view).getText().toString();
        content = content.replace("\uFEFF", "");
        ArticleContent articleContent = new ArticleContent();
        articleContent.type = 0;
        articleContent.content = content;
        return articleContent;
    }

    /**
     * Inserts an image block just after the current field. A remote key loads by URL. A local path
     * first shows the placeholder bitmap; then the two map steps run on Schedulers.io(), and the
     * subscriber finishes the block on the main thread.
     */
    private void addImageBlock(String path) {
        View headerView;
        if (!isLocalPath(path)) {
            headerView = createImageBlock(path, null);
            int currentIndex = getCurrentIndex();
            layout_article.addView(headerView, currentIndex);
        } else {
            Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.load_article_edit);
            headerView = createImageBlock(path, defaultBitmap);
            int index = getCurrentIndex();
            layout_article.addView(headerView, index);
            addSubscription(Observable.just(path).
                    observeOn(Schedulers.io())
                    .map(ArticleTextFunc.create(this))
                    .map(ArticleBitmapFunc.create(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ArticleBitmapAction.create(this, headerView, path)));
        }

        // 如果当前的文本框的内容为空，则删除该文本框
        int afterIndex = getCurrentIndex() + 1;
        String currentContent = currentEditText.getText().toString();
        if (currentContent.equals("\uFEFF")) {
            String tag = (String) currentEditText.getTag();
            removeBlockByTag(tag);
            afterIndex--;
        }

        //如果是最后一个View则，在后面添加一个空的EditText
        if (afterIndex >= layout_article.getChildCount()) {
            // Keeps the body from ending with an image; insertTextBlock also makes the new block
            // current.
            insertTextBlock(currentEditText, layout_article.getChildCount());
        }
    }

    private Bitmap loadCompressedBitmap(String imagePath) {
        return compressBitmapFile(imagePath);
    }

    private Bitmap resizeBitmap(Bitmap bitmap) {
        return scaleBitmapToWidth(bitmap);
    }

    /**
     * Receives the processed bitmap. If the bitmap is within 4000x4000, it replaces the
     * placeholder and the upload starts; otherwise a toast is shown and the block is removed, so
     * no upload starts for it.
     */
    private void onImageLoaded(View headerView, String path, Bitmap resizedBitmap) {
        if (isBitmapWithinLimit(resizedBitmap)) {
            ImageView image_article = (ImageView) headerView.findViewById(R.id.image_article);
            image_article.setImageBitmap(resizedBitmap);
            uploadImage(path);
        } else {
            Toast.makeText(context, "图片过大", Toast.LENGTH_LONG).show();
            layout_article.removeView(headerView);
        }
    }

    /**
     * imageHash is either a remote key or a local path. The same string forms the tag "image_" +
     * imageHash, which toImageContent turns back into the content. Without a default bitmap, the
     * image is loaded from a URL built from the key.
     */
    private View createImageBlock(String imageHash, Bitmap defaultBitmap) {
        View headerView = getLayoutInflater().inflate(R.layout.layout_article_edit_image, layout_article, false);
        final SimpleDraweeView image_article = (SimpleDraweeView) headerView.findViewById(R.id.image_article);

        ImageView image_delete = (ImageView) headerView.findViewById(R.id.image_delete);
        String viewTag = "image_" + imageHash;
        if (defaultBitmap == null) {
            Uri uri =  Uri.parse("http://cdn.example/" + imageHash + "/CenterSquareW800");
            image_article.setImageURI(uri);
        } else {
            image_article.setImageBitmap(defaultBitmap);
        }
        image_delete.setOnClickListener(new DeleteImageClickListener(this, viewTag));
        headerView.setTag(viewTag);
        return headerView;
    }

    /**
     * A path counts as local only if it is non-empty and lies under Utils.getArticleFolderPath.
     * Anything else is treated as a remote key: startUpload skips it and buildUploadArticle keeps
     * it as it is.
     */
    private boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith(Utils.getArticleFolderPath(context));
    }

    private boolean isBitmapWithinLimit(Bitmap bitmap) {
        // Both sides must be at most 4000 px, so 4000x3000 passes and 4001x100 fails.
        return bitmap.getWidth() <= 4000 && bitmap.getHeight() <= 4000;
    }

    /**
     * Removes only the first child with the tag and does nothing if no child has it.
     */
    private void removeBlockByTag(String tag) {
        for (int i = 0; i < layout_article.getChildCount(); i++) {
            String thisTag = (String) layout_article.getChildAt(i).getTag();
            if (thisTag.equals(tag)) {
                layout_article.removeViewAt(i);
                break;
            }
        }
    }

    /**
     * Records status 1 under Utils.md5(path) before the upload begins, so isUploadInProgress sees
     * it and startUpload does not start a second upload. The handler receives this same status
     * object and the generated remote name, and uploading the same path again replaces the entry.
     */
    private void uploadImage(String path) {
        String fileName = Utils.md5(path);
        ArticleImageStatus status = new ArticleImageStatus();
        status.status = 1;
        status.path = path;
        imageStatuses.put(fileName, status);

        final String qiniuFileName = Utils.getArticleName(getMyUid());

        WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity, path, "liuliutest",
                qiniuFileName, new ArticleImageUploadHandler(this, status, qiniuFileName));
    }

    /**
     * Visible only when the current field has a tag and either the emoji panel or the keyboard is
     * up; it is gone otherwise, including when currentEditText is null.
     */
    public void updatePickPhotoVisibility() {
        if (currentEditText == null || currentEditText.getTag() == null) {
            image_pick_photo.setVisibility(View.GONE);
        } else if (isEmojiconPanelShown || isKeyboardVisible) {
            image_pick_photo.setVisibility(View.VISIBLE);
        } else {
            image_pick_photo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeGlobalOnLayoutListener is the name used before API 16;
        // removeOnGlobalLayoutListener exists from Jelly Bean on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout_main.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            layout_main.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and a successful pick must carry a "photoPath"
        // extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == ActivityUtils.PICK_PHOTO) {
                String photoPath = data.getStringExtra("photoPath");
                if (isSelectingBanner) {
                    setBanner(photoPath);
                } else {
                    addImageBlock(photoPath);
                }
            }

            if (requestCode == ActivityUtils.UPLOAD_PHOTO) {
                finish();
            }
        }
    }

    private void setBanner(String photoPath) {
        if (needsBannerHierarchy) {
            GenericDraweeHierarchyBuilder builder =
                    new GenericDraweeHierarchyBuilder(getResources());
            RoundingParams params = RoundingParams.fromCornersRadius(Utils.dp2px(context, 6));
            GenericDraweeHierarchy hierarchy = builder
                    .setPlaceholderImage(getResources().getDrawable(R.drawable.load_article_edit), ScalingUtils.ScaleType.FIT_CENTER)
                    .setRoundingParams(params)
                    .build();
            imageArticle.setHierarchy(hierarchy);
            needsBannerHierarchy = false;
        }
        if (isLocalPath(photoPath)) {
            Uri uri = Uri.parse("file://" + photoPath);
            imageArticle.setImageURI(uri);
            uploadImage(photoPath);
        } else {
            Uri uri = Uri.parse("http://cdn.example/" + photoPath + "/CenterSquareW800");
            imageArticle.setImageURI(uri);
        }

        // The add-banner prompt gives way to the replace icon once a banner is set.
        layout_add_banner.setVisibility(View.GONE);
        image_replace_banner.setVisibility(View.VISIBLE);
        article.article_banner = photoPath;
    }

    /**
     * 点击返回按钮，先判断文章是否有内容，如果有，则弹出框保存到草稿，如果没有，直接退出
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel. A back press while the draft dialog is showing
        // exits without an answer. Otherwise the dialog appears only if the freshly collected
        // article has content.
        if (isEmojiconPanelShown) {// 点击返回键，隐藏表情
            hideEmojiconPanel();
        } else if (saveDraftDialog.isShowing()) {
            super.onBackPressed();
        } else {
            collectArticleContent();
            if (!isArticleEmpty()) {
                saveDraftDialog.showDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * hide keeps the fragment added, so showEmojiconPanel can reveal it again.
     */
    public void hideEmojiconPanel() {
        getSupportFragmentManager().beginTransaction().hide(emojiconFragment).commit();
        isEmojiconPanelShown = false;
        updatePickPhotoVisibility();
    }

    /**
     * Reached through requestEmojiconPanel. If the keyboard is up, it is closed first and
     * ArticleHideRunnable is posted 200 ms later; otherwise the panel appears at once.
     */
    private void showEmojiconPanelAfterKeyboard() {
        if (isKeyboardVisible) {
            hideKeyboard();
            new Handler().postDelayed(ArticleHideRunnable.create(this), 200);
        } else {
            showEmojiconPanel();
        }
    }

    public void showEmojiconPanelNow() {
        showEmojiconPanel();
    }

    private void showEmojiconPanel() {
        getSupportFragmentManager().beginTransaction().show(emojiconFragment).commit();
        isEmojiconPanelShown = true;
        updatePickPhotoVisibility();
    }

    private void hideKeyboard() {
        Utils.hideSoftKeyBoard(mActivity, currentEditText);
    }

    /**
     * With the panel open, it is hidden first and ArticleShowRunnable is posted 100 ms later;
     * otherwise the keyboard is shown directly.
     */
    private void switchToKeyboard() {
        if (isEmojiconPanelShown) {
            hideEmojiconPanel();
            new Handler().postDelayed(ArticleShowRunnable.create(this), 100);
        } else {
            showKeyboard();
        }
    }

    public void showKeyboardNow() {
        showKeyboard();

    }

    private void showKeyboard() {
        Utils.showSoftKeyBoard(mActivity, currentEditText);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Content is re-collected from the views, then the draft is written only when allowed and
        // not empty. The banner-selection flag is saved for restoreState.
        collectArticleContent();
        if (shouldSaveDraft && !isArticleEmpty()) {
            saveDraft();
        }
        outState.putBoolean("isSelectBannerImage", isSelectingBanner);
        super.onSaveInstanceState(outState);
    }

    private Bitmap compressBitmapFile(String imagePath) {
        return BitmapUtils.getCompressedBitmap(imagePath);
    }

    /**
     * Keeps the aspect ratio at width imageWidth. For example, a 2000x1500 bitmap with imageWidth
     * 1017 becomes 1017x762, since 1500 * 1017 / 2000 = 762.75 truncated.
     */
    private Bitmap scaleBitmapToWidth(Bitmap bitmap) {
        int newWidth = imageWidth;
        double newHeight = bitmap.getHeight() * newWidth * 1.0 / bitmap.getWidth();
        return BitmapUtils.getResizedBitmap(bitmap, newWidth, (int) newHeight);
    }

    // 加载虚线
    private void setupDashLine() {
        // The dash line is drawn at imageWidth, the same width as body images, with 1 dp
        // thickness, 4 dp dashes and 2 dp gaps.
        int width = Utils.dp2px(context, 1);
        int dashWidth = Utils.dp2px(context, 4);
        int dashGap = Utils.dp2px(context, 2);
        int color = getResources().getColor(R.color.article_dash_line);
        Bitmap bitmap = BitmapUtils.getDashLineBitmap(imageWidth, width, dashWidth, dashGap, color);
        image_dashline.setImageBitmap(bitmap);
    }

    /**
     * 点击键盘上的删除按钮时执行(emoji大表情删除)
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Acts on currentEditText, so a backspace edits whichever field is current, the title
        // included.
        EmojiconsFragment.backspace(currentEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // An emoji goes into currentEditText, which may be the title or any text block.
        EmojiconsFragment.input(currentEditText, emojicon);
    }

    // Accessors used by the listeners and callbacks in the unnamed package
    public static int setEmojiMode(EditArticleActivity activity, int inputMode) {
        activity.inputMode = inputMode;
        return inputMode;
    }

    public static EmojiconEditText getCurrentEditText(EditArticleActivity activity) {
        return activity.currentEditText;
    }

    public static EmojiconEditText addTextBlockAt(EditArticleActivity activity, EmojiconEditText editText, int index) {
        return activity.insertTextBlock(editText, index);
    }

    public static void updateCurrentEditText(EditArticleActivity activity, EmojiconEditText editText) {
        activity.setCurrentEditText(editText);
    }

    public static void transferFocus(EditArticleActivity activity, EmojiconEditText oldText, EmojiconEditText newText) {
        activity.moveFocus(oldText, newText);
    }

    public static void removeImage(EditArticleActivity activity, String tag) {
        activity.removeBlockByTag(tag);
    }

    public static boolean setShouldSaveDraft(EditArticleActivity activity, boolean shouldSaveDraft) {
        activity.shouldSaveDraft = shouldSaveDraft;
        return shouldSaveDraft;
    }

    public static int setFocusedIndex(EditArticleActivity activity, int focusedIndex) {
        activity.focusedIndex = focusedIndex;
        return focusedIndex;
    }

    public static void collectContent(EditArticleActivity activity) {
        activity.collectArticleContent();
    }

    public static void onTextEmptied(EditArticleActivity activity, EmojiconEditText editText) {
        activity.handleTextBlockBlur(editText);
    }

    public static boolean setUploading(EditArticleActivity activity, boolean isUploading) {
        activity.isUploading = isUploading;
        return isUploading;
    }

    public static void storeDraft(EditArticleActivity activity) {
        activity.saveDraft();
    }

    public static void afterTextReset(EditArticleActivity activity, EmojiconEditText editText) {
        activity.moveCursorToEnd(editText);
    }

    public static boolean setKeyboardVisible(EditArticleActivity activity, boolean isKeyboardVisible) {
        activity.isKeyboardVisible = isKeyboardVisible;
        return isKeyboardVisible;
    }

    public static int findCurrentIndex(EditArticleActivity activity) {
        return activity.getCurrentIndex();
    }

    /**
     * Returns textBlockCount, the running count of text blocks.
     */
    public static int getLastLength(EditArticleActivity activity) {
        return activity.textBlockCount;
    }

    public static void requestEmojiconPanel(EditArticleActivity activity) {
        activity.showEmojiconPanelAfterKeyboard();
    }

    public static boolean isUploading(EditArticleActivity activity) {
        return activity.isUploading;
    }

    public static void beginUpload(EditArticleActivity activity) {
        activity.startUpload();
    }

    public static int getFocusedIndex(EditArticleActivity activity) {
        return activity.focusedIndex;
    }

    public static int getStatusBarHeight(EditArticleActivity activity) {
        return activity.statusBarHeight;
    }

    public static boolean isKeyboardVisible(EditArticleActivity activity) {
        return activity.isKeyboardVisible;
    }

    public static void refreshPickPhotoVisibility(EditArticleActivity activity) {
        activity.updatePickPhotoVisibility();
    }

    public static boolean isEmojiconPanelShown(EditArticleActivity activity) {
        return activity.isEmojiconPanelShown;
    }

    public static void closeEmojiconPanel(EditArticleActivity activity) {
        activity.hideEmojiconPanel();
    }

    /**
     * Scales the bitmap to imageWidth through scaleBitmapToWidth.
     */
    public static Bitmap processBitmap(EditArticleActivity activity, Bitmap bitmap) {
        return activity.resizeBitmap(bitmap);
    }

    /**
     * Finishes a local image block through onImageLoaded: it shows the bitmap and uploads, or
     * removes the block if the bitmap is too large.
     */
    public static void showBitmap(EditArticleActivity activity, View headerView, String path, Bitmap bitmap) {
        activity.onImageLoaded(headerView, path, bitmap);
    }

    /**
     * Loads the bitmap from the file at imagePath through BitmapUtils.getCompressedBitmap.
     */
    public static Bitmap loadBitmap(EditArticleActivity activity, String imagePath) {
        return activity.loadCompressedBitmap(imagePath);
    }

    public static void showEmojiPanel(EditArticleActivity activity) {
        activity.showEmojiconPanelNow();
    }

    public static void openKeyboard(EditArticleActivity activity) {
        activity.showKeyboardNow();
    }
}
