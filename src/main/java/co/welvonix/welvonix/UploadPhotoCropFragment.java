/*
 * Shows a picked photo in a zoomable square crop view with a strip of colour filters, a crop-mode
 * toggle and a confirm button that starts the upload. onCreateView reads the arguments, builds the
 * filter strip, sets the crop rectangle and a placeholder image, and then checks that the photo
 * file exists. If the file exists, a PhotoFileCheckTask is started with this fragment. Background
 * tasks report back through the static accessors at the bottom: they store the decoded bitmap, the
 * photoReady flag and the rotate flag, ask for thumbnails, and finish the screen. needCrop is
 * derived from the pick type and decides whether the filters and the rotate button are shown, and
 * whether finishing opens the process screen or returns an image path directly.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.GPUImageFilterTools;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixZoomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import unnamed.PhotoFileCheckTask;
import unnamed.UploadPhotoTask;

public class UploadPhotoCropFragment extends BaseFragment {

	private String photoPath;
	/**
	 * Pick types 0 and 4 to 7 set needCrop, and types 1 to 3 clear it.
	 */
	private int pickPhotoType;
	/**
	 * Holds only 0 or 1, because it is flipped with 1 - cropMode. Touch on the crop view is
	 * enabled in mode 0 and disabled in mode 1.
	 */
	private int cropMode;
	/**
	 * Gates both filter selection and the confirm button, so neither acts before a background task
	 * sets it through setPhotoReady.
	 */
	private boolean photoReady;
	/**
	 * Index into filterList and into the three view lists below. It starts at 0.
	 */
	private int selectedFilter;
	/**
	 * Starts at 1 because slot 0 receives the unfiltered thumbnail directly.
	 */
	private int nextThumbnailIndex;
	private boolean needRotate;

	private WelvonixZoomImageView cropView;
	private ImageView backButton;
	private ImageView rotateButton;
	private TextView confirmButton;
	private LinearLayout filterContainer;
	private GPUImageFilterTools.FilterList filterList;
	/**
	 * These three lists are index-aligned with filterList, because createFilterItem appends to
	 * each list once per filter, in filter order.
	 */
	private List<ImageView> filterThumbViews;
	private List<TextView> filterLabels;
	private List<ImageView> filterCheckViews;
	private boolean needCrop;
	/**
	 * The decoded photo, set by a background task. Every filter and thumbnail is computed from
	 * this bitmap, not from what the crop view currently shows.
	 */
	private Bitmap originalBitmap;

	/**
	 * The argument keys written here must match the ones read in initState.
	 */
	public static UploadPhotoCropFragment newInstance(String photoPath,
			int pickPhotoType) {
		UploadPhotoCropFragment photoCropFragment = new UploadPhotoCropFragment();
		Bundle bundle = new Bundle();
		bundle.putString("photoPath", photoPath);
		bundle.putInt("pick_photo_type",
				pickPhotoType);
		photoCropFragment.setArguments(bundle);
		return photoCropFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_upload_photo_crop,
				container, false);
		mActivity.hideActionBar();
		mActivity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// initState must run before initViews, which reads filterList and needCrop. checkPhotoFile
		// runs last, so the task it starts can reach cropView.
		initState();
		initViews(view);
		checkPhotoFile();
		return view;
	}

	private void initState() {
		photoPath = getArguments().getString(
				"photoPath");
		pickPhotoType = getArguments().getInt(
				"pick_photo_type",
				0);
		// Pick types outside the switch keep this false. For example, type 8 matches no case and
		// needs no crop.
		needCrop = false;
		switch (pickPhotoType) {
		case 0:
		case 4:
		case 5:
		case 6:
		case 7:
			needCrop = true;
			break;
		case 1:
		case 2:
		case 3:
			needCrop = false;
			break;
		}
		selectedFilter = 0;
		nextThumbnailIndex = 1;
		cropMode = 0;
		photoReady = false;
		filterThumbViews = new ArrayList<ImageView>();
		filterLabels = new ArrayList<TextView>();
		filterCheckViews = new ArrayList<ImageView>();
		filterList = GPUImageFilterTools.getFilterList();
	}

	private void initViews(View view) {
		cropView = (WelvonixZoomImageView) view.findViewById(R.id.crop_view);

		rotateButton = (ImageView) view.findViewById(R.id.rotate_btn);
		backButton = (ImageView) view.findViewById(R.id.back_btn);
		confirmButton = (TextView) view.findViewById(R.id.confirm_btn);
		filterContainer = (LinearLayout) view
				.findViewById(R.id.filter_container);
		// Item i gets index i and type filterList.filters.get(i), and both are captured by its
		// click handler.
		for (int i = 0; i < filterList.filters.size(); i++) {
			filterContainer.addView(createFilterItem(i,
					filterList.names.get(i), filterList.filters.get(i)));
		}
		if (!needCrop) {
			// INVISIBLE rather than GONE keeps the strip's space, so the layout does not shift.
			filterContainer.setVisibility(View.INVISIBLE);
		}

		backButton.setOnClickListener(v -> onBackClick(v));
		rotateButton.setOnClickListener(v -> onRotateClick(v));
		confirmButton.setOnClickListener(v -> onConfirmClick(v));

		// 裁剪区域：距顶部90dp、边长为屏幕宽度的正方形
		updateCropRect();

		// 显示占位图
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.right);
		// This placeholder stays until a background task puts the real photo into cropView.
		cropView.setImageBitmap(bitmap);
	}

	/** 返回 */
	private void onBackClick(View v) {
		mActivity.finish();
	}

	/** 旋转 */
	private void onRotateClick(View v) {
		cropMode = 1 - cropMode;
		toggleCropMode();
	}

	/** 确认 */
	private void onConfirmClick(View v) {
		if (photoReady) {
			showMyDialog(false);
			new UploadPhotoTask(this).executeOnExecutor(
					WelvonixExecutor.getExecutor());
		} else {
			// Reached when confirm is pressed while the photo is still being prepared.
			Toast.makeText(context, R.string.wait_photoready_please,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void updateCropRect() {
		// The rectangle is a square whose side equals the screen width, offset 90dp from the top.
		// For example, on a 1080px screen with 3px per dp the result is Rect(0, 270, 1080, 1350).
		int viewWidth = Utils.getScreenWidth(context);
		int margintop = Utils.getScreenWidth(context);
		int topMargin = Utils.dp2px(context, 90);
		Rect rect = new Rect(0, topMargin, viewWidth, topMargin + margintop);
		cropView.setDisplayRect(rect);
	}

	private void checkPhotoFile() {
		File file = new File(photoPath);
		if (!file.exists()) {
			Toast.makeText(context, R.string.upload_photo_file_not_find,
					Toast.LENGTH_SHORT).show();
			// With no file there is nothing to crop, so the screen closes right after the toast.
			mActivity.finish();
		} else {
			new PhotoFileCheckTask(this).executeOnExecutor(
					WelvonixExecutor.getExecutor(), photoPath);
		}
	}

	private View createFilterItem(int index, String name, int type) {
		View view = mActivity.getLayoutInflater().inflate(
				R.layout.list_item_upload_photo_filter, filterContainer, false);
		ImageView thumbView = (ImageView) view
				.findViewById(R.id.filter_thumbnail);
		filterThumbViews.add(thumbView);
		TextView label = (TextView) view.findViewById(R.id.filter_label);
		filterLabels.add(label);
		ImageView checkView = (ImageView) view.findViewById(R.id.check_icon);
		filterCheckViews.add(checkView);
		label.setText(name);
		// The item whose filter type is 1 starts highlighted and checked, independently of
		// selectedFilter.
		if (type == 1) {
			label.setTextColor(getResources().getColor(R.color.main_color));
			checkView.setVisibility(View.VISIBLE);
		}
		view.setOnClickListener(v -> selectFilter(index, type, v));
		return view;
	}

	private void selectFilter(int index, int filterType, View v) {
		// Tapping the already selected item, or tapping before the photo is ready, does nothing.
		if (index != selectedFilter && photoReady) {
			// 之前选中的变回普通样式
			filterLabels.get(selectedFilter).setTextColor(
					getResources().getColor(android.R.color.white));
			filterCheckViews.get(selectedFilter).setVisibility(View.GONE);
			// 现在选中的看起来亮点
			filterLabels.get(index).setTextColor(
					getResources().getColor(R.color.main_color));
			filterCheckViews.get(index).setVisibility(View.VISIBLE);

			selectedFilter = index;
			// Type 1 shows originalBitmap unprocessed. Any other type renders a copy through
			// GPUImage with that filter.
			if (filterType == 1) {
				cropView.setImageBitmap(originalBitmap);
			} else {
				Bitmap newBitmap = Bitmap.createBitmap(originalBitmap);
				if (newBitmap == null) {
					reportLogToUmeng("UploadPhotoCropActivity : newBitmap = null"
							+ "\noriBitmap = null is "
							+ (originalBitmap == null));
				}
				GPUImage gpuImage = new GPUImage(context);
				gpuImage.setFilter(GPUImageFilterTools.createFilterForType(
						context, filterType));
				gpuImage.setImage(newBitmap);
				newBitmap = gpuImage.getBitmapWithFilterApplied();
				// If GPUImage returns null, the previously shown image stays.
				if(newBitmap!=null){
					cropView.setImageBitmap(newBitmap);
				}
			}
		}
	}

	/**
	 * The original is reduced to a 200px centre square. Slot 0 shows it unfiltered, and filters 1
	 * to n-1 are rendered from it in one batch, each result passed to setFilterThumbnail.
	 */
	private void generateFilterThumbnails() {
		// 把原图压缩成小图
		Bitmap smallBitmap = BitmapUtils.centerSquareScaleBitmap(originalBitmap,
				200);
		filterThumbViews.get(0).setImageBitmap(smallBitmap);
		List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
		for (int i = 1; i < filterList.filters.size(); i++) {
			filters.add(GPUImageFilterTools.createFilterForType(context,
					filterList.filters.get(i)));
		}
		GPUImage.getBitmapForMultipleFilters(smallBitmap, filters,
				bitmap -> setFilterThumbnail(bitmap));
	}

	/**
	 * Slots are filled in the order the callbacks arrive. With 4 filters, the callbacks fill slots
	 * 1, 2 and 3, leaving the index at 4.
	 */
	private void setFilterThumbnail(Bitmap bitmap) {
		filterThumbViews.get(nextThumbnailIndex).setImageBitmap(bitmap);
		nextThumbnailIndex += 1;
	}

	/**
	 * When cropping is used, the rotate icon is shown, turned 90 degrees if needRotate is set;
	 * otherwise the button is hidden.
	 */
	private void updateRotateIcon() {
		if (needCrop) {
			Bitmap rotateIcon = BitmapFactory.decodeResource(getResources(),
					R.drawable.pic_btn_rotate);
			if (needRotate) {
				rotateIcon = BitmapUtils.adjustPhotoRotation(rotateIcon, 90);
			}
			rotateButton.setImageBitmap(rotateIcon);
		} else {
			rotateButton.setVisibility(View.GONE);
		}

	}

	private void toggleCropMode() {
		if (cropMode == 0) {
			// Returning to mode 0 restores the normal icon, which also applies needRotate.
			updateRotateIcon();
			cropView.enableTouch();
		} else {
			rotateButton.setImageResource(R.drawable.pic_btn_one_rotate);
			cropView.disableTouch();
		}
	}

	private void finishWithPhoto() {
		// Cropped photos continue to the process screen, whose result comes back through
		// onActivityResult. Otherwise the path from Utils.getImagePath is returned at once.
		if (needCrop) {
			ActivityUtils.startUploadPhotoProcessActivity(mFragment,
					pickPhotoType);
		} else {
			Intent intent = new Intent();
			intent.putExtra("photoPath",
					Utils.getImagePath(context));
			mActivity.setResult(Activity.RESULT_OK, intent);
			mActivity.finish();
		}
	}

	private Bitmap scaleBitmapWithWhiteEdge(Bitmap bitmap) {
		Bitmap newBitmap = Bitmap.createBitmap(bitmap);
		int width = newBitmap.getWidth();
		int height = newBitmap.getHeight();
		// The smaller ratio fits the image inside a 640 by 640 box. For example, 1280x960 gives
		// min(0.5, 0.667) = 0.5, so 640x480, and the white edge is then added.
		double ratio = Math.min(640.0 / (double) width,
				640.0 / (double) height);
		newBitmap = BitmapUtils.getResizedBitmap(newBitmap, (int) (width * ratio),
				(int) (height * ratio));
		newBitmap = BitmapUtils.getBitmapWithWhiteEdge(newBitmap);
		return newBitmap;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful result for request code 19 passes its photoPath through as this screen's
		// result and closes it.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 19) {
			Intent intent = new Intent();
			intent.putExtra("photoPath",
					data.getStringExtra("photoPath"));
			mActivity.setResult(Activity.RESULT_OK, intent);
			mActivity.finish();
		}
	}

	// 以下静态方法供后台任务读写本页状态
	public static Bitmap getOriginalBitmap(UploadPhotoCropFragment fragment) {
		return fragment.originalBitmap;
	}

	/**
	 * Each setter below stores the value and returns the same value it was given.
	 */
	public static Bitmap setOriginalBitmap(UploadPhotoCropFragment fragment,
			Bitmap bitmap) {
		fragment.originalBitmap = bitmap;
		return bitmap;
	}

	public static boolean setPhotoReady(UploadPhotoCropFragment fragment,
			boolean photoReady) {
		fragment.photoReady = photoReady;
		return photoReady;
	}

	public static Bitmap scaleWithWhiteEdge(UploadPhotoCropFragment fragment,
			Bitmap bitmap) {
		return fragment.scaleBitmapWithWhiteEdge(bitmap);
	}

	public static WelvonixZoomImageView getCropView(
			UploadPhotoCropFragment fragment) {
		return fragment.cropView;
	}

	public static boolean setNeedRotate(UploadPhotoCropFragment fragment,
			boolean needRotate) {
		fragment.needRotate = needRotate;
		return needRotate;
	}

	public static void refreshRotateIcon(UploadPhotoCropFragment fragment) {
		fragment.updateRotateIcon();
	}

	public static boolean isNeedCrop(UploadPhotoCropFragment fragment) {
		return fragment.needCrop;
	}

	public static void createFilterThumbnails(UploadPhotoCropFragment fragment) {
		fragment.generateFilterThumbnails();
	}

	public static int getCropMode(UploadPhotoCropFragment fragment) {
		return fragment.cropMode;
	}

	public static int getSelectedFilter(UploadPhotoCropFragment fragment) {
		return fragment.selectedFilter;
	}

	public static void finishWithResult(UploadPhotoCropFragment fragment) {
		fragment.finishWithPhoto();
	}

}
