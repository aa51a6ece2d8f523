/*
 * Lets the user pick a photo filter and crop a banner-shaped strip from a photo, then returns the
 * saved crop to the calling activity. onCreateView sets up state, builds the crop window and a row
 * of filter items, and starts LoadImageTask. That task decodes the photo off the UI thread, then
 * shows it, enables filter selection and builds thumbnail previews. Filter taps reach selectFilter
 * through the static onFilterItemClick. SaveCropTask takes the bitmap inside the crop rect, writes
 * it as a PNG and finishes the activity with RESULT_OK and the saved path.
 */
package co.welvonix.welvonix.post;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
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

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.GPUImageFilterTools;
import co.welvonix.utils.WelvonixExecutor;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixZoomImageView;

import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import unnamed.ArticleBannerCropClickListener;
import unnamed.ArticleBannerCropClickListener2;
import unnamed.ArticleBannerCropIndexClickListener;
import unnamed.ArticleBannerCropResponseListener;

public class ArticleBannerCropFragment extends BaseFragment {

    /**
     * Set only after the photo decodes successfully; selectFilter ignores taps until then, and
     * isImageLoaded exposes the flag to outside callers.
     */
    private boolean imageLoaded;

    @Bind(R.id.photo)
    WelvonixZoomImageView photo;
    /**
     * The decoded photo that each filter is applied to, and the image shown again when a type 1
     * item is selected.
     */
    private Bitmap originalBitmap;

    private String photoPath;

    @Bind(R.id.clip_area)
    View clip_area;

    private String savedPath;

    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Holds parallel lists of names and filter type codes; index j here matches index j in
     * filterImages, filterLabels and filterLines.
     */
    private GPUImageFilterTools.FilterList filterList;

    private List<ImageView> filterImages;
    private LoadImageTask loadTask;

    /**
     * Index of the highlighted filter item; it starts at 0, the first item.
     */
    private int selectedFilter;
    /**
     * Next thumbnail slot for an arriving preview; it starts at 1 because slot 0 gets the
     * unfiltered preview.
     */
    private int nextFilterIndex;
    private List<TextView> filterLabels;
    private List<ImageView> filterLines;

    @Bind(R.id.text_confirm)
    TextView text_confirm;

    @Bind(R.id.image_back)
    ImageView image_back;

    /**
     * Stores the path in the arguments bundle under "photoPath"; initFields reads the path from
     * the hosting activity's intent under the same key.
     */
    public static ArticleBannerCropFragment newInstance(String photoPath){
        ArticleBannerCropFragment fragment = new ArticleBannerCropFragment();
        Bundle bundle = new Bundle();
        bundle.putString("photoPath", photoPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initFields must create the lists and the filter list before setupViews
        // adds filter items, and loadPhoto runs last because it may finish the activity or start
        // filling views that must already be bound.
        View view = inflater.inflate(R.layout.fragment_edit_articale_cover, container, false);
        initFields();
        setupViews(view);
        loadPhoto();
        return view;
    }

    private void initFields(){
        photoPath = mActivity.getIntent().getStringExtra("photoPath");
        imageLoaded = false;
        selectedFilter = 0;
        nextFilterIndex = 1;
        filterImages = new ArrayList<>();
        filterLabels = new ArrayList<>();
        filterLines = new ArrayList<>();
        filterList = GPUImageFilterTools.getFilterList();
    }

    private void setupViews(View view){
        ButterKnife.bind(this, view);
        mActivity.setActionBarText(R.string.complete);
        mActivity.hideActionBar();
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adjustClipAreaHeight();
        setCropRect();
        // A placeholder drawable is shown until LoadImageTask delivers the real photo.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.load_pic);
        photo.setImageBitmap(bitmap);
        // Adds one item per filter; its index later locates its label, line and thumbnail in the
        // parallel lists.
        for(int j = 0; j < filterList.filters.size(); ++j){
            linearLayout.addView(createFilterItem(j,filterList.names.get(j),filterList.filters.get(j)));
        }
        text_confirm.setOnClickListener(new ArticleBannerCropClickListener2(this));
        image_back.setOnClickListener(ArticleBannerCropClickListener.create(this));
    }

    private void closeActivity(View view){
        mActivity.finish();
    }

    private void setCropRect(){
        int w = Utils.getScreenWidth(context);
        // The banner height is the width divided by 1.8. On a 1080-pixel screen h is 600 and t is
        // 240 pixels plus 90 dp, so the rect spans the full width from t to t + 600.
        int h = (int)(w / 1.8);
        int t = (w - h) / 2 + Utils.dp2px(context, 90.0f);
        Rect rect = new Rect(0, t, w, t + h);
        photo.setDisplayRect(rect);
    }

    private void loadPhoto(){
        File file = new File(photoPath);
        // A missing file shows a toast and finishes the activity before any task starts.
        if(!file.exists()) {
            VdsAgent.showToast(Toast.makeText(context, R.string.image_not_found, Toast.LENGTH_SHORT));
            mActivity.finish();
            return;
        }
        loadTask = new LoadImageTask();
        // Decoding runs on the app's shared executor, and the task is kept in loadTask so
        // onDestroyView can cancel it.
        loadTask.executeOnExecutor(WelvonixExecutor.getExecutor(), photoPath);
    }

    private void adjustClipAreaHeight(){
        int w = Utils.getScreenWidth(context);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)clip_area.getLayoutParams();
        // Uses the same w / 1.8 height as setCropRect, so the visible clip area and the crop
        // rectangle are equally tall.
        params.height = (int)(w / 1.8);
        clip_area.setLayoutParams(params);
    }

