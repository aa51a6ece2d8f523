/*
 * Focus listener that passes each focus change of a view, with its new hasFocus state, to
 * TopicDetailBaseFragment.forwardSearchFocusChange.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;


public final class TopicDetailFocusChangeListener implements View.OnFocusChangeListener {

    private final TopicDetailBaseFragment fragment;

    private TopicDetailFocusChangeListener(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way to get one; each call returns a
     * new listener bound to the given fragment.
     */
    public static View.OnFocusChangeListener create(TopicDetailBaseFragment fragment) {
        return new TopicDetailFocusChangeListener(fragment);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        TopicDetailBaseFragment.forwardSearchFocusChange(fragment, v, hasFocus);
    }
}
