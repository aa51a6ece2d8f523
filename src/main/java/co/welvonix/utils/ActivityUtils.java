/*
 * Static helpers that build an Intent, fill it with extras under string keys and start a screen of
 * the app, the payment library's screen or the system dialer. Objects such as pets, posts, orders,
 * products and coupons are turned into JSON with a fresh Gson and sent as string extras, so the
 * receiving screen must parse them back into the same types. Screens started for a result use the
 * int constants at the top as request codes, and the caller's onActivityResult tells replies apart
 * by that code. The set* helpers run inside the started screen: each puts the reply into an
 * Intent, calls setResult and then finishes. The class keeps no state between calls.
 */
package co.welvonix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import co.welvonix.httpmodule.bean.ArticleInfo;
import co.welvonix.httpmodule.bean.Coupon;
import co.welvonix.httpmodule.bean.CouponList;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.Order;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.httpmodule.bean.UploadPhotoResponse;
import co.welvonix.welvonix.CameraActivity;
import co.welvonix.welvonix.WelvonixWebViewActivity;
import co.welvonix.welvonix.MainActivity;
import co.welvonix.welvonix.PickPhotoActivity;
import co.welvonix.welvonix.ReplyActivity;
import co.welvonix.welvonix.ShareWeiboActivity;
import co.welvonix.welvonix.account.UserRegisterActivity;
import co.welvonix.welvonix.cart.CartActivity;
import co.welvonix.welvonix.cart.ChooseRedEnvelopeActivity;
import co.welvonix.welvonix.cart.LogisticActivity;
import co.welvonix.welvonix.cart.OverseaActivity;
import co.welvonix.welvonix.cart.SelectShippingAddressActivity;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.welvonix.chat.ChatPhotoConfirmActivity;
import co.welvonix.welvonix.chat.ChatSelectPetActivity;
import co.welvonix.welvonix.chat.MentionActivity;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.mall.MallFAQActivity;
import co.welvonix.welvonix.home.mall.MallFAQDetailActivity;
import co.welvonix.welvonix.home.mall.ProductDetailActivity;
import co.welvonix.welvonix.home.mall.ProductImageDetailActivity;
import co.welvonix.welvonix.home.mall.ProductListActivity;
import co.welvonix.welvonix.home.mall.order.ConfirmOrderSuccessDialogActivity;
import co.welvonix.welvonix.home.mall.order.OrderAcceptActivity;
import co.welvonix.welvonix.home.mall.order.OrderCancelActivity;
import co.welvonix.welvonix.home.mall.order.OrderCommentActivity;
import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;
import co.welvonix.welvonix.home.mall.order.RefundActivity;
import co.welvonix.welvonix.home.mall.order.RefundReasonActivity;
import co.welvonix.welvonix.home.mall.order.RefundRecordActivity;
import co.welvonix.welvonix.home.mall.order.ShareRedEnvelopeWindowActivity;
import co.welvonix.welvonix.home.mall.order.WaitCommentDialogActivity;
import co.welvonix.welvonix.home.square.PetAdoptDetailActivity;
import co.welvonix.welvonix.home.square.PetAdoptEditActivity;
import co.welvonix.welvonix.home.square.PetMatingDetailActivity;
import co.welvonix.welvonix.home.square.PetMatingEditActivity;
import co.welvonix.welvonix.home.square.SelectAllPhotoCityDetailActivity;
import co.welvonix.welvonix.home.square.SelectDataActivity;
import co.welvonix.welvonix.home.square.SelectTimeActivity;
import co.welvonix.welvonix.home.square.TagActivity;
import co.welvonix.welvonix.home.user.MenggeActivity;
import co.welvonix.welvonix.home.user.MyOrderActivity;
import co.welvonix.welvonix.home.user.QrcodeActivity;
import co.welvonix.welvonix.home.user.UserProfileActivity;
import co.welvonix.welvonix.home.user.address.EditShippingAddressActivity;
import co.welvonix.welvonix.home.user.address.ShippingAddressActivity;
import co.welvonix.welvonix.home.user.friend.FriendsActivity;
import co.welvonix.welvonix.home.user.friend.InviteFriendListActivity;
import co.welvonix.welvonix.home.user.profile.AddPetActivity;
import co.welvonix.welvonix.home.user.profile.AddPetSuccessActivity;
import co.welvonix.welvonix.home.user.profile.BirthdayActivity;
import co.welvonix.welvonix.home.user.profile.EditPetActivity;
import co.welvonix.welvonix.home.user.profile.FoodBrandDetailActivity;
import co.welvonix.welvonix.home.user.profile.FoodBrandListActivity;
import co.welvonix.welvonix.home.user.profile.InputTextActivity;
import co.welvonix.welvonix.home.user.profile.PetProfileActivity;
import co.welvonix.welvonix.home.user.profile.SelectAgeActivity;
import co.welvonix.welvonix.home.user.profile.SelectCityActivity;
import co.welvonix.welvonix.home.user.profile.SelectSpeciesActivity;
import co.welvonix.welvonix.home.user.profile.SelectSpeciesDetailActivity;
import co.welvonix.welvonix.home.user.profile.SelectWorkActivity;
import co.welvonix.welvonix.home.user.redenvelope.MyRedEnvelopeActivity;
import co.welvonix.welvonix.kefu.HuanXinChatActivity;
import co.welvonix.welvonix.post.ArticleBannerCropActivity;
import co.welvonix.welvonix.post.ChoosePetActivity;
import co.welvonix.welvonix.post.EditArticleActivity;
import co.welvonix.welvonix.post.LikeActivity;
import co.welvonix.welvonix.post.MarkPetActivity;
import co.welvonix.welvonix.post.NearByActivity;
import co.welvonix.welvonix.post.NewPetRadarDetailActivity;
import co.welvonix.welvonix.post.PetRadarDetailActivity;
import co.welvonix.welvonix.post.PhotoDetailActivity;
import co.welvonix.welvonix.post.PhotoLikeActivity;
import co.welvonix.welvonix.post.ShowLocationActivity;
import co.welvonix.welvonix.post.TagPostActivity;
import co.welvonix.welvonix.post.UploadPhotoActivity;
import co.welvonix.welvonix.post.UploadPhotoCropActivity;
import co.welvonix.welvonix.post.UploadPhotoDetailActivity;
import co.welvonix.welvonix.post.UploadPhotoProcessActivity;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.pingplusplus.android.PaymentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 此类用于处理所有允许从其他页面跳转到该页面的方法
 * 
 */
public class ActivityUtils {
	/**
	 * Named as a result code rather than a request code. Its value 1000 equals none of the request
	 * codes below, so a switch over both sets of values cannot collide.
	 */
	public static final int RESULT_ORDER_DELETE = 1000;

	/**
	 * Request codes for startActivityForResult. No two constants in this block share a value,
	 * which lets onActivityResult switch on them. A new code must avoid the values already taken
	 * here (3 to 60 with gaps, plus 1000). All of them fit in 16 bits, which requests started from
	 * a support-library fragment require.
	 */
	public static final int SELECT_SPECIES = 15;
	public static final int CHOOSE_CITY = 3;
	public static final int SELECT_ALLPHOTO_CITY = 30;
	public static final int CHOOSE_TIME = 24;
	public static final int CHAT_CHOOSE_PET = 4;
	/**
	 * Every startUploadPhotoActivity overload that expects a reply uses this code, whether it
	 * starts from a fragment or an activity. The upload screen answers through
	 * setUploadPhotoResult, which returns pic and newpost_id.
	 */
	public static final int UPLOAD_PHOTO = 36;

	public static final int MARK_PET = 5;
	public static final int SELECT_AGE = 7;
	public static final int FRIENDS = 8;
	public static final int UPLOAD_CHOOSE_PET = 9;
	public static final int EDIT_PET = 13;
	public static final int CHOOSE_FOOD = 14;
	/**
	 * Both startCameraActivity overloads use this code. The camera screen answers through
	 * setCameraResult, which returns photoPath.
	 */
	public static final int CAMERA = 10;
	public static final int CHOOSE_WORK = 38;
	public static final int BIND_PHOTO = 20;
	public static final int SELECT_DATA = 23;
	/**
	 * Used only by the fragment overload of startArticleBannerCropActivity. The activity overload
	 * of the same helper uses ARTICLE_BANNER_CROP, so the caller must check the code that matches
	 * the overload it called.
	 */
	public static final int ARTICALE_COVER = 41;

	public static final int PICK_PHOTO = 6;
	public static final int TAG = 32;
	public static final int MATING_INFO = 18;
	public static final int SELECT_ALLPHOTO_CITY_DETAIL = 17;
	/**
	 * Shared by the activity and fragment overloads of startChatPhotoConfirmActivity.
	 */
	public static final int CHAT_PHOTO_CONFIRM = 11;
	public static final int SHOW_LOCATION = 31;

	/**
	 * Paired with setUploadPhotoProcessResult, which sends back photoPath.
	 */
	public static final int PHOTO_PROCESS = 19;
	public static final int UPLOAD_PHOTO_CROP = 12;
	public static final int ARTICLE_BANNER_CROP = 40;
	/**
	 * Shared by the four share helpers that pass desc and imgUrl (types 3, 4, 5 and 6). The
	 * picture, text and pet share helpers start the same screen without waiting for a result.
	 */
	public static final int WEBVIEW_SHARE_WEIBO = 39;

	public static final int PET_ADOPT_DETAIL = 22;
	public static final int PET_MATING_DETAIL = 21;
	public static final int PET_MATING_EDIT = 26;
	public static final int CHOOSE_ADD_PET = 25;
	public static final int PET_ADOPT_EDIT = 27;
	public static final int INPUT_TEXT = 28;

	public static final int SPECIES_DETAIL = 29;
	public static final int TAG_POST = 35;

	public static final int CHOOSE_PET = 34;
	public static final int USER_MENGGE_REQUEST = 57;
	public static final int EDIT_ARTICLE = 42;