    private View createFilterItem(int position, String name, int type){
        View view = mActivity.getLayoutInflater().inflate(R.layout.layout_filters_image, linearLayout, false);
        ImageView image = (ImageView)view.findViewById(R.id.image);
        filterImages.add(image);
        TextView textView = (TextView)view.findViewById(R.id.text);
        filterLabels.add(textView);
        ImageView line = (ImageView)view.findViewById(R.id.line);
        filterLines.add(line);
        textView.setText(name);
        // The type 1 item starts highlighted, and selectFilter shows the original bitmap for it
        // instead of running a filter.
        if(type == 1){
            textView.setTextColor(getResources().getColor(R.color.welvonix_orange));
            line.setVisibility(View.VISIBLE);
        }
        // The listener carries this item's position and type back through onFilterItemClick.
        view.setOnClickListener(ArticleBannerCropIndexClickListener.create(this, position, type));
        return view;
    }

    private void selectFilter(int filterIndex, int type, View view){
        // Repeated taps on the current item, and any tap before the photo has loaded, do nothing.
        if(filterIndex == selectedFilter || !imageLoaded){
            return;
        }

        filterLabels.get(selectedFilter).setTextColor(getResources().getColor(android.R.color.white));
        filterLines.get(selectedFilter).setVisibility(View.GONE);
        filterLabels.get(filterIndex).setTextColor(getResources().getColor(R.color.welvonix_orange));
        filterLines.get(filterIndex).setVisibility(View.VISIBLE);

        // The selection is recorded before the bitmap work, so it changes even if filtering yields
        // no bitmap.
        selectedFilter = filterIndex;

        if(type == 1){
            photo.setImageBitmap(originalBitmap);
            return;
        }

        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap);
        if(newBitmap == null) {
            Utils.reportErrorToBugly(
                    "UploadPhotoCropActivity : newBitmap = null\noriBitmap = null is "
                            + (originalBitmap == null)
            );
        }

        // The filter runs synchronously on the UI thread; a null result is only logged and the
        // previous image stays shown.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setFilter(GPUImageFilterTools.createFilterForType(context, type));
        gpuImage.setImage(newBitmap);
        Bitmap processedBitmap = gpuImage.getBitmapWithFilterApplied();

