package co.welvonix.welvonix;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Progress drawable for a Fresco image: it draws nothing itself but passes the load progress
 * (the drawable level, 0 to 10000) to a ProgressBar view, which shows only while loading.
 */
public class WelvonixProgressBar extends Drawable {

    private final ProgressBar progressBar;

    public WelvonixProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        // Max 100 matches level / 100 below.
        progressBar.setMax(100);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Example: level 2550 shows as 25 percent.
        progressBar.setProgress(level / 100);
        // Levels 0 and 10000 hide the bar; it shows only strictly between them.
        progressBar.setVisibility(level > 0 && level < 10000 ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
