/*
 * Editor action listener that hands every keyboard action to
 * TopicDetailBaseFragment.forwardEditorAction and returns that method's answer unchanged.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;


public final class TopicDetailEditorActionListener implements TextView.OnEditorActionListener {

    private final TopicDetailBaseFragment fragment;

    private TopicDetailEditorActionListener(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(TopicDetailBaseFragment fragment) {
        return new TopicDetailEditorActionListener(fragment);
    }


    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The returned boolean decides whether the action counts as handled, so true stops the
        // field's default handling of it.
        return TopicDetailBaseFragment.forwardEditorAction(fragment, view, actionId, event);
    }
}
