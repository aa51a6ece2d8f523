/*
 * Shrinks the photo and enlarges it again to make a pixelated copy, then uses that copy as the
 * shader of a wide stroke paint. Strokes drawn onto a transparent bitmap of the photo's size show
 * the mosaic only where they pass. That bitmap sits in an ImageView stacked on the layout. Touch
 * points are scaled from view pixels to bitmap pixels. Finished strokes are kept so that undo and
 * clear can redraw from scratch. Touches do nothing until setOriBitmap has run.
 */
package co.welvonix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.welvonix.view.SquareImageView;
import co.welvonix.welvonix.post.UploadPhotoProcessFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrushFadeInListener;

/**
 * The mosaic brush of the photo editor: strokes drawn on the photo show it pixelated. Strokes
 * can be undone one by one or cleared.
 */
public class BrushUtil {

    /**
     * For a photo 1080 pixels wide, the small copy is 1080/16 = 67 pixels wide. Enlarged back to
     * 1080, each block is about 16 pixels.
     */
    private static final int MOSAIC_BLOCK = 16;
    /**
     * The width is in bitmap pixels, so the stroke looks thinner on screen when the bitmap is
     * larger than the view.
     */
    private static final float STROKE_WIDTH = 40;

    private final UploadPhotoProcessFragment fragment;
    private final RelativeLayout layout;
    private final SquareImageView photoView;
    private final ImageView brushView;
    /**
     * Holds only finished strokes. The stroke being drawn joins the list when the finger lifts.
     */
    private final List<Path> paths = new ArrayList<Path>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap brushBitmap;
    private Canvas brushCanvas;
    private Path currentPath;
    private float lastX;
    private float lastY;

    public BrushUtil(UploadPhotoProcessFragment fragment, RelativeLayout layout, SquareImageView photoView) {
        this.fragment = fragment;
        this.layout = layout;
        this.photoView = photoView;
        brushView = new ImageView(fragment.context);
        brushView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(brushView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * The photo the strokes pixelate.
     */
    public void setOriBitmap(Bitmap oriBitmap) {
        int width = oriBitmap.getWidth();
        int height = oriBitmap.getHeight();
        // shrinking and enlarging without filtering gives the blocks
        Bitmap small = Bitmap.createScaledBitmap(oriBitmap, Math.max(1, width / MOSAIC_BLOCK),
                Math.max(1, height / MOSAIC_BLOCK), false);
        Bitmap mosaic = Bitmap.createScaledBitmap(small, width, height, false);
        // The mosaic has the same size as brushBitmap, so the shader lines up with the photo pixel
        // for pixel.
        paint.setShader(new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        brushBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        brushCanvas = new Canvas(brushBitmap);
        // Strokes made on an earlier photo are dropped. The new blank bitmap is shown in their
        // place.
        paths.clear();
        brushView.setImageBitmap(brushBitmap);
    }

    public boolean handleBrushEvent(MotionEvent event) {
        if (brushBitmap == null) {
            return true;
        }
        // A bitmap 1080 wide in a view 540 wide gives a ratio of 2, so a touch at (100, 50) draws
        // at (200, 100). The ratio taken from the width is also applied to y.
        float ratio = photoView.getWidth() > 0 ? brushBitmap.getWidth() / (float) photoView.getWidth() : 1f;
        float x = event.getX() * ratio;
        float y = event.getY() * ratio;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // a tap alone leaves a dot
                currentPath.lineTo(x + 0.1f, y);
                lastX = x;
                lastY = y;
                brushCanvas.drawPath(currentPath, paint);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // The previous point is used as the control point and the midpoint as the end
                    // point, which smooths the line between touch samples.
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    brushCanvas.drawPath(currentPath, paint);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    // When the stroke ends, it is finished at the last point, kept for undo, and
                    // the fragment is told a brush stroke exists.
                    currentPath.lineTo(x, y);
                    brushCanvas.drawPath(currentPath, paint);
                    paths.add(currentPath);
                    currentPath = null;
                    fragment.setBrushOptionActive();
                }
                break;
            default:
                break;
        }
        brushView.invalidate();
        return true;
    }

    public Bitmap getBrushBitmap() {
        return brushBitmap;
    }

    public int getBrushCount() {
        return paths.size();
    }

    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            redraw();
        }
    }

    public void clear() {
        paths.clear();
        redraw();
    }

    private void redraw() {
        if (brushCanvas == null) {
            return;
        }
        // Clears to transparent and replays the remaining strokes, so an undo or clear erases what
        // was drawn before.
        brushCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (Path path : paths) {
            brushCanvas.drawPath(path, paint);
        }
        brushView.invalidate();
    }

    public void hideBrush() {
        layout.setVisibility(View.GONE);
    }

    /**
     * Shows the strokes again, fading them in.
     */
    public void showBrush() {
        layout.setVisibility(View.VISIBLE);
        // Fades the stroke view in over 300 ms; the listener gets this BrushUtil.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        fadeIn.setAnimationListener(new BrushFadeInListener(this));
        brushView.startAnimation(fadeIn);
    }

    /**
     * Gives code that holds only a BrushUtil access to its stroke view.
     */
    public static View getTargetView(BrushUtil util) {
        return util.brushView;
    }
}