	public static final int SHIPPING_ADDRESS = 43;

	public static final int EDIT_SHIPPING_ADDRESS = 44;

	public static final int SELECT_SHIPPING_ADDRESS = 45;

	/**
	 * Also used when starting ConfirmOrderSuccessDialogActivity. A reply under this code may
	 * therefore come from either screen.
	 */
	public static final int ORDER_COMMENT = 46;

	public static final int ORDER_CANCEL = 47;

	public static final int ORDER_DIALOG = 48;

	/**
	 * The reply under this code comes from the payment library's PaymentActivity, not from a
	 * screen of this app.
	 */
	public static final int PAYMENT = 49;// pingpp 支付

	public static final int CHOOSE_RED_ENVELOPE = 50;

	public static final int CHOOSE_PRUDUCT_CATEGORY = 51;

	/**
	 * Both RefundActivity and RefundRecordActivity are started with this code.
	 */
	public static final int REFUND_REQUEST = 52;

	public static final int REFUND_REASON_REQUEST = 53;

	public static final int REFUND_RECORD_REQUEST = 54;

	public static final int SHARE_WINDOW_REQUEST = 55;

	/**
	 * Used only by startOrderDetailActivityForResult. The plain startOrderDetailActivity sends the
	 * same extras without waiting for a reply.
	 */
	public static final int ORDER_DETAIL_REQUEST = 56;

	public static final int ORDER_CONFIRM = 58;
	public static final int OVERSEA = 59;
	public static final int ORDER_WAIT_COMMENT = 60;

