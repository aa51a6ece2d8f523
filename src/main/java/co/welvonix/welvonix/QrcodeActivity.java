/*
 * Shows a user's profile card with a QR code and can share that card as an image. onCreate decodes
 * a NewUser from the "user" extra, and initViews fills two matching cards: the visible one and a
 * copy inside layout_share, which captureShareView turns into the bitmap sent to WeChat. Both
 * cards show the same name, gender icon, id text, avatar and QR bitmap, which encodes a profile
 * URL with the user's uid. Click handlers live in other classes and reach this activity's private
 * state through the static accessors. When "isFromOrder" is true, back goes to main page index 4.
 */
package co.welvonix.welvonix;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.NewUser;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.Hashtable;

import unnamed.MyInviteClickListener;
import unnamed.BackClickListener4;
import unnamed.ActionBarTextClickListener;
import unnamed.InviteFriendClickListener;
import unnamed.QrcodeClickListener;
import unnamed.QrcodeDialogClickListener;

public class QrcodeActivity extends BaseActivity {

	/**
	 * Set in onCreate before initViews, which reads uid, welvonix_id, gender, name and pic from
	 * it.
	 */
	private NewUser user;

	@Bind(R.id.image_person)
	ImageView image_person;
	@Bind(R.id.text_liuliuid)
	TextView text_liuliuid;
	@Bind(R.id.image_qrcode)
	ImageView image_qrcode;
	/**
	 * Not bound by ButterKnife: initViews finds it inside layout_name_gender, because both cards
	 * contain children with the same ids.
	 */
	EmojiconTextView nameText;
	ImageView genderIcon;
	@Bind(R.id.layout_name_gender)
	LinearLayout layout_name_gender;

	@Bind(R.id.layout_share_name_gender)
	LinearLayout layout_share_name_gender;
	EmojiconTextView shareNameText;
	@Bind(R.id.image_share_person)
	ImageView image_share_person;
	ImageView shareGenderIcon;
	@Bind(R.id.text_share_liuliuid)
	TextView text_share_liuliuid;
	@Bind(R.id.image_share_qrcode)
	ImageView image_share_qrcode;

	@Bind(R.id.text_invite_friend)
	TextView text_invite_friend;

	@Bind(R.id.layout_share)
	LinearLayout layout_share;

	@Bind(R.id.text_invite_info)
	TextView text_invite_info;
	@Bind(R.id.text_my_invite)
	TextView text_my_invite;

	private SelectSharePopupWindow sharePopup;

	private View.OnClickListener clickListener = new QrcodeClickListener(QrcodeActivity.this);
	private WelvonixDialogClickListener dialogListener = new QrcodeDialogClickListener(QrcodeActivity.this);
	/**
	 * Read from the "isFromOrder" extra, false when absent; it changes both the action-bar back
	 * button and onBackPressed.
	 */
	boolean fromOrder;

	/**
	 * These static accessors take the activity explicitly so listener classes can use its private
	 * fields and methods.
	 */
	public static View.OnClickListener getClickListener(QrcodeActivity activity) {
		return activity.clickListener;
	}

	public static SelectSharePopupWindow setSharePopup(QrcodeActivity activity, SelectSharePopupWindow sharePopup) {
		activity.sharePopup = sharePopup;
		return sharePopup;
	}

	public static void startShareToWechat(QrcodeActivity activity, boolean timeline) {
		activity.shareToWechat(timeline);
	}

	public static SelectSharePopupWindow getSharePopup(QrcodeActivity activity) {
		return activity.sharePopup;
	}

	public static WelvonixDialogClickListener getDialogListener(QrcodeActivity activity) {
		return activity.dialogListener;
	}

