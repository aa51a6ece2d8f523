/*
 * Pauses Fresco's image pipeline while the list is dragged or flung and resumes it once scrolling
 * goes idle. Requests made during a scroll wait until the list settles. The scroll callback itself
 * is left empty.
 */
package unnamed;

import android.widget.AbsListView;

import co.welvonix.welvonix.PickPhotoFragment;

import com.facebook.drawee.backends.pipeline.Fresco;

public class PickPhotoScrollListener implements AbsListView.OnScrollListener {
    final PickPhotoFragment fragment;


    public PickPhotoScrollListener(PickPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The pipeline is process-wide, so a pause here also holds back image loads for every
        // other view until this list reports SCROLL_STATE_IDLE. Unknown states fall to default and
        // leave the pipeline as it was.
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                //加载图片
                Fresco.getImagePipeline().resume();
                break;
            // 当滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                Fresco.getImagePipeline().pause();
                break;
            // 飞滑情况下停止加载图片
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                Fresco.getImagePipeline().pause();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
