/*
 * Composes a post from a picked photo, a repost or an article, with optional pets, location, tag,
 * description and stickers, and hands it to UploadPhotoUtil to upload. onCreate reads the intent
 * extras and saved share settings, then setupViews binds the views and shows one of three layouts.
 * The has* flags record which parts are filled in. Results from the pet, location, tag, photo and
 * article screens arrive in onActivityResult, which updates those flags and the shared uploadPhoto
 * object. On publish, publishPhoto checks the flags against required-field groups, and
 * buildUploadPhoto copies the chosen values into uploadPhoto before the upload starts.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.ArticleInfo;
import co.welvonix.httpmodule.MarkPet;
import co.welvonix.httpmodule.MarkPetList;
import co.welvonix.httpmodule.NewPost;
import co.welvonix.httpmodule.Topic;
import co.welvonix.httpmodule.UploadPhoto;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.LocationTouchListener;
import unnamed.EditPopupListener;
import unnamed.MorePopupListener;
import unnamed.TagTouchListener;
import unnamed.ArticleClickListener;
import unnamed.PetImageClickListener;
import unnamed.WarningHideTask;
import unnamed.KeyboardShowTask;
import unnamed.TagPopupListener;
import unnamed.LocationPopupListener;
import unnamed.PhotoPopupListener;

public class UploadPhotoActivity extends BaseActivity implements OnClickListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

	@Bind(R.id.ivUploadPhotoBody)
	ImageView petImage;
	@Bind(R.id.etUploadPhoto)
	EmojiconEditText editText;

	@Bind(R.id.ivUploadPhotoSmile)
	public ImageView imageSmile;
	@Bind(R.id.ivUploadPhotoSharedWeibo)
	ImageView imageWeibo;
	@Bind(R.id.ivUploadPhotoSharedWechat)
	ImageView imageWechat;

	@Bind(R.id.tvUploadPhotoAddLocation)
	TextView text_add_location;
	@Bind(R.id.tvUploadPhotoAddTag)
	TextView text_add_tag;

	@Bind(R.id.ivUploadPhotoWarnPet)
	ImageView image_warn_pet;
	@Bind(R.id.ivUploadPhotoWarnImage)
	ImageView image_warn_photo;
	@Bind(R.id.ivUploadPhotoWarnDescription)
	ImageView image_warn_text;
	@Bind(R.id.ivUploadPhotoWarnLocation)
	ImageView image_warn_location;
	@Bind(R.id.ivUploadPhotoWarnImageAndDescription)
	ImageView image_warn_photo_and_text;

	@Bind(R.id.rlActionBar)
	RelativeLayout layout_actionbar;
	@Bind(R.id.tvToolbarTitle)
	EmojiconTextView actionbar_title;
	@Bind(R.id.ivToolbarTriangle)
	ImageView actionbar_triangle;
	@Bind(R.id.ivToolbarBack)
	ImageView actionbar_back;
	@Bind(R.id.tvToolbarRight)
	TextView actionbar_text;

	@Bind(R.id.llUploadPhotoLocationAndTag)
	View layout_location_and_tag;
	@Bind(R.id.llUploadPhotoAddLocation)
	public LinearLayout layout_add_location;
	@Bind(R.id.llUploadPhotoAddTag)
	public LinearLayout layout_add_tag;

	@Bind(R.id.llUploadPhotoRepost)
	View layout_repost;
	@Bind(R.id.ivUploadPhotoRepostImage)
	SimpleDraweeView image_repost;
	@Bind(R.id.etUploadPhotoRepostTitle)
	EmojiconTextView text_repost_title;
	@Bind(R.id.etUploadPhotoRepostContent)
	EmojiconTextView text_repost_description;

	@Bind(R.id.llUploadPhotoArticle)
	View layout_article;
	@Bind(R.id.ivUploadPhotoArticleImage)
	SimpleDraweeView image_article;
	@Bind(R.id.etUploadPhotoArticleTitle)
	EmojiconTextView text_article_title;

	/**
	 * One request object for the whole screen. buildUploadPhoto only writes the parts whose flag
	 * is set, so it never clears a value left by an earlier call.
	 */
	private UploadPhoto uploadPhoto;
	private NewPost newPost;
	// 记录用户点击输入表情还是文字
	private int keyboardMode;// 1:输入文字
	// 选择表情Fragment
	private Fragment emojiFragment;
	/**
	 * Holds the most recent popup. Each show*Popup method replaces it with a new window.
	 */
	private WelvonixPopupWindow popupWindow;
	private String addressId, tagId, tagCategoryId;
	private Topic topic;
	private UploadPhotoUtil uploadPhotoUtil;
	/**
	 * Comes from the "upload_type" extra and defaults to 2. A value of 4 decodes a repost and 5
	 * decodes an article. setupPetView picks photo handling for 0, 2 and 3, and the value is also
	 * passed to the tag screen.
	 */
	private int uploadType;
	/**
	 * When false, tapping an already chosen tag does nothing, so the tag can't be changed or
	 * removed from this screen.
	 */
	private boolean canTagReselect;
	private ArticleInfo articleInfo;

	/**
	 * Filled-in state read by validation and by buildUploadPhoto. hasDescription is only
	 * recomputed at publish time. The others change wherever their part is set or loaded.
	 */
	private boolean hasPets = false;
	private boolean hasLocation = false;
	private boolean hasDescription = false;
	private boolean hasPhoto = false;
	private boolean hasTag = false;

	/**
	 * True shows the empty media background. False makes refreshPetImage load and upload the file
	 * at Utils.getImagePath.
	 */
	private boolean showPlaceholder = true;

	/**
	 * Set to true by missingFieldName. validateFields reads both together to choose the combined
	 * photo-and-text warning.
	 */
	public boolean descriptionMissing = false;
	public boolean photoMissing = false;
	private boolean petMode;

	/**
	 * Order matters: uploadPhoto, uploadType, newPost and articleInfo must be ready before
	 * setupViews, which uses all of them to pick and fill the layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_photo);
		keyboardMode = 1;
		uploadPhoto = new UploadPhoto();
		uploadType = getIntent().getIntExtra("upload_type", 2);
		canTagReselect = getIntent().getBooleanExtra("canTagReSeleced", true);
		String newPostBody = getIntent().getStringExtra("new_post");
		String articleInfoJson = getIntent().getStringExtra("article");

		newPost = null;
		// Only upload type 4 decodes the "new_post" extra. A non-null newPost later selects the
		// repost layout and makes buildUploadPhoto send a post_id.
		if (uploadType == 4) {
			newPost = decodeJson(NewPost.class, newPostBody);
		}

		articleInfo = null;
		// Article fields are copied into uploadPhoto at once, so they go out with the upload. A
		// non-null articleInfo selects the article layout.
		if (uploadType == 5) {
			mLog("articleInfoJson = " + articleInfoJson);
			articleInfo = decodeJson(ArticleInfo.class, articleInfoJson);
			uploadPhoto.article_banner = articleInfo.article_banner;
			uploadPhoto.article_content = articleInfo.article_content;
			uploadPhoto.article_title = articleInfo.article_title;
			mLog("uploadPhoto = " + new Gson().toJson(uploadPhoto));
		}
		SharedPreferences prefSetting = getSharedPreferences("shareSetting",
				MODE_PRIVATE);
		// Share flags are stored as ints and default to 0 when never saved. The update*Icon
		// methods show the normal icon for 0 and the active icon for anything else.
		int isWeiboShare = prefSetting.getInt("isWeiboShare", 0);
		int isWechatShare = prefSetting.getInt("isWechatShare", 0);

		// Must exist before setupViews, because applyTagIntent calls setTagCategory on it and
		// refreshPetImage reaches setIsPic and the upload through it.
		uploadPhotoUtil = new UploadPhotoUtil(mActivity);
		uploadPhotoUtil.setIsWechatShare(isWechatShare);
		uploadPhotoUtil.setIsWeiboShare(isWeiboShare);
		setupViews();
	}

	/**
	 * 初始化所有控件
	 */
	private void setupViews() {
		// Binding must come first, since every call below reads bound view fields.
		ButterKnife.bind(this);
		setupActionBar();
		// The emoji fragment has to be found before hideEmojiFragment runs, since that method
		// hides this instance in a transaction.
		emojiFragment = getSupportFragmentManager()
				.findFragmentById(R.id.emojicons);
		// A repost takes priority over an article. The pet photo layout is the fallback when
		// neither was decoded.
		if (newPost != null) {
			setupRepostView();
		} else if (articleInfo != null) {
			setupArticleView();
		} else {
			setupPetView();
		}
		updateWeiboIcon();
		updateWechatIcon();
		// The emoji panel starts hidden, which matches keyboardMode 1 set in onCreate.
		hideEmojiFragment();
		imageSmile.setOnClickListener(this);
		editText.setOnClickListener(this);
		imageWeibo.setOnClickListener(this);
		imageWechat.setOnClickListener(this);
		layout_add_location.setOnClickListener(this);
		layout_add_tag.setOnClickListener(this);

		// The touch listeners sit alongside the click listeners. The tap itself is still handled
		// in onClick.
		layout_add_location.setOnTouchListener(new LocationTouchListener(this));
		layout_add_tag.setOnTouchListener(new TagTouchListener(this));
	}

	/**
	 * 设置转帖样式
	 */
	private void setupRepostView() {
		// The repost layout hides the location and tag row and the photo, leaving only the preview
		// of the post being shared.
		layout_location_and_tag.setVisibility(View.GONE);
		petImage.setVisibility(View.GONE);
		layout_repost.setVisibility(View.VISIBLE);
		layout_article.setVisibility(View.GONE);

		if (newPost.type == 0) {
			Uri uri = Uri.parse(newPost.pic + "/CenterSquare200x200");
			image_repost.setImageURI(uri);
		} else if (newPost.type == 1) {
			// 文字
			image_repost.setVisibility(View.GONE);
		} else if (newPost.type == 2) {
			// 文章
			Uri uri = Uri.parse("res://co.welvonix.welvonix/"
					+ R.drawable.default_article);
			image_repost.setImageURI(uri);
		}

		// For a repost, the title and description come from the root post's fields. For type 2 the
		// article title wins over both.
		if (Utils.isRepost(newPost)) {
			text_repost_title.setText(newPost.root_name);
		} else {
			text_repost_title.setText(newPost.user.name);
		}

		if (newPost.type == 2) {
			// 文章
			text_repost_description.setText(newPost.article_title);
		} else if (Utils.isRepost(newPost)) {
			text_repost_description.setText(newPost.root_description);
		} else {
			// 原创
			text_repost_description.setText(newPost.description);
		}
	}

	/**
	 * 设置为文章样式
	 */
	private void setupArticleView() {
		// Also called again from onActivityResult when a new article comes back. Each call rereads
		// the stored location and the tag extras of the launching intent.
		layout_location_and_tag.setVisibility(View.VISIBLE);
		layout_repost.setVisibility(View.GONE);
		layout_article.setVisibility(View.VISIBLE);
		petImage.setVisibility(View.GONE);

		// 显示位置
		SharedPreferences prefs = getSharedPreferences("selectedLocation",
				MODE_PRIVATE);
		// Location state persists in the "selectedLocation" preferences, so a location chosen
		// earlier is restored here.
		hasLocation = prefs.getBoolean("isLocation", false);
		if (hasLocation) {
			applyStoredLocation();
		}

		// Tag values come from the launching intent; a tag chosen later arrives through
		// onActivityResult instead.
		applyTagIntent(getIntent());

		// 显示文章
		String uriStr = "http://images.example/"
				+ articleInfo.article_banner;
		Uri uri = Uri.parse(uriStr);
		image_article.setImageURI(uri);

		text_article_title.setText(articleInfo.article_title);
		// Taps on the article preview go to ArticleClickListener, which receives this activity.
		layout_article.setOnClickListener(new ArticleClickListener(this));
	}

	/**
	 * 设置为宠物样式
	 */
	private void setupPetView() {
		layout_location_and_tag.setVisibility(View.VISIBLE);
		layout_repost.setVisibility(View.GONE);
		layout_article.setVisibility(View.GONE);
		petImage.setVisibility(View.VISIBLE);

		// 显示位置
		SharedPreferences prefs = getSharedPreferences("selectedLocation",
				MODE_PRIVATE);
		hasLocation = prefs.getBoolean("isLocation", false);
		if (hasLocation) {
			applyStoredLocation();
		}

		applyTagIntent(getIntent());

		// 显示宠物
		// 0已经选择相册
		switch (uploadType) {
			case 0 :
				petMode = false;
				showPlaceholder = false;
				refreshPetImage();
				break;
			case 2 :
			case 3 :
				showPlaceholder = true;
				petMode = true;
				refreshPetImage();
				break;
		}
		petImage.setOnClickListener(new PetImageClickListener(this));
	}

	/**
	 * 初始化ActionBar控件
	 */
	private void setupActionBar() {
		// hideActionBar is called first, then the custom bar in rlActionBar is shown with title,
		// triangle, back and publish text.
		hideActionBar();
		actionbar_title.setVisibility(View.VISIBLE);
		actionbar_back.setVisibility(View.VISIBLE);
		actionbar_text.setVisibility(View.VISIBLE);
		actionbar_triangle.setVisibility(View.VISIBLE);
		layout_actionbar.setVisibility(View.VISIBLE);
		actionbar_text.setText(getResources().getString(R.string.publsh));
		// Reads uploadPhoto.pet_list, so uploadPhoto must already exist; onCreate creates it
		// before setupViews.
		updatePetCount();
		actionbar_text.setOnClickListener(this::onPublishClick);
		actionbar_title.setOnClickListener(this::onChoosePetClick);
		actionbar_triangle.setOnClickListener(this::onPetListClick);
		actionbar_back.setOnClickListener(this::onBackClick);
	}

	/**
	 * 点击发布
	 */
	private void onPublishClick(View v) {
		publishPhoto();
	}

	/**
	 * 点击标题选择宠物
	 */
	private void onChoosePetClick(View v) {
		openPetChooser();
	}

	private void onPetListClick(View v) {
		openPetChooser();
	}

	/**
	 * 点击返回
	 */
	private void onBackClick(View v) {
		finish();
	}

	/**
	 * 启动宠物选择器
	 */
	private void openPetChooser() {
		// Passes the current pet selection as JSON in a MarkPetList wrapper, together with
		// hasPhoto, so the chooser starts from what is already picked. Results that carry
		// "mark_pet_list" are applied in onActivityResult.
		String markPetList = new Gson().toJson(new MarkPetList(
				uploadPhoto.pet_list));
		ActivityUtils
				.startChoosePetActivity(mActivity, hasPhoto, markPetList);
	}

	/**
	 * 更新标题栏上已选宠物的数量
	 */

	private void updatePetCount() {
		// Also keeps hasPets in step with the list. With 3 pets, the count 3 is inserted into the
		// "selected N pets" title. An empty list gives a different prompt for upload type 4 than
		// for the others.
		if (uploadPhoto.pet_list.size() == 0) {
			hasPets = false;
			if (uploadType == 4) {
				actionbar_title.setText("@宠物");
			} else {
				actionbar_title.setText(getResources()
						.getString(R.string.choose_pet));
			}
		} else {
			hasPets = true;
			actionbar_title.setText("已选" + uploadPhoto.pet_list.size() + "只宠物");
		}
	}

	/**
	 * 上传从手机相册选定的照片
	 */
	private void uploadSelectedPhoto() {
		// If the file at the saved image path is missing, a toast is shown and the activity
		// finishes instead of showing an empty photo.
		File file = new File(Utils.getImagePath(context));
		if (!file.exists()) {
			Toast.makeText(context, R.string.upload_photo_no_selected,
					Toast.LENGTH_SHORT).show();
			mActivity.finish();
		} else {
			petImage.setBackgroundResource(co.welvonix.welvonix.R.drawable.headorupload);
			// Deletes any disk-cache entry stored under this file URI, so loadSquarePhoto decodes
			// the current file rather than an older image cached under the same path.
			File f = imageLoader.getDiskCache().get("file://" + Utils.getImagePath(context));
			if (f.exists()) {
				f.delete();
			}
			loadSquarePhoto("file://" + Utils.getImagePath(context), petImage);
			// The photo flag is set before buildUploadPhoto, so the util sees a picture. The photo
			// is then sent right away through uploadQiniuPhoto, apart from the upload started on
			// publish.
			setPhotoSelected(true);
			uploadPhotoUtil.setUploadPhoto(buildUploadPhoto());
			uploadPhotoUtil.uploadQiniuPhoto();
		}
	}

	/**
	 * 设置是否已选择照片
	 */
	private void setPhotoSelected(boolean p) {
		// Keeps hasPhoto and the util's picture flag in step. Callers should use this method
		// rather than setting hasPhoto alone.
		this.hasPhoto = p;
		uploadPhotoUtil.setIsPic(hasPhoto);
	}

	/**
	 * Type 0 uses layfillleftonout when selected and layfillleftontwo when not. Type 1 swaps them.
	 * Any other type changes nothing.
	 */
	private void setStateBackground(final int type, boolean isSelected,
			View view) {
		if (type == 0) {
			if (isSelected) {
				view.setBackgroundResource(R.drawable.layfillleftonout);
			} else {
				view.setBackgroundResource(R.drawable.layfillleftontwo);
			}
		}
		if (type == 1) {
			if (isSelected) {
				view.setBackgroundResource(R.drawable.layfillleftontwo);
			} else {
				view.setBackgroundResource(R.drawable.layfillleftonout);
			}
		}
	}

	private void applyLocationIntent(Intent data) {
		// The only caller here sets hasLocation to true first. The else branch clears the address
		// and restores the "add location" label and background.
		if (hasLocation) {
			// 有地址
			text_add_location.setText(data.getExtras()
					.getString("location_name"));
			addressId = data.getExtras().getString("address_id");
			// Only address_id is written back to "selectedLocation"; applyStoredLocation later
			// reads the name from the same preferences.
			getSharedPreferences("selectedLocation", MODE_PRIVATE).edit()
					.putString("address_id", addressId).apply();
			layout_add_location
					.setBackgroundResource(R.drawable.layfillleftontwo);
		} else {
			// 清除
			addressId = null;
			text_add_location.setText(getResources().getString(
					R.string.add_location));
			layout_add_location
					.setBackgroundResource(R.drawable.layfillleftonout);
		}
	}

	/**
	 * The placeholder path also clears the photo flag, so a removed photo no longer counts toward
	 * validation.
	 */
	private void refreshPetImage() {
		if (showPlaceholder) {
			petImage.setImageDrawable(null);
			petImage.setBackgroundResource(R.drawable.bg_upload_media);
			setPhotoSelected(false);
		} else {
			uploadSelectedPhoto();
		}
	}

	/**
	 * Each call posts its own WarningHideTask for the given image after 3000 ms on a new Handler,
	 * so repeated warnings schedule separate tasks.
	 */
	private void showWarning(final ImageView image) {
		image.setVisibility(View.VISIBLE);
		Handler handler = new Handler();
		handler.postDelayed(new WarningHideTask(this, image), 3000);
	}

	private void publishPhoto() {
		// The description counts as present only when the edit text is non-empty at the moment of
		// publishing.
		if (TextUtils.isEmpty(editText.getText().toString())) {
			hasDescription = false;
		} else {
			hasDescription = true;
		}

		// Default rule for a plain photo post with no tag: group one passes if either a picture or
		// a description is present, and group two needs a pet. With pets chosen and text typed but
		// no photo, both groups pass.
		if (!hasTag && newPost == null && articleInfo == null) {
			// 转帖和文章没有
			List<List<String>> requiredGroups = new ArrayList<List<String>>();
			List<String> group1 = new ArrayList<String>();
			group1.add("pic");
			group1.add("description");
			requiredGroups.add(group1);
			List<String> group2 = new ArrayList<String>();
			group2.add("pet");
			requiredGroups.add(group2);
			if (!validateFields(requiredGroups)) {
				return;
			}
		}
		// A chosen tag replaces the default rule with the topic's own limit groups, for every
		// layout.
		if (hasTag) {
			if (!validateFields(topic.limit)) {
				return;
			}
		}
		// Syncs the picture flag again and rebuilds uploadPhoto before uploading, so the upload
		// carries the latest state.
		uploadPhotoUtil.setIsPic(hasPhoto);
		uploadPhotoUtil.setUploadPhoto(buildUploadPhoto());
		uploadPhotoUtil.uploadPhoto();
	}

	/**
	 * A null or empty tag_id means no tag. Otherwise the topic is loaded from local tag data by
	 * its id.
	 */
	private void applyTagIntent(Intent data) {
		tagId = data.getStringExtra("tag_id");
		tagCategoryId = data.getStringExtra("tag_category_id");
		uploadPhotoUtil.setTagCategory(tagCategoryId);
		if (tagId == null || tagId.isEmpty()) {
			hasTag = false;
		} else {
			topic = TagUtils.getTagInfoFromlocal(context, tagId);
			hasTag = true;
		}
		refreshTagView();
	}

	private void refreshTagView() {
		if (hasTag) {
			layout_add_tag.setBackgroundResource(R.drawable.layfillleftontwo);
			text_add_tag.setText(topic.name);
		} else {
			text_add_tag.setText(getResources().getString(R.string.add_tag));
			layout_add_tag.setBackgroundResource(R.drawable.layfillleftonout);
		}
	}

	/**
	 * 按规则校验必填项
	 * 
	 * @param limit
	 *            规则列表，每组中的项目至少填写一项
	 * @return 校验是否通过
	 */
	private boolean validateFields(List<List<String>> limit) {
		// A null or empty rule list always passes. Checking stops at the first failing group, so
		// at most one warning or toast appears per publish.
		if (limit != null && limit.size() > 0) {
			for (int i = 0; i < limit.size(); i++) {
				List<String> tagLimit = limit.get(i);
				if (tagLimit.size() == 1) {
					// 单需求
					if (!checkField(tagLimit.get(0))) {
						return false;
					}
				} else {
					// 任选规则
					String message = collectMissing(tagLimit);
					// If both description and photo were flagged as missing, the combined warning
					// icon is shown. Otherwise a toast lists the missing items.
					if (!message.isEmpty()) {
						if (descriptionMissing && photoMissing) {
							showWarning(image_warn_photo_and_text);
						} else {
							// collectMissing ends the list with a comma, and the substring drops
							// that last character before the message is built.
							message = "请填写"
									+ message
											.substring(0, message.length() - 1)
									+ "中的一项~";
							Toast.makeText(context, message, Toast.LENGTH_SHORT)
									.show();
						}
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns "" as soon as any field in the group is present. Otherwise it adds each missing
	 * label followed by a comma, so a pic/description group with both missing gives two labels,
	 * each followed by a comma.
	 */
	private String collectMissing(List<String> tagLimit) {
		String missing = "";
		for (int i = 0; i < tagLimit.size(); i++) {
			String her = missingFieldName(tagLimit.get(i));
			if (her.isEmpty()) {
				// 有一个就行
				missing = "";
				break;
			} else {
				missing += her;
				missing += ",";
			}
		}
		return missing;
	}

	/**
	 * Also records description or photo gaps in the public flags. A field name outside the four
	 * known ones yields "" and so counts as filled.
	 */
	private String missingFieldName(String field) {
		String value = "";
		if (field.equals("description") && !hasDescription) {
			value = "描述内容";
			descriptionMissing = true;
		}
		// 记录有缺失
		if (field.equals("pic") && !hasPhoto) {
			value = "图片";
			photoMissing = true;
		}
		if (field.equals("pet") && !hasPets) {
			value = "宠物";
		}
		if (field.equals("location") && !hasLocation) {
			value = "位置信息";
		}
		return value;
	}

	/**
	 * The first matching missing field picks its warning icon. An unknown field name, or one that
	 * is filled, passes.
	 */
	private boolean checkField(String field) {
		View warn = null;
		if (field.equals("description") && !hasDescription) {
			warn = image_warn_text;
		} else if (field.equals("pic") && !hasPhoto) {
			warn = image_warn_photo;
		} else if (field.equals("pet") && !hasPets) {
			warn = image_warn_pet;
		} else if (field.equals("location") && !hasLocation) {
			warn = image_warn_location;
		}
		if (warn == null) {
			return true;
		} else {
			showWarning((ImageView) warn);
			return false;
		}
	}

	/**
	 * Falls back to the "add location" string when no name is stored, and marks the location as
	 * present.
	 */
	private void applyStoredLocation() {
		SharedPreferences prefs = getSharedPreferences("selectedLocation",
				MODE_PRIVATE);
		text_add_location.setText(prefs.getString("location_name",
				getResources().getString(R.string.add_location)));
		addressId = prefs.getString("address_id", null);
		layout_add_location.setBackgroundResource(R.drawable.layfillleftontwo);
		hasLocation = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.etUploadPhoto:
			// 当点击EditText时，隐藏表情选择框
			hideEmojiFragment();
			break;

		// In text mode, the keyboard is hidden and KeyboardShowTask is posted after 300 ms. In any
		// other mode, the keyboard is shown, the emoji panel is hidden, the smile icon is restored
		// and the mode is reset to 1.
		case R.id.ivUploadPhotoSmile:
			// 用于切换表情和键盘的交互模式
			if (keyboardMode == 1) {
				// 隐藏软件盘
				hideKeyboard();
				Handler handler = new Handler();
				handler.postDelayed(new KeyboardShowTask(this), 300);
			} else {
				// 显示软件盘
				showKeyboard();
				// 隐藏表情选择框
				hideEmojiFragment();
				imageSmile.setImageResource(R.drawable.smile_icon);
				keyboardMode = 1;
			}
			break;

		// The util owns the share flag. The icon is redrawn from the util's value after each
		// toggle.
		case R.id.ivUploadPhotoSharedWeibo:
			uploadPhotoUtil.changeIsWeiboShare();
			updateWeiboIcon();
			break;

		case R.id.ivUploadPhotoSharedWechat:
			uploadPhotoUtil.changeIsWechatShare();
			updateWechatIcon();
			break;

		// With a location set, the keyboard is hidden and a reselect/remove popup opens. Without
		// one, the location screen starts.
		case R.id.llUploadPhotoAddLocation:
			if (hasLocation) {
				Utils.hideSoftKeyBoard(mActivity, editText);
				showLocationPopup();
			} else {
				ActivityUtils.startShowLocationActivity(mActivity);
			}
			break;

		// The tag screen gets the current type, tag and category ids. When a tag is set but
		// reselecting is off, the tap is ignored.
		case R.id.llUploadPhotoAddTag:
			if (hasTag) {
				if (canTagReselect) {
					Utils.hideSoftKeyBoard(mActivity, editText);
					showTagPopup();
				}
			} else {
				ActivityUtils.startTagActivity(mActivity, uploadType, true,
						tagId, tagCategoryId);
			}
			break;
		}

	}

	/**
	 * Items are added in a fixed order: reselect, remove, cancel. The window is built with
	 * tagPopupListener, which was created once with this activity.
	 */
	private void showTagPopup() {
		LinkedList<String> items = new LinkedList<String>();
		items.add(getResources().getString(R.string.reselect));
		items.add(getResources().getString(R.string.remove));
		items.add(mActivity.getResources().getString(R.string.cancel));
		popupWindow = new WelvonixPopupWindow(mActivity, items,
				tagPopupListener);
		popupWindow.showPopupWindow();
	}

	/**
	 * This and the other popup listener fields are created when the activity object is built and
	 * reused for every popup of their kind.
	 */
	OnClickListener tagPopupListener = new TagPopupListener(this);

	private void showLocationPopup() {
		LinkedList<String> items = new LinkedList<String>();
		items.add(getResources().getString(R.string.reselect));
		items.add(getResources().getString(R.string.remove));
		items.add(mActivity.getResources().getString(R.string.cancel));
		popupWindow = new WelvonixPopupWindow(mActivity, items,
				locationPopupListener);
		popupWindow.showPopupWindow();
	}

	OnClickListener locationPopupListener = new LocationPopupListener(
			this);

	/**
	 * Hides the keyboard before showing, as showMoreOptionsPopup does too.
	 */
	private void showEditPopupList() {
		LinkedList<String> items = new LinkedList<String>();
		items.add(getResources().getString(R.string.choose_photo));
		items.add(getResources().getString(R.string.cancel_edit));
		items.add(mActivity.getResources().getString(R.string.cancel));
		popupWindow = new WelvonixPopupWindow(mActivity, items,
				editPopupListener);
		Utils.hideSoftKeyBoard(mActivity, editText);
		popupWindow.showPopupWindow();
	}

	OnClickListener editPopupListener = new EditPopupListener(this);

	private void showPhotoPopupList() {
		LinkedList<String> items = new LinkedList<String>();
		items.add(getResources().getString(R.string.retake_photo));
		items.add(getResources().getString(R.string.reselect));
		items.add(getResources().getString(R.string.remove));
		items.add(mActivity.getResources().getString(R.string.cancel));
		popupWindow = new WelvonixPopupWindow(mActivity, items,
				photoPopupListener);
		popupWindow.showPopupWindow();
	}

	OnClickListener photoPopupListener = new PhotoPopupListener(this);

	private void showMoreOptionsPopup() {
		LinkedList<String> items = new LinkedList<String>();
		items.add(getResources().getString(R.string.delete_photo));
		items.add(getResources().getString(R.string.remove));
		items.add(mActivity.getResources().getString(R.string.cancel));
		popupWindow = new WelvonixPopupWindow(mActivity, items,
				morePopupListener);
		Utils.hideSoftKeyBoard(mActivity, editText);
		popupWindow.showPopupWindow();
	}

	OnClickListener morePopupListener = new MorePopupListener(this);

	/**
	 * Copies only the parts whose flag is set, so unset parts keep whatever uploadPhoto already
	 * held.
	 */
	private UploadPhoto buildUploadPhoto() {
		if (hasDescription) {
			uploadPhoto.description = editText.getText().toString();
		}

		if (hasTag) {
			uploadPhoto.tag = topic.id;
		}

		if (hasLocation) {
			uploadPhoto.address = addressId;
		}

		if (hasPets) {
			// Each MarkPet gets the pet_id of its nested pet, so the request carries ids alongside
			// the marks.
			for (int i = 0; i < uploadPhoto.pet_list.size(); i++) {
				MarkPet petPicture = uploadPhoto.pet_list.get(i);
				petPicture.pet_id = petPicture.pet.pet_id;
			}
		}

		if (newPost != null) {
			// Reposting a repost points at the root post, so every share refers to the original.
			if (Utils.isRepost(newPost)) {
				uploadPhoto.post_id = newPost.root_post_id;
			} else {
				uploadPhoto.post_id = newPost.post_id;
			}

		}
		// 添加选择的贴纸列表
		SharedPreferences prefs = getSharedPreferences("stickerRecord",
				Context.MODE_PRIVATE);
		// Stickers are kept as one comma-separated string. When Utils.isStringNotNull accepts it,
		// "3,7" becomes the list ["3","7"].
		String stickers = prefs.getString("stickers", "");
		if (Utils.isStringNotNull(stickers)) {
			String[] ary = stickers.split(",");
			List<String> stickerList = new LinkedList<String>();
			for (int i = 0; i < ary.length; i++) {
				stickerList.add(ary[i]);
			}
			uploadPhoto.stickers = stickerList;
		}
		return uploadPhoto;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled child screen leaves all state
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 31 && data != null) {
				hasLocation = true;
				applyLocationIntent(data);
			}
			// Request codes 34 and 5 are handled the same way: the returned list replaces pet_list
			// and the title count is refreshed.
			if (requestCode == 34) {
				MarkPetList petList = decodeJson(MarkPetList.class,
						data.getStringExtra("mark_pet_list"));
				uploadPhoto.pet_list = petList.petList;
				updatePetCount();
			}
			// An empty tag_id clears both topic and hasTag, which removes the tag from the screen.
			if (requestCode == 32) {
				tagId = data.getExtras().getString("tag_id");
				tagCategoryId = data.getStringExtra("tag_category_id");
				uploadPhotoUtil.setTagCategory(tagCategoryId);
				if (!TextUtils.isEmpty(tagId)) {
					topic = TagUtils.getTagInfoFromlocal(context, tagId);
					hasTag = true;
				} else {
					topic = null;
					hasTag = false;
				}
				refreshTagView();
			}
			// 返回调取相册或相机，返回结果要去掉按钮样式
			if (requestCode == 6) {
				showPlaceholder = false;
				refreshPetImage();
				if (uploadPhoto.pet_list.size() > 0) {
					String markPetList = new Gson().toJson(new MarkPetList(
							uploadPhoto.pet_list));
					ActivityUtils.startMarkPetActivity(mActivity, markPetList);
				}
			}
			if (requestCode == 5) {
				MarkPetList petList = decodeJson(MarkPetList.class,
						data.getStringExtra("mark_pet_list"));
				uploadPhoto.pet_list = petList.petList;
				updatePetCount();
			}
			// An empty "article" extra is ignored. Otherwise the new article's fields are copied
			// and the article layout is rebuilt.
			if (requestCode == 42) {
				String articleInfoJson = data.getStringExtra("article");
				if (!TextUtils.isEmpty(articleInfoJson)) {
					articleInfo = decodeJson(ArticleInfo.class, articleInfoJson);
					uploadPhoto.article_banner = articleInfo.article_banner;
					uploadPhoto.article_content = articleInfo.article_content;
					uploadPhoto.article_title = articleInfo.article_title;
					setupArticleView();
				}
			}
		}
	}

	/**
	 * A share value of 0 shows the normal icon; any other value shows the active one.
	 */
	private void updateWeiboIcon() {
		int weiboIcon = uploadPhotoUtil.getIsWeiboShare() == 0
				? R.drawable.weibo_normal_icon
				: R.drawable.weibo_icon;
		imageWeibo.setImageResource(weiboIcon);
	}

	private void updateWechatIcon() {
		int wechatIcon = uploadPhotoUtil.getIsWechatShare() == 0
				? R.drawable.wechat_normal_icon
				: R.drawable.wechat_icon;
		imageWechat.setImageResource(wechatIcon);
	}

	private void hideEmojiFragment() {
		getSupportFragmentManager().beginTransaction().hide(emojiFragment)
				.commit();
	}

	private void showEmojiFragmentView() {
		getSupportFragmentManager().beginTransaction().show(emojiFragment)
				.commit();
	}

	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	private void showKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 1 is InputMethodManager.SHOW_IMPLICIT.
		inputManager.showSoftInput(editText, 1);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Both emoji callbacks edit the description field in place, so emoji end up in the text
		// that publishPhoto reads.
		EmojiconsFragment.backspace(editText);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(editText, emojicon);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the preview-pet and pet-view-position values saved through Utils when the screen
		// is destroyed.
		Utils.savePreviewPets(context, "");
		Utils.savePetViewPosition(context, null);
	}

}