	public static Bitmap getShareBitmap(QrcodeActivity activity) {
		return activity.captureShareView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903120);
		setActionBarTitle(R.string.qrcode_title);
		setActionBarText(R.string.share);
		user = decodeJson(NewUser.class, getIntent().getStringExtra("user"));
		fromOrder = getIntent().getBooleanExtra("isFromOrder", false);
		initViews();
	}

	private void initViews() {
		// Binding must happen first, since the lookups below search inside the bound
		// layout_name_gender and layout_share_name_gender.
		ButterKnife.bind(this);
		nameText = (EmojiconTextView) layout_name_gender.findViewById(R.id.text_name);
		genderIcon = (ImageView) layout_name_gender.findViewById(R.id.image_gender);
		shareNameText = (EmojiconTextView) layout_share_name_gender.findViewById(R.id.text_name);
		shareGenderIcon = (ImageView) layout_share_name_gender.findViewById(R.id.image_gender);
		actionbar_text.setOnClickListener(new ActionBarTextClickListener(QrcodeActivity.this));
		text_invite_friend.setOnClickListener(new InviteFriendClickListener(QrcodeActivity.this));
		text_my_invite.setOnClickListener(MyInviteClickListener.create(QrcodeActivity.this));
		// The invite text and both invite buttons are only kept when the shown user is the
		// signed-in user.
		if(!user.uid.equals(getMyUid())){
			text_invite_info.setVisibility(View.GONE);
			text_invite_friend.setVisibility(View.GONE);
			text_my_invite.setVisibility(View.GONE);
		}
		text_liuliuid.setText("萌萌号: " + user.welvonix_id);
		genderIcon.setImageResource(Utils.getGenderImage(user.gender));
		nameText.setMaxWidth(Utils.dp2px(context, 140));
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		nameText.setTypeface(null, Typeface.BOLD);
		nameText.setText(user.name);

		text_share_liuliuid.setText("萌萌号: " + user.welvonix_id);
		shareGenderIcon.setImageResource(Utils.getGenderImage(user.gender));
		shareNameText.setMaxWidth(Utils.dp2px(context, 140));
		shareNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		shareNameText.setTypeface(null, Typeface.BOLD);
		shareNameText.setText(user.name);

		loadPersonImage(user.pic + "/CenterSquare90x90", image_person);
		loadPersonImage(user.pic + "/CenterSquare90x90", image_share_person);

		// Side length for the QR bitmap: screen width minus two 30dp and two 42dp insets, doubled.
		// For example, a 1080 px screen where 30dp and 42dp convert to 90 and 126 px gives 2 ×
		// (1080 − 180 − 252) = 1296.
		int eage = 2 * (Utils.getScreenWidth(context) - 2 * Utils.dp2px(context, 30) - 2 * Utils.dp2px(context, 42));
		try {
			// One bitmap serves both cards; if encoding throws WriterException, the trace is
			// printed and both QR views stay empty.
			Bitmap bitmap = createQRCode("http://www.app.example:6001/profile?uid=" + user.uid, eage);
			image_qrcode.setImageBitmap(bitmap);
			image_share_qrcode.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if(fromOrder){
			actionbar_back.setOnClickListener(BackClickListener4.create(QrcodeActivity.this));
		}
	}

	private void openInvitation(View v) {
		ActivityUtils.startActivity(mActivity, MyInvitationActivity.class);
	}

	private void goBack(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// In the order flow the main page is opened at index 4 and super.onBackPressed is not
		// called.
		if (fromOrder) {
			ActivityUtils.startMainPageActivityToIndex(mActivity, 4);
		} else {
			super.onBackPressed();
		}

	}

	private void shareToWechat(boolean timeline) {
		// The share image is captured on each call, so it shows layout_share as it is currently
		// laid out.
		ShareUtil.getInstance(mActivity).shareWechatBitmap(captureShareView(), 4, timeline);
	}

	private Bitmap captureShareView() {
		return Utils.convertViewToBitmap(layout_share);
	}

	/**
	 * Encodes str as a square QR code with a UTF-8 character-set hint. Each set module is painted
	 * 0xff5b4b47 and the rest stay 0, which is fully transparent in ARGB_8888. The first set pixel
	 * in row-major order is the top-left corner of the top-left finder pattern, so xMin and yMin
	 * give the blank margin's width.
	 */
	public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
		Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
		hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置编码方式
		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight,
				widthAndHeight, hst);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		int xMin = 0;
		int yMin = 0;
		boolean first = true;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					if (first) {
						xMin = x;
						yMin = y;
						first = false;
					}
					pixels[y * width + x] = 0xff5b4b47;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		// 按第一个黑点的位置裁掉多余的白边，四周保留20像素
		if (xMin > 20) {
			// Crops the same margin from all four sides, keeping 20 px. With width 1296 and the
			// first dark pixel at (100, 100), w = h = 80 and the result is the 1136 × 1136 region
			// starting at (80, 80); a margin of 20 px or less leaves the bitmap uncropped.
			int w = xMin - 20;
			int h = yMin - 20;
			if (w >= 0 && h >= 0) {
				bitmap = Bitmap.createBitmap(bitmap, w, h, width - w * 2, height - h * 2);
			}
		}
		return bitmap;
	}

	/**
	 * Static bridges that let click listeners reach the private openInvitation and goBack.
	 */
	public static void onMyInviteClick(QrcodeActivity activity, View v) {
		activity.openInvitation(v);
	}

	public static void onBackClick(QrcodeActivity activity, View v) {
		activity.goBack(v);
	}
}
