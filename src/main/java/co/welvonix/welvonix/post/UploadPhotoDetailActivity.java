/*
 * Full-screen viewer for the photo whose path arrives in the intent. It shows a placeholder, loads
 * the real bitmap on the io scheduler and swaps it in on the main thread. A tap closes the screen,
 * and a long press opens a save or cancel popup. The popup's click handler lives in another class
 * and reads popupWindow, loadedBitmap and popupUtil through the static getters.
 */
package co.welvonix.welvonix.post;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.WelvonixPopupWindow;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixPopuwidowUtil;
import co.welvonix.view.ZoomImageView;

import java.util.LinkedList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.UploadPhotoDetailTapListener;
import unnamed.UploadPhotoDetailLongClickListener;
import unnamed.UploadPhotoDetailStringMapper;
import unnamed.UploadPhotoDetailBitmapAction;
import unnamed.UploadPhotoDetailPopupClickListener;

public class UploadPhotoDetailActivity extends BaseActivity {
    String photoPath;
    private ZoomImageView photoView;
    private WelvonixPopupWindow popupWindow;
    private WelvonixPopuwidowUtil popupUtil;
    /**
     * Stays null until a non-null bitmap is shown, so the popup handler can see null if the load
     * is slow or fails.
     */
    private Bitmap loadedBitmap;

    public static WelvonixPopupWindow getPopupWindow(UploadPhotoDetailActivity activity) {
        return activity.popupWindow;
    }

    public static Bitmap getLoadedBitmap(UploadPhotoDetailActivity activity) {
        return activity.loadedBitmap;
    }

    public static WelvonixPopuwidowUtil getPopupUtil(UploadPhotoDetailActivity activity) {
        return activity.popupUtil;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_photo_detail);

        hideActionBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        photoPath = getIntent().getStringExtra("photoPath");
        popupUtil = new WelvonixPopuwidowUtil(mActivity);

        photoView = (ZoomImageView) findViewById(R.id.photo);
        photoView.setOnPhotoTapListener(UploadPhotoDetailTapListener.create(this));
        photoView.setOnLongClickListener(UploadPhotoDetailLongClickListener.create(this));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.load_pic);
        photoView.setImageBitmap(bitmap);
        loadPhotoAsync();
    }

    private void onPhotoTap(View view, float x, float y) {
        finish();
    }

    /**
     * Returns false, so the long click is not marked as consumed.
     */
    private boolean onLongPress(View v) {
        showSavePopup();
        return false;
    }

    /**
     * A new popup is built on each long press, with save first and cancel second; the click
     * handler depends on that order.
     */
    private void showSavePopup() {
        LinkedList<String> itemList = new LinkedList<String>();
        itemList.add(getResources().getString(R.string.save));
        itemList.add(mActivity.getResources().getString(R.string.cancel));

        popupWindow = new WelvonixPopupWindow(mActivity, itemList, itemClickListener);
        popupWindow.showPopupWindow();
    }

    /**
     * A field initializer runs before onCreate, so the listener exists by the time any popup is
     * built.
     */
    private View.OnClickListener itemClickListener = new UploadPhotoDetailPopupClickListener(this);

    private void loadPhotoAsync() {
        // just("") emits one value only to start the chain; observeOn(io) moves the map onto the
        // io thread. The map ignores the string, because loadPhoto reads the photoPath field
        // rather than its argument.
        final Observable<String> observable = Observable.just("");
        final Observable<Object> observableBitmap = observable.observeOn(Schedulers.io()).map(UploadPhotoDetailStringMapper.create(this));
        addSubscription(observableBitmap.observeOn(AndroidSchedulers.mainThread())
                .subscribe(UploadPhotoDetailBitmapAction.create(this)));
    }

    private Bitmap loadPhoto(String path){
        // This is a blocking load. It is run only on the io scheduler through loadPhotoAsync.
        return WelvonixHttpClient.loadImageSync(photoPath);
    }
    /**
     * A null result leaves the placeholder in place and loadedBitmap unset.
     */
    private void showPhoto(Bitmap bitmap) {
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
            loadedBitmap = bitmap;
        }
    }

    public static Bitmap dispatchLoadPhoto(UploadPhotoDetailActivity activity, String path) {
        return activity.loadPhoto(path);
    }

    public static void dispatchShowPhoto(UploadPhotoDetailActivity activity, Bitmap bitmap) {
        activity.showPhoto(bitmap);
    }

    public static void dispatchPhotoTap(UploadPhotoDetailActivity activity, View view, float x, float y) {
        activity.onPhotoTap(view, x, y);
    }

    public static boolean dispatchLongPress(UploadPhotoDetailActivity activity, View v) {
        return activity.onLongPress(v);
    }

}
