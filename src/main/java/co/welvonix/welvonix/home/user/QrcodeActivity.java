/*
 * Displays a user's profile QR code in two copies of one card layout: one shown on screen and one,
 * layout_share, that is turned into a bitmap when shared. onCreate binds views and reads the user
 * and an order flag from the intent. initViews then fills both cards with name, id, avatar and a
 * single generated QR bitmap, and attaches click listeners. Those listener objects live in other
 * classes and reach the private handlers through the public static ...From methods and getters.
 * When the screen is opened from an order, back goes to the main page at index 4 instead of the
 * previous screen.
 */
package co.welvonix.welvonix.home.user;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.ScanQrcodeActivity;
import co.welvonix.welvonix.SelectSharePopupWindow;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.Hashtable;

import unnamed.QrcodeFifthClickListener;
import unnamed.QrcodeFirstClickListener;
import unnamed.QrcodeFourthClickListener;
import unnamed.QrcodeSecondClickListener;
import unnamed.QrcodeThirdClickListener;
import unnamed.SettingDialogClickListener;
import unnamed.ShareButtonClickListener;

/**
 * @desc 二维码页面
 */
public class QrcodeActivity extends BaseActivity {

    /**
     * Profile shown on both cards, decoded from the intent's JSON in onCreate and read throughout
     * initViews and styleNameText.
     */
    private NewUser user;

    @Bind(R.id.layout_share) LinearLayout layout_share;
    @Bind(R.id.layout_show) LinearLayout layout_show;
    @Bind(R.id.text_title) EmojiconTextView text_title;
    @Bind(R.id.image_back) ImageView image_back;
    @Bind(R.id.text_right) TextView text_right;

    SimpleDraweeView sharePersonView, showPersonView;
    ImageView shareQrcodeView, showQrcodeView;
    TextView myInviteView, inviteFriendView;

    /**
     * Set from the isFromOrder extra; it changes what onBackPressed does and whether
     * actionbar_back gets its own listener.
     */
    boolean fromOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        // Must run after setContentView so the @Bind fields find their views, because initViews
        // relies on them.
        ButterKnife.bind(this);

        //隐藏actionbar
        hideActionBar();
        text_title.setText(R.string.qrcode);
        text_right.setText(R.string.scan);

        // The "user" extra is required; initViews dereferences user without a null check.
        user = decodeJson(NewUser.class, getIntent().getStringExtra("user"));

        fromOrder = getIntent().getBooleanExtra("isFromOrder", false);

