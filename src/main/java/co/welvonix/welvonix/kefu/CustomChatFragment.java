/*
 * Replaces the help-desk chat's default rows for three kinds of text message with this app's row
 * classes. The fragment registers itself as the chat listener before the base setup runs, and the
 * base fragment then asks it for the row provider. The provider's type numbers and the rows it
 * builds come from the same ordered checks, so each type always pairs with one row class.
 */
package co.welvonix.welvonix.kefu;

import android.widget.BaseAdapter;

import co.welvonix.welvonix.kefu.widget.chatrow.ChatRowEvaluation;
import co.welvonix.welvonix.kefu.widget.chatrow.ChatRowOrder;
import co.welvonix.welvonix.kefu.widget.chatrow.ChatRowTrack;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;

import unnamed.ChatCloseClickListener;

/**
 * The service chat with this app's rows for evaluation requests, orders and visitor tracks; the
 * title bar's back button closes the screen.
 */
public class CustomChatFragment extends ChatFragment implements ChatFragment.EaseChatFragmentListener {

    @Override
    protected void setUpView() {
        // Set before super.setUpView so the base setup already sees this fragment as its listener.
        setChatFragmentListener(this);
        super.setUpView();
        // Installed after the base setup, so this close listener is the one left on the title
        // bar's left layout.
        titleBar.setLeftLayoutClickListener(new ChatCloseClickListener(this));
    }

    @Override
    public CustomChatRowProvider onSetCustomChatRowProvider() {
        return new ChatRowProvider();
    }

    /**
     * Sent and received rows of one kind have separate types, because they inflate different
     * layouts.
     */
    class ChatRowProvider implements CustomChatRowProvider {

        @Override
        public int getCustomChatRowTypeCount() {
            // Must cover every value getCustomChatRowType returns: three kinds times two
            // directions gives types 0 to 5.
            return 6;
        }

        @Override
        public int getCustomChatRowType(Message message) {
            // The direction adds 0 for received and 1 for sent messages; for example, a sent order
            // message gets type 2 + 1 = 3.
            int direct = message.direct() == Message.Direct.RECEIVE ? 0 : 1;
            if (message.getType() == Message.Type.TXT) {
                // A message carrying more than one payload takes the first match, in the same
                // order as getCustomChatRow below.
                if (MessageHelper.getEvalRequest(message) != null) {
                    return direct;
                } else if (MessageHelper.getOrderInfo(message) != null) {
                    return 2 + direct;
                } else if (MessageHelper.getVisitorTrack(message) != null) {
                    return 4 + direct;
                }
            }
            // -1 marks non-text messages and text without any of the three payloads as having no
            // custom type.
            return -1;
        }

        @Override
        public ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter) {
            if (message.getType() == Message.Type.TXT) {
                if (MessageHelper.getEvalRequest(message) != null) {
                    return new ChatRowEvaluation(getActivity(), message, position, adapter);
                } else if (MessageHelper.getOrderInfo(message) != null) {
                    return new ChatRowOrder(getActivity(), message, position, adapter);
                } else if (MessageHelper.getVisitorTrack(message) != null) {
                    return new ChatRowTrack(getActivity(), message, position, adapter);
                }
            }
            // Null is returned in exactly the cases where getCustomChatRowType gives -1.
            return null;
        }
    }
}
