/*
 * Downloads a sticker image and stores it twice as PNG, at most 500 and at most 200 pixels per
 * side. The small copy is saved under the URL with _small appended. Nothing is saved if the load
 * returns null.
 */
package co.welvonix.utils;

import android.content.Context;
import android.graphics.Bitmap;

import co.welvonix.httpmodule.WelvonixHttpClient;

public class DownloadStikerTask implements Runnable {
    private String url;
    private Context context;

    public DownloadStikerTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap input = WelvonixHttpClient.loadImageSync(url + "/Sticker");
        if (input != null) {
            Bitmap big = scaleBitmap(input, 500);
            Utils.savePNG(big, Utils.getStikerPath(context, url));

            Bitmap small = scaleBitmap(input, 200);
            Utils.savePNG(small, Utils.getStikerPath(context, url + "_small"));
        }
    }

    private Bitmap scaleBitmap(Bitmap input, double max) {
        int width = input.getWidth();
        int height = input.getHeight();
        // Uses the smaller ratio so the longer side becomes max: 1000x400 with max 500 gives a
        // ratio of 0.5 and a 500x200 result. Images smaller than max are enlarged.
        double scale = Math.min(max / width, max / height);
        return BitmapUtils.getResizedBitmap(input, (int) (width * scale), (int) (height * scale));
    }
}
