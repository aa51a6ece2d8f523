/*
 * Manages a photo thumbnail shown by the pick-photo fragment while it loads. When loading starts,
 * the image view gets a click listener from PickPhotoMessageClickListener.create. Once the image
 * has loaded, oversized bitmaps are scaled down to fit 200x200, and the click listener is replaced
 * with one from PickPhotoSelectClickListener.create. The view and fragment are held weakly, and
 * both of these callbacks do nothing once either is cleared. Static entry points pass the stored
 * photo URL to the fragment's onSelectPhoto or show a short toast.
 */
package co.welvonix.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import co.welvonix.welvonix.PickPhotoFragment;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BitmapUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

import unnamed.PickPhotoMessageClickListener;
import unnamed.PickPhotoSelectClickListener;

public class PickPhotoLoadListener implements ImageLoadingListener {
    private String photoUrl;

    private WeakReference<ImageView> viewRef;
    private WeakReference<PickPhotoFragment> fragmentRef;

    public PickPhotoLoadListener(PickPhotoFragment fragment, String photoUrl, ImageView view) {
        this.photoUrl = photoUrl;
        viewRef = new WeakReference<>(view);
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (!isRecycled()) {
            ImageView imageView = viewRef.get();
            PickPhotoFragment fragment = fragmentRef.get();
            imageView.setOnClickListener(PickPhotoMessageClickListener.create(fragment));
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (!isRecycled()) {
            ImageView imageView = viewRef.get();
            PickPhotoFragment fragment = fragmentRef.get();
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Only images over 200 pixels in either dimension are scaled, by the smaller ratio so
            // that both sides fit: 800x400 gives min(0.25, 0.5) = 0.25 and becomes 200x100.
            // Smaller images keep the bitmap the loader already displayed.
            if (bitmapWidth > 200 || bitmapHeight > 200) {
                double ratio = Math.min(200.0 / bitmapWidth, 200.0 / bitmapHeight);
                int newWidth = (int) (bitmapWidth * ratio);
                int newHeight = (int) (bitmapHeight * ratio);
                // A very thin image can truncate to zero, for example 1000x1 gives a ratio of 0.2
                // and a height of 0. The sizes are reported through the fragment, and the resize
                // below still runs with them.
                if (newWidth <= 0 || newHeight <= 0) {
                    String msg = "newWidth=" + newWidth + "; newHeight=" + newHeight + "; ratio=" + ratio + "; bitmapWidth=" + bitmapWidth +"; bitmapHeight=" + bitmapHeight + "; imageUri=" + imageUri;
                    fragment.reportLogToUmeng(msg);
                }
                bitmap = BitmapUtils.getResizedBitmap(bitmap, newWidth, newHeight);
                imageView.setImageBitmap(bitmap);
            }
            imageView.setOnClickListener(PickPhotoSelectClickListener.create(this, fragment));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    private boolean isRecycled() {
        return viewRef.get() == null || fragmentRef.get() == null;
    }

    public static void onPhotoClicked(PickPhotoLoadListener listener, PickPhotoFragment fragment, View v) {
        listener.selectPhoto(fragment, v);
    }

    /**
     * Uses the fragment passed in rather than the weak reference, and ignores the view.
     */
    private void selectPhoto(PickPhotoFragment fragment, View view) {
        fragment.onSelectPhoto(photoUrl);
    }

    public static void showToastOnClick(PickPhotoFragment fragment, View v) {
        showToast(fragment, v);
    }

    private static void showToast(PickPhotoFragment fragment, View view) {
        Toast.makeText(fragment.context, R.string.text_feed_occupy, Toast.LENGTH_SHORT).show();
    }

}
