/*
 * Gives a tag TextView pressed feedback and works with TopicViewUtil's scroll view. DOWN shows the
 * pressed background and the select text colour. MOVE stops the scroll view from intercepting, UP
 * restores the normal look and lets it intercept again, and CANCEL only lets it intercept again.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.TopicViewUtil;

public class TopicTagTouchListener implements View.OnTouchListener{
    final TopicViewUtil topicViewUtil;
    final TextView tagView;

    public TopicTagTouchListener(TopicViewUtil topicViewUtil,TextView tagView){
        this.topicViewUtil = topicViewUtil;
        this.tagView = tagView;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch actions still match the plain
        // action codes.
        switch(event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                tagView.setBackgroundResource(R.drawable.tag_child_pressed);
                tagView.setTextColor(TopicViewUtil.getActivity(topicViewUtil).getResources().getColor(R.color.tag_button_text_select));
                break;
            case MotionEvent.ACTION_UP:
                TopicViewUtil.getScrollView(topicViewUtil).requestDisallowInterceptTouchEvent(false);
                tagView.setBackgroundResource(R.drawable.tag_child_normal);
                tagView.setTextColor(TopicViewUtil.getActivity(topicViewUtil).getResources().getColor(R.color.tag_button_text_normal));
                break;
            case MotionEvent.ACTION_MOVE:
                TopicViewUtil.getScrollView(topicViewUtil).requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                TopicViewUtil.getScrollView(topicViewUtil).requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
