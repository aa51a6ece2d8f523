/*
 * Limits the tappable area of an emoji text view to the span of one clickable string. Touches
 * whose down or up falls inside that box run the TextView's own handling. Touches outside it, and
 * all touches when no clickable string is set, go to the parent's onTouchEvent. The box's left
 * edge is setExtraWidth plus the parent's left padding, and its width is the clickable string
 * measured in the view's paint.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class WelvonixRepostEmojiTextView extends WelvonixEmojiTextView {

    private String clickableString = "";
    private int extraWidth = 0;

    public WelvonixRepostEmojiTextView(Context context) {
        super(context);
    }

    public WelvonixRepostEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelvonixRepostEmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean super_dispatch = true;
        if (!TextUtils.isEmpty(clickableString)) {
            // The parent must be a ViewGroup, and its padding offsets the box.
            ViewGroup parentWrapper = (ViewGroup) getParent();
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Example: extraWidth 10, left padding 8 and a measured width of 60 give x from 18 to
            // 78.
            int x1 = extraWidth + parentWrapper.getPaddingLeft();
            int x2 = x1 + getTextWidth();
            // The height is that of one "a" glyph plus the top padding, with the bottom padding
            // added for one-line text. There is no lower y bound, so any y up to y2 counts.
            int y2 = getTextHeight() + parentWrapper.getPaddingTop();
            if (getLineCount() == 1) {
                y2 += parentWrapper.getPaddingBottom();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (!(x >= x1 && x <= x2 && y <= y2)) {
                        super_dispatch = parentWrapper.onTouchEvent(event);
                    } else {
                        super_dispatch = super.onTouchEvent(event);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (!(x >= x1 && x <= x2 && y <= y2)) {
                        super_dispatch = parentWrapper.onTouchEvent(event);
                    } else {
                        super_dispatch = super.onTouchEvent(event);
                    }
                    break;
                }
                // Moves, cancels and any other actions always go to the TextView, wherever they
                // land.
                default :super_dispatch = super.onTouchEvent(event);
            }
        } else {
            ViewGroup parentWrapper = (ViewGroup) getParent();
            super_dispatch = parentWrapper.onTouchEvent(event);
        }
        return super_dispatch;
    }

    public void setClickableStr(String clickableStr) {
        this.clickableString = clickableStr;
    }

    public void setExtraWidth(int extraWidth) {
        this.extraWidth = extraWidth;
    }

    private int getTextWidth() {
        String text = getText().toString();
        int start = text.indexOf(clickableString);
        // The end index excludes the last character. If the string is absent, start is -1 and the
        // width is 0.
        if (start < 0) {
            return 0;
        }
        int end = start + clickableString.length() - 1;
        return (int) Layout.getDesiredWidth(text, start, end, getPaint());
    }

    /**
     * Measures only the glyph bounds of "a" in the current paint, not the full line height.
     */
    private int getTextHeight() {
        Rect bounds = new Rect();
        getPaint().getTextBounds("a", 0, 1, bounds);
        return bounds.height();
    }
}
