/*
 * Runs an article editor: a banner image, a title, and a vertical run of paragraph editors and
 * image items inside layout_article, flattened into an ArticleInfo for publishing or for saving as
 * a draft. Each child of layout_article is identified by its tag: "text_" marks a paragraph
 * EmojiconEditText, and "image_" plus the image path marks an image item; collectArticle reads the
 * children in order by these tags. Local images start uploading as soon as they are added, and
 * their progress is kept in imageStatusMap under the md5 of the path. startPublish waits until
 * every local image reaches status 2, and each upload success calls it again while isUploading is
 * set. Drafts go to the "article" SharedPreferences under "article_json" from onSaveInstanceState,
 * and loadDraft clears them after reading.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.ArticleContent;
import co.welvonix.httpmodule.ArticleImageStatus;
import co.welvonix.httpmodule.ArticleInfo;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EditArticleActivity extends BaseActivity implements View.OnClickListener,
		EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	@Bind(R.id.image_article)
	SimpleDraweeView imageArticle;
	@Bind(R.id.edittext_title)
	EmojiconEditText edittextTitle;
	@Bind(R.id.image_pick_photo)
	ImageView image_pick_photo;

	@Bind(R.id.layout_main)
	public View layout_main;

	@Bind(R.id.image_smile)
	public ImageView image_smile;
	@Bind(R.id.layout_add_banner)
	View layout_add_banner;
	@Bind(R.id.image_replace_banner)
	ImageView image_replace_banner;
	@Bind(R.id.image_dashline)
	ImageView image_dashline;
	@Bind(R.id.layout_article)
	public LinearLayout layout_article;
	/**
	 * Editor that receives emoji input and anchors where new paragraphs and images are inserted;
	 * it is assigned only in setCurrentEditText, which also refreshes the pick-photo button.
	 */
	private EmojiconEditText currentEditText;
	/**
	 * Editor that last triggered focusPreviousTextView; a repeat call for the same tag returns
	 * early, so one emptied paragraph is not removed twice.
	 */
	private EmojiconEditText lastFocusedText;
	private Fragment emojiFragment;
	private int statusBarHeight;
	private ArticleInfo articleInfo;
	/**
	 * 1 means the smile button opens the emoji panel next, 2 means it switches back to the
	 * keyboard.
	 */
	private int iconState;
	private int pendingPosition;

	/**
	 * Pixel width for article content: screen width minus two 10dp margins and 1dp. Decoded images
	 * and the dash line are scaled to it.
	 */
	private int contentWidth;
	private int textEditCount;
	/**
	 * Cleared when the user confirms leaving in exitDialog, so onSaveInstanceState stops writing a
	 * draft.
	 */
	private boolean shouldSaveDraft;
	/**
	 * Decides whether the next photo result becomes the banner or an inline image; kept across
	 * recreation as "isSelectBannerImage".
	 */
	private boolean isPickingBanner;
	private boolean isKeyboardShowing;
	private boolean isEmojiPanelShown;
	boolean isEditMode;
	/**
	 * True while a publish attempt waits for uploads. A successful upload re-enters startPublish
	 * only while it is set, and any upload failure clears it, so the user has to submit again.
	 */
	private boolean isUploading;
	/**
	 * The rounded placeholder hierarchy for the banner is built once, on the first showBanner.
	 */
	private boolean isBannerHierarchyUnset;
	/**
	 * Upload state per image, keyed by md5 of the local path: status 1 means uploading, 2 means
	 * done with url set, and 0 means failed.
	 */
	private HashMap<String, ArticleImageStatus> imageStatusMap;

	private WelvonixDialog exitDialog;

	/**
	 * Makes whichever title or paragraph editor gains focus the current one; losing focus changes
	 * nothing.
	 */
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View view, boolean hasFocus) {
			if (!hasFocus) {
				return;
			}
			if (view != currentEditText) {
				setCurrentEditText((EmojiconEditText) view);
			}
		}
	};

	/**
	 * Infers the keyboard from how much of the window below the status bar is hidden. For example,
	 * a root height of 2000 with a 60 status bar gives 1940; a visible frame 1100 tall leaves 840,
	 * which exceeds 1940/3 = 646, so the keyboard counts as showing.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		public void onGlobalLayout() {
			Rect localRect = new Rect();
			layout_main.getWindowVisibleDisplayFrame(localRect);
			int screenHeight = layout_main.getRootView().getHeight() - statusBarHeight;
			int heightDifference = screenHeight - (localRect.bottom - localRect.top);
			if (heightDifference > screenHeight / 3) {
				isKeyboardShowing = true;
				refreshPickPhotoVisibility();
			} else {
				isKeyboardShowing = false;
				refreshPickPhotoVisibility();

			}
		}
	};

	/**
	 * Views are bound before initViews uses them. The title becomes the current editor first, so
	 * later inserts have an anchor. initFields creates articleInfo before loading fills or
	 * replaces it. An "article" extra selects edit mode; otherwise a saved draft is restored.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_article);
		ButterKnife.bind(this);
		setActionBarTitle(R.string.article);
		setActionBarText(R.string.simple_submit);
		setCurrentEditText(edittextTitle);
		initFields();
		initViews();
		restoreState(savedInstanceState);

		isEditMode = getIntent() != null && getIntent().getStringExtra("article") != null;
		if (isEditMode) {
			loadArticleFromIntent();
		} else {
			loadDraft();
		}
	}

	private void initFields() {
		statusBarHeight = Utils.getStatusBarHeight(context);
		articleInfo = new ArticleInfo();
		articleInfo.article_content = new ArrayList<ArticleContent>();
		iconState = 1;

		isEmojiPanelShown = false;
		isKeyboardShowing = false;
		isPickingBanner = false;
		isBannerHierarchyUnset = true;

		textEditCount = 0;
		shouldSaveDraft = true;
		// For example, a 1080px screen with 10dp = 30px and 1dp = 3px gives 1080 - 60 - 3 = 1017.
		contentWidth = Utils.getScreenWidth(context) - Utils.dp2px(context, 10.0F) * 2
				- Utils.dp2px(context, 1);
		imageStatusMap = new HashMap<String, ArticleImageStatus>();
	}

	private void initViews() {
		emojiFragment = getSupportFragmentManager().findFragmentById(R.id.emojicons);
		hideEmojiFragment();
		imageArticle.setOnClickListener(this);

		actionbar_text.setOnClickListener(this);
		image_smile.setOnClickListener(this);
		image_pick_photo.setOnClickListener(this);

		layout_main.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		edittextTitle.setOnFocusChangeListener(focusChangeListener);
		// Tapping the empty area reuses a trailing paragraph that holds only the marker, or
		// otherwise appends a new one. The keyboard is shown 100 ms later on whichever editor is
		// now current.
		layout_article.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View lastView = layout_article.getChildAt(layout_article.getChildCount() - 1);
				if (lastView != null && isTextView(lastView)
						&& ((EmojiconEditText) lastView).getText().toString().equals("\uFEFF")) {
					EmojiconEditText lastEditText = (EmojiconEditText) lastView;
					setCurrentEditText(lastEditText);
					lastEditText.requestFocus();
					lastEditText.setCursorVisible(true);
				} else {
					insertTextView(currentEditText, layout_article.getChildCount());
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Utils.showSoftKeyBoard(mActivity, currentEditText);
					}
				}, 100);
			}
		});
		actionbar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EditArticleActivity.this.onBackPressed();
			}
		});
		drawDashLine();
		// Confirming in this dialog leaves without saving a draft.
		exitDialog = new WelvonixDialog(mActivity, R.string.exit_article, R.string.continue_write, R.string.exit_ok, 15, new Runnable() {
			@Override
			public void run() {
				shouldSaveDraft = false;
				finish();
			}
		});
	}

	/**
	 * Empty only when banner and title are unset and every entry is text with no content; any
	 * image entry makes the article non-empty. It reads articleInfo, so collectArticle must run
	 * first for the result to match the screen.
	 */
	private boolean isArticleEmpty() {
		if (Utils.isStringNotNull(articleInfo.article_banner) || Utils.isStringNotNull(articleInfo.article_title)) {
			return false;
		}
		for (int i = 0; i < articleInfo.article_content.size(); i++) {
			ArticleContent articleContent = articleInfo.article_content.get(i);
			if (articleContent.type == 1
					|| Utils.isStringNotNull(articleContent.content)) {
				return false;
			}
		}
		return true;
	}

	private void setCurrentEditText(EmojiconEditText editText) {
		currentEditText = editText;
		refreshPickPhotoVisibility();
	}

	/**
	 * Drops a trailing empty paragraph before serialising. It expects at least one content entry,
	 * because it reads the last one.
	 */
	private void persistDraft() {
		ArticleContent lastArticleContent = articleInfo.article_content.get(articleInfo.article_content.size() - 1);
		if (lastArticleContent.type == 0 && TextUtils.isEmpty(lastArticleContent.content)) {
			articleInfo.article_content.remove(lastArticleContent);
		}
		String tempArticleJson = new Gson().toJson(articleInfo);
		SharedPreferences sharedPreferences = getSharedPreferences("article", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("article_json", tempArticleJson);
		editor.apply();
	}

	/**
	 * The stored draft is blanked right after reading, so it is restored once unless
	 * onSaveInstanceState writes it again. Unlike edit mode, articleInfo keeps its own object;
	 * only the banner is copied into it, through showBanner.
	 */
	private void loadDraft() {
		SharedPreferences sharedPreferences = getSharedPreferences("article", Context.MODE_PRIVATE);
		String tempArticleJson = sharedPreferences.getString("article_json", "");
		ArticleInfo article = decodeJson(ArticleInfo.class, tempArticleJson);
		if (article != null) {
			mTestLog("tempArticleJson = " + tempArticleJson);
			loadBanner(article);
			loadTitle(article);
			loadContents(article);
		} else {
			// Nothing decoded, so the screen starts with one hinted, empty paragraph.
			layout_article.addView(createTextView(true));
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("article_json", "");
		editor.apply();
	}

	/**
	 * Unlike loadDraft, this adopts the decoded object as articleInfo after the views are filled.
	 */
	private void loadArticleFromIntent() {
		String articleJson = getIntent().getStringExtra("article");
		ArticleInfo article = decodeJson(ArticleInfo.class, articleJson);
		if (article != null) {
			loadBanner(article);
			loadTitle(article);
			loadContents(article);
			articleInfo = article;
		} else {
			layout_article.addView(createTextView(true));
		}
	}

	private void loadBanner(ArticleInfo article) {
		String articleBanner = article.article_banner;
		if (Utils.isStringNotNull(articleBanner)) {
			showBanner(articleBanner);
		}
	}

	private void loadTitle(ArticleInfo article) {
		if (Utils.isStringNotNull(article.article_title)) {
			edittextTitle.setText(article.article_title);
		}
	}

	/**
	 * A text entry fills the current paragraph when that paragraph holds at most one character
	 * (empty or marker only); otherwise a new editor is appended, and only the first appended
	 * editor gets the hint. Image entries go through addContent, which inserts after the current
	 * editor. Each text gets a leading U+FEFF marker.
	 */
	private void loadContents(ArticleInfo article) {
		if (article.article_content.size() == 0) {
			layout_article.addView(createTextView(false));
		} else {
			boolean spanEnable = true;
			for (int i = 0; i < article.article_content.size(); i++) {
				ArticleContent articleContent = article.article_content.get(i);
				if (articleContent.type == 0) {
					String currentTag = (String) currentEditText.getTag();
					String currentText = currentEditText.getText().toString();
					if (currentTag != null && currentTag.startsWith("text_") && currentText.length() <= 1) {
						currentEditText.setText("\uFEFF" + articleContent.content);
					} else {
						EmojiconEditText editText = (EmojiconEditText) createTextView(spanEnable);
						spanEnable = false;
						editText.setText("\uFEFF" + articleContent.content);
						layout_article.addView(editText);
					}
				} else {
					addContent(articleContent.content);
				}
			}
		}
	}

	// Paragraph views are tagged "text_" + creation time, image views "image_" + image path.
	private View createTextView(boolean hasSpan) {
		View articleTextLayout = getLayoutInflater().inflate(R.layout.article_text_item, layout_article, false);
		textEditCount++;
		articleTextLayout.setTag("text_" + System.currentTimeMillis());
		final EmojiconEditText editTextItem = (EmojiconEditText) articleTextLayout;
		setCurrentEditText(editTextItem);
		if (hasSpan) {
			editTextItem.setHint(R.string.input_text);
		} else {
			editTextItem.setText("\uFEFF");
		}
		editTextItem.setOnFocusChangeListener(focusChangeListener);
		editTextItem.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
					focusPreviousTextView(editTextItem);
					return true;
				}
				return false;
			}
		});
		editTextItem.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				if (text.startsWith("\uFEFF") && text.length() == 1) {
					focusPreviousTextView(editTextItem);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return articleTextLayout;
	}

	/**
	 * Looks backward from the current editor's position for another paragraph, and forward if none
	 * is found. For example, in [text_a, image_x, text_b] with text_b current, findCurrentIndex
	 * gives 3, index becomes 2, and the search from 1 skips image_x and picks text_a. The emptied
	 * editor is removed 100 ms later; if no other paragraph exists, nothing is removed.
	 */
	private void focusPreviousTextView(EmojiconEditText editText) {
		final String tag = (String) editText.getTag();
		if (lastFocusedText == null || !tag.equals((String) lastFocusedText.getTag())) {
			lastFocusedText = editText;
		} else {
			return;
		}
		int index = findCurrentIndex();
		--index;
		int i = index - 1;
		EmojiconEditText previousEditText = null;
		for (; i >= 0; i--) {
			View childView = layout_article.getChildAt(i);
			if (isTextView(childView)) {
				previousEditText = (EmojiconEditText) childView;
				break;
			}
		}
		if (previousEditText == null) {
			i = index + 1;
			for (; i < layout_article.getChildCount(); i++) {
				View childView = layout_article.getChildAt(i);
				if (isTextView(childView)) {
					previousEditText = (EmojiconEditText) childView;
					break;
				}
			}
		}
		if (previousEditText != null) {
			setCurrentEditText(previousEditText);
			editText.clearFocus();
			previousEditText.requestFocus();
			previousEditText.setCursorVisible(true);
			moveCursorToEnd(previousEditText);
			layout_article.postDelayed(new Runnable() {
				@Override
				public void run() {
					removeViewByTag(tag);
				}
			}, 100);
			--textEditCount;
		}
	}

	private void moveCursorToEnd(EmojiconEditText editText) {
		int position = editText.getText().length();
		editText.setSelection(position);
	}

	/**
	 * Paragraphs are recognised only by tag prefix, so image items and views with no tag return
	 * false.
	 */
	private boolean isTextView(View view) {
		String tag = (String) view.getTag();
		return tag != null && tag.startsWith("text_");
	}

	private EmojiconEditText insertTextView(EmojiconEditText editText, int index) {
		EmojiconEditText newTextEditText = (EmojiconEditText) createTextView(false);
		layout_article.addView(newTextEditText, index);
		if (editText != null) {
			moveFocus(editText, newTextEditText);
			String text = editText.getText().toString();
			if (!text.startsWith("\uFEFF")) {
				text = text.replace("\uFEFF", "");
				editText.setText("\uFEFF" + text);
			}
		}
		return newTextEditText;
	}

	private void moveFocus(EmojiconEditText from, EmojiconEditText to) {
		from.clearFocus();
		to.requestFocus();
		to.setCursorVisible(true);
		moveCursorToEnd(to);
	}

	/**
	 * Returns the position just after the current editor, or the child count when the editor is
	 * not a child (such as the title). For example, with text_b third of three children it returns
	 * 3.
	 */
	private int findCurrentIndex() {
		String tag = (String) currentEditText.getTag();
		for (int i = 0; i < layout_article.getChildCount(); i++) {
			View view = layout_article.getChildAt(i);
			if (((String) view.getTag()).equals(tag)) {
				return i + 1;
			}
		}
		return layout_article.getChildCount();
	}

	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			isPickingBanner = savedInstanceState.getBoolean("isSelectBannerImage");
		}
	}

	/**
	 * Banner picks use request code 8 and inline picks use 9; the pick-photo button hides the
	 * keyboard first. Submitting collects, then validates, then publishes. The smile button waits
	 * 300 ms after hiding the keyboard before showing the emoji panel.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_article:
				isPickingBanner = true;
				ActivityUtils.startPickPhotoActivity(mActivity, 8);
				break;
			case R.id.image_pick_photo:
				if (isKeyboardShowing) {
					hideKeyboard();
				}
				isPickingBanner = false;
				ActivityUtils.startPickPhotoActivity(mActivity, 9);
				break;
			case R.id.actionbar_text:
				collectArticle();
				if (validateArticle()) {
					startPublish();
				}
				break;
			case R.id.image_smile:
				if (iconState == 1) {
					hideKeyboard();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							showEmojiFragment();
						}
					}, 300);
					iconState = 2;
				} else {
					switchToKeyboard();
					hideEmojiFragment();
					image_smile.setImageResource(R.drawable.icon_smile);
					iconState = 1;
				}
				break;
		}
	}

	/**
	 * Rebuilds the title and the content list from the views in on-screen order; the banner is
	 * left alone because showBanner sets it directly. Every child of layout_article needs a String
	 * tag, since each tag is read with startsWith.
	 */
	private void collectArticle() {
		articleInfo.article_title = edittextTitle.getText().toString();
		articleInfo.article_content = new ArrayList<ArticleContent>();
		for (int i = 0; i < layout_article.getChildCount(); i++) {
			View childView = layout_article.getChildAt(i);
			if (((String) childView.getTag()).startsWith("text_")) {
				articleInfo.article_content.add(readTextContent(childView));
			} else {
				articleInfo.article_content.add(readImageContent(childView));
			}
		}
	}

	/**
	 * Only the first failing check shows its toast. The title limit counts UTF-16 chars, so a
	 * title of 21 chars is rejected.
	 */
	private boolean validateArticle() {
		if (Utils.isStringNull(articleInfo.article_banner)) {
			Toast.makeText(context, R.string.alert_for_no_banner, Toast.LENGTH_SHORT).show();
			return false;
		} else if (Utils.isStringNull(articleInfo.article_title)) {
			Toast.makeText(context, R.string.alert_for_no_title, Toast.LENGTH_SHORT).show();
			return false;
		} else if (articleInfo.article_title.length() > 20) {
			Toast.makeText(context, R.string.alert_for_long_title, Toast.LENGTH_SHORT).show();
			return false;
		} else if (articleInfo.article_content.size() == 0) {
			Toast.makeText(context, R.string.alert_for_no_content, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Checks every local image, inline and banner. isImageReady starts an upload for any image
	 * that is neither done nor in progress, so a failed upload is retried here. While anything is
	 * pending, a waiting dialog is shown; each upload success re-enters this method, and the call
	 * that finds all images ready submits.
	 */
	private void startPublish() {
		isUploading = true;
		boolean isReady = true;
		for (int i = 0; i < articleInfo.article_content.size(); i++) {
			ArticleContent articleContent = articleInfo.article_content.get(i);
			if (articleContent.type != 0) {
				if (isLocalImage(articleContent.content) && !isImageReady(articleContent.content)) {
					isReady = false;
				}
			}
		}
		if (isLocalImage(articleInfo.article_banner) && !isImageReady(articleInfo.article_banner)) {
			isReady = false;
		}
		if (isReady) {
			submitArticle();
		} else {
			showMyDialog(R.string.uploading_please_wait, true);
		}
	}

	/**
	 * Status 2 is ready. Status 1 waits. A missing status or status 0 starts a new upload and also
	 * waits.
	 */
	private boolean isImageReady(String path) {
		ArticleImageStatus imageStatus = getImageStatus(path);
		if (isImageNotUploaded(imageStatus)) {
			if (!isImageUploading(imageStatus)) {
				uploadImage(path);
				return false;
			}
			return false;
		}
		return true;
	}

	private boolean isImageNotUploaded(ArticleImageStatus imageStatus) {
		return imageStatus == null || imageStatus.status != 2;
	}

	private boolean isImageUploading(ArticleImageStatus imageStatus) {
		return imageStatus != null && imageStatus.status == 1;
	}

	/**
	 * The trailing-empty check indexes with articleInfo's size, which matches the copy because
	 * buildUploadArticle copies every entry. With upload_type 2 the article goes back to the
	 * caller as JSON and the draft is saved; otherwise the upload-photo screen is opened with it.
	 */
	private void submitArticle() {
		ArticleInfo uploadArticle = buildUploadArticle();
		ArticleContent content = uploadArticle.article_content.get(articleInfo.article_content.size() - 1);
		if (content.type == 0 && TextUtils.isEmpty(content.content)) {
			uploadArticle.article_content.remove(content);
		}
		if (getIntent() != null && getIntent().getIntExtra("upload_type", -1) == 2) {
			String newArticle = new Gson().toJson(uploadArticle);
			Intent data = new Intent();
			data.putExtra("article", newArticle);
			setResult(RESULT_OK, data);
			finish();
			persistDraft();
		} else {
			ActivityUtils.startUploadPhotoActivityWithArticle(mActivity, uploadArticle);
		}
		isUploading = false;
	}

	/**
	 * Copies the article and replaces each local image path, inline and banner, with the uploaded
	 * name held in its status url; other paths pass through unchanged. Every local image needs a
	 * status here, which startPublish ensures by calling only once all are at status 2.
	 */
	private ArticleInfo buildUploadArticle() {
		ArticleInfo uploadArticle = new ArticleInfo();
		uploadArticle.article_title = articleInfo.article_title;
		uploadArticle.article_content = new ArrayList<ArticleContent>();
		for (int i = 0; i < articleInfo.article_content.size(); i++) {
			ArticleContent content = articleInfo.article_content.get(i);
			ArticleContent uploadContent = new ArticleContent();
			uploadContent.type = content.type;
			if (content.type == 0) {
				uploadContent.content = content.content;
				uploadArticle.article_content.add(uploadContent);
			} else {
				uploadContent.content = content.content;
				if (isLocalImage(content.content)) {
					ArticleImageStatus imageStatus = getImageStatus(content.content);
					uploadContent.content = imageStatus.url;
				}
				uploadArticle.article_content.add(uploadContent);
			}
		}
		uploadArticle.article_banner = articleInfo.article_banner;
		if (isLocalImage(articleInfo.article_banner)) {
			ArticleImageStatus imageStatus = getImageStatus(articleInfo.article_banner);
			uploadArticle.article_banner = imageStatus.url;
		}
		return uploadArticle;
	}

	/**
	 * Uses the same md5 key as uploadImage.
	 */
	private ArticleImageStatus getImageStatus(String path) {
		String saveName = Utils.md5(path);
		return imageStatusMap.get(saveName);
	}

	/**
	 * Recovers the path from the "image_" tag set in createImageView.
	 */
	private ArticleContent readImageContent(View view) {
		String path = ((String) view.getTag()).replace("image_", "");
		ArticleContent image = new ArticleContent();
		image.type = 1;
		image.content = path;
		return image;
	}

	/**
	 * Marker characters are stripped anywhere in the text, so they never reach the article
	 * content.
	 */
	private ArticleContent readTextContent(View view) {
		String text = ((EmojiconEditText) view).getText().toString();
		text = text.replace("\uFEFF", "");
		ArticleContent paragraph = new ArticleContent();
		paragraph.type = 0;
		paragraph.content = text;
		return paragraph;
	}

	/**
	 * A remote path is shown through ImageLoader. A local path first shows a placeholder, then is
	 * compressed and scaled on the io scheduler, and is shown and uploaded on the main thread.
	 * Either way, the image goes just after the current editor.
	 */
	private void addContent(final String path) {
		if (!isLocalImage(path)) {
			View imageItemLayout = createImageView(path, null);
			int currentIndex = findCurrentIndex();
			layout_article.addView(imageItemLayout, currentIndex);
		} else {
			final View imageItemLayout = createImageView(path, BitmapFactory.decodeResource(getResources(), R.drawable
					.ic_default_article));
			layout_article.addView(imageItemLayout, findCurrentIndex());
			addSubscription(Observable.just(path)
					.observeOn(Schedulers.io())
					.map(new Func1<String, Bitmap>() {
						@Override
						public Bitmap call(String imagePath) {
							return loadCompressedBitmap(imagePath);
						}
					})
					.map(new Func1<Bitmap, Bitmap>() {

						@Override
						public Bitmap call(Bitmap bitmap) {
							return scaleBitmap(bitmap);
						}
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Bitmap>() {
						@Override
						public void call(Bitmap bitmap) {
							onImageDecoded(imageItemLayout, path, bitmap);
						}
					}));
		}
		// This is the position just after the new image. If the current paragraph held only the
		// marker, it is removed and the position shifts back by one. If the image is now last, a
		// paragraph is appended. For example, [text_a marker-only] becomes [text_a, img], then
		// [img], then [img, new paragraph].
		int currentIndex = findCurrentIndex() + 1;
		if (currentEditText.getText().toString().equals("\uFEFF")) {
			removeViewByTag((String) currentEditText.getTag());
			--currentIndex;
		}
		if (currentIndex >= layout_article.getChildCount()) {
			insertTextView(currentEditText, layout_article.getChildCount());
		}
	}

	private Bitmap loadCompressedBitmap(String imagePath) {
		return compressBitmapFile(imagePath);
	}

	private Bitmap scaleBitmap(Bitmap bitmap) {
		return resizeBitmap(bitmap);
	}

	/**
	 * The check runs on the scaled bitmap, so in practice height decides. For example, 1000x5000
	 * scaled to width 1017 is 5085 tall, which exceeds 4000, so the placeholder item is removed
	 * and a toast is shown.
	 */
	private void onImageDecoded(View imageItemLayout, String path, Bitmap bitmap) {
		if (isBitmapSizeOk(bitmap)) {
			ImageView imageItem = (ImageView) imageItemLayout.findViewById(R.id.image_article);
			imageItem.setImageBitmap(bitmap);
			uploadImage(path);
		} else {
			Toast.makeText(context, "图片过大", Toast.LENGTH_LONG).show();
			layout_article.removeView(imageItemLayout);
		}
	}

	/**
	 * With no bitmap, the path is treated as remote and loaded from the image host prefix. The
	 * delete button removes the item by its tag.
	 */
	private View createImageView(String path, Bitmap imageBitmap) {
		View imageItemLayout = getLayoutInflater().inflate(R.layout.article_image_item, layout_article, false);
		ImageView imageItem = (ImageView) imageItemLayout.findViewById(R.id.image_article);
		ImageView deleteButton = (ImageView) imageItemLayout.findViewById(R.id.image_delete);
		final String imageTag = "image_" + path;
		if (imageBitmap == null) {
			ImageLoader.getInstance().displayImage("http://images.example/" + path, imageItem);
		} else {
			imageItem.setImageBitmap(imageBitmap);
		}
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeViewByTag(imageTag);
			}
		});
		imageItemLayout.setTag(imageTag);
		return imageItemLayout;
	}

	private boolean isBitmapSizeOk(Bitmap bitmap) {
		return !(bitmap.getWidth() > 4000 || bitmap.getHeight() > 4000);
	}

	/**
	 * Removes only the first child with that tag. Adding the same image path twice gives equal
	 * tags, so deleting either copy removes the first one.
	 */
	private void removeViewByTag(String tag) {
		for (int index = 0; index < layout_article.getChildCount(); index++) {
			View v = layout_article.getChildAt(index);
			if (((String) v
					.getTag()).

							equals(tag)

					) {
				layout_article.removeViewAt(index);
				break;
			}
		}
	}

	/**
	 * Status 1 is stored before the upload starts, so isImageReady does not start a second upload
	 * for the same path. The name comes from the user's uid and becomes the url on success, which
	 * buildUploadArticle then uses. Success resumes a waiting publish; failure sets status 0 and
	 * cancels the waiting publish.
	 */
	private void uploadImage(final String path) {
		String saveName = Utils.md5(path);
		final ArticleImageStatus imageStatus = new ArticleImageStatus();
		imageStatus.status = 1;
		imageStatus.path = path;
		imageStatusMap.put(saveName, imageStatus);
		final String name = Utils.getArticleName(getMyUid());
		WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity, path, "your-bucket-name", name,
				new BaseCallback<HashMap<String, String>>(mActivity) {
					public void onSuccess(HashMap<String, String> map) {
						imageStatus.url = name;
						imageStatus.status = 2;
						if (isUploading) {
							startPublish();
						}
					}

					public void onFailure(int code, String message) {
						imageStatus.status = 0;
						isUploading = false;
					}
				});
	}

	/**
	 * The button shows only when the current editor is tagged and either the keyboard or the emoji
	 * panel is open.
	 */
	private void refreshPickPhotoVisibility() {
		if (currentEditText == null || currentEditText.getTag() == null) {
			image_pick_photo.setVisibility(View.GONE);
		} else {
			if (isEmojiPanelShown || isKeyboardShowing) {
				image_pick_photo.setVisibility(View.VISIBLE);
			} else {
				image_pick_photo.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Below API 16 only the older removal method exists.
		if (Build.VERSION.SDK_INT < 16) {
			layout_main.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		} else {
			layout_main.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request 6 carries the chosen path in "photoPath"; isPickingBanner sends it to the
			// banner or inline. A result for request 36 closes the editor.
			if (requestCode == 6) {
				String path = data.getStringExtra("photoPath");
				if (isPickingBanner)
					showBanner(path);
				else
					addContent(path);
			}
			if (requestCode == 36) {
				finish();
			}
		}
	}

	/**
	 * A local path is shown from the file and uploaded at once; any other path loads from the
	 * image host. The add-banner prompt is swapped for the replace icon, and
	 * articleInfo.article_banner takes the raw path, which buildUploadArticle maps to the uploaded
	 * name.
	 */
	private void showBanner(String bannerPath) {
		if (isBannerHierarchyUnset) {
			GenericDraweeHierarchyBuilder draweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
			RoundingParams r = RoundingParams.fromCornersRadius(Utils.dp2px(context, 6));
			GenericDraweeHierarchy draweeHierarchy = draweeHierarchyBuilder.setPlaceholderImage(getResources()
					.getDrawable
							(R.drawable.ic_default_article), ScalingUtils.ScaleType.FIT_CENTER)
					.setRoundingParams(r)
					.build();
			imageArticle.setHierarchy(draweeHierarchy);
			isBannerHierarchyUnset = false;
		}
		if (isLocalImage(bannerPath)) {
			Uri uri = Uri.parse("file://" + bannerPath);
			imageArticle.setImageURI(uri);
			uploadImage(bannerPath);
		} else {
			Uri uri = Uri.parse("http://images.example/" + bannerPath);
			imageArticle.setImageURI(uri);
		}
		layout_add_banner.setVisibility(View.GONE);
		image_replace_banner.setVisibility(View.VISIBLE);
		articleInfo.article_banner = bannerPath;
	}

	/**
	 * Back first closes the emoji panel. While the exit dialog is showing, back leaves the screen.
	 * Otherwise a non-empty article asks for confirmation, and an empty one leaves.
	 */
	@Override
	public void onBackPressed() {
		if (isEmojiPanelShown) {
			hideEmojiFragment();
		} else {
			if (exitDialog.isShowing()) {
				super.onBackPressed();
			} else {
				collectArticle();
				if (!isArticleEmpty()) {
					exitDialog.showDialog();
				} else {
					super.onBackPressed();
				}
			}
		}
	}

	private void hideEmojiFragment() {
		getSupportFragmentManager().beginTransaction().hide(emojiFragment).commit();
		isEmojiPanelShown = false;
		refreshPickPhotoVisibility();
	}

	private void toggleEmojiPanelState() {
		if (isKeyboardShowing) {
			hideKeyboard();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					showEmojiFragment();
				}
			}, 200);
		} else {
			openEmojiPanel();
		}
	}

	private void showEmojiFragment() {
		openEmojiPanel();
	}

	private void openEmojiPanel() {
		getSupportFragmentManager().beginTransaction().show(emojiFragment).commit();
		isEmojiPanelShown = true;
		refreshPickPhotoVisibility();
	}

	private void hideKeyboard() {
		Utils.hideSoftKeyBoard(mActivity, currentEditText);
	}

	/**
	 * When the panel is open, the keyboard is shown 100 ms after hiding it; otherwise it is shown
	 * at once.
	 */
	private void switchToKeyboard() {
		if (isEmojiPanelShown) {
			hideEmojiFragment();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showKeyboardNow();
				}
			}, 100);
		} else {
			showSoftKeyboard();
		}
	}

	private void showKeyboardNow() {
		showSoftKeyboard();
	}

	private void showSoftKeyboard() {
		Utils.showSoftKeyBoard(mActivity, currentEditText);
	}

	/**
	 * collectArticle runs first so the draft matches the screen. The draft is written only if
	 * leaving was not confirmed and the article is not empty.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		collectArticle();
		if (shouldSaveDraft) {
			if (!isArticleEmpty()) {
				persistDraft();
			}
		}
		outState.putBoolean("isSelectBannerImage", isPickingBanner);
		super.onSaveInstanceState(outState);
	}

	private Bitmap compressBitmapFile(String path) {
		return BitmapUtils.getCompressedBitmap(path);
	}

	/**
	 * Keeps the aspect ratio at contentWidth, computing in double before truncating. For example,
	 * 2000x1500 at width 1000 gives height 750.
	 */
	private Bitmap resizeBitmap(Bitmap bitmap) {
		int contentWidth = this.contentWidth;
		return BitmapUtils.getResizedBitmap(bitmap, contentWidth, (int) ((contentWidth * 1.0) * bitmap.getHeight() /
				bitmap.getWidth()));
	}

	/**
	 * A 1dp-high line of 4dp dashes with 2dp gaps, spanning contentWidth.
	 */
	private void drawDashLine() {
		int dashLineHeight = Utils.dp2px(context, 1);
		int dashWidth = Utils.dp2px(context, 4);
		int dashGap = Utils.dp2px(context, 2);
		int dashColor = getResources().getColor(R.color.welvonix_black_1);
		Bitmap bitmap = BitmapUtils.getDashLineBitmap(contentWidth, dashLineHeight, dashWidth, dashGap, dashColor);
		image_dashline.setImageBitmap(bitmap);
	}

	/**
	 * Emoji backspace and emoji input both act on whichever editor is current.
	 */
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(currentEditText);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(currentEditText, emojicon);
	}

	/**
	 * Local means the path lies under the article folder; a null or empty path is never local.
	 */
	private boolean isLocalImage(String path) {
		return !TextUtils.isEmpty(path) && path.startsWith(Utils.getArticleFolderPath(context));
	}
}
