package co.welvonix.welvonix.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.image.EncodedImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Fresco's decoder: it decodes into a pooled bitmap (inBitmap), which the host's
 * BitmapFactory does not reuse, so every decode fails; this decodes into a bitmap of its own.
 */
@Implements(className = "com.facebook.imagepipeline.platform.ArtDecoder", isInAndroidSdk = false)
public class ShadowArtDecoder {

    @Implementation
    protected CloseableReference<Bitmap> decodeFromEncodedImage(EncodedImage image, Bitmap.Config config) {
        // The requested config is ignored. The bitmap is released by SimpleBitmapReleaser and
        // never returned to a pool.
        return CloseableReference.of(BitmapFactory.decodeStream(image.getInputStream()), SimpleBitmapReleaser.getInstance());
    }

    @Implementation
    protected CloseableReference<Bitmap> decodeJPEGFromEncodedImage(EncodedImage image, Bitmap.Config config, int length) {
        // The length is ignored, and the whole stream is decoded.
        return decodeFromEncodedImage(image, config);
    }
}
