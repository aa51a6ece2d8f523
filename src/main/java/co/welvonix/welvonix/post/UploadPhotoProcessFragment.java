/*
 * Hosts a photo editor that loads the image at Utils.getImagePath, lets the user lay blur, brush
 * strokes and stickers over it, and flattens everything into one saved PNG. onCreateView finds the
 * views, builds the StikerUtil, BrushUtil and BlurUtil helpers, and then starts LoadPhotoTask on
 * the shared executor. Only when that task finishes does the fragment give the bitmap to
 * BrushUtil, set bitmapLoaded and attach the tab and option click listeners. Confirm runs
 * ProcessPhotoTask, which composes oriBitmap with each helper's overlay off the main thread, saves
 * it, and then records the stickers and navigates. Listener classes outside this class reach its
 * private state and handlers through the static accessor methods.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.BlurUtil;
import co.welvonix.utils.BrushUtil;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.StikerUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.SquareImageView;

import java.io.File;

import unnamed.UploadPhotoProcessClickListener;
import unnamed.UploadPhotoProcessOptionClickListener;
import unnamed.UploadPhotoProcessTouchListener;
import unnamed.UploadPhotoProcessToolClickListener;

public class UploadPhotoProcessFragment extends BaseFragment {

    /**
     * One listener instance serves every tab and option layout; it is attached only in
     * setClickListeners, after the bitmap has loaded.
     */
    private View.OnClickListener clickListener = new UploadPhotoProcessToolClickListener(this);
    /**
     * Holds one of the SELECT_TAG_* values and starts as SELECT_TAG_STIKER, so calling
     * selectTab(SELECT_TAG_STIKER) before any other tab has been chosen does nothing.
     */
    private int currentTab;
    /**
     * Read from the host intent extra "pick_photo_type" with a default of 0; navigateAfterProcess
     * branches on it.
     */
    private int pickPhotoType;
    private String imagePath;
    /**
     * Set only on the main thread in LoadPhotoTask.onPostExecute; it gates confirm and is exposed
     * to listeners through isBitmapLoaded.
     */
    private boolean bitmapLoaded;
    public int bitmapWidth;// 添加了贴纸的bitmap的宽度(长度=宽度)
    public double bitmapResizedRatio;// bitmap宽度pixel与屏幕宽度pixel的比例

    private SquareImageView photoView;
    private ImageView backButton;
    private TextView confirmButton;

    // blur tab view
    private RelativeLayout blurPhotoLayout;
    private ImageView blurCloseIcon;
    private ImageView blurLinearIcon;
    private ImageView blurRoundIcon;
    private TextView blurCloseText;
    private TextView blurLinearText;
    private TextView blurRoundText;
    private LinearLayout blurCloseLayout;
    private LinearLayout blurLinearLayout;
    private LinearLayout blurRoundLayout;
    private BlurUtil blurUtil;

    // brush tab view
    private RelativeLayout brushPhotoLayout;
    public ImageView image_brush_undo;
    public TextView text_brush_undo;
    private LinearLayout brushUndoLayout;
    public ImageView image_brush_clear;
    public TextView text_brush_clear;
    private LinearLayout brushClearLayout;
    private BrushUtil brushUtil;

    /**
     * Loaded image scaled by LoadPhotoTask with bitmapWidth for both sides. It is written on the
     * executor thread, read on the main thread only from onPostExecute onward, and serves as the
     * base layer in createResultBitmap.
     */
    private Bitmap oriBitmap;

    // stiker tab view
    private FrameLayout stikerPreviewLayout;
    private LinearLayout optionStikerLayout;
    private StikerUtil stikerUtil;

    // tab tool view
    private ImageView brushIcon;
    private ImageView blurIcon;
    private ImageView stikerIcon;
    private LinearLayout brushTab;
    private LinearLayout blurTab;
    private LinearLayout stikerTab;
    private TextView brushText;
    private TextView blurText;
    private TextView stikerText;
    private LinearLayout brushOptionLayout;
    private LinearLayout blurOptionLayout;
    /**
     * switchTab passes any int straight to selectTab, so callers must use one of these; another
     * value deactivates the current tab and activates none.
     */
    private static final int SELECT_TAG_BLUR = 0;
    private static final int SELECT_TAG_BRUSH = 1;
    private static final int SELECT_TAG_STIKER = 2;

    // accessors for the listener classes
    public static void switchTab(UploadPhotoProcessFragment fragment, int tab) {
        fragment.selectTab(tab);
    }

    public static boolean isBitmapLoaded(UploadPhotoProcessFragment fragment) {
        return fragment.bitmapLoaded;
    }

    public static int getCurrentTab(UploadPhotoProcessFragment fragment) {
        return fragment.currentTab;
    }

    public static BrushUtil getBrushUtil(UploadPhotoProcessFragment fragment) {
        return fragment.brushUtil;
    }

    public static BlurUtil getBlurUtil(UploadPhotoProcessFragment fragment) {
        return fragment.blurUtil;
    }

    public static StikerUtil getStikerUtil(UploadPhotoProcessFragment fragment) {
        return fragment.stikerUtil;
    }

    public static ImageView getBlurCloseIcon(UploadPhotoProcessFragment fragment) {
        return fragment.blurCloseIcon;
    }

    public static ImageView getBlurLinearIcon(UploadPhotoProcessFragment fragment) {
        return fragment.blurLinearIcon;
    }

    public static ImageView getBlurRoundIcon(UploadPhotoProcessFragment fragment) {
        return fragment.blurRoundIcon;
    }

    public static TextView getBlurCloseText(UploadPhotoProcessFragment fragment) {
        return fragment.blurCloseText;
    }

    public static TextView getBlurLinearText(UploadPhotoProcessFragment fragment) {
        return fragment.blurLinearText;
    }

    public static TextView getBlurRoundText(UploadPhotoProcessFragment fragment) {
        return fragment.blurRoundText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_upload_photo_process, container, false);
        initFields();
        initViews(view);
        // The helpers are built after findViews because they take the layouts it looked up.
        // loadBitmap comes last because LoadPhotoTask.onPostExecute calls into brushUtil.
        stikerUtil = new StikerUtil(mActivity, view, stikerPreviewLayout);
        brushUtil = new BrushUtil(UploadPhotoProcessFragment.this, brushPhotoLayout, photoView);
        blurUtil = new BlurUtil(UploadPhotoProcessFragment.this, blurPhotoLayout);
        loadBitmap();

        // Back and confirm respond even before loading finishes, unlike the tabs; onConfirmClicked
        // checks bitmapLoaded itself.
        backButton.setOnClickListener(UploadPhotoProcessClickListener.create(this));
        confirmButton.setOnClickListener(UploadPhotoProcessOptionClickListener.create(this));
        return view;
    }

    private void onBackClicked(View v) {
        mActivity.finish();
    }

    private void onConfirmClicked(View v) {
        if (bitmapLoaded) {
            // Sticker selection is cleared on the main thread before the task starts and reads
            // getStikerBitmap on the executor.
            stikerUtil.unselectCurrentTexture();
            new ProcessPhotoTask().executeOnExecutor(WelvonixExecutor.getExecutor());

        }
        else {
            // Reached while LoadPhotoTask is still running.
            Toast.makeText(context, R.string.image_loading, Toast.LENGTH_SHORT).show();
        }
    }

    private void initFields() {
        bitmapLoaded = false;
        currentTab = SELECT_TAG_STIKER;
        imagePath = Utils.getImagePath(context);
        pickPhotoType = mActivity.getIntent().getIntExtra("pick_photo_type", 0);

        // 清空原贴纸种类
        SharedPreferences sp = context.getSharedPreferences("stickerRecord", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // saveStikerRecord overwrites this key only after a successful save, so the value stays
        // empty if the user never confirms.
        editor.putString("stickers", "");
        editor.apply();

        bitmapWidth = 640;
        // The + 0.0 forces floating-point division. On a 1080-pixel-wide screen the ratio is 1080
        // / 640.0 = 1.6875, where integer division would give 1.
        bitmapResizedRatio = Utils.getScreenWidth(context) / (bitmapWidth + 0.0);
    }

    private void initViews(View view) {
        mActivity.hideActionBar();
        mActivity.setFullScreen();
        findViews(view);
        // The placeholder stays until LoadPhotoTask.onPostExecute replaces it through
        // setPhotoBitmap.
        photoView.setImageResource(R.drawable.load_pic);
        photoView.setOnTouchListener(new UploadPhotoProcessTouchListener(this));
    }

    private void loadBitmap() {
        final File file = new File(imagePath);
        // If the file is missing, the host activity finishes and no task starts, so bitmapLoaded
        // stays false.
        if (!file.exists()) {
            Toast.makeText(context, R.string.image_not_found, Toast.LENGTH_SHORT).show();
            mActivity.finish();
            return;
        }
        // The path arrives as params[0] in LoadPhotoTask.doInBackground.
        new LoadPhotoTask().executeOnExecutor(WelvonixExecutor.getExecutor(), imagePath);
    }

    private void findViews(View view) {
        // Each lookup is cast without a null check, so every id must exist in
        // activity_upload_photo_process with the matching view type.
        photoView = (SquareImageView) view.findViewById(R.id.photo);
        backButton = (ImageView) view.findViewById(R.id.image_back);
        confirmButton = (TextView) view.findViewById(R.id.text_confirm);

        brushTab = (LinearLayout) view.findViewById(R.id.layout_brush);
        blurTab = (LinearLayout) view.findViewById(R.id.layout_blur);
        stikerTab = (LinearLayout) view.findViewById(R.id.layout_stiker);

        brushIcon = (ImageView) view.findViewById(R.id.image_brush);
        blurIcon = (ImageView) view.findViewById(R.id.image_blur);
        stikerIcon = (ImageView) view.findViewById(R.id.image_stiker);

        brushText = (TextView) view.findViewById(R.id.text_brush);
        blurText = (TextView) view.findViewById(R.id.text_blur);
        stikerText = (TextView) view.findViewById(R.id.text_stiker);

        brushOptionLayout = (LinearLayout) view.findViewById(R.id.layout_option_brush);
        blurOptionLayout = (LinearLayout) view.findViewById(R.id.layout_option_blur);

        // blur tab view
        blurCloseLayout = (LinearLayout) view.findViewById(R.id.layout_option_blur_close);
        blurRoundLayout = (LinearLayout) view.findViewById(R.id.layout_option_blur_round);
        blurLinearLayout = (LinearLayout) view.findViewById(R.id.layout_option_blur_linear);

        blurCloseIcon = (ImageView) view.findViewById(R.id.image_blur_close);
        blurRoundIcon = (ImageView) view.findViewById(R.id.image_blur_round);
        blurLinearIcon = (ImageView) view.findViewById(R.id.image_blur_linear);
        blurCloseText = (TextView) view.findViewById(R.id.text_blur_close);
        blurRoundText = (TextView) view.findViewById(R.id.text_blur_round);
        blurLinearText = (TextView) view.findViewById(R.id.text_blur_linear);

        // brush tab view
        brushUndoLayout = (LinearLayout) view.findViewById(R.id.layout_option_brush_undo);
        brushClearLayout = (LinearLayout) view.findViewById(R.id.layout_option_brush_clear);
        image_brush_undo = (ImageView) view.findViewById(R.id.image_brush_undo);
        image_brush_clear = (ImageView) view.findViewById(R.id.image_brush_clear);
        text_brush_undo = (TextView) view.findViewById(R.id.text_brush_undo);
        text_brush_clear = (TextView) view.findViewById(R.id.text_brush_clear);

        // stiker tab view
        optionStikerLayout = (LinearLayout) view.findViewById(R.id.layout_option_stiker);
        brushPhotoLayout = (RelativeLayout) view.findViewById(R.id.layout_photo_brush);
        blurPhotoLayout = (RelativeLayout) view.findViewById(R.id.layout_photo_blur);
        stikerPreviewLayout = (FrameLayout) view.findViewById(R.id.layout_sticker_preview);
    }

    /**
     * Called from LoadPhotoTask.onPostExecute, so tabs and options ignore taps until the bitmap
     * exists; optionStikerLayout is not wired here.
     */
    private void setClickListeners() {
        brushTab.setOnClickListener(clickListener);
        blurTab.setOnClickListener(clickListener);
        stikerTab.setOnClickListener(clickListener);

        brushUndoLayout.setOnClickListener(clickListener);
        brushClearLayout.setOnClickListener(clickListener);

        blurCloseLayout.setOnClickListener(clickListener);
        blurLinearLayout.setOnClickListener(clickListener);
        blurRoundLayout.setOnClickListener(clickListener);
    }

    private void selectTab(int tab) {
        // Re-selecting the active tab does nothing. Otherwise the old tab is reset to its normal
        // look and its options are hidden, and then the new tab is highlighted. For example, going
        // from sticker to brush turns sticker touch off, shows the brush options and clears the
        // sticker selection.
        if (tab != currentTab) {
            // cancel current tab
            switch (currentTab) {
            case SELECT_TAG_BLUR:
                blurIcon.setImageResource(R.drawable.photo_blur_normal);
                blurText.setTextColor(getResources().getColor(R.color.welvonix_photo_text));
                blurTab.setBackgroundResource(R.color.welvonix_photo_normal);
                blurOptionLayout.setVisibility(View.GONE);
                break;
            case SELECT_TAG_BRUSH:
                brushIcon.setImageResource(R.drawable.photo_brush_normal);
                brushText.setTextColor(getResources().getColor(R.color.welvonix_photo_text));
                brushTab.setBackgroundResource(R.color.welvonix_photo_normal);
                brushOptionLayout.setVisibility(View.GONE);
                break;
            case SELECT_TAG_STIKER:
                stikerIcon.setImageResource(R.drawable.photo_stiker_normal);
                stikerText.setTextColor(getResources().getColor(R.color.welvonix_photo_text));
                stikerTab.setBackgroundResource(R.color.welvonix_photo_normal);
                optionStikerLayout.setVisibility(View.GONE);
                stikerUtil.setTouchEnable(false);
                break;
            default:
                break;
            }
            // An id outside the three constants is still stored here, which leaves no tab active.
            currentTab = tab;

            // set active view
            switch (currentTab) {
            case SELECT_TAG_BLUR:
                blurIcon.setImageResource(R.drawable.photo_blur_active);
                blurText.setTextColor(getResources().getColor(R.color.welvonix_orange));
                blurTab.setBackgroundResource(R.color.welvonix_photo_active);
                blurOptionLayout.setVisibility(View.VISIBLE);
                stikerUtil.unselectCurrentTexture();
                break;
            case SELECT_TAG_BRUSH:
                brushIcon.setImageResource(R.drawable.photo_brush_active);
                brushText.setTextColor(getResources().getColor(R.color.welvonix_orange));
                brushTab.setBackgroundResource(R.color.welvonix_photo_active);
                brushOptionLayout.setVisibility(View.VISIBLE);
                stikerUtil.unselectCurrentTexture();
                break;
            case SELECT_TAG_STIKER:
                stikerIcon.setImageResource(R.drawable.photo_stiker_active);
                stikerText.setTextColor(getResources().getColor(R.color.welvonix_orange));
                stikerTab.setBackgroundResource(R.color.welvonix_photo_active);
                optionStikerLayout.setVisibility(View.VISIBLE);
                stikerUtil.setTouchEnable(true);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Each pair hides or shows two overlays together; the blur pair leaves the brush overlay
     * alone, and the brush pair leaves the blur overlay alone.
     */
    public void hideBlurAndStikerLayout() {
        blurUtil.hideBlur();
        stikerUtil.hideStiker();
    }

    public void showBlurAndStikerLayout() {
        blurUtil.showBlur();
        stikerUtil.showStiker();
    }

    public void hideBrushAndStikerLayout() {
        brushUtil.hideBrush();
        stikerUtil.hideStiker();
    }

    public void showBrushAndStikerLayout() {
        brushUtil.showBrush();
        stikerUtil.showStiker();
    }

    public void setBrushOptionActive() {
        // Switches undo and clear to their active look; nothing in this class switches them back.
        image_brush_undo.setImageResource(R.drawable.photo_brush_undo_active);
        text_brush_undo.setTextColor(getResources().getColor(android.R.color.white));
        image_brush_clear.setImageResource(R.drawable.photo_brush_clear_active);
        text_brush_clear.setTextColor(getResources().getColor(android.R.color.white));
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach StikerUtil only on the sticker tab, and true comes back only when it
        // consumed the event.
        if (currentTab == SELECT_TAG_STIKER && stikerUtil.onTouchEvent(event)) { return true; }
        return false;
    }

    private String getImagePath() {
        // Uses the same Utils.getImagePath(context) call that gave imagePath in initFields.
        return Utils.getImagePath(context);
    }

    private void navigateAfterProcess(String savePath) {
        // Type 0 opens the upload screen from mFragment, and types 4 to 7 set a result on the host
        // activity directly. Any other type does nothing, which leaves the editor open.
        if (pickPhotoType == 0) {
            ActivityUtils.startUploadPhotoActivity(mFragment, 0);
        }
        else if (pickPhotoType == 4 || pickPhotoType == 5
                 || pickPhotoType == 6 || pickPhotoType == 7) {
            ActivityUtils.setUploadPhotoProcessResult(mActivity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with request code ActivityUtils.UPLOAD_PHOTO is acted on;
        // everything else is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ActivityUtils.UPLOAD_PHOTO) {
                ActivityUtils.setUploadPhotoProcessResult(mActivity);
            }
        }
    }

    private Bitmap createResultBitmap() {
        // Runs on the executor from ProcessPhotoTask. It first stores whether any edit was made:
        // false only when the blur type is 0 and there are no brush strokes and no stickers. It
        // then copies oriBitmap into a new ARGB_8888 bitmap of the same size.
        if (blurUtil.getBlurType() == 0 && brushUtil.getBrushCount() == 0 && stikerUtil.getStikerCount() == 0) {
            // not process photo
            SharedPreferences sp = context.getSharedPreferences("umeng_event", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isProcessPhoto", false);
            editor.apply();
        }
        else {
            SharedPreferences sp = context.getSharedPreferences("umeng_event", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isProcessPhoto", true);
            editor.apply();
        }
        Bitmap bitmap = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int width = bitmap.getWidth();
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(oriBitmap, 0, 0, null);
        // Layers are drawn blur, then brush, then sticker, so later layers cover earlier ones.
        // Blur types 1 and 2 pick the linear or round overlay, and any other type adds no blur
        // layer.
        if (blurUtil.getBlurType() == 1) {
            drawScaledBitmap(canvas, width, blurUtil.getLinearShiftBitmap());
        }
        else if (blurUtil.getBlurType() == 2) {
            drawScaledBitmap(canvas, width, blurUtil.getRoundShiftBitmap());
        }
        // The brush and sticker overlays are drawn every time, even when there are zero strokes or
        // stickers.
        drawScaledBitmap(canvas, width, brushUtil.getBrushBitmap());
        drawScaledBitmap(canvas, width, stikerUtil.getStikerBitmap());
        return bitmap;
    }

    private void drawScaledBitmap(Canvas canvas, int width, Bitmap offBitmap) {
        // Passes width for both sides, so each overlay is scaled to a square as wide as the base
        // bitmap before being drawn at the origin.
        Bitmap resizedOffBitmap = BitmapUtils.getResizedBitmap(offBitmap, width, width);
        canvas.drawBitmap(resizedOffBitmap, 0, 0, null);
    }

    private void saveStikerRecord() {
        // Joins the mapped names from stikerList in order with commas. Ids [3, 7] that map to a
        // and b give "a,b", and an empty list writes the empty string, as initFields does.
        String stikers = "";
        for (int i = 0; i < stikerUtil.stikerList.size(); i++) {
            int id = stikerUtil.stikerList.get(i);
            if (i != 0) {
                stikers += ",";
            }
            stikers += stikerUtil.stikerIdMap.get(id);
        }
        SharedPreferences sp = context.getSharedPreferences("stickerRecord", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("stickers", stikers);
        editor.apply();
    }

    public void setPhotoBitmap(Bitmap mBitmap) {
        photoView.setImageBitmap(mBitmap);
    }

    /**
     * These static entry points let the listener classes call the private click handlers.
     */
    public static void handleBackClick(UploadPhotoProcessFragment fragment, View v) {
        fragment.onBackClicked(v);
    }

    public static void handleConfirmClick(UploadPhotoProcessFragment fragment, View v) {
        fragment.onConfirmClicked(v);
    }

    /**
     * Flattens and saves the edited photo. onPreExecute and onPostExecute run on the main thread
     * and doInBackground on the executor, with savePath and resultBitmap carrying state between
     * them.
     */
    class ProcessPhotoTask extends AsyncTask<String, Integer, Boolean> {

        String savePath;
        Bitmap resultBitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute hides it, on success and on failure alike.
            showMyDialog(false);
            savePath = getImagePath();
            mLog("PATH : ProcessPhotoTask onPreExecute " + Utils.getMemoryInfo());
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // prepare image data
            resultBitmap = createResultBitmap();
            // A null bitmap is reported and returned as false, which onPostExecute shows as a
            // failure toast.
            if (resultBitmap == null) {
                Utils.reportErrorToBugly("UploadPhotoProcessActivity : layoutBitmap = null");
                return false;
            }
            Utils.savePNG(resultBitmap, savePath);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideMyDialog();
            if (!result) {
                Toast.makeText(context, R.string.process_photo_failed, Toast.LENGTH_SHORT).show();
            }
            else {
                mLog("PATH : ProcessPhotoTask onPostExecute " + Utils.getMemoryInfo());
                // The sticker record and the navigation happen only after a successful save.
                saveStikerRecord();
                navigateAfterProcess(savePath);
            }
        }
    }

    /**
     * Loads and scales the photo off the main thread, then finishes setup on the main thread.
     */
    class LoadPhotoTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // photoPath
            Bitmap tempBitmap = BitmapUtils.getCompressedBitmap(params[0]);
            // Scaled with bitmapWidth for both sides, which initFields sets to 640.
            oriBitmap = BitmapUtils.getResizedBitmap(tempBitmap, bitmapWidth, bitmapWidth);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            setPhotoBitmap(oriBitmap);
            // brushUtil receives the bitmap and bitmapLoaded is set before the listeners are
            // attached, so the first tab or option tap already finds a loaded photo.
            getBrushUtil(UploadPhotoProcessFragment.this).setOriBitmap(oriBitmap);
            bitmapLoaded = true;
            setClickListeners();
        }
    }

}
