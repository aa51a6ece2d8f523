/*
 * Scroll listener that pauses Fresco's image pipeline while the list is dragged or flung and
 * resumes it when scrolling stops. Each scroll callback is then forwarded to an optional wrapped
 * listener, so a list can keep its own scroll handling alongside this one.
 */
package co.welvonix.listeners;

import android.widget.AbsListView;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Fresco在列表中图片加载管理的监听器
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private AbsListView.OnScrollListener customListener;

    /**
     * customListener may be null, in which case callbacks are not forwarded.
     */
    public PauseOnScrollListener(AbsListView.OnScrollListener customListener) {
        this.customListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                Fresco.getImagePipeline().resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                Fresco.getImagePipeline().pause();
                break;
            // Fling falls into default, which only breaks, so the result matches a fling case with
            // its own break.
            case SCROLL_STATE_FLING:
                Fresco.getImagePipeline().pause();
            default:
                break;
        }

        // Forwarding comes after the pipeline change, so the wrapped listener sees the pipeline
        // already paused or resumed.
        if (customListener != null) {
            customListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (customListener != null) {
            customListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
