/*
 * Handles taps on the reply popup menu. The popup is dismissed first; only the item tagged
 * popup_window_tag_0 then deletes the fragment's currently selected reply, and any other item just
 * closes the menu.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PopupMenuClickListener implements View.OnClickListener {
    final NewPetRadarDetailFragment fragment;

    public PopupMenuClickListener(NewPetRadarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NewPetRadarDetailFragment.getListPopup(fragment).dismiss();
        if (v.getTag().equals("popup_window_tag_0")) {
            NewPetRadarDetailFragment.deleteReply(fragment, NewPetRadarDetailFragment.getSelectedReply(fragment));
        }
    }
}
