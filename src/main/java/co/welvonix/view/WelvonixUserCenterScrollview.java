/*
 * Scroll view that notifies an optional listener on every scroll change. While its status is not
 * STATUS_NORMAL, it takes a drag away from its children once the finger has moved past the touch
 * slop to the right or downward. Status starts at STATUS_ZOOM and changes only through
 * setCurStatus.
 */
package co.welvonix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class WelvonixUserCenterScrollview extends ScrollView {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_ZOOM = 1;

    private Context context;
    private OnScrollChangedListener scrollListener;
    private int curStatus = STATUS_ZOOM;
    /**
     * The platform's scaled touch slop, read once in init.
     */
    private int touchSlop;

    public WelvonixUserCenterScrollview(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public WelvonixUserCenterScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public WelvonixUserCenterScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    public void setCurStatus(int status) {
        this.curStatus = status;
    }

    /**
     * Pointer position at the last ACTION_DOWN, reset to -1 on ACTION_UP.
     */
    float downX = -1.0f;
    float downY = -1.0f;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starts from ScrollView's own decision, which this method can only turn from false to
        // true.
        boolean super_dispatch = super.onInterceptTouchEvent(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // In STATUS_NORMAL the ScrollView result is returned unchanged.
                if (curStatus != STATUS_NORMAL) {
                    float xLength = ev.getX() - downX;
                    float yLength = ev.getY() - downY;
                    // Only positive deltas count. With a slop of 8, a move from y 100 to 110 gives
                    // 10 and intercepts, while 100 to 90 gives -10 and leaves the decision to
                    // ScrollView.
                    if (xLength > touchSlop || yLength > touchSlop) {
                        super_dispatch = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                downX = -1;
                downY = -1;
                break;
        }
        return super_dispatch;
    }

    public interface OnScrollChangedListener {
        void onScroll();
    }
}
