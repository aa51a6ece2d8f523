/*
 * Lets the user place a photo under a fixed-ratio crop window and preview image filters before
 * confirming. onCreateView must run initState, then setupViews, then loadSourceImage. The filter
 * list and the three view lists must exist before the filter strip is built, and the strip must
 * exist before a background LoadBitmapTask reads the file. Each filter item is indexed by its
 * position in filterList, and filterThumbs, filterLabels and filterChecks share that index.
 * Tapping a filter re-renders sourceBitmap through GPUImage, while buildFilterThumbnails fills the
 * strip's previews from one square thumbnail.
 */
package co.welvonix.welvonix;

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

import butterknife.Bind;
import butterknife.ButterKnife;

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

import unnamed.ConfirmClickListener;
import unnamed.LoadBitmapTask;

public class ArticleBannerCropFragment extends BaseFragment {

	private String photoPath;
	private String sourcePath;
	private Bitmap sourceBitmap;

	@Bind(R.id.photo)
	public WelvonixZoomImageView photo;
	@Bind(R.id.clip_area)
	View clip_area;
	@Bind(R.id.linearLayout)
	LinearLayout linearLayout;
	@Bind(R.id.text_confirm)
	TextView text_confirm;
	@Bind(R.id.image_back)
	ImageView image_back;
	/**
	 * The three lists below are parallel: entry i of each holds the views of filter item i.
	 */
	private GPUImageFilterTools.FilterList filterList;
	private List<ImageView> filterThumbs;
	private List<TextView> filterLabels;
	private List<ImageView> filterChecks;
	/**
	 * Index of the highlighted item; it starts at 0, the first item.
	 */
	private int selectedFilter;
	/**
	 * Next thumbnail slot for addFilteredThumbnail; it starts at 1 because slot 0 receives the
	 * unfiltered thumbnail.
	 */
	private int nextThumbIndex;
	/**
	 * Filter taps are ignored while this is false.
	 */
	private boolean filtersReady;

