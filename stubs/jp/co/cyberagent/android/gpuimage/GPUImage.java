/* Stand-in for GPUImage for Android (the served aar needs OpenGL ES 2.0, which is absent under
 * Robolectric): applies a filter to a bitmap. Nothing can be rendered here, so a result is the image
 * unfiltered (a new ARGB_8888 bitmap, as the renderer gives), and a run over several filters answers once
 * per filter. */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public class GPUImage {

    public interface ResponseListener<T> {
        void response(T item);
    }

    private Bitmap image;

    public GPUImage(Context context) {
    }

    /**
     * The filter is dropped here, whereas GPUImage renders the image with it.
     */
    public void setFilter(GPUImageFilter filter) {
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return render(image);
    }

    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
                                                   ResponseListener<Bitmap> listener) {
        for (GPUImageFilter filter : filters) {
            listener.response(render(bitmap));
        }
    }

    private static Bitmap render(Bitmap bitmap) {
        // The filter's shaders would run here; without OpenGL ES the pixels pass through unchanged.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
