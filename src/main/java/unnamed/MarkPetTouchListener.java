/*
 * Touch listener for the pet-marking screen. Its factory fixes three bounds, a touch view, minimum
 * width and height, two image views and a scale. Every touch event is then passed to
 * MarkPetFragment.dispatchMarkerTouch along with those values, the touched view and the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import co.welvonix.welvonix.post.MarkPetFragment;

/**
 * All ten fields are final, so a listener keeps the values it was created with; different bounds
 * or views need a new listener.
 */
public final class MarkPetTouchListener implements View.OnTouchListener {
    private final MarkPetFragment fragment;
    private final int leftBound;
    private final int topBound;
    private final int rightBound;
    private final View touchView;
    private final int minWidth;
    private final int minHeight;
    private final ImageView thumbView;
    private final ImageView iconView;
    private final float scale;

    private MarkPetTouchListener(MarkPetFragment markPetFragment, int leftBound, int topBound, int rightBound, View touchView, int minWidth, int minHeight, ImageView thumbView, ImageView iconView, float scale) {
        this.fragment = markPetFragment;
        this.leftBound = leftBound;
        this.topBound = topBound;
        this.rightBound = rightBound;
        this.touchView = touchView;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.thumbView = thumbView;
        this.iconView = iconView;
        this.scale = scale;
    }

    /**
     * The constructor is private, so instances come only from this factory, which returns the
     * plain OnTouchListener type.
     */
    public static View.OnTouchListener create(MarkPetFragment markPetFragment, int leftBound, int topBound, int rightBound, View touchView, int minWidth, int minHeight, ImageView thumbView, ImageView iconView, float scale) {
        return new MarkPetTouchListener(markPetFragment, leftBound, topBound, rightBound, touchView, minWidth, minHeight, thumbView, iconView, scale);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The returned boolean follows the OnTouchListener contract: true consumes the event and
        // false lets it pass to other handlers.
        return MarkPetFragment.dispatchMarkerTouch(this.fragment, this.leftBound, this.topBound, this.rightBound, this.touchView, this.minWidth, this.minHeight, this.thumbView, this.iconView, this.scale, view, motionEvent);
    }
}
