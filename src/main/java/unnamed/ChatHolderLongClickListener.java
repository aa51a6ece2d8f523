/*
 * Long-press handler that asks the ChatActivity held by base to show its alert dialog for the
 * given holder and chat info.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.ChatBase;
import co.welvonix.utils.ChatLongClickListener;
import co.welvonix.viewholders.ChatHolder;

public class ChatHolderLongClickListener implements ChatLongClickListener {
    final ChatBase base;
    final ChatHolder holder;
    final ChatInfo info;
    /**
     * base.mActivity has to be a ChatActivity, because OnLongClick casts it and any other activity
     * type throws ClassCastException.
     */
    public ChatHolderLongClickListener(ChatBase base, ChatHolder holder, ChatInfo info) {
        this.base = base;
        this.holder = holder;
        this.info = info;
    }
    @Override
    public void OnLongClick(View v) {
        ((ChatActivity)base.mActivity).showAlertDialog(holder, info);
    }
}