	public static ArticleBannerCropFragment newInstance(String photoPath) {
		ArticleBannerCropFragment articleBannerCropFragment = new ArticleBannerCropFragment();
		Bundle bundle = new Bundle();
		bundle.putString("photoPath", photoPath);
		articleBannerCropFragment.setArguments(bundle);
		return articleBannerCropFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_article_banner_crop, container, false);
		initState();
		setupViews(rootView);
		loadSourceImage();
		return rootView;
	}

	private void initState() {
		photoPath = mActivity.getIntent().getStringExtra("photoPath");
		filtersReady = false;
		selectedFilter = 0;
		nextThumbIndex = 1;
		filterThumbs = new ArrayList<>();
		filterLabels = new ArrayList<>();
		filterChecks = new ArrayList<>();
		filterList = GPUImageFilterTools.getFilterList();
	}

	private void setupViews(View rootView) {
		ButterKnife.bind(this, rootView);
		mActivity.setActionBarText(R.string.upload_photo);
		mActivity.hideActionBar();
		mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		adjustClipAreaHeight();
		setupCropArea();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photo);
		photo.setImageBitmap(bitmap);
		/**
		 * 滤镜初始化
		 */
		for (int i = 0; i < filterList.filters.size(); i++) {
			View filterItem = createFilterItem(i, filterList.names.get(i), filterList.filters.get(i));
			linearLayout.addView(filterItem);
		}

		image_back.setOnClickListener(v -> onBackClicked(v));
		text_confirm.setOnClickListener(new ConfirmClickListener(this));
	}
	private void onBackClicked(View v) {
		mActivity.finish();
	}

	private void setupCropArea() {
		int width = Utils.getScreenWidth(context);
		// The window is 1.8 times as wide as it is tall. A 1080-pixel-wide screen gives a height
		// of 600 and y = (1080 - 600) / 2 = 240, plus 90dp converted to pixels.
		int height = (int) (width / 1.8);
		int x = 0;
		int y = (width - height) / 2 + Utils.dp2px(context, 90);
		Rect displayRect = new Rect(x, y, x + width, y + height);
		photo.setDisplayRect(displayRect);
	}

	private void loadSourceImage() {
		File file = new File(photoPath);
		// A missing file shows a toast and closes the activity; otherwise decoding runs on the
		// shared executor, off the UI thread.
		if (!file.exists()) {
			Toast.makeText(context, 2131100100, Toast.LENGTH_SHORT).show();
			mActivity.finish();
		} else {
			new LoadBitmapTask(this).executeOnExecutor(WelvonixExecutor.getExecutor(), photoPath);
		}
	}

	private void adjustClipAreaHeight() {
		int width = Utils.getScreenWidth(context);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) clip_area.getLayoutParams();
		// Uses the same width / 1.8 ratio as setupCropArea, so the clip view matches the display
		// rectangle.
		lp.height = (int) (width / 1.8);
		clip_area.setLayoutParams(lp);
	}

	private View createFilterItem(int index, String name, int filter) {
		View filterItem = mActivity.getLayoutInflater().inflate(R.layout.layout_filter_item, linearLayout, false);

		ImageView thumb = (ImageView) filterItem.findViewById(R.id.thumbImg);
		filterThumbs.add(thumb);
		TextView label = (TextView) filterItem.findViewById(R.id.imgText);
		filterLabels.add(label);
		ImageView check = (ImageView) filterItem.findViewById(R.id.selectImg);
		filterChecks.add(check);

		label.setText(name);
		// Filter type 1 is the unfiltered choice: it starts highlighted, and selecting it shows
		// sourceBitmap unchanged.
		if (filter == 1) {
			label.setTextColor(getResources().getColor(R.color.text_red));
			check.setVisibility(View.VISIBLE);
		}

		// index and filter are captured per item, so each listener knows which entry it belongs
		// to.
		filterItem.setOnClickListener(v -> onFilterSelected(index, filter, v));
		return filterItem;
	}

	private void onFilterSelected(int index, int filter, View v) {
		// Tapping the current item does nothing, and so does any tap before filtersReady is set.
		if (index != selectedFilter && filtersReady) {
			// The old entry is unhighlighted before the new one is highlighted and its index
			// recorded.
			filterLabels.get(selectedFilter).setTextColor(getResources().getColor(android.R.color.white));
			filterChecks.get(selectedFilter).setVisibility(View.GONE);

			filterLabels.get(index).setTextColor(getResources().getColor(R.color.text_red));
			filterChecks.get(index).setVisibility(View.VISIBLE);
			selectedFilter = index;

			Bitmap newBitmap;
			if (filter == 1) {
				photo.setImageBitmap(sourceBitmap);
			} else {
				newBitmap = Bitmap.createBitmap(sourceBitmap);
				if (newBitmap == null) {
					reportLogToUmeng("UploadPhotoCropActivity : newBitmap = null\noriBitmap = null is "
							+ (sourceBitmap == null));
				}
				GPUImage gpuImage = new GPUImage(context);
				gpuImage.setFilter(GPUImageFilterTools.createFilterForType(context, filter));
				gpuImage.setImage(newBitmap);
				Bitmap processedBitmap = gpuImage.getBitmapWithFilterApplied();
				// If GPUImage returns null, the previous image stays on screen and only a log line
				// is written.
				if (processedBitmap != null) {
					mLog("processedBitmap != null");
					photo.setImageBitmap(processedBitmap);
				} else {
					mLog("processedBitmap = null");
				}
			}
		}
	}

	private void buildFilterThumbnails() {
		// Every preview comes from one 200-pixel centered square, so the filters run on a small
		// bitmap.
		Bitmap thumbnail = BitmapUtils.centerSquareScaleBitmap(sourceBitmap, 200);
		filterThumbs.get(0).setImageBitmap(thumbnail);
		List<GPUImageFilter> filters = new ArrayList<>();
		// Starts at 1 because entry 0 already shows the unfiltered thumbnail.
		for (int i = 1; i < filterList.filters.size(); i++) {
			GPUImageFilter filter = GPUImageFilterTools.createFilterForType(context, filterList.filters.get(i));
			filters.add(filter);
		}
		// Results fill slots in the order they arrive, so each slot matches its filter only if the
		// callbacks come in list order.
		GPUImage.getBitmapForMultipleFilters(thumbnail, filters, bitmap -> addFilteredThumbnail(bitmap));
	}

	private void addFilteredThumbnail(Bitmap bitmap) {
		filterThumbs.get(nextThumbIndex).setImageBitmap(bitmap);
		nextThumbIndex++;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the bound views once the fragment's view is gone.
		ButterKnife.unbind(this);
	}
}
