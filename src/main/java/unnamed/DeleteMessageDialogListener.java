/*
 * Dialog callback for MessageFragment: a confirm of type 4 calls deleteMessage, while other types
 * and every cancel do nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.chat.MessageFragment;

public class DeleteMessageDialogListener implements WelvonixDialogClickListener {
	final MessageFragment fragment;

	public DeleteMessageDialogListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirmClick(int type) {
		// 4 is the type MessageItemLongClickListener gives its WelvonixDialog.
		if (type == 4) {
			fragment.deleteMessage();
		}
	}

	@Override
	public void onCancelClick(int type) {

	}
}
