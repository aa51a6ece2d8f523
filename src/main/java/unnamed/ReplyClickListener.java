/*
 * Tapping a reply body, unlike tapping its author, selects that reply and opens the menu popup
 * whoever wrote it. PopupMenuClickListener acts on the selection, so the reply must be selected
 * before the popup opens.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.post.NewPetRadarDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ReplyClickListener implements View.OnClickListener {
    final NewPetRadarDetailFragment fragment;
    final NewReply reply;

    public ReplyClickListener(NewPetRadarDetailFragment fragment, NewReply reply) {
        this.fragment = fragment;
        this.reply = reply;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NewPetRadarDetailFragment.setSelectedReply(fragment, this.reply);
        NewPetRadarDetailFragment.showMenuPopup(fragment);
    }
}
