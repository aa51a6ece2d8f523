/*
 * Image span that draws its drawable at a fixed distance above the text baseline instead of using
 * ImageSpan's own vertical placement.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;

public class LargeImageSpan extends ImageSpan {

    final NewPostListUtil newPostListUtil;

    public LargeImageSpan(NewPostListUtil newPostListUtil, Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
        this.newPostListUtil = newPostListUtil;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore keep the translate from moving anything the canvas draws after this
        // span.
        canvas.save();
        // The drawable's top sits 13 dp above baseline y, and top, bottom and the constructor's
        // alignment are ignored. For example, with y = 100 and 13 dp = 26 px, drawing starts at
        // 74.
        float transY = y - Utils.dp2px(NewPostListUtil.getContext(newPostListUtil), 13.0F);
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
