/*
 * Shows the photo at the intent's photoPath full screen in a ZoomImageView, with a placeholder
 * until a LoadPhotoTask started in onCreate delivers the image. The tap, long-click and menu
 * listeners are each given this activity and reach its view, bitmap, popup and helper through the
 * static accessors at the bottom. showMenu builds a popup with two entries, save to local and
 * change cover, wired to the shared menuClickListener.
 */
package co.welvonix.welvonix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.WelvonixPopuwidowUtil;
import co.welvonix.view.ZoomImageView;

import java.util.LinkedList;

import unnamed.LoadPhotoTask;
import unnamed.MenuItemClickListener;
import unnamed.PhotoLongClickListener;
import unnamed.PhotoTapListener;

public class UploadPhotoDetailActivity extends BaseActivity {

	String photoPath;
	private ZoomImageView photoView;
	private WelvonixPopupWindow menuPopup;
	private WelvonixPopuwidowUtil popupUtil;
	/**
	 * Created when the activity is constructed, so the same listener instance serves every popup
	 * built by showMenu.
	 */
	private View.OnClickListener menuClickListener = new MenuItemClickListener(
			this);
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_photo_detail);
		hideActionBar();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		photoPath = getIntent().getStringExtra(
				"photoPath");
		popupUtil = new WelvonixPopuwidowUtil(mActivity);

		photoView = (ZoomImageView) findViewById(R.id.crop_view);
		photoView.setOnPhotoTapListener(new PhotoTapListener(this));
		photoView.setOnLongClickListener(new PhotoLongClickListener(this));

		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.right);
		// This placeholder shows until LoadPhotoTask replaces it.
		photoView.setImageBitmap(bm);

		// 加载照片
		new LoadPhotoTask(this).executeOnExecutor(WelvonixExecutor.getExecutor(),
				photoPath);

	}

	private void showMenu() {

		// Entry order fixes the position of each item in the popup: save first, change cover
		// second.
		LinkedList<String> list = new LinkedList<String>();
		list.addLast(getResources().getString(R.string.save_to_local));
		list.add(mActivity.getResources().getString(R.string.change_cover));
		// A new popup is built on every call and replaces the previous one, so getMenuPopup
		// returns the most recently built popup.
		menuPopup = new WelvonixPopupWindow(mActivity, list, menuClickListener);
		menuPopup.showPopupWindow();

	}

	// 以下静态方法供监听器和后台任务访问本页状态
	public static Bitmap setBitmap(UploadPhotoDetailActivity activity,
			Bitmap bitmap) {
		activity.bitmap = bitmap;
		return bitmap;
	}

	public static void openMenu(UploadPhotoDetailActivity activity) {
		activity.showMenu();
	}

	public static ZoomImageView getPhotoView(UploadPhotoDetailActivity activity) {
		return activity.photoView;
	}

	public static WelvonixPopupWindow getMenuPopup(
			UploadPhotoDetailActivity activity) {
		return activity.menuPopup;
	}

	public static Bitmap getBitmap(UploadPhotoDetailActivity activity) {
		return activity.bitmap;
	}

	public static WelvonixPopuwidowUtil getPopupUtil(
			UploadPhotoDetailActivity activity) {
		return activity.popupUtil;
	}
}
