/*
 * Loads the photo named in the fragment arguments, shows it in a zoomable view framed by a square
 * rect, and lets the user try GPU filters and toggle between a cropped and a whole, white-edged
 * image before writing the result to disk. onCreateView reads the arguments, builds the filter
 * strip and click listeners, then either finishes at once or decodes the bitmap on the io
 * scheduler. Outside listener and subscriber classes reach this class's private state and handlers
 * only through the static accessor and dispatch methods. On confirm the crop and two blurred
 * copies are saved as PNGs in the background, and finishWithResult then either opens the process
 * screen or returns the image path.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Blur;
import co.welvonix.utils.GPUImageFilterTools;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixZoomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.UploadPhotoCropFirstClickListener;
import unnamed.UploadPhotoCropSecondClickListener;
import unnamed.UploadPhotoCropThirdClickListener;
import unnamed.UploadPhotoCropSubscribeOnSubscribe;
import unnamed.UploadPhotoCropIndexedClickListener;
import unnamed.UploadPhotoCropResponseListener;
import unnamed.UploadPhotoCropOnSubscribe;
import unnamed.UploadPhotoCropSubscriber;
import unnamed.UploadPhotoFilterSubscriber;

public class UploadPhotoCropFragment extends BaseFragment {

    private WelvonixZoomImageView photoView;
    private ImageView backView;
    private ImageView longView;
    private TextView confirmView;
    private LinearLayout filterContainer;
    private String photoPath;
    /**
     * Stays false until an outside subscriber calls setImageLoaded; while false, confirm only
     * shows a toast and filter clicks are ignored.
     */
    private boolean imageLoaded;
    private Bitmap originalBitmap;
    /**
     * True when the photo may be landscape or portrait, in which case confirming opens the process
     * screen; false for square-only picks, which return the path directly.
     */
    private boolean longMode;
    private int pickType;
    /**
     * Flips between 0 and 1; at 1 the whole image is saved with a white edge instead of the framed
     * crop, and panning is locked.
     */
    private int rotationState;
    private GPUImageFilterTools.FilterList filterList;
    /**
     * Position in the filter lists of the highlighted item, used to clear its highlight when
     * another is picked.
     */
    private int currentFilter;
    /**
     * Next preview slot to fill; it starts at 1 because slot 0 receives the unfiltered thumbnail.
     */
    private int filterIndex;

    private List<ImageView> filterImageViews;
    private List<TextView> filterTextViews;
    private List<ImageView> filterLineViews;
    /**
     * Set from outside through setRotated; when true, refreshLongView turns the mode icon by 90
     * degrees.
     */
    private boolean rotated;

    /**
     * Static accessors like this one let the outside listener and subscriber classes read and set
     * private fields.
     */
    public static Bitmap getOriginalBitmap(UploadPhotoCropFragment fragment) {
        return fragment.originalBitmap;
    }

    /**
     * Returns the value it stored, so a caller can assign and test in one expression.
     */
    public static boolean setImageLoaded(UploadPhotoCropFragment fragment, boolean imageLoaded) {
        fragment.imageLoaded = imageLoaded;
        return imageLoaded;
    }

    public static WelvonixZoomImageView getPhotoView(UploadPhotoCropFragment fragment) {
        return fragment.photoView;
    }

    public static boolean setRotated(UploadPhotoCropFragment fragment, boolean rotated) {
        fragment.rotated = rotated;
        return rotated;
    }

    public static void updateLongView(UploadPhotoCropFragment fragment) {
        fragment.refreshLongView();
    }

    public static boolean isLongMode(UploadPhotoCropFragment fragment) {
        return fragment.longMode;
    }

    public static void generateFilterPreviews(UploadPhotoCropFragment fragment) {
        fragment.addFilterPreviews();
    }

    public static String getPhotoPath(UploadPhotoCropFragment fragment) {
        return fragment.photoPath;
    }

    public static int getCurrentFilter(UploadPhotoCropFragment fragment) {
        return fragment.currentFilter;
    }

    public static void confirmCrop(UploadPhotoCropFragment fragment) {
        fragment.finishWithResult();
    }

    /**
     * The two keys written here must match the ones initFields reads back.
     */
    public static UploadPhotoCropFragment newInstance(String photoPath, int pickType) {
        final UploadPhotoCropFragment fragment = new UploadPhotoCropFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("photoPath", photoPath);
        bundle.putInt("pick_photo_type", pickType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public UploadPhotoCropFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.activity_upload_photo_crop, container, false);

        mActivity.hideActionBar();
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The order matters: initViews reads filterList and longMode set by initFields, and
        // checkPhotoAndLoad needs photoPath.
        initFields();
        initViews(mainView);
        checkPhotoAndLoad();

        return mainView;
    }

    private void initFields() {
        photoPath = getArguments().getString("photoPath");
        pickType = getArguments().getInt("pick_photo_type", 0);
        longMode = false;
        // Any pickType not listed keeps the false set just above, so unknown types behave as
        // square-only.
        switch (pickType) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
                //可横可竖
                longMode = true;
                break;
            case 1:
            case 2:
            case 3:
                //必须正方形
                longMode = false;
                break;
        }
        currentFilter = 0;
        // Slot 0 is filled directly by addFilterPreviews, so filter results start at slot 1.
        filterIndex = 1;
        rotationState = 0;
        imageLoaded = false;

        filterImageViews = new ArrayList<ImageView>();
        filterTextViews = new ArrayList<TextView>();
        filterLineViews = new ArrayList<ImageView>();;

        filterList = GPUImageFilterTools.getFilterList();
    }

    private void initViews(View mainView) {
        photoView = (WelvonixZoomImageView) mainView.findViewById(R.id.photo);
        backView = (ImageView) mainView.findViewById(R.id.image_back);
        longView = (ImageView) mainView.findViewById(R.id.image_long);
        confirmView = (TextView) mainView.findViewById(R.id.text_confirm);
        filterContainer = (LinearLayout) mainView.findViewById(R.id.linearLayout);

        // One item per filter, in order; names and filters are read at the same index, so names
        // must be at least as long as filters or get throws.
        for (int i = 0; i < filterList.filters.size(); i++) {
            filterContainer.addView(createFilterItem(i, filterList.names.get(i), filterList.filters.get(i)));
        }
        // INVISIBLE, not GONE, so the hidden strip still takes its layout space.
        if (!longMode) filterContainer.setVisibility(View.INVISIBLE);

        backView.setOnClickListener(UploadPhotoCropFirstClickListener.create(this));
        longView.setOnClickListener(UploadPhotoCropSecondClickListener.create(this));
        confirmView.setOnClickListener(UploadPhotoCropThirdClickListener.create(this));

        setupDisplayRect();

        // Shows a placeholder until the real bitmap arrives.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.load_pic);
        photoView.setImageBitmap(bitmap);
    }

    private void onBackClick(View view) {
        mActivity.finish();
    }

    private void onRotateClick(View view) {
        // 1 minus the state flips 0 to 1 and 1 back to 0.
        rotationState = 1 - rotationState;
        updateCropMode();
    }

    private void onConfirmClick(View view) {
        if (imageLoaded) {
            showMyDialog(false);
            saveCropAsync();
        } else Toast.makeText(context, R.string.image_loading, Toast.LENGTH_SHORT).show();
    }

    private void setupDisplayRect() {
        // Height is also taken from the screen width, so the rect is square: on a 1080-wide screen
        // it spans 1080 by 1080 pixels, starting 90 dp from the top.
        int width = Utils.getScreenWidth(context);
        int height = Utils.getScreenWidth(context);
        int top = Utils.dp2px(context, 65.0f + 25.0f);
        Rect rect = new Rect(0, top, width, top + height);
        photoView.setDisplayRect(rect);
    }

    private void checkPhotoAndLoad() {
        // An empty or null path, or a file that does not exist, shows the same toast and closes
        // the activity without loading.
        if (TextUtils.isEmpty(photoPath)) {
            Toast.makeText(context, R.string.image_not_found, Toast.LENGTH_SHORT).show();
            mActivity.finish();
        } else {
            File imageFile = new File(photoPath);
            if (!imageFile.exists()) {
                Toast.makeText(context, R.string.image_not_found, Toast.LENGTH_SHORT).show();
                mActivity.finish();
            } else {
                loadPhotoAsync();
            }
        }
    }

    private void loadPhotoAsync() {
        final Observable<Bitmap> observable = Observable.create(UploadPhotoCropSubscribeOnSubscribe.create(this));
        // Decoding runs on the io scheduler and the result is delivered on the main thread; the
        // subscription is handed to addSubscription.
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadPhotoCropSubscriber(this)));
    }

    /**
     * Runs on the io thread; the bitmap is stored in originalBitmap and the stream completes
     * without emitting it, so the subscriber must read it through getOriginalBitmap.
     */
    private void loadCompressedBitmap(Subscriber<? super Bitmap> subscriber) {
        originalBitmap = BitmapUtils.getCompressedBitmap(photoPath);
        subscriber.onCompleted();
    }

    /**
     * Each call appends to all three view lists, so list position matches the index passed in; the
     * item whose type is 1 starts out highlighted.
     */
    private View createFilterItem(int index, String name, int type) {
        View item = mActivity.getLayoutInflater().inflate(R.layout.layout_filters_image, filterContainer, false);
        ImageView image = (ImageView) item.findViewById(R.id.image);
        filterImageViews.add(image);
        TextView text = (TextView) item.findViewById(R.id.text);
        filterTextViews.add(text);
        ImageView line = (ImageView) item.findViewById(R.id.line);
        filterLineViews.add(line);
        text.setText(name);
        if (type == 1) {
            text.setTextColor(getResources().getColor(R.color.welvonix_orange));
            line.setVisibility(View.VISIBLE);
        }
        item.setOnClickListener(UploadPhotoCropIndexedClickListener.create(this, index, type));
        return item;
    }

    /**
     * Clicking the current item, or any item before the image is loaded, does nothing. Otherwise
     * the highlight moves and the preview is rebuilt from originalBitmap, so filters never stack.
     */
    private void onFilterSelected(int index, int type, View target) {
        if (index != currentFilter) {
            if (imageLoaded) {
                filterTextViews.get(currentFilter).setTextColor(getResources().getColor(android.R.color.white));
                filterLineViews.get(currentFilter).setVisibility(View.GONE);
                filterTextViews.get(index).setTextColor(getResources().getColor(R.color.welvonix_orange));
                filterLineViews.get(index).setVisibility(View.VISIBLE);
                currentFilter = index;

                // Type 1 shows the unfiltered bitmap; any other type filters a copy, so
                // originalBitmap itself is never changed.
                if (type == 1) {
                    photoView.setImageBitmap(originalBitmap);
                } else {
                    Bitmap oriBitmap = originalBitmap;
                    Bitmap newBitmap = Bitmap.createBitmap(oriBitmap);
                    // Reports the failure together with whether the source was null, then carries
                    // on.
                    if (newBitmap == null) Utils.reportErrorToBugly("UploadPhotoCropActivity : newBitmap = null\noriBitmap = null is " + (oriBitmap == null));
                    GPUImage gpuImage = new GPUImage(context);
                    gpuImage.setFilter(GPUImageFilterTools.createFilterForType(context, type));
                    gpuImage.setImage(newBitmap);
                    Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
                    // If the filter returns null, the view keeps its previous image.
                    if (bitmap != null) photoView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Builds one 200-pixel thumbnail, puts it unfiltered in slot 0, and requests filters 1 to n-1
     * in list order. The callbacks fill slots in arrival order through addFilterPreview.
     * filterIndex is never reset, so a second call would write past the last slot.
     */
    private void addFilterPreviews() {
        Bitmap bitmapSource = BitmapUtils.centerSquareScaleBitmap(originalBitmap, 200);
        filterImageViews.get(0).setImageBitmap(bitmapSource);
        List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
        for (int i = 1; i < filterList.filters.size(); i++) {
            filters.add(GPUImageFilterTools.createFilterForType(context, filterList.filters.get(i)));
        }
        GPUImage.getBitmapForMultipleFilters(bitmapSource, filters, UploadPhotoCropResponseListener.create(this));
    }

    private void addFilterPreview(Bitmap bitmap) {
        // With four filters, the three results land in slots 1, 2 and 3, leaving filterIndex at 4.
        filterImageViews.get(filterIndex).setImageBitmap(bitmap);
        filterIndex++;
    }

    /**
     * In long mode the mode icon is shown, turned 90 degrees when rotated is set; otherwise the
     * icon is removed from layout.
     */
    private void refreshLongView() {
        if (longMode) {
            Bitmap bitmap = BitmapFactory.decodeResource(UploadPhotoCropFragment.this.getResources(), R.drawable.photo_long);
            if (rotated) bitmap = BitmapUtils.adjustPhotoRotation(bitmap, 90f);
            longView.setImageBitmap(bitmap);
        } else {
            longView.setVisibility(View.GONE);
        }
    }

    /**
     * State 0 restores the long-mode icon and panning; state 1 shows the square icon and freezes
     * the view, since the whole image is saved anyway.
     */
    private void updateCropMode() {
        if (rotationState == 0) {
            refreshLongView();
            photoView.enableTouch();
        } else {
            longView.setImageResource(R.drawable.square);
            photoView.disableTouch();
        }
    }

    private void saveCropAsync() {
        final Observable<Object> observable = Observable.create(UploadPhotoCropOnSubscribe.create(this));
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadPhotoFilterSubscriber(this)));
    }

    /**
     * Runs on the io thread. It takes the part of the image inside the display rect, or in state 1
     * the whole image scaled with a white edge, then saves it and two blurred copies, and
     * completes without emitting a value.
     */
    private void saveCroppedImages(Subscriber<? super String> subscriber) {
        Bitmap image = photoView.getImageBitmap();
        Bitmap imageCrop = photoView.getBitmapInRect();
        if (rotationState != 0) {
            imageCrop = resizeWithWhiteEdge(image);
        }
        Utils.savePNG(imageCrop, Utils.getImagePath(context), 1);

        // A light blur of radius 5 goes to one file and a heavier one of radius 8 to another; both
        // start from the same crop.
        final int blurDegree = 5;
        Bitmap imageBlur = Blur.fastblur(context, imageCrop, blurDegree);
        Utils.savePNG(imageBlur, Utils.getCustomImagePath(context, "welvonix_blur.png"), 1);

        final int blurDegreeLarge = 8;
        Bitmap imageBlurLarge = Blur.fastblur(context, imageCrop, blurDegreeLarge);
        Utils.savePNG(imageBlurLarge, Utils.getCustomImagePath(context, "welvonix_blur_preview.png"), 1);
        subscriber.onCompleted();
    }

    /**
     * In long mode the process screen is started and its result comes back through
     * onActivityResult; otherwise the saved crop's path is returned at once.
     */
    private void finishWithResult() {
        if (longMode) {
            ActivityUtils.startUploadPhotoProcessActivity(mFragment, pickType);
        } else {
            Intent intent = new Intent();
            intent.putExtra("photoPath", Utils.getImagePath(context));
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    }

    private Bitmap resizeWithWhiteEdge(Bitmap bitmap) {
        Bitmap adjustedBitmap = Bitmap.createBitmap(bitmap);
        int w = adjustedBitmap.getWidth();
        int h = adjustedBitmap.getHeight();
        // Fits the image inside 640 by 640 while keeping its aspect ratio: 1280x960 gives scale
        // min(0.5, 0.667) = 0.5, so 640x480. Smaller images are scaled up: 320x240 gives scale 2,
        // also 640x480.
        double scale = Math.min(640.0 / w, 640.0 / h);
        adjustedBitmap = BitmapUtils.getResizedBitmap(adjustedBitmap, (int) (w * scale), (int) (h * scale));
        adjustedBitmap = BitmapUtils.getBitmapWithWhiteEdge(adjustedBitmap);
        return adjustedBitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the process screen is passed on, with its photoPath
        // forwarded as this activity's result; any other result leaves the screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == ActivityUtils.PHOTO_PROCESS) {
            Intent intent = new Intent();
            intent.putExtra("photoPath", data.getStringExtra("photoPath"));
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    }

    /**
     * Dispatch helpers like this forward events from the outside listener and subscriber classes
     * to the private handlers.
     */
    public static void dispatchFilterSelected(UploadPhotoCropFragment fragment, int index, int type, View target) {
        fragment.onFilterSelected(index, type, target);
    }

    public static void dispatchPreviewBitmap(UploadPhotoCropFragment fragment, Bitmap bitmap) {
        fragment.addFilterPreview(bitmap);
    }

    public static void dispatchBackClick(UploadPhotoCropFragment fragment, View view) {
        fragment.onBackClick(view);
    }

    public static void dispatchLoadSubscribe(UploadPhotoCropFragment fragment, Subscriber subscriber) {
        fragment.loadCompressedBitmap(subscriber);
    }

    public static void dispatchRotateClick(UploadPhotoCropFragment fragment, View view) {
        fragment.onRotateClick(view);
    }

    public static void accessSaveCroppedImages(UploadPhotoCropFragment fragment, Subscriber subscriber) {
        fragment.saveCroppedImages(subscriber);
    }

    public static void dispatchConfirmClick(UploadPhotoCropFragment fragment, View view) {
        fragment.onConfirmClick(view);
    }

}