        initViews();
    }

    /**
     * Both cards use the same child ids, so each lookup is scoped to layout_share or layout_show
     * rather than the whole activity. The name and gender views sit inside a nested
     * layout_share_name_gender container, which is found first.
     */
    private void initViews() {
        EmojiconTextView text_share_name = (EmojiconTextView)layout_share.findViewById(R.id.layout_share_name_gender)
                .findViewById(R.id.text_name);
        ImageView image_share_gender = (ImageView) layout_share.findViewById(R.id.layout_share_name_gender)
                .findViewById(R.id.image_gender);
        TextView text_share_liuliuid = (TextView) layout_share.findViewById(R.id.text_share_liuliuid);
        shareQrcodeView = (ImageView) layout_share.findViewById(R.id.image_share_qrcode);

        // The share card hides its layout_btn row and shows layout_share_bottom, so the captured
        // share bitmap differs from the on-screen card.
        layout_share.findViewById(R.id.layout_btn).setVisibility(View.GONE);
        layout_share.findViewById(R.id.layout_share_bottom).setVisibility(View.VISIBLE);
        sharePersonView = (SimpleDraweeView)layout_share.findViewById(R.id.image_share_person);
        shareQrcodeView = (ImageView)layout_share.findViewById(R.id.image_share_qrcode);
        image_share_gender.setVisibility(View.GONE);

        EmojiconTextView text_show_name = (EmojiconTextView)layout_show.findViewById(R.id.layout_share_name_gender)
                .findViewById(R.id.text_name);
        ImageView image_show_gender = (ImageView) layout_show.findViewById(R.id.layout_share_name_gender)
                .findViewById(R.id.image_gender);
        TextView text_show_liuliuid = (TextView)layout_show.findViewById(R.id.text_share_liuliuid);
        showPersonView = (SimpleDraweeView)layout_show.findViewById(R.id.image_share_person);
        myInviteView = (TextView)layout_show.findViewById(R.id.text_my_invite);
        inviteFriendView = (TextView)layout_show.findViewById(R.id.text_invite_friend);
        showQrcodeView = (ImageView)layout_show.findViewById(R.id.image_share_qrcode);
        image_show_gender.setVisibility(View.GONE);

        text_right.setOnClickListener(QrcodeFirstClickListener.create(this));
        
        myInviteView.setOnClickListener(QrcodeThirdClickListener.create(this));
        inviteFriendView.setOnClickListener(QrcodeSecondClickListener.create(this));

        // The invite entries stay visible only when the shown user's uid equals getMyUid().
        if(!user.uid.equals(getMyUid())) {
            inviteFriendView.setVisibility(View.GONE);
            myInviteView.setVisibility(View.GONE);
        }

        image_back.setOnClickListener(QrcodeFourthClickListener.create(this));

		/* 设置属性 */
        text_share_liuliuid.setText("遛遛号: " + user.welvonix_id);
        text_show_liuliuid.setText("遛遛号: " + user.welvonix_id);
        styleNameText(text_share_name);
        styleNameText(text_show_name);

        // Appends a size suffix to the avatar URL, and both cards load the same address.
        sharePersonView.setImageURI(Uri.parse(user.pic + "/CenterSquare90x90"));
        showPersonView.setImageURI(Uri.parse(user.pic + "/CenterSquare90x90"));

        //二维码
        int codeSize = ((Utils.getScreenWidth(context) - Utils.dp2px(context, 30) * 2)
                        - Utils.dp2px(context, 42) * 2) * 2;
        // codeSize is the screen width minus two 30dp and two 42dp margins, then doubled: 1080px
        // wide, with dp2px giving 90 and 126, gives (1080-180-252)*2 = 1296px. One bitmap is set
        // on both cards; if encoding throws, both image views stay empty and the page still opens.
        try {
            // The QR payload is a profile URL that carries the user's uid.
            String id = "http://www.qrprofile.example:6001/profile?uid=" + user.uid;
            Bitmap codeBitmap = createQRCode(id, codeSize);
            shareQrcodeView.setImageBitmap(codeBitmap);
            showQrcodeView.setImageBitmap(codeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Only in the order flow does actionbar_back get a listener here; otherwise this method
        // leaves it untouched.
        if(fromOrder) {
            actionbar_back.setOnClickListener(QrcodeFifthClickListener.create(this));
        }
    }

    private void onScanClick(View v) {
        ActivityUtils.startActivity(mActivity, ScanQrcodeActivity.class);
        Utils.reportEventToUmeng("二维码页面：点击扫一扫的数量");
    }

    /**
     * Holds the last popup opened; each share click builds a new one that uses
     * sharePopupClickListener.
     */
    private SelectSharePopupWindow sharePopupWindow;
    private void onShareClick(View v) {
        sharePopupWindow = new SelectSharePopupWindow(mActivity, sharePopupClickListener, false, false);
        sharePopupWindow.showPopupWindow();
    }

    /**
     * Static entry that lets listener classes outside this one capture the share card as a bitmap.
     */
    public static Bitmap getShareBitmap(QrcodeActivity activity) {
        return activity.getShareBitmap();
    }

    private void onMyInviteClick(View v) {
        ActivityUtils.startActivity(mActivity, MyInvitationActivity.class);
    }

    /**
     * Handles the title-bar back icon by just finishing the activity.
     */
    private void onBackClick(View v) {
        finish();
    }

    private void onBackPressedClick(View v) {
        onBackPressed();
    }

	/* 设置姓名的属性 */
    private void styleNameText(TextView text_share_name) {
        // Both cards' name views pass through here so they look the same: width capped at 140dp,
        // 16sp bold, with text from user.name.
        text_share_name.setMaxWidth(Utils.dp2px(context, 140));
        text_share_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text_share_name.setTypeface(null, Typeface.BOLD);
        text_share_name.setText(user.name);
    }

    /**
     * Built once when the activity is constructed, before onCreate, and passed to every popup
     * created in onShareClick.
     */
    private OnClickListener sharePopupClickListener = new ShareButtonClickListener(this);

    @Override
    public void onBackPressed() {
        // From an order, back opens the main page at index 4 rather than returning to the previous
        // activity.
        if(fromOrder) {
            ActivityUtils.startMainPageActivityToIndex(mActivity, 4);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Static bridge for outside listeners; toTimeline is passed through unchanged to the share
     * utility.
     */
    public static void shareQrcodeToWechatFrom(QrcodeActivity activity, boolean toTimeline) {
        activity.shareQrcodeToWechat(toTimeline);
    }

    private void shareQrcodeToWechat(boolean toTimeline) {
        // Captures layout_share at the moment of sharing, so the bitmap shows the card as it is
        // currently laid out; the 4 is passed to the share utility as given.
        ShareUtil.getInstance(mActivity).shareWechatBitmap(getShareBitmap(), 4, toTimeline);
    }

    private Bitmap getShareBitmap() {
        // Renders the share card, not layout_show, into the bitmap.
        return BitmapUtils.convertViewToBitmap(layout_share);

    }

    /**
     * Builds a square QR bitmap of the given size from content, encoded as UTF-8, with its quiet zone
     * cut down to about 20 pixels.
     */
    public static Bitmap createQRCode(String content,int widthAndHeight)
            throws WriterException {
        // Raw Hashtable of encode hints, with only the character set hint set.
        Hashtable hints = new Hashtable();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(content,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        int startX=0;
        int startY =0;
        boolean foundCorner = false;
        // Scans row by row, so the first dark module found is the code's top-left corner, recorded
        // once. Dark modules are painted an opaque colour, and light ones stay 0, which is fully
        // transparent.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    if(!foundCorner) {
                        startX = x;
                        startY = y;
                        foundCorner = true;
                    }
                    pixels[y * width + x] = 0xFF5B4B47;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // The crop keeps 20px of margin around the code. For example, a 600px matrix whose first
        // dark pixel is at (40,40) becomes a 560x560 bitmap taken from (20,20). Because startX and
        // startY each trim both sides, the margin is treated as equal on all sides, and a margin
        // of 20px or less leaves the bitmap uncropped.
        if(startX > 20) {
            startX = startX - 20;
            startY = startY - 20;
            // Skips the crop if startY drops below zero, since createBitmap rejects negative
            // offsets.
            if( startX >= 0 && startY >= 0) {
                bitmap = Bitmap.createBitmap(bitmap, startX, startY, width - 2 * startX, height - 2 * startY);
            }
        }
        return bitmap;
    }

    /**
     * Each ...From method lets listener classes in another package call the matching private
     * handler on a given activity.
     */
    public static void onScanClickFrom(QrcodeActivity activity, View v) {
        activity.onScanClick(v);
    }
    public static void onShareClickFrom(QrcodeActivity activity, View v) {
        activity.onShareClick(v);
    }
    /* 我的邀请 */
    public static void onMyInviteClickFrom(QrcodeActivity activity, View v) {
        activity.onMyInviteClick(v);
    }
    /* 返回 */
    public static void onBackClickFrom(QrcodeActivity activity, View v) {
        activity.onBackClick(v);
    }
    public static void onBackPressedClickFrom(QrcodeActivity activity, View v) {
        activity.onBackPressedClick(v);
    }

	/**
	 * Dialog listener built with this activity and handed out through getDialogClickListener.
	 */
	private WelvonixDialogClickListener dialogClickListener = new SettingDialogClickListener(this);

	public static WelvonixDialogClickListener getDialogClickListener(QrcodeActivity activity) {
		return activity.dialogClickListener;
	}
}
