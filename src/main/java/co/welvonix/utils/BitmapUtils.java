/*
 * Builds, reshapes and encodes Android bitmaps, and binds remote or local images to Fresco drawee
 * views. Most helpers take a bitmap and return a newly drawn one by painting it onto a fresh
 * ARGB_8888 canvas, and the file-loading path downsamples and then rotates by the EXIF
 * orientation. The share-image path builds a fixed 640x1078 poster from app drawables, pet fields
 * and two caller-supplied photos, with a private helper that renders the name, gender and species
 * block. The display methods each build a Fresco controller that reuses the view's previous
 * controller, attaching a listener that is handed the view.
 */
package co.welvonix.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.httpmodule.bean.RadarLink;
import co.welvonix.welvonix.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import unnamed.AspectRatioImageListener;
import unnamed.RadarLinkImageListener;
import unnamed.FullWidthImageListener;
import unnamed.ScaledImageListener;

public class BitmapUtils {
    /**
     * Recolors every pixel to the given RGB while keeping that pixel's own alpha, so only the
     * shape survives; for example a pixel 0x80FFFFFF with (255, 0, 0) becomes 0x80FF0000. The
     * source bitmap is only read, and the result is a new bitmap of the same size.
     */
    public static Bitmap convertImg(Bitmap bitmap, int r, int g, int b) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int alpha = Color.alpha(pixels[width * y + x]);
                pixels[width * y + x] = Color.argb(alpha, r, g, b);
            }
        }

        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return newBitmap;
    }

    /**
     * Decodes a file in two passes: first only its bounds, then the pixels at a power-of-two
     * sample size. It then rotates the result to match the EXIF orientation tag.
     */
    public static Bitmap getCompressedBitmap(String filePath) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, opt);
        int originWidth = opt.outWidth;
        int originHeight = opt.outHeight;
        int imageSize = 1600;
        opt.inSampleSize = 1;
        // Halves both sides until neither exceeds 1600. For example, 4000x3000 becomes 2000x1500
        // at sample 2, then 1000x750 at sample 4, and the loop stops there.
        while (originWidth > imageSize || originHeight > imageSize) {
            originWidth /= 2;
            originHeight /= 2;
            opt.inSampleSize *= 2;
        }

        // The flag must be cleared, or the second decode would again return only bounds and no
        // bitmap.
        opt.inJustDecodeBounds = false;
        Bitmap image = BitmapFactory.decodeFile(filePath, opt);
        int orientation = 0;

        try {
            ExifInterface exif = new ExifInterface(filePath);
            String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            // A missing tag counts as normal orientation. If the EXIF read throws, orientation
            // stays 0, so no rotation is applied either way.
            orientation = orientString != null ? Integer.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;
        } catch (IOException e) {
            e.printStackTrace();
        }

        int rotationAngle = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

        Matrix matrix = new Matrix();
        // Rotates about the centre of the dimensions held in opt after the real decode. The
        // filtering flag on the next line smooths the rotated pixels.
        matrix.setRotate(rotationAngle, opt.outWidth / 2, opt.outHeight / 2);
        return Bitmap.createBitmap(image, 0, 0, opt.outWidth, opt.outHeight, matrix, true);
    }

    /**
     * Returns null for a null bitmap, a non-positive edge, or any failure while scaling or
     * cropping. It returns the input itself, unchanged, when either side is already at most
     * edgeLength.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }
        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            // The shorter side is scaled to exactly edgeLength and the longer side keeps the
            // aspect ratio. For example, 800x600 with edge 300 gives a longer edge of 300*800/600
            // = 400, so the bitmap is scaled to 400x300.
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            //从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            // Offsets centre the square. In the 400x300 example the crop starts at x = 50, y = 0.
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // Only the intermediate scaled copy is recycled; the caller's bitmap is left
                // alone.
                scaledBitmap.recycle();
            } catch (Exception e) {
                return null;
            }
        }
        return result;
    }

    /**
     * Produces JPEG bytes at quality 100 from the top-left square of the bitmap, whose side is the
     * shorter of width and height; the rest of the image is dropped.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {

        int size;
        int sizeNext;
        if (bmp.getHeight() > bmp.getWidth()) {
            size = bmp.getWidth();
            sizeNext = bmp.getWidth();
        } else {
            size = bmp.getHeight();
            sizeNext = bmp.getHeight();
        }

        Bitmap output = Bitmap.createBitmap(size, sizeNext, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        while (true) {
            canvas.drawBitmap(bmp, new Rect(0, 0, size, sizeNext), new Rect(0, 0, size,
                    sizeNext), null);
            // With needRecycle true the source is recycled as soon as it has been drawn, so the
            // caller must not use bmp after this call.
            if (needRecycle) {
                bmp.recycle();
            }

            ByteArrayOutputStream output1 = new ByteArrayOutputStream();
            output.compress(Bitmap.CompressFormat.JPEG, 100, output1);
            // The square copy is recycled once its bytes have been written to the stream.
            output.recycle();
            byte[] result = output1.toByteArray();
            try {
                output1.close();
                return result;
            } catch (Exception e) {
                size = bmp.getHeight();
                sizeNext = bmp.getHeight();
            }
        }
    }

    /**
     * Draws bmp2 over bmp1 at the origin on a canvas sized to bmp1, so any part of bmp2 beyond
     * that size is clipped. Returns null when bmp1 is null.
     */
    public static Bitmap mergeBitmap(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = null;
        if (bmp1 != null) {
            bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(bmp1, 0, 0, null);
            canvas.drawBitmap(bmp2, 0, 0, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
        return bmOverlay;
    }

    public static Bitmap getWatermarkBitmap(Activity activity, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        double ratio = 0;
        if (width > height)
            ratio = width / 600.0;
        else {
            ratio = height / 600.0;
        }

        // Scales the 165x44 mark by the longer side divided by 600. For example, a 1200x800 image
        // gives ratio 2 and a 330x88 mark.
        int wmWidth = (int) (165 * ratio);
        int wmHeight = (int) (44 * ratio);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.welvonix_mark);
        Bitmap welvonixMarkBitmap = ((BitmapDrawable) drawable).getBitmap();

        welvonixMarkBitmap = BitmapUtils.getResizedBitmap(welvonixMarkBitmap, wmWidth, wmHeight);
        Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Places the mark 10 px from the left and bottom edges; in the 1200x800 example its top is
        // at 800 - 88 - 10 = 702.
        canvas.drawBitmap(welvonixMarkBitmap, 10, height - wmHeight - 10, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bmOverlay;
    }

    /**
     * Stretches the bitmap to exactly the requested size without keeping the aspect ratio.
     * Non-positive targets are clamped to 1, which keeps the scale factors from being zero or
     * negative.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        if (newWidth <= 0)
            newWidth = 1;
        if (newHeight <= 0)
            newHeight = 1;

        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    public static Bitmap resizeBitmapToMaxWidth(Bitmap bitmap) {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap);

        int maxWidth = 640;
        int maxHeight = 640;
        int width = newBitmap.getWidth();
        int height = newBitmap.getHeight();
        // Fits the image inside 640x640 while keeping its aspect ratio, and small images are
        // enlarged too. For example, 1280x960 gives min(0.5, 0.667) = 0.5, so 640x480; 320x240
        // gives ratio 2, also 640x480.
        double ratio = Math.min((double) maxWidth / width, (double) maxHeight / height);

        newBitmap = getResizedBitmap(newBitmap, (int) (ratio * width), (int) (ratio * height));
        return newBitmap;
    }

    /**
     * Rotates about the bitmap centre by the given degrees. It returns null instead of throwing
     * when memory runs out.
     */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, float orientationDegree) {
        Matrix matrix = new Matrix();
        matrix.setRotate(orientationDegree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        Bitmap result = null;

        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }

        return result;
    }

    public static Bitmap getBitmapWithWhiteEdge(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width != height) {
            // Pads a non-square image to a square on a white background, centred on the longer
            // side. For example, 300x200 goes onto a 300x300 canvas at top 50. A square input is
            // returned as the same object.
            int side = width > height ? width : height;
            Bitmap newBitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.WHITE);
            int left = (side - width) / 2;
            int top = (side - height) / 2;
            canvas.drawBitmap(bitmap, left, top, null);
            return newBitmap;
        } else
            return bitmap;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Any opaque colour works here, because only the alpha of this rounded-rect mask matters
        // to the SRC_IN step that follows.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx2 = roundPx;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx2, roundPx2, paint);

        // SRC_IN keeps the source pixels only where the mask was painted, so the four corners
        // outside the rounded rect turn transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Works like the single-radius version, but each true flag fills one quadrant of the mask so
     * that corner stays square. LDn covers the bottom-left quadrant, RDn the bottom-right, LUpn
     * the top-left and RUpn the top-right.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int roundPx, boolean LDn, boolean RDn, boolean LUpn, boolean RUpn) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        final float roundPx2 = roundPx;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx2, roundPx2, paint);

        if (LDn) {
            canvas.drawRect(0, height / 2, width / 2, height, paint);
        }
        if (RDn) {
            canvas.drawRect(width / 2, height / 2, width, height, paint);
        }

        if (LUpn) {
            canvas.drawRect(0, 0, width / 2, height / 2, paint);
        }
        if (RUpn) {
            canvas.drawRect(width / 2, 0, width, height / 2, paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The bitmap is drawn at the origin with no scaling, so it must match the output size for
        // the mask to line up.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return output;
    }

    private static Bitmap loadDrawableBitmap(BaseActivity activity, int resId) {
        return ((BitmapDrawable) activity.getResources().getDrawable(resId)).getBitmap();
    }

    /**
     * Composes a fixed 640x1078 share poster. The background and the orange top and bottom bars
     * come first, then the logo, QR code and text art, then the pet info block, the id digit
     * icons, and finally the two photos. Later draws cover earlier ones, so this order decides
     * what sits on top.
     */
    public static Bitmap getShareBitmap(BaseActivity activity, Bitmap sidePhotoBitmap, Bitmap mainPhotoBitmap, NewPet pet) {
        final int LeftMargin = 50;
        final int TopMargin = 180;
        final int WIDTH = 640;
        final int HEIGHT = 1078;
        final int SidePhotoWidth = 84;

        Bitmap output = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(activity.getResources().getColor(R.color.welvonix_background));
        canvas.drawRect(0, 0, WIDTH, HEIGHT, backgroundPaint);

        Paint topBarPaint = new Paint();
        topBarPaint.setColor(activity.getResources().getColor(R.color.welvonix_orange));
        canvas.drawRect(0, 0, WIDTH, 156, topBarPaint);
        canvas.drawBitmap(loadDrawableBitmap(activity, R.drawable.share_pet_logo), LeftMargin - 20, 30, null);

        Paint bottomBarPaint = new Paint();
        bottomBarPaint.setColor(activity.getResources().getColor(R.color.welvonix_orange));
        canvas.drawRect(0, 880, WIDTH, 1078, bottomBarPaint);
        canvas.drawBitmap(loadDrawableBitmap(activity, R.drawable.share_pet_qrcode), LeftMargin, 854, null);
        canvas.drawBitmap(loadDrawableBitmap(activity, R.drawable.share_pet_text), 330, 970, null);

        canvas.drawBitmap(createPetInfoBitmap(activity, pet), LeftMargin, TopMargin, null);

        canvas.drawBitmap(loadDrawableBitmap(activity, R.drawable.share_pet_liuliuid), 330, 920, null);
        // digits of the id, least significant first
        List<Integer> welvonixIdIcon = new LinkedList<Integer>();
        long welvonix_id = pet.welvonix_id;
        while (welvonix_id > 0) {
            welvonixIdIcon.add(Utils.getWelvonixIdImage(welvonix_id % 10));
            welvonix_id /= 10;
        }

        // Walks the list from the end to draw the most significant digit first. For id 407 the
        // list is [7, 0, 4], and the icons are drawn as 4, 0, 7.
        int i = welvonixIdIcon.size() - 1;
        int x = 470;
        while (i >= 0) {
            Bitmap curIdIcon = loadDrawableBitmap(activity, welvonixIdIcon.get(i));
            canvas.drawBitmap(curIdIcon, x, 922, null);
            // Each digit starts 1 px after the previous icon's width, so digits with icons of
            // different widths still sit evenly.
            x += curIdIcon.getWidth() + 1;
            i--;
        }

        // The side photo is right-aligned against the margin by assuming it is 84 px wide. Neither
        // photo is scaled, so both must already be sized by the caller.
        canvas.drawBitmap(sidePhotoBitmap, WIDTH - LeftMargin - SidePhotoWidth, TopMargin, null);
        canvas.drawBitmap(mainPhotoBitmap, LeftMargin, 290, null);
        return output;
    }

    /**
     * Renders a 400x100 block: the bold name at baseline 40, a gender icon just after it, then a
     * rounded species pill and the age text on a second line at baseline 85.
     */
    private static Bitmap createPetInfoBitmap(BaseActivity activity, NewPet pet) {
        Bitmap resultBitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        Paint petNamePaint = new Paint();
        petNamePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        petNamePaint.setTextSize(30);
        petNamePaint.setAntiAlias(true);
        petNamePaint.setColor(activity.getResources().getColor(R.color.welvonix_text_dark));
        float nameLength = petNamePaint.measureText(pet.name);
        canvas.drawText(pet.name, 5, 40, petNamePaint);

        Bitmap genderIcon;
        // A gender of 0 selects the female icon here and the pink pill below; any other value
        // selects the male icon and the blue pill.
        if (pet.gender == 0)
            genderIcon = loadDrawableBitmap(activity, R.drawable.signup_owner_icon_gender_female);
        else
            genderIcon = loadDrawableBitmap(activity, R.drawable.signup_owner_icon_gender_male);
        Rect dest = new Rect();
        dest.top = 18;
        dest.bottom = dest.top + 27;
        // The icon is drawn into a 24x27 box starting 15 px past the measured name width. Because
        // the text starts at x = 5, this leaves a 10 px gap.
        dest.left = (int) (nameLength + 15);
        dest.right = dest.left + 24;
        canvas.drawBitmap(genderIcon, null, dest, null);

        Paint speciesPaint = new Paint();
        speciesPaint.setTextSize(26);
        speciesPaint.setAntiAlias(true);
        float speciesLength = speciesPaint.measureText(Utils.getWelvonixSpecies(pet.species));
        speciesPaint.setColor(Color.WHITE);
        RectF speciesBackground = new RectF();
        speciesBackground.top = 55;
        speciesBackground.bottom = speciesBackground.top + 46;
        speciesBackground.left = 0;
        // The pill is the measured species text plus 20 px, so the text drawn at x = 10 has 10 px
        // of padding on each side.
        speciesBackground.right = speciesBackground.left + speciesLength + 20;

        Paint speciesBackgroundPaint = new Paint();
        speciesBackgroundPaint.setAntiAlias(true);
        if (pet.gender == 0)
            speciesBackgroundPaint.setColor(0xFFFF99AC);
        else
            speciesBackgroundPaint.setColor(0xFF66CCFF);
        canvas.drawRoundRect(speciesBackground, 10, 10, speciesBackgroundPaint);
        canvas.drawText(Utils.getWelvonixSpecies(pet.species), 10, 85, speciesPaint);

        Paint petAgePaint = new Paint();
        petAgePaint.setTextSize(26);
        petAgePaint.setAntiAlias(true);
        petAgePaint.setColor(activity.getResources().getColor(R.color.welvonix_text_light));
        // The age starts 30 px past the species text width, which is 10 px after the pill's right
        // edge.
        canvas.drawText(Utils.getPetAge(pet.age), (int) (speciesLength + 30), 85, petAgePaint);
        return resultBitmap;
    }

    /**
     * Draws horizontal dashes that fill the full height. Dash plus gap must be positive for the
     * loop to advance. For example, width 10, dash 3 and gap 2 draw [0,3) and [5,8), and the loop
     * stops at 10.
     */
    public static Bitmap getDashLineBitmap(int width, int height, int pardDashLength, int padGapLength, int color) {
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        Paint linePaint = new Paint();
        linePaint.setColor(color);
        int curIndex = 0;
        while (curIndex < width) {
            Rect curDashRect = new Rect();
            curDashRect.top = 0;
            curDashRect.bottom = height;
            curDashRect.left = curIndex;
            // Clips the last dash at the bitmap's right edge.
            curDashRect.right = Math.min(curIndex + pardDashLength, width);
            canvas.drawRect(curDashRect, linePaint);
            curIndex += (pardDashLength + padGapLength);
        }

        return resultBitmap;
    }

    public static void displayBannerImage(SimpleDraweeView draweeView, String url) {
        ControllerListener controllerListener = new AspectRatioImageListener(draweeView);
        // Passing the current controller as the old one lets Fresco reuse it rather than allocate
        // a new one when the view is rebound.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(draweeView.getController())
                .setControllerListener(controllerListener)
                .build();
        draweeView.setController(controller);
    }

    public static void displayBigImage(Uri uri, SimpleDraweeView draweeView) {
        // ResizeOptions asks the pipeline to decode at about 200x200, so large sources are
        // downsampled before display.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(200, 200))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(imageRequest)
                .build();
        draweeView.setController(controller);
    }

    /**
     * Needs a view that has been laid out. A zero width or height makes createBitmap throw, and
     * the snapshot matches the view's current size.
     */
    public static Bitmap convertViewToBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = v.getBackground();
        if (background != null) {
            background.draw(canvas);
        }
        v.draw(canvas);

        return bitmap;
    }

    public static void displayTempImage(String filePath, SimpleDraweeView simpleDraweeView) {
        Uri uri = Uri.parse("file://" + filePath);

        // the file may have been rewritten, so drop any cached copy first
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromCache(uri);
        // Loads through the view's default controller, with no listener or retry.
        simpleDraweeView.setImageURI(uri);
    }

    public static void displayNewRadarImage(SimpleDraweeView draweeView, String url, float aspectRatio, RadarLink radarLink) {
        // The aspect ratio and link are handed to the listener, which gets the view so it can act
        // on the loaded image.
        ControllerListener controllerListener = new RadarLinkImageListener(aspectRatio, draweeView, radarLink);
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(draweeView.getController())
                .setControllerListener(controllerListener);
        draweeView.setController(builder.build());
    }

    public static void displayRadarImage(SimpleDraweeView draweeView, String url) {
        // Binds the URL like the banner path but with a different listener, which gets the view.
        ControllerListener controllerListener = new FullWidthImageListener(draweeView);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(draweeView.getController())
                .setControllerListener(controllerListener)
                .build();
        draweeView.setController(controller);
    }

    public static void displayImageTapRetry(SimpleDraweeView draweeView, String url) {
        // The base listener has empty callbacks, so tap-to-retry is the only extra behavior here.
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setTapToRetryEnabled(true)
                .setOldController(draweeView.getController())
                .setControllerListener(controllerListener)
                .build();
        draweeView.setController(controller);
    }

    public static void displayChatImage(SimpleDraweeView draweeView, String url, int height) {
        // The given height is handed to the listener along with the view, and failed loads can be
        // retried by tapping.
        ControllerListener controllerListener = new ScaledImageListener(height, draweeView);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setTapToRetryEnabled(true)
                .setOldController(draweeView.getController())
                .setControllerListener(controllerListener)
                .build();
        draweeView.setController(controller);
    }
}