	/**
	 * Opens the in-app web view. The page address goes under url and the title under web_title,
	 * and no result is expected.
	 */
	public static void startWelvonixWebViewActivity(String url, String title,
			Activity activity) {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("web_title", title);
		intent.setClass(activity, WelvonixWebViewActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The second flag goes under the key isShowAllSpecises, spelled as it stands.
	 * startSpeciesDetailActivity writes its flag under that same key, so both species screens read
	 * one key. The choice comes back under SELECT_SPECIES.
	 */
	public static void startSelectSpeciesActivity(Activity activity,
			boolean isShowPet, boolean isShowAllSpecises) {
		Intent intent = new Intent();
		intent.putExtra("isShowPet", isShowPet);
		intent.putExtra("isShowAllSpecises", isShowAllSpecises);
		intent.setClass(activity, SelectSpeciesActivity.class);
		activity.startActivityForResult(intent, SELECT_SPECIES);
	}

	/**
	 * Forwards the starting text, the numeric limit, the two booleans and the input type under
	 * their own keys; the type goes under input_type. The screen replies under INPUT_TEXT, so the
	 * caller reads the edited text in onActivityResult.
	 */
	public static void startInpuptTextActivity(Activity activity, String text,
			int numLimit, boolean isAllowSpace, boolean isAllowEnter,
			int inputType) {
		Intent intent = new Intent();
		intent.putExtra("input_type", inputType);
		intent.putExtra("text", text);
		intent.putExtra("numLimit", numLimit);
		intent.putExtra("isAllowSpace", isAllowSpace);
		intent.putExtra("isAllowEnter", isAllowEnter);
		intent.setClass(activity, InputTextActivity.class);
		activity.startActivityForResult(intent, INPUT_TEXT);
	}

	/**
	 * Opens a user profile by id. Nothing is read back from it.
	 */
	public static void startUserProfileActivity(Activity activity,
			String userId) {
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.setClass(activity, UserProfileActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Fragment overload. It needs the fragment to be attached, because getActivity() returns null
	 * otherwise and building the component for the Intent would then fail.
	 */
	public static void startUserProfileActivity(BaseFragment fragment,
			String userId) {
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.setClass(fragment.getActivity(), UserProfileActivity.class);
		fragment.startActivity(intent);
	}

	/**
	 * Serializes the user with a fresh Gson and sends the JSON string under user. A null user
	 * becomes the text null.
	 */
	public static void startQrcodeActivity(Activity activity, NewUser user) {
		Gson gson = new Gson();
		String userJson = gson.toJson(user);

		Intent intent = new Intent();
		intent.putExtra("user", userJson);
		intent.setClass(activity, QrcodeActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Builds the same Intent as startQrcodeActivity and adds isFromOrder set to true; that extra
	 * is the only difference between the two.
	 */
	public static void startQrcodeActivityFromOrder(Activity activity,
			NewUser user) {
		Gson gson = new Gson();
		String userJson = gson.toJson(user);

		Intent intent = new Intent();
		intent.putExtra("user", userJson);
		intent.putExtra("isFromOrder", true);
		intent.setClass(activity, QrcodeActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Sends the species id with the all-species flag, and the choice comes back under
	 * SPECIES_DETAIL.
	 */
	public static void startSpeciesDetailActivity(Activity activity,
			int species, boolean isShowAllSpecies) {
		Intent intent = new Intent();
		intent.putExtra("species", species);
		intent.putExtra("isShowAllSpecises", isShowAllSpecies);
		intent.setClass(activity, SelectSpeciesDetailActivity.class);
		activity.startActivityForResult(intent, SPECIES_DETAIL);
	}

	/**
	 * The level and exp go under level and exp, but the third argument travels under cost_exp. The
	 * receiving screen must read that key, not one named after the parameter.
	 */
	public static void startMenggeActivity(Activity activity, int menggeLevel,
			int exp, int exp_end) {
		Intent intent = new Intent();
		intent.putExtra("level", menggeLevel);
		intent.putExtra("exp", exp);
		intent.putExtra("cost_exp", exp_end);
		intent.setClass(activity, MenggeActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Opens photo detail with the photo id and a caller-given detail type under photo_detail_type.
	 */
	public static void startPhotoDetailActivity(Activity activity,
			String photoId, int type) {
		Intent intent = new Intent();
		intent.putExtra("photoId", photoId);
		intent.putExtra("photo_detail_type", type);
		intent.setClass(activity, PhotoDetailActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Adds one caller-chosen boolean extra, so a new flag needs no new helper. If extraKey reuses
	 * photoId or photo_detail_type, it replaces that value in the extras, because a Bundle keeps
	 * one value per key.
	 */
	public static void startPhotoDetailActivity(Activity activity,
			String photoId, int type, String extraKey, boolean extraValue) {
		Intent intent = new Intent();
		intent.putExtra("photoId", photoId);
		intent.putExtra("photo_detail_type", type);
		intent.putExtra(extraKey, extraValue);
		intent.setClass(activity, PhotoDetailActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The pet goes as JSON under petJson, the key the mating helpers and one adopt-edit overload
	 * also use. The reply comes under PET_ADOPT_DETAIL.
	 */
	public static void startPetAdoptDetailActivity(Activity activity,
			NewPet adopt) {
		Gson gson = new Gson();
		String json = gson.toJson(adopt);

		Intent intent = new Intent();
		intent.putExtra("petJson", json);
		intent.setClass(activity, PetAdoptDetailActivity.class);
		activity.startActivityForResult(intent, PET_ADOPT_DETAIL);
	}

	/**
	 * Two overloads feed the same edit screen through different keys. This one serializes a NewPet
	 * into petJson, while the next one passes ready-made JSON as adoptJson plus a species id. Both
	 * set edit_type and reply under PET_ADOPT_EDIT.
	 */
	public static void startPetAdoptEditActivity(Activity activity,
			NewPet adopt, int edit) {
		Gson gson = new Gson();
		String json = gson.toJson(adopt);

		Intent intent = new Intent();
		intent.putExtra("petJson", json);
		intent.putExtra("edit_type", edit);
		intent.setClass(activity, PetAdoptEditActivity.class);
		activity.startActivityForResult(intent, PET_ADOPT_EDIT);
	}

	/**
	 * Here the JSON string is forwarded untouched, without any Gson step, under adoptJson.
	 */
	public static void startPetAdoptEditActivity(Activity activity,
			String adoptJson, int species, int edit) {
		Intent intent = new Intent();
		intent.putExtra("adoptJson", adoptJson);
		intent.putExtra("species", species);
		intent.putExtra("edit_type", edit);
		intent.setClass(activity, PetAdoptEditActivity.class);
		activity.startActivityForResult(intent, PET_ADOPT_EDIT);
	}

	/**
	 * Mating detail, with the pet as JSON under petJson and the reply under PET_MATING_DETAIL.
	 */
	public static void startPetMatingDetailActivity(Activity activity,
			NewPet pet) {
		Gson gson = new Gson();
		String json = gson.toJson(pet);

		Intent intent = new Intent();
		intent.putExtra("petJson", json);
		intent.setClass(activity, PetMatingDetailActivity.class);
		activity.startActivityForResult(intent, PET_MATING_DETAIL);
	}

	/**
	 * Like the adopt editor, this screen has two overloads. This one serializes a NewPet into
	 * petJson, and the next one passes a prepared string as matingJson. Both reply under
	 * PET_MATING_EDIT.
	 */
	public static void startPetMatingEditActivity(Activity activity,
			NewPet pet, int edit) {
		Gson gson = new Gson();
		String json = gson.toJson(pet);

		Intent intent = new Intent();
		intent.putExtra("petJson", json);
		intent.putExtra("edit_type", edit);
		intent.setClass(activity, PetMatingEditActivity.class);
		activity.startActivityForResult(intent, PET_MATING_EDIT);
	}

	/**
	 * Forwards the caller's JSON under matingJson without parsing it.
	 */
	public static void startPetMatingEditActivity(Activity activity,
			String matingJson, int edit) {
		Intent intent = new Intent();
		intent.putExtra("matingJson", matingJson);
		intent.putExtra("edit_type", edit);
		intent.setClass(activity, PetMatingEditActivity.class);
		activity.startActivityForResult(intent, PET_MATING_EDIT);
	}

	/**
	 * Opens the detail screen for a local photo path; nothing is read back.
	 */
	public static void startUploadPhotoDetailActivity(Activity activity,
			String photoPath) {
		Intent intent = new Intent();
		intent.putExtra("photoPath", photoPath);
		intent.setClass(activity, UploadPhotoDetailActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Takes the image path from Utils.getImagePath for the fragment's context instead of from an
	 * argument, so the caller cannot choose the file. The one-argument setUploadPhotoProcessResult
	 * sends back a path read from the same helper. The reply reaches the fragment under
	 * PHOTO_PROCESS.
	 */
	public static void startUploadPhotoProcessActivity(BaseFragment fragment,
			int pick_photo_type) {
		Intent intent = new Intent();
		intent.putExtra("photoPath", Utils.getImagePath(fragment.context));
		intent.putExtra("pick_photo_type", pick_photo_type);
		intent.setClass(fragment.getActivity(), UploadPhotoProcessActivity.class);
		fragment.startActivityForResult(intent, PHOTO_PROCESS);
	}

	/**
	 * Sends friendType 0 with the user's counts. tabId carries the tab position the caller passes
	 * in. The screen is started without a result, unlike the friendType 1 and 2 helpers below.
	 */
	public static void startFriendsActivity(Activity activity, String userId,
			int fansCount, int followingCount, int lastPositionId) {
		Intent intent = new Intent();
		intent.putExtra("friendType", 0);
		intent.putExtra("userId", userId);
		intent.putExtra("fansCount", fansCount);
		intent.putExtra("followingCount", followingCount);
		intent.putExtra("tabId", lastPositionId);
		intent.setClass(activity, FriendsActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Builds the same Intent as startFriendsActivity and adds tochat set to true.
	 */
	public static void startFriendsActivityToChat(Activity activity,
			String userId, int fansCount, int followingCount, int lastPositionId) {
		Intent intent = new Intent();
		intent.putExtra("friendType", 0);
		intent.putExtra("userId", userId);
		intent.putExtra("fansCount", fansCount);
		intent.putExtra("followingCount", followingCount);
		intent.putExtra("tabId", lastPositionId);
		intent.putExtra("tochat", true);
		intent.setClass(activity, FriendsActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The province id goes under the key city, not province, and the receiver must read that key.
	 * The choice comes back under CHOOSE_CITY.
	 */
	public static void startSelectCityActivity(Activity activity, int province) {
		Intent intent = new Intent();
		intent.putExtra("city", province);
		intent.setClass(activity, SelectCityActivity.class);
		activity.startActivityForResult(intent, CHOOSE_CITY);
	}

	/**
	 * Sends the current sub-work value and waits under CHOOSE_WORK.
	 */
	public static void startSelectWorkActivity(Activity activity,
			String subwork) {
		Intent intent = new Intent();
		intent.putExtra("subwork", subwork);
		intent.setClass(activity, SelectWorkActivity.class);
		activity.startActivityForResult(intent, CHOOSE_WORK);
	}

	/**
	 * Carries no extras. The chosen place comes back through setShowLocationResult under
	 * SHOW_LOCATION.
	 */
	public static void startShowLocationActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, ShowLocationActivity.class);
		activity.startActivityForResult(intent, SHOW_LOCATION);
	}

	/**
	 * The two ints go under start_time and end_time, and the result comes under CHOOSE_TIME.
	 */
	public static void startSelectTimeActivity(Activity activity, int start,
			int end) {
		Intent intent = new Intent();
		intent.putExtra("start_time", start);
		intent.putExtra("end_time", end);
		intent.setClass(activity, SelectTimeActivity.class);
		activity.startActivityForResult(intent, CHOOSE_TIME);
	}

	/**
	 * friendType 1 opens the list on the FriendsActivity.FOLLOW tab and waits under FRIENDS.
	 * startShareImageToFriendsActivity builds the same Intent with friendType 2, so the caller
	 * must remember which one it launched when FRIENDS comes back.
	 */
	public static void startChatFriendsActivity(Activity activity,
			String userId, int fansCount, int followingCount) {
		Intent intent = new Intent();
		intent.putExtra("friendType", 1);
		intent.putExtra("userId", userId);
		intent.putExtra("fansCount", fansCount);
		intent.putExtra("followingCount", followingCount);
		intent.putExtra("tabId", FriendsActivity.FOLLOW);
		intent.setClass(activity, FriendsActivity.class);
		activity.startActivityForResult(intent, FRIENDS);
	}

	/**
	 * Same extras and request code as startChatFriendsActivity, with friendType 2.
	 */
	public static void startShareImageToFriendsActivity(Activity activity,
			String userId, int fansCount, int followingCount) {
		Intent intent = new Intent();
		intent.putExtra("friendType", 2);
		intent.putExtra("userId", userId);
		intent.putExtra("fansCount", fansCount);
		intent.putExtra("followingCount", followingCount);
		intent.putExtra("tabId", FriendsActivity.FOLLOW);
		intent.setClass(activity, FriendsActivity.class);
		activity.startActivityForResult(intent, FRIENDS);
	}

	/**
	 * Sends the other user's id, and the chosen pet comes back under CHAT_CHOOSE_PET.
	 */
	public static void startChatSelectPetActivity(Activity activity,
			String userId) {
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.setClass(activity, ChatSelectPetActivity.class);
		activity.startActivityForResult(intent, CHAT_CHOOSE_PET);
	}

	/**
	 * Opens the like list for a photo, keyed by photoId.
	 */
	public static void startPhotoLikeActivity(Activity activity, String photoId) {
		Intent intent = new Intent();
		intent.putExtra("photoId", photoId);
		intent.setClass(activity, PhotoLikeActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Reuses PhotoLikeActivity and sends radarId instead of photoId. The screen has to look at
	 * which of the two keys is present.
	 */
	public static void startRadarLikeActivity(Activity activity, String radarId) {
		Intent intent = new Intent();
		intent.putExtra("radarId", radarId);
		intent.setClass(activity, PhotoLikeActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The pet goes as JSON under pet, unlike the detail and edit helpers that use petJson. The
	 * reply comes under EDIT_PET.
	 */
	public static void startEditPetActivity(Activity activity, NewPet pet) {
		Gson gson = new Gson();
		String petJson = gson.toJson(pet);

		Intent intent = new Intent();
		intent.putExtra("pet", petJson);
		intent.setClass(activity, EditPetActivity.class);
		activity.startActivityForResult(intent, EDIT_PET);
	}

	/**
	 * Sets isAddPet to true on the main page Intent.
	 */
	public static void startMainPageActivityAndAddPet(Activity activity) {
		Intent intent = new Intent();
		intent.putExtra("isAddPet", true);
		intent.setClass(activity, MainPageActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Carries no extras.
	 */
	public static void startMainPageActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, MainPageActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Accepts any Context, so code outside a screen can call it. The check is against
	 * BaseActivity, so even an Activity that does not extend BaseActivity gets
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void startMainPageActivityWithJson(Context context, String json) {
		Intent intent = new Intent();
		intent.setClass(context, MainPageActivity.class);
		if (!(context instanceof BaseActivity)) {
			// Needed outside an activity context
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("json", json);
		context.startActivity(intent);
	}

	/**
	 * The tab or page index goes under to_index.
	 */
	public static void startMainPageActivityToIndex(Activity activity,
			int toIndex) {
		Intent intent = new Intent();
		intent.setClass(activity, MainPageActivity.class);
		intent.putExtra("to_index", toIndex);
		activity.startActivity(intent);
	}

	/**
	 * Ends the chat client session before opening MainActivity. NEW_TASK together with CLEAR_TASK
	 * then drops every screen in the current task, so Back from MainActivity has nothing to return
	 * to.
	 */
	public static void startMainActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		// Runs before startActivity, so the chat session is already closed when the task is
		// cleared.
		ChatClient.getInstance().logout(true, null);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Passes isFromUserCenter, and the list reports back under SHIPPING_ADDRESS.
	 */
	public static void startShippingAddressActivity(Activity activity,
			boolean isFromUserCenter) {
		Intent intent = new Intent();
		intent.putExtra("isFromUserCenter", isFromUserCenter);
		intent.setClass(activity, ShippingAddressActivity.class);
		activity.startActivityForResult(intent, SHIPPING_ADDRESS);
	}

	/**
	 * The street name goes under countryName, while province and city use matching keys. The
	 * picked region returns under SELECT_SHIPPING_ADDRESS.
	 */
	public static void startSelectShippingAddressActivity(Activity activity,
			String provinceName, String cityName, String streetName) {
		Intent intent = new Intent();
		intent.putExtra("provinceName", provinceName);
		intent.putExtra("cityName", cityName);
		intent.putExtra("countryName", streetName);
		intent.setClass(activity, SelectShippingAddressActivity.class);
		activity.startActivityForResult(intent, SELECT_SHIPPING_ADDRESS);
	}

	/**
	 * Delegates with a null address, which the overload below turns into an empty address extra.
	 */
	public static void startEditShippingAddressActivity(Activity activity) {
		startEditShippingAddressActivity(activity, null);
	}

	/**
	 * Serializes the address when one is given. Either way the editor is started under
	 * EDIT_SHIPPING_ADDRESS.
	 */
	public static void startEditShippingAddressActivity(Activity activity,
			ShippingAddress address) {
		Gson gson = new Gson();
		// Starts as an empty string, so the address extra is present even when there is no address
		// to edit.
		String addressJson = "";
		if (address != null) {
			addressJson = gson.toJson(address);
		}
		Intent intent = new Intent();
		intent.putExtra("address", addressJson);
		intent.setClass(activity, EditShippingAddressActivity.class);
		activity.startActivityForResult(intent, EDIT_SHIPPING_ADDRESS);
	}

	/**
	 * The product id goes under product_id, and the push argument is stored under the key isDebug,
	 * which the detail screen reads by that name.
	 */
	public static void startProductActivity(Activity activity, String productID,
			boolean push) {
		Intent intent = new Intent();
		intent.putExtra("product_id", productID);
		intent.putExtra("isDebug", push);
		intent.setClass(activity, ProductDetailActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Picks where to go after a pet is added. If the current screen was not started with
	 * isFromSelectPetActivity set to true (startAddPetActivityFromSelectPetActivity sets it), it
	 * opens the success screen with the pet as petJson. Otherwise it only hands a result back to
	 * the screen that waits under CHOOSE_ADD_PET.
	 */
	public static void startAddPetSuccessActivity(Activity activity, NewPet pet) {
		// getIntent() is checked for null, and a null Intent takes the success-screen path.
		Intent intent = activity.getIntent();
		if (intent == null || !intent.getBooleanExtra("isFromSelectPetActivity", false)) {// 若不是从选择宠物activity过来的，则进入完善宠物信息页面
			Gson gson = new Gson();
			String petJson = gson.toJson(pet);

			Intent jumpIntent = new Intent();
			jumpIntent.putExtra("petJson", petJson);
			jumpIntent.setClass(activity, AddPetSuccessActivity.class);
			activity.startActivity(jumpIntent);
		} else {
			// The cast requires the activity to be a BaseActivity; any other Activity throws
			// ClassCastException here.
			List<NewPet> myPets = ((BaseActivity) activity).getWelvonixApplication().getMyPets();
			Intent resultData = new Intent();
			// Takes the new pet to be the last entry in the application's list. With three pets
			// the reply is choosePetId 2, and an empty list gives -1.
			resultData.putExtra("choosePetId", myPets.size() - 1);
			// setResult does not close the screen. The caller receives this reply only after the
			// current activity finishes.
			activity.setResult(Activity.RESULT_OK, resultData);
		}
	}
	
	/**
	 * Sets isNewRadar to false, and nothing is read back.
	 */
	public static void startPetRadarDetailActivity(Activity activity, String radarId) {
		Intent intent = new Intent();
		intent.putExtra("radarId", radarId);
		intent.putExtra("isNewRadar", false);
		intent.setClass(activity, PetRadarDetailActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Fixes isFromPetRadarActivity to false. The five-argument overload below lets the caller set
	 * it.
	 */
	public static void startNewPetRadarDetailActivity(Activity activity, String radarId, boolean isShowSoftware, boolean needMoveToBottom) {
		Intent intent = new Intent();
		intent.putExtra("radarId", radarId);
		intent.putExtra("isShowSoftware", isShowSoftware);
		intent.putExtra("needMoveToBottom", needMoveToBottom);
		intent.putExtra("isFromPetRadarActivity", false);
		intent.setClass(activity, NewPetRadarDetailActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * Same extras as the overload above, with isFromPetRadarActivity taken from the caller.
	 */
	public static void startNewPetRadarDetailActivity(Activity activity, String radarId, boolean isShowSoftware, boolean needMoveToBottom, boolean isFromPetRadarActivity) {
		Intent intent = new Intent();
		intent.putExtra("radarId", radarId);
		intent.putExtra("isShowSoftware", isShowSoftware);
		intent.putExtra("needMoveToBottom", needMoveToBottom);
		intent.putExtra("isFromPetRadarActivity", isFromPetRadarActivity);
		intent.setClass(activity, NewPetRadarDetailActivity.class);
		activity.startActivity(intent);
	}
	

	/**
	 * Reads post.address directly. A post without an address, or with fewer than two location
	 * entries, throws before anything is started.
	 */
	public static void startNearByActivity(Activity activity, NewPost post) {
		Intent intent = new Intent();
		intent.putExtra("address_id", post.address.address_id);
		intent.putExtra("longitude", post.address.location[0]);// location 先存经度，后存纬度
		intent.putExtra("latitude", post.address.location[1]);
		intent.setClass(activity, NearByActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The province id goes under provinceId, a different key from the city under which
	 * startSelectCityActivity sends its value. The result comes under SELECT_ALLPHOTO_CITY_DETAIL.
	 */
	public static void startSelectAllPhotoCityDetailActivity(Activity activity,
			int province) {
		Intent intent = new Intent();
		intent.putExtra("provinceId", province);
		intent.setClass(activity, SelectAllPhotoCityDetailActivity.class);
		activity.startActivityForResult(intent, SELECT_ALLPHOTO_CITY_DETAIL);
	}

	/**
	 * Sends species and food type, and the chosen brand returns under CHOOSE_FOOD.
	 */
	public static void startFoodBrandListActivity(Activity activity,
			int speciesId, int food_type) {
		Intent intent = new Intent();
		intent.putExtra("speciesId", speciesId);
		intent.putExtra("food_type", food_type);
		intent.setClass(activity, FoodBrandListActivity.class);
		activity.startActivityForResult(intent, CHOOSE_FOOD);
	}

	/**
	 * Opens one brand for a species without waiting for a reply.
	 */
	public static void startFoodBrandDetailActivity(Activity activity,
			String brandId, int speciesId) {
		Intent intent = new Intent();
		intent.putExtra("brandId", brandId);
		intent.putExtra("speciesId", speciesId);
		intent.setClass(activity, FoodBrandDetailActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The selected id goes under age, and the choice returns under SELECT_AGE.
	 */
	public static void startSelectAgeActivity(Activity activity, int selectedId) {
		Intent intent = new Intent();
		intent.putExtra("age", selectedId);
		intent.setClass(activity, SelectAgeActivity.class);
		activity.startActivityForResult(intent, SELECT_AGE);
	}

	/**
	 * Multi-select variant. It copies the selected ids into a plain int array sent as dataArray
	 * and sets isSupportMutilSelect to true. An empty list gives a zero-length array, and a null
	 * list throws at size().
	 */
	public static void startSelectDataActivity(Activity activity,
			int dataType, int titleMutilStr, int species,
			List<Integer> dataArrayList) {
		// Sized from the list, so the copy below fills every slot. A null element in the list
		// throws NullPointerException while unboxing.
		int dataArray[] = new int[dataArrayList.size()];
		for (int i = 0; i < dataArrayList.size(); i++) {
			dataArray[i] = dataArrayList.get(i);
		}

		Intent intent = new Intent();
		intent.putExtra("select_data_type", dataType);
		intent.putExtra("isSupportMutilSelect", true);
		intent.putExtra("titleId", titleMutilStr);
		intent.putExtra("species", species);
		intent.putExtra("dataArray", dataArray);
		intent.setClass(activity, SelectDataActivity.class);
		activity.startActivityForResult(intent, SELECT_DATA);
	}

	/**
	 * Single-select variant. It sends one dataId and sets isSupportMutilSelect to false. Both
	 * variants reply under SELECT_DATA, so the caller sees only the data type it passed in.
	 */
	public static void startSelectDataActivity(Activity activity,
			int dataType, int titleSingleStr, int species, int dataId) {
		Intent intent = new Intent();
		intent.putExtra("select_data_type", dataType);
		intent.putExtra("isSupportMutilSelect", false);
		intent.putExtra("titleId", titleSingleStr);
		intent.putExtra("species", species);
		intent.putExtra("dataId", dataId);
		intent.setClass(activity, SelectDataActivity.class);
		activity.startActivityForResult(intent, SELECT_DATA);
	}

	/**
	 * Generic start for screens that need no extras and return nothing.
	 */
	public static void startActivity(Activity activity, Class<?> classname) {
		Intent intent = new Intent();
		intent.setClass(activity, classname);
		activity.startActivity(intent);
	}

	/**
	 * The unread count goes under unreadMessageNum, the key the like and mention helpers below
	 * also use.
	 */
	public static void startReplyActivity(Activity activity, int unread_comment) {
		Intent intent = new Intent();

		intent.putExtra("unreadMessageNum", unread_comment);
		intent.setClass(activity, ReplyActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Same key, unreadMessageNum, sent to LikeActivity.
	 */
	public static void startLikeActivity(Activity activity, int unreadLikeCount) {
		Intent intent = new Intent();
		intent.putExtra("unreadMessageNum", unreadLikeCount);
		intent.setClass(activity, LikeActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Same key, unreadMessageNum, sent to MentionActivity.
	 */
	public static void startMentionActivity(Activity activity,
			int unreadMentionCount) {
		Intent intent = new Intent();
		intent.putExtra("unreadMessageNum", unreadMentionCount);
		intent.setClass(activity, MentionActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * type 1 with the picture's id and address, started without a result.
	 */
	public static void startShareWeiboActivityWithPic(Activity activity,
			String pic_id, String pic_url) {
		Intent intent = new Intent();
		intent.putExtra("pic_id", pic_id);
		intent.putExtra("pic_url", pic_url);
		intent.putExtra("type", 1);
		intent.setClass(activity, ShareWeiboActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The post id goes under pic_id, the same key the picture variant uses for its picture id;
	 * only type 0 tells the two apart.
	 */
	public static void startShareWeiboActivityWithText(Activity activity,
			String postId, String postText) {
		Intent intent = new Intent();
		intent.putExtra("pic_id", postId);
		intent.putExtra("post_text", postText);
		intent.putExtra("type", 0);
		intent.setClass(activity, ShareWeiboActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * type 3 with desc and imgUrl. The reply comes under WEBVIEW_SHARE_WEIBO.
	 */
	public static void startShareWeiboActivityWithUrl(Activity activity,
			String desc, String imgUrl) {
		Intent intent = new Intent();
		intent.putExtra("desc", desc);
		intent.putExtra("imgUrl", imgUrl);
		intent.putExtra("type", 3);
		intent.setClass(activity, ShareWeiboActivity.class);
		activity.startActivityForResult(intent, WEBVIEW_SHARE_WEIBO);
	}

	/**
	 * type 4 adds title and link to desc and imgUrl.
	 */
	public static void startShareWeiboActivityWithProduct(Activity activity,
			String desc, String imgUrl, String title, String link) {
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("link", link);
		intent.putExtra("desc", desc);
		intent.putExtra("imgUrl", imgUrl);
		intent.putExtra("type", 4);
		intent.setClass(activity, ShareWeiboActivity.class);
		activity.startActivityForResult(intent, WEBVIEW_SHARE_WEIBO);
	}

	/**
	 * Builds the same extras as the product variant with type 5.
	 */
	public static void startShareWeiboActivityWithRedEnvelope(
			Activity activity, String desc, String imgUrl, String title, String link) {
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("link", link);
		intent.putExtra("desc", desc);
		intent.putExtra("imgUrl", imgUrl);
		intent.putExtra("type", 5);
		intent.setClass(activity, ShareWeiboActivity.class);
		activity.startActivityForResult(intent, WEBVIEW_SHARE_WEIBO);
	}

	/**
	 * Builds the same extras again with type 6, and waits under the shared WEBVIEW_SHARE_WEIBO
	 * code.
	 */
	public static void startShareWeiboActivityWithActivityTopic(
			Activity activity, String desc, String imgUrl, String title,
			String link) {
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("link", link);
		intent.putExtra("desc", desc);
		intent.putExtra("imgUrl", imgUrl);
		intent.putExtra("type", 6);
		intent.setClass(activity, ShareWeiboActivity.class);
		activity.startActivityForResult(intent, WEBVIEW_SHARE_WEIBO);
	}

	/**
	 * Sets no type extra, unlike every other share helper here, and waits for no result. The pet
	 * goes as petJson.
	 */
	public static void startShareWeiboActivityWithPet(Activity activity,
			NewPet pet) {
		Gson gson = new Gson();
		String json = gson.toJson(pet);
		Intent intent = new Intent();
		intent.putExtra("petJson", json);
		intent.setClass(activity, ShareWeiboActivity.class);
		activity.startActivity(intent);
	}

	// --------------------------------------------------------------------------------
	// 注意：本函数用于需要返回参数的Activity跳转
	// --------------------------------------------------------------------------------

	public static void startActivityForResult(Activity activity,
			Class<?> classname, int requestCode) {
		// For screens that need no extras. The caller picks the request code and must handle it in
		// its own onActivityResult.
		Intent intent = new Intent();
		intent.setClass(activity, classname);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Fragment version. Starting through the fragment sends the reply to the fragment's
	 * onActivityResult instead of only to the host activity.
	 */
	public static void startActivityForResult(BaseFragment fragment,
			Class<?> classname, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), classname);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * Sends the pick mode, and the picked photo comes back under PICK_PHOTO.
	 */
	public static void startPickPhotoActivity(Activity activity, int pick_photo_type) {
		Intent intent = new Intent();
		intent.putExtra("pick_photo_type", pick_photo_type);
		intent.setClass(activity, PickPhotoActivity.class);
		activity.startActivityForResult(intent, PICK_PHOTO);
	}

	/**
	 * Fragment overload with the same extra and code.
	 */
	public static void startPickPhotoActivity(BaseFragment fragment,
			int pick_photo_type) {
		Intent intent = new Intent();
		intent.putExtra("pick_photo_type", pick_photo_type);
		intent.setClass(fragment.getActivity(), PickPhotoActivity.class);
		fragment.startActivityForResult(intent, PICK_PHOTO);
	}

	/**
	 * The photo path returns under CAMERA, set by setCameraResult.
	 */
	public static void startCameraActivity(Activity activity, int pick_photo_type) {
		Intent intent = new Intent();
		intent.putExtra("pick_photo_type", pick_photo_type);
		intent.setClass(activity, CameraActivity.class);
		activity.startActivityForResult(intent, CAMERA);
	}

	/**
	 * Fragment overload; the reply reaches the fragment.
	 */
	public static void startCameraActivity(BaseFragment fragment,
			int pick_photo_type) {
		Intent intent = new Intent();
		intent.putExtra("pick_photo_type", pick_photo_type);
		intent.setClass(fragment.getActivity(), CameraActivity.class);
		fragment.startActivityForResult(intent, CAMERA);
	}

	/**
	 * Base chat start. Every chat helper below sends userId, userAvatar and userName, plus keys of
	 * its own.
	 */
	public static void startChatActivity(Activity activity, String userId,
			String userAvatar, String userName) {
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.putExtra("userAvatar", userAvatar);
		intent.putExtra("userName", userName);
		intent.setClass(activity, ChatActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 用户私信
	 * 
	 * @param activity
	 * @param userId
	 * @param userAvatar
	 * @param userName
	 * @param content
	 */
	public static void startChatActivity(Activity activity, String userId,
			String userAvatar, String userName, String content) {
		// Adds content under chatBefore. startChatActivityWithText uses the key content instead,
		// so the two helpers put their text under different keys.
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.putExtra("userAvatar", userAvatar);
		intent.putExtra("userName", userName);
		intent.putExtra("chatBefore", content);
		intent.setClass(activity, ChatActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The pet is sent as an image card under imageId, imageUrl and imageName.
	 */
	public static void startChatActivityWithPetImage(Activity activity,
			String userId, String userAvatar, String userName, String petId,
			String petAvatar, String petName) {
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.putExtra("userName", userName);
		intent.putExtra("userAvatar", userAvatar);
		intent.putExtra("imageId", petId);
		intent.putExtra("imageUrl", petAvatar);
		intent.putExtra("imageName", petName);
		intent.setClass(activity, ChatActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Sends the pet's fields one by one. The sex goes under petGender and the avatar under
	 * petAvatarUrl.
	 */
	public static void startChatActivityWithPet(Activity activity,
			String userId, String userAvatar, String userName, int petAge,
			int petSpecies, String petId, String petName, int petSex,
			String petAvatar) {
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.putExtra("userAvatar", userAvatar);
		intent.putExtra("userName", userName);
		intent.putExtra("petAge", petAge);
		intent.putExtra("petSpecies", petSpecies);
		intent.putExtra("petId", petId);
		intent.putExtra("petName", petName);
		intent.putExtra("petGender", petSex);
		intent.putExtra("petAvatarUrl", petAvatar);
		intent.setClass(activity, ChatActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Adds the post's id, author and text under four post* keys.
	 */
	public static void startChatActivityWithPost(Activity activity,
			String userId, String userAvatar, String userName, String postId,
			String postUserName, String postUserAvatar, String postContent) {
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.putExtra("userAvatar", userAvatar);
		intent.putExtra("userName", userName);
		intent.putExtra("postId", postId);
		intent.putExtra("postUserName", postUserName);
		intent.putExtra("postUserAvatar", postUserAvatar);
		intent.putExtra("postContent", postContent);
		intent.setClass(activity, ChatActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The article goes under postArticleId, postArticleBanner and postArticleTitle, sharing the
	 * postArticle prefix rather than the post keys.
	 */
	public static void startChatActivityWithArticle(Activity activity,
			String userId, String userAvatar, String userName, String articleId,
			String articleCover, String articleTitle) {
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.putExtra("userAvatar", userAvatar);
		intent.putExtra("userName", userName);
		intent.putExtra("postArticleId", articleId);
		intent.putExtra("postArticleBanner", articleCover);
		intent.putExtra("postArticleTitle", articleTitle);
		intent.setClass(activity, ChatActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Text goes under content, not chatBefore.
	 */
	public static void startChatActivityWithText(Activity activity,
			String userId, String userAvatar, String userName, String content) {
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.putExtra("userAvatar", userAvatar);
		intent.putExtra("userName", userName);
		intent.putExtra("content", content);
		intent.setClass(activity, ChatActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Fragment overload with the same keys.
	 */
	public static void startChatActivityWithText(BaseFragment fragment,
			String userId, String userAvatar, String userName, String content) {
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.putExtra("userAvatar", userAvatar);
		intent.putExtra("userName", userName);
		intent.putExtra("content", content);
		intent.setClass(fragment.getActivity(), ChatActivity.class);
		fragment.startActivity(intent);
	}

	/**
	 * Product card under productId, productBanner and productTitle. Only a fragment overload is
	 * offered.
	 */
	public static void startChatActivityWithProduct(BaseFragment fragment,
			String userId, String userAvatar, String userName,
			String productId, String productCover, String productTitle) {
		Intent intent = new Intent();
		intent.putExtra("userId", userId);
		intent.putExtra("userAvatar", userAvatar);
		intent.putExtra("userName", userName);
		intent.putExtra("productId", productId);
		intent.putExtra("productBanner", productCover);
		intent.putExtra("productTitle", productTitle);
		intent.setClass(fragment.getActivity(), ChatActivity.class);
		fragment.startActivity(intent);
	}

	/**
	 * Adds four redEnvelope* string extras. setClass comes before the extras here, but the order
	 * does not matter because both only fill the Intent before startActivity.
	 */
	public static void startChatActivityWithRedEnvelope(BaseActivity activity,
			String userId, String userAvatar, String userName, String title,
			String description, String url, String imgUrl) {// 发送红包链接
		Intent intent = new Intent();
		intent.setClass(activity,ChatActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("userAvatar", userAvatar);
		intent.putExtra("userName", userName);
		intent.putExtra("redEnvelopeTitle", title);
		intent.putExtra("redEnvelopeDesc", description);
		intent.putExtra("redEnvelopeBanner", url);
		intent.putExtra("redEnvelopeUrl", imgUrl);
		activity.startActivity(intent);
	}

	/**
	 * Adds four activityTopic* strings and an int activityTopicType.
	 */
	public static void startChatActivityWithActivityTopic(
			BaseActivity activity, String userId, String userAvatar,String userName,
			String title, String description, String url, String imgUrl,
			int type) {
		Intent intent = new Intent();
		 intent.setClass(activity,ChatActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("userAvatar", userAvatar);
		intent.putExtra("userName", userName);
		intent.putExtra("activityTopicTitle", title);
		intent.putExtra("activityTopicDesc", description);
		intent.putExtra("activityTopicBanner", url);
		intent.putExtra("activityTopicId", imgUrl);
		intent.putExtra("activityTopicType", type);
		activity.startActivity(intent);
	}

	/**
	 * The local image path goes under photoPath, and confirmation returns under
	 * CHAT_PHOTO_CONFIRM.
	 */
	public static void startChatPhotoConfirmActivity(Activity activity,
			String photoPath) {
		Intent intent = new Intent();
		// Taken as given, with no check that the file exists.
		intent.putExtra("photoPath", photoPath);
		intent.setClass(activity, ChatPhotoConfirmActivity.class);
		activity.startActivityForResult(intent, CHAT_PHOTO_CONFIRM);
	}

	/**
	 * Fragment overload with the same key and code.
	 */
	public static void startChatPhotoConfirmActivity(BaseFragment fragment,
			String photoPath) {
		Intent intent = new Intent();
		intent.putExtra("photoPath", photoPath);
		intent.setClass(fragment.getActivity(), ChatPhotoConfirmActivity.class);
		fragment.startActivityForResult(intent, CHAT_PHOTO_CONFIRM);
	}

	/**
	 * Third-party login registration. The platform name comes from loginType, and the login string
	 * goes under loginstring.
	 */
	public static void startUserRegisterActivity(Activity activity,
			String loginType, String loginString) {
		Intent intent = new Intent();
		intent.putExtra("platform", loginType);
		intent.putExtra("loginstring", loginString);
		intent.setClass(activity, UserRegisterActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Opens a pet profile by id.
	 */
	public static void startPetProfileActivity(Activity activity, String petId) {
		Intent intent = new Intent();
		intent.putExtra("petId", petId);
		intent.setClass(activity, PetProfileActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Phone registration. It fixes platform to phone, whereas the other overload takes it from
	 * loginType. The password argument is forwarded unchanged under phonepwd.
	 */
	public static void startUserRegisterActivity(Activity activity,
			String validateCode, String passwordMd5, String phoneNum) {
		Intent intent = new Intent();
		intent.putExtra("validate_code", validateCode);
		intent.putExtra("phonepwd", passwordMd5);
		intent.putExtra("phonenum", phoneNum);
		intent.putExtra("platform", "phone");
		intent.setClass(activity, UserRegisterActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The pet list is a caller-prepared string under petList. The choice returns under CHOOSE_PET.
	 */
	public static void startChoosePetActivity(Activity activity,
			boolean isUploadPic, String petList) {
		Intent intent = new Intent();
		// The boolean is sent under "isUploadPic".
		intent.putExtra("isUploadPic", isUploadPic);
		intent.putExtra("petList", petList);
		intent.setClass(activity, ChoosePetActivity.class);
		activity.startActivityForResult(intent, CHOOSE_PET);
	}

	/**
	 * Opens posts for a tag with its category.
	 */
	public static void startTagPostActivityWithTagId(Activity activity,
			String tag_id, String tag_category_id) {
		Intent intent = new Intent();
		intent.setClass(activity, TagPostActivity.class);
		intent.putExtra("tag_id", tag_id);
		intent.putExtra("tag_category_id", tag_category_id);
		activity.startActivity(intent);
	}

	/**
	 * Fragment overload with the same keys.
	 */
	public static void startTagPostActivityWithTagId(BaseFragment fragment,
			String tag_id, String tag_category_id) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), TagPostActivity.class);
		intent.putExtra("tag_id", tag_id);
		intent.putExtra("tag_category_id", tag_category_id);
		fragment.startActivity(intent);
	}

	/**
	 * Sends only tag_category_id, with no tag_id.
	 */
	public static void startTagPostActivityWithCategoryId(BaseActivity activity,
			String tag_category_id) {
		Intent intent = new Intent();
		intent.setClass(activity, TagPostActivity.class);
		intent.putExtra("tag_category_id", tag_category_id);
		activity.startActivity(intent);
	}

	/**
	 * Sets isFromSelectPetActivity to true. startAddPetSuccessActivity checks this flag and sends
	 * a result instead of opening the success screen.
	 */
	public static void startAddPetActivityFromSelectPetActivity(Activity activity) {
		Intent intent = new Intent();
		intent.putExtra("isFromSelectPetActivity", true);
		intent.setClass(activity, AddPetActivity.class);
		activity.startActivityForResult(intent, CHOOSE_ADD_PET);
	}

	/**
	 * Fragment overload. It sets isShowModify to true, while the activity overload below sets it
	 * to false. Both reply under MARK_PET.
	 */
	public static void startMarkPetActivity(BaseFragment fragment,
			String markList) {
		Intent intent = new Intent();
		intent.setClass(fragment.mActivity, MarkPetActivity.class);
		intent.putExtra("mark_pet_list", markList);
		intent.putExtra("isShowModify", true);
		fragment.startActivityForResult(intent, MARK_PET);
	}

	/**
	 * Activity overload with isShowModify false.
	 */
	public static void startMarkPetActivity(BaseActivity activity,
			String markList) {
		Intent intent = new Intent();
		intent.setClass(activity, MarkPetActivity.class);
		intent.putExtra("mark_pet_list", markList);
		intent.putExtra("isShowModify", false);
		activity.startActivityForResult(intent, MARK_PET);
	}

	/**
	 * Fragment overload for cropping an upload photo, replying under UPLOAD_PHOTO_CROP.
	 */
	public static void startUploadPhotoCropActivity(BaseFragment fragment,
			String photoPath, int pick_photo_type) {
		Intent intent = new Intent();
		intent.putExtra("photoPath", photoPath);
		intent.putExtra("pick_photo_type", pick_photo_type);
		intent.setClass(fragment.getActivity(), UploadPhotoCropActivity.class);
		fragment.startActivityForResult(intent, UPLOAD_PHOTO_CROP);
	}

	/**
	 * Activity overload, replying under ARTICLE_BANNER_CROP. The fragment overload further down
	 * uses ARTICALE_COVER.
	 */
	public static void startArticleBannerCropActivity(BaseActivity activity,
			String photoPath) {
		Intent intent = new Intent();
		intent.putExtra("photoPath", photoPath);
		intent.setClass(activity, ArticleBannerCropActivity.class);
		activity.startActivityForResult(intent, ARTICLE_BANNER_CROP);
	}

	/**
	 * Activity overload with the same extras and code as the fragment version.
	 */
	public static void startUploadPhotoCropActivity(BaseActivity activity,
			String photoPath, int pick_photo_type) {
		Intent intent = new Intent();
		intent.putExtra("photoPath", photoPath);
		intent.putExtra("pick_photo_type", pick_photo_type);
		intent.setClass(activity, UploadPhotoCropActivity.class);
		activity.startActivityForResult(intent, UPLOAD_PHOTO_CROP);
	}

	/**
	 * Fixes photo_detail_type to 1. The photo list goes through Intent's Serializable putExtra
	 * overload, because ArrayList is Serializable. position indexes that list, and createTime is
	 * sent as the double last_create_time.
	 */
	public static void startPetPhotoDetailActivity(Activity activity,
			String petId, ArrayList<String> photoList, int position,
			double createTime) {
		Intent intent = new Intent();
		intent.putExtra("petId", petId);
		intent.putExtra("photoArray", photoList);
		intent.putExtra("position", position);
		intent.putExtra("last_create_time", createTime);
		intent.putExtra("photo_detail_type", 1);
		intent.setClass(activity, PhotoDetailActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The only TagActivity helper that sends is_set_result, and the only one that sets no
	 * show_tag_type.
	 */
	public static void startTagActivity(Activity activity, int upload_type,
			boolean is_set_result, String tag_id, String tag_category_id) {
		Intent intent = new Intent();
		intent.putExtra("tag_id", tag_id);
		intent.putExtra("upload_type", upload_type);
		intent.putExtra("tag_category_id", tag_category_id);
		intent.putExtra("is_set_result", is_set_result);
		intent.setClass(activity, TagActivity.class);
		activity.startActivityForResult(intent, TAG);
	}

	/**
	 * Fragment overload that sends only upload_type.
	 */
	public static void startUploadPhotoActivity(BaseFragment fragment,
			int upload_type) {
		Intent intent = new Intent();
		intent.putExtra("upload_type", upload_type);
		intent.setClass(fragment.getActivity(), UploadPhotoActivity.class);
		fragment.startActivityForResult(intent, UPLOAD_PHOTO);
	}

	/**
	 * Activity overload that sends only upload_type.
	 */
	public static void startUploadPhotoActivity(BaseActivity activity,
			int upload_type) {
		Intent intent = new Intent();
		intent.putExtra("upload_type", upload_type);
		intent.setClass(activity, UploadPhotoActivity.class);
		activity.startActivityForResult(intent, UPLOAD_PHOTO);
	}

	/**
	 * upload_type 4 with the post as JSON under new_post, started without a result.
	 */
	public static void startUploadPhotoActivityWithPost(BaseActivity activity,
			NewPost post) {
		Gson gson = new Gson();
		String json = gson.toJson(post);
		Intent intent = new Intent();
		intent.putExtra("upload_type", 4);
		intent.putExtra("new_post", json);
		intent.setClass(activity, UploadPhotoActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * upload_type 5 with the article as JSON under article. The reply comes under UPLOAD_PHOTO.
	 */
	public static void startUploadPhotoActivityWithArticle(
			BaseActivity activity, ArticleInfo articleInfo) {
		Gson gson = new Gson();
		String json = gson.toJson(articleInfo);
		Intent intent = new Intent();
		intent.putExtra("upload_type", 5);
		intent.putExtra("article", json);
		intent.setClass(activity, UploadPhotoActivity.class);
		activity.startActivityForResult(intent, UPLOAD_PHOTO);
	}

	/**
	 * Adds canTagReSeleced to the tag extras. The fragment's mActivity supplies the package
	 * context.
	 */
	public static void startUploadPhotoActivity(BaseFragment fragment,
			boolean canTagReSeleced, String tag_id, String tag_category_id,
			int upload_type) {
		Intent intent = new Intent();
		intent.putExtra("upload_type", upload_type);
		intent.putExtra("tag_id", tag_id);
		intent.putExtra("tag_category_id", tag_category_id);
		intent.putExtra("canTagReSeleced", canTagReSeleced);
		intent.setClass(fragment.mActivity, UploadPhotoActivity.class);
		fragment.startActivityForResult(intent, UPLOAD_PHOTO);
	}

	/**
	 * Tags the request with from_which_activity set to UploadPhotoPopopActivity.
	 */
	public static void startUploadPhotoActivity(BaseActivity activity,
			String tag_id, String tag_category_id, int upload_type) {
		Intent intent = new Intent();
		intent.putExtra("upload_type", upload_type);
		intent.putExtra("tag_id", tag_id);
		intent.putExtra("tag_category_id", tag_category_id);
		intent.putExtra("from_which_activity", "UploadPhotoPopopActivity");
		intent.setClass(activity, UploadPhotoActivity.class);
		activity.startActivityForResult(intent, UPLOAD_PHOTO);
	}

	/**
	 * Fragment overload with the same marker string.
	 */
	public static void startUploadPhotoActivity(BaseFragment fragment,
			String tag_id, String tag_category_id, int upload_type) {
		Intent intent = new Intent();
		intent.putExtra("upload_type", upload_type);
		intent.putExtra("tag_id", tag_id);
		intent.putExtra("tag_category_id", tag_category_id);
		intent.putExtra("from_which_activity", "UploadPhotoPopopActivity");
		intent.setClass(fragment.getActivity(), UploadPhotoActivity.class);
		fragment.startActivityForResult(intent, UPLOAD_PHOTO);
	}

	/**
	 * show_tag_type 1 with a given tag.
	 */
	public static void startTagActivity(BaseActivity activity,
			int upload_type, String tag_id, String tag_category_id) {
		Intent intent = new Intent();
		intent.putExtra("upload_type", upload_type);
		intent.putExtra("show_tag_type", 1);
		intent.putExtra("tag_id", tag_id);
		intent.putExtra("tag_category_id", tag_category_id);
		intent.setClass(activity, TagActivity.class);
		activity.startActivityForResult(intent, TAG);
	}

	/**
	 * Fragment overload of the show_tag_type 1 start.
	 */
	public static void startTagActivity(BaseFragment fragment, int upload_type,
			String tag_id, String tag_category_id) {
		Intent intent = new Intent();
		intent.putExtra("upload_type", upload_type);
		intent.putExtra("show_tag_type", 1);
		intent.putExtra("tag_id", tag_id);
		intent.putExtra("tag_category_id", tag_category_id);
		intent.setClass(fragment.getActivity(), TagActivity.class);
		fragment.startActivityForResult(intent, TAG);
	}

	/**
	 * show_tag_type 0 with no tag ids.
	 */
	public static void startTagActivity(BaseActivity activity, int upload_type) {
		Intent intent = new Intent();
		intent.putExtra("upload_type", upload_type);
		intent.putExtra("show_tag_type", 0);
		intent.setClass(activity, TagActivity.class);
		activity.startActivityForResult(intent, TAG);
	}

	/**
	 * Runs inside the upload screen. setResult comes before finish, so the reply is attached when
	 * the screen closes. The caller reads pic and newpost_id under UPLOAD_PHOTO.
	 */
	public static void setUploadPhotoResult(BaseActivity activity,
			UploadPhotoResponse response) {
		Intent intent = new Intent();
		intent.putExtra("pic", response.pic);
		intent.putExtra("newpost_id", response.newpost_id);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * Returns the place to the screen that waits under SHOW_LOCATION. Both coordinates travel as
	 * doubles.
	 */
	public static void setShowLocationResult(BaseActivity activity,
			String location_name, double latitude, double longitude,
			String address_id) {
		Intent intent = new Intent();
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		intent.putExtra("location_name", location_name);
		intent.putExtra("address_id", address_id);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * Uses the keys pic and newpost_id, the same as setUploadPhotoResult, so the screen waiting
	 * under TAG reads the tag and category from those two keys.
	 */
	public static void setTagResult(BaseActivity activity, String tag,
			String tag_category_id) {
		Intent intent = new Intent();
		intent.putExtra("pic", tag);
		intent.putExtra("newpost_id", tag_category_id);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * Reads the path from Utils.getImagePath, the helper startUploadPhotoProcessActivity uses to
	 * fill photoPath.
	 */
	public static void setUploadPhotoProcessResult(BaseActivity activity) {
		Intent intent = new Intent();
		intent.putExtra("photoPath", Utils.getImagePath(activity));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * Overload for when the caller already holds the output path.
	 */
	public static void setUploadPhotoProcessResult(BaseActivity activity,
			String imagePath) {
		Intent intent = new Intent();
		intent.putExtra("photoPath", imagePath);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * Reply for CAMERA under the same photoPath key the processing results use.
	 */
	public static void setCameraResult(BaseActivity activity, String imagePath) {
		Intent intent = new Intent();
		intent.putExtra("photoPath", imagePath);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	/**
	 * Fragment overload. It replies under ARTICALE_COVER, not ARTICLE_BANNER_CROP like the
	 * activity overload.
	 */
	public static void startArticleBannerCropActivity(BaseFragment fragment,
			String photoPath) {
		Intent intent = new Intent();
		intent.putExtra("photoPath", photoPath);
		intent.setClass(fragment.getActivity(), ArticleBannerCropActivity.class);
		fragment.startActivityForResult(intent, ARTICALE_COVER);
	}

	/**
	 * Fixes upload_type to 2. A null articleInfo leaves the article extra out entirely, unlike the
	 * shipping-address and cart helpers, which send an empty string.
	 */
	public static void startEditArticleActivityForResult(BaseActivity activity,
			ArticleInfo articleInfo) {
		Intent intent = new Intent();
		intent.setClass(activity, EditArticleActivity.class);
		intent.putExtra("upload_type", 2);
		if (articleInfo != null) {
			Gson gson = new Gson();
			String json = gson.toJson(articleInfo);
			intent.putExtra("article", json);
		}
		activity.startActivityForResult(intent, EDIT_ARTICLE);
	}

	/**
	 * A null product still sets product, as an empty string, so the extra is always present.
	 */
	public static void startCartActivityWithProduct(BaseActivity activity,
			Product product) {
		Intent intent = new Intent();
		if (product != null) {
			Gson gson = new Gson();
			String json = gson.toJson(product);
			intent.putExtra("product", json);
		} else {
			intent.putExtra("product", "");
		}
		intent.setClass(activity, CartActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The order goes as JSON under order, and the reply comes under ORDER_COMMENT.
	 */
	public static void startOrderCommentActivityForResult(
			BaseActivity activity, Order order) {
		Intent intent = new Intent();
		Gson gson = new Gson();
		String json = gson.toJson(order);
		intent.putExtra("order", json);
		intent.setClass(activity, OrderCommentActivity.class);
		activity.startActivityForResult(intent, ORDER_COMMENT);
	}

	/**
	 * Sends the order the same way but starts the dialog under ORDER_COMMENT, the code the comment
	 * screen also uses.
	 */
	public static void startConfirmOrderSuccessDialogActivityForResult(
			BaseActivity activity, Order order) {
		Intent intent = new Intent();
		Gson gson = new Gson();
		String json = gson.toJson(order);
		intent.putExtra("order", json);
		intent.setClass(activity, ConfirmOrderSuccessDialogActivity.class);
		activity.startActivityForResult(intent, ORDER_COMMENT);
	}

	/**
	 * Sends the count and waits under ORDER_WAIT_COMMENT.
	 */
	public static void startWaitCommentDialogActivity(BaseActivity activity,
			int count) {
		Intent intent = new Intent();
		intent.putExtra("count", count);
		intent.setClass(activity, WaitCommentDialogActivity.class);
		activity.startActivityForResult(intent, ORDER_WAIT_COMMENT);
	}
	/**
	 * Same extras as the result variant below, but nothing is read back.
	 */
	public static void startOrderDetailActivity(BaseActivity activity,
			String order_id, boolean isFromOrder, boolean needOpenPayment) {
		Intent intent = new Intent();
		intent.putExtra("order_id", order_id);
		intent.putExtra("isFromOrder", isFromOrder);
		intent.putExtra("needOpenPayment", needOpenPayment);
		intent.setClass(activity, OrderDetailActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Waits under ORDER_DETAIL_REQUEST.
	 */
	public static void startOrderDetailActivityForResult(
			BaseActivity activity, String order_id, boolean isFromOrder,
			boolean needOpenPayment) {
		Intent intent = new Intent();
		intent.putExtra("order_id", order_id);
		intent.putExtra("isFromOrder", isFromOrder);
		intent.putExtra("needOpenPayment", needOpenPayment);
		intent.setClass(activity, OrderDetailActivity.class);
		activity.startActivityForResult(intent, ORDER_DETAIL_REQUEST);
	}

	/**
	 * Calling overridePendingTransition(0, 0) straight after the start replaces the open animation
	 * with none; it must follow startActivityForResult to apply to this transition.
	 */
	public static void startCancelOrderActivityForResult(BaseActivity activity,
			String orderId) {
		Intent intent = new Intent();
		intent.setClass(activity, OrderCancelActivity.class);
		intent.putExtra("order_id", orderId);
		activity.startActivityForResult(intent, ORDER_CANCEL);
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Same no-animation pattern as the cancel screen, replying under ORDER_CONFIRM.
	 */
	public static void startOrderConfirmActivityForResult(
			BaseActivity activity, String order_id) {
		Intent intent = new Intent();
		intent.setClass(activity, OrderAcceptActivity.class);
		intent.putExtra("order_id", order_id);
		activity.startActivityForResult(intent, ORDER_CONFIRM);
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Copies or dials depending on the API level. Levels 22 and below go straight to the dialer.
	 */
	public static void startSystemPhoneCall(BaseActivity activity,
			String phoneNumber) {
		if (Utils.getApiLevel() > 22) {// API 23 及以上只复制号码，提示手动拨打
			Toast.makeText(activity, "客服电话已复制剪切板,请手动拨打", Toast.LENGTH_SHORT).show();
			// The clip label is empty; only the number is copied.
			Utils.copyText(activity, "", phoneNumber);
		} else {
			// ACTION_CALL places the call without showing the dialer first and needs the
			// CALL_PHONE permission.
			activity.startActivity(new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + phoneNumber)));
		}
	}

	/**
	 * Opens the user's order list with isFromOrder set to true.
	 */
	public static void startMyOrderActivityFromOrder(BaseActivity activity) {
		Intent intent = new Intent();
		intent.putExtra("isFromOrder", true);//表示是否是从订单相关页面进入“我的订单”页
		intent.setClass(activity, MyOrderActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The charge string goes under the key the payment library's PaymentActivity reads. The
	 * payment outcome comes back under PAYMENT.
	 */
	public static void startPaymentActivity(BaseActivity activity,String charge) {
		Intent intent = new Intent();
        intent.setClass(activity, PaymentActivity.class);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        activity.startActivityForResult(intent, PAYMENT);
	}

	/**
	 * Each product-list helper picks its mode through the type constant from ProductListActivity.
	 * This one uses PRODUCT_TOPIC.
	 */
	public static void startProductListActivityWithNormalTopicId(
			BaseActivity activity, String topic_id) {
		Intent intent = new Intent();
		intent.setClass(activity, ProductListActivity.class);
		intent.putExtra("topic_id", topic_id);
		intent.putExtra("type", ProductListActivity.PRODUCT_TOPIC);
		activity.startActivity(intent);
	}

	/**
	 * Same topic key with PRODUCT_BUY.
	 */
	public static void startProductListActivityWithBuyTopicId(
			BaseActivity activity, String topic_id) {
		Intent intent = new Intent();
		intent.setClass(activity, ProductListActivity.class);
		intent.putExtra("topic_id", topic_id);
		intent.putExtra("type", ProductListActivity.PRODUCT_BUY);
		activity.startActivity(intent);
	}

	/**
	 * Same topic key with PRODUCT_MENGGE.
	 */
	public static void startProductListActivityWithMenggeTopicId(
			BaseActivity activity, String topic_id) {
		Intent intent = new Intent();
		intent.setClass(activity, ProductListActivity.class);
		intent.putExtra("topic_id", topic_id);
		intent.putExtra("type", ProductListActivity.PRODUCT_MENGGE);
		activity.startActivity(intent);
	}

	/**
	 * The search text goes under search_content with SEARCH_RESULT.
	 */
	public static void startProductListActivityWithSearchKey(
			BaseActivity activity, String key) {
		Intent intent = new Intent();
		intent.setClass(activity, ProductListActivity.class);
		intent.putExtra("search_content", key);
		intent.putExtra("type", ProductListActivity.SEARCH_RESULT);
		activity.startActivity(intent);
	}

	/**
	 * The child category ids arrive as one string under childCategoryList, with CATEGORY_TYPE.
	 */
	public static void startProductListActivityWithCategory(
			BaseActivity activity, String id, String ids) {
		Intent intent = new Intent();
		intent.setClass(activity, ProductListActivity.class);
		intent.putExtra("category_id", id);
		intent.putExtra("childCategoryList", ids);
		intent.putExtra("type", ProductListActivity.CATEGORY_TYPE);
		activity.startActivity(intent);
	}

	/**
	 * Opens the red envelope list with no extras.
	 */
	public static void startRedEnvelopActivity(BaseActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, MyRedEnvelopeActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Forwards the caller's data string unchanged.
	 */
	public static void startInviteFriendActivity(BaseActivity activity,
			String data) {
		Intent intent = new Intent();
		intent.setClass(activity, InviteFriendListActivity.class);
		intent.putExtra("data", data);
		activity.startActivity(intent);
	}

	/**
	 * The product goes as JSON, and position is the index of the image to show first.
	 */
	public static void startProductImageDetailActivity(BaseActivity activity,
			Product product, int currentImageIndex) {
		Gson gson = new Gson();
		Intent intent = new Intent();
		intent.setClass(activity, ProductImageDetailActivity.class);
		intent.putExtra("product", gson.toJson(product));
		intent.putExtra("position", currentImageIndex);
		activity.startActivity(intent);
	}

	/**
	 * Wraps each coupon list in a CouponList so it serializes as an object with a coupon_list
	 * field. With Gson's default settings a null list drops that field instead of writing null.
	 */
	public static void startChooseRedEnvelopeActivityForResult(
			BaseActivity activity, List<Coupon> availableCouponList,
			List<Coupon> otherCouponList, double curTime, int curPosition) {
		Gson gson = new Gson();
		Intent intent = new Intent();
		intent.setClass(activity, ChooseRedEnvelopeActivity.class);
		CouponList availableList = new CouponList();
		CouponList otherList = new CouponList();
		availableList.coupon_list = availableCouponList;
		otherList.coupon_list = otherCouponList;
		intent.putExtra("availableCouponList", gson.toJson(availableList));
		intent.putExtra("otherAvailableCouponList", gson.toJson(otherList));
		intent.putExtra("curTime", curTime);
		intent.putExtra("curPosition", curPosition);

		// The chosen coupon returns under CHOOSE_RED_ENVELOPE.
		activity.startActivityForResult(intent, CHOOSE_RED_ENVELOPE);
	}

	/**
	 * Opens delivery tracking for an order, keyed by order_id.
	 */
	public static void startLogisticActivity(BaseActivity activity,
			String order_id) {
		Intent intent = new Intent();
		intent.setClass(activity, LogisticActivity.class);
		intent.putExtra("order_id", order_id);
		activity.startActivity(intent);
	}

	/**
	 * The order id goes under orderId, in camel case, unlike the order_id key the order helpers
	 * use. The reply comes under REFUND_REQUEST.
	 */
	public static void startRefundActivityForResult(BaseActivity activity,
			String order_id, String jsonRefundInfo, boolean isExpired) {
		Intent intent = new Intent();
		intent.setClass(activity, RefundActivity.class);
		intent.putExtra("orderId", order_id);
		intent.putExtra("jsonRefundInfo", jsonRefundInfo);
		intent.putExtra("isExpired", isExpired);
		activity.startActivityForResult(intent, REFUND_REQUEST);
	}

	/**
	 * Also waits under REFUND_REQUEST, so that reply may come from either refund screen.
	 */
	public static void startRefundRecordActivityForResult(
			BaseActivity activity, String order_id) {
		Intent intent = new Intent();
		intent.setClass(activity, RefundRecordActivity.class);
		intent.putExtra("orderId", order_id);
		activity.startActivityForResult(intent, REFUND_REQUEST);
	}

	/**
	 * The two-argument Intent constructor sets the target class the same way setClass does. A null
	 * products or numList becomes the JSON text null.
	 */
	public static void startRefundReasonActivityForResult(
			BaseActivity activity, String orderId, List<Product> products,
			List<Integer> numList) {
		Gson gson = new Gson();
		Intent intent = new Intent(activity, RefundReasonActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("productList", gson.toJson(products));
		intent.putExtra("numList", gson.toJson(numList));
		activity.startActivityForResult(intent, REFUND_REASON_REQUEST);
	}

	/**
	 * The description parameter is spelled wx_descripton, but its key is wx_description.
	 */
	public static void startShareRedEnvelopeWindowActivityForResult(
			BaseActivity activity, String id, String wx_title,
			String wx_descripton, String wx_img, String wb_text, String wb_img,
			boolean isShowOrder) {
		Intent intent = new Intent();
		intent.setClass(activity, ShareRedEnvelopeWindowActivity.class);
		intent.putExtra("red_envelope_id", id);
		intent.putExtra("wx_title", wx_title);
		intent.putExtra("wx_description", wx_descripton);
		intent.putExtra("wx_img", wx_img);
		intent.putExtra("wb_text", wb_text);
		intent.putExtra("wb_img", wb_img);
		intent.putExtra("show_order", isShowOrder);
		// Together with overridePendingTransition(0, 0)
		// below, the share window opens without any transition.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivityForResult(intent, SHARE_WINDOW_REQUEST);
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Sends name and id, and waits under OVERSEA.
	 */
	public static void startOverseaActivity(BaseActivity activity,
			String name, String id) {
		Intent intent = new Intent();
		intent.putExtra("name", name);
		intent.putExtra("id", id);
		intent.setClass(activity, OverseaActivity.class);
		activity.startActivityForResult(intent, OVERSEA);
	}

	/**
	 * The price goes as a double under red_envelope_price.
	 */
	public static void startBirthdayActivity(BaseActivity activity, double price) {
		Intent intent = new Intent();
		intent.putExtra("red_envelope_price", price);
		intent.setClass(activity, BirthdayActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * An empty or null string leaves extra_str out, so the chat screen sees no extra at all rather
	 * than an empty one.
	 */
	public static void startHuanXinChatActivity(BaseActivity activity,
			String strJson) {
		Intent intent = new Intent();
		if(!TextUtils.isEmpty(strJson))
			intent.putExtra("extra_str", strJson);
		intent.setClass(activity, HuanXinChatActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Opens the FAQ list with no extras.
	 */
	public static void startMallFAQActivity(BaseActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, MallFAQActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The id goes under info_id, not id.
	 */
	public static void startMallFAQDetailActivity(BaseActivity activity,
			String name, String id) {
		Intent intent = new Intent();
		intent.putExtra("name", name);
		intent.putExtra("info_id", id);
		intent.setClass(activity, MallFAQDetailActivity.class);
		activity.startActivity(intent);
	}
}
