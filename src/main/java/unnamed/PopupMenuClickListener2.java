/*
 * Click handler for items in PhotoDetailFragment's popup menu: it dismisses the popup on every
 * click, then deletes the selected reply only when the tapped view's tag is "popup_window_tag_0".
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.PhotoDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PopupMenuClickListener2 implements View.OnClickListener {

    final PhotoDetailFragment fragment;

    public PopupMenuClickListener2(PhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        PhotoDetailFragment.getPopupWindow(fragment).dismiss();

        // Each item view needs a non-null tag, since equals is called on it; any other tag only
        // closes the menu.
        if (v.getTag().equals("popup_window_tag_0")) {
            PhotoDetailFragment.deleteReply(fragment, PhotoDetailFragment.getSelectedReply(fragment));
        }

    }

}
