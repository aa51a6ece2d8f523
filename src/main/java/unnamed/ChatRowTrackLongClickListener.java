/*
 * Long-click handler for a track chat row that opens ContextMenuActivity for a result, passing the
 * row's position and the text message type.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import co.welvonix.welvonix.kefu.ContextMenuActivity;
import co.welvonix.welvonix.kefu.widget.chatrow.ChatRowTrack;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

public class ChatRowTrackLongClickListener implements View.OnLongClickListener {
    final ChatRowTrack track;
    public ChatRowTrackLongClickListener(final ChatRowTrack track) {
        super();
        this.track = track;
    }

    @Override
    public boolean onLongClick(View v) {
        // The result returns under ChatFragment.REQUEST_CODE_CONTEXT_MENU; the type is sent as a
        // Message.Type ordinal, so its value follows that enum's declaration order.
        ChatRowTrack.getActivity(track).startActivityForResult(
            (new Intent(ChatRowTrack.getActivity(track), ContextMenuActivity.class))
            .putExtra("position", ChatRowTrack.getPosition(track))
            .putExtra("type", Message.Type.TXT.ordinal()), ChatFragment.REQUEST_CODE_CONTEXT_MENU);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
