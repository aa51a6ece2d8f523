/*
 * The factory hands out an editor-action listener that passes every argument to
 * MallFragment.runEditorAction for the stored fragment and returns its result.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import co.welvonix.welvonix.home.MallFragment;

/**
 * Lambda replacement: MallFragment::runEditorAction
 */
public final class EditorActionListener implements TextView.OnEditorActionListener{
    private final MallFragment fragment;

    private EditorActionListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(MallFragment fragment) {
        return new EditorActionListener(fragment);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The returned value tells the TextView whether the action was consumed.
        return MallFragment.runEditorAction(fragment, v, actionId, event);
    }
}
