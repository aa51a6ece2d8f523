/*
 * Long-click handler that offers deletion only for chat rows. For a position at or past the fixed
 * entries, it stores the position on the fragment and shows a WelvonixDialog of type 4 wired to
 * the fragment's dialog listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.MessageFragment;
import co.welvonix.utils.WelvonixDialog;

public class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MessageFragment fragment;

	public MessageItemLongClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= MessageFragment.getFixedMessages(fragment).size()) {
			MessageFragment.setSelectedPosition(fragment, position);
			WelvonixDialog dialog = new WelvonixDialog(fragment.mActivity, R.string
					.delete_chat_confirm, 4, MessageFragment.getDialogClickListener(fragment));
			dialog.showDialog();
		}
		// True is returned for every row, fixed ones included, so the long press is always
		// consumed.
		return true;
	}
}