        if(processedBitmap != null){
            mLog("processedBitmap != null");
            photo.setImageBitmap(processedBitmap);
        } else {
            mLog("processedBitmap = null");
        }
    }

    /**
     * Takes the crop on the UI thread in onPreExecute, writes the PNG in the background, and hands
     * the path back in onPostExecute.
     */
    public class SaveCropTask  extends AsyncTask<String, Void, Void> {

        private Bitmap croppedBitmap;

        @Override
        protected void onPreExecute() {
            // The crop is taken before the background step, so the view is read only on the UI
            // thread.
            croppedBitmap = photo.getBitmapInRect();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {
            return saveCroppedImage(args);
        }

        @Override
        protected void onPostExecute(Void res) {
            onSaveFinished(res);
        }

        protected Void saveCroppedImage(String...args){
            // savedPath is a fragment field, written here on the worker thread and read in
            // onSaveFinished after the write completes.
            savedPath = Utils.getArticlePath(context);
            Utils.savePNG(croppedBitmap, savedPath, 1);
            return null;
        }

        protected void onSaveFinished(Void res){
            super.onPostExecute(res);
            hideMyDialog();
            // The caller receives the cropped file under the same "photoPath" key that carried the
            // input.
            Intent intent = new Intent();
            intent.putExtra("photoPath", savedPath);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the load routes AsyncTask to onCancelled instead of onPostExecute, so
        // onImageLoaded does not touch views after they are unbound.
        if(loadTask != null && !loadTask.isCancelled()){
            loadTask.cancel(true);
        }
        ButterKnife.unbind(this);
    }

    private void generateFilterPreviews(){
        // A 200-pixel centre square of the photo is the base for every thumbnail, and slot 0 shows
        // it unfiltered.
        Bitmap previewBitmap = BitmapUtils.centerSquareScaleBitmap(originalBitmap, 200);
        filterImages.get(0).setImageBitmap(previewBitmap);
        List<GPUImageFilter> filters = new ArrayList<>();
        // Starts at 1 because index 0 is the unfiltered preview; entry k of filters belongs to
        // item k + 1.
        for(int j = 1; j < filterList.filters.size(); ++j){
            filters.add(GPUImageFilterTools.createFilterForType(context, filterList.filters.get(j)));
        }

        // Each result comes back through the response listener, which calls onFilterPreviewReady
        // and so addFilterPreview.
        GPUImage.getBitmapForMultipleFilters(previewBitmap, filters,
                ArticleBannerCropResponseListener.create(this)
        );
    }

    /**
     * Static forwarders such as this one let outside listener classes reach private methods.
     */
    public static void onFilterItemClick(ArticleBannerCropFragment frag, int position, int type, View view){
        frag.selectFilter(position, type, view);
    }

    private void addFilterPreview(Bitmap bitmap){
        // Slots are filled in arrival order from slot 1, so slot k shows filter k only if the
        // previews arrive in list order.
        filterImages.get(nextFilterIndex).setImageBitmap(bitmap);
        nextFilterIndex++;
    }

    class LoadImageTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... args) {
            return decodeImage(args);
        }

        @Override
        protected void onPostExecute(Void res) {
            onImageLoaded(res);
        }

        protected Void decodeImage(String... args) {
            // Runs on the executor thread; a failed decode leaves originalBitmap null, which
            // onImageLoaded checks.
            originalBitmap = BitmapUtils.getCompressedBitmap(args[0]);
            return null;
        }

        protected void onImageLoaded(Void res) {
            super.onPostExecute(res);
            // Skips everything if the activity has finished or gone away while decoding ran.
            if(mActivity == null || !mActivity.getIsAlive()) {
                return;
            }
            if(originalBitmap == null) {
                VdsAgent.showToast(Toast.makeText(context, R.string.image_not_found, Toast.LENGTH_SHORT));
                mActivity.finish();
                return;
            }
            photo.setImageBitmap(originalBitmap);
            // The flag is set before the previews are built, so filter taps work from this point.
            imageLoaded = true;
            generateFilterPreviews();
        }
    }

    public static void onFilterPreviewReady(ArticleBannerCropFragment fragment, Bitmap bitmap){
        fragment.addFilterPreview(bitmap);
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    public static void onCloseClick(ArticleBannerCropFragment frag, View view){
        frag.closeActivity(view);
    }
}
