/*
 * Handles the reply to a system message request for SystemMessageActivity. On success it closes
 * the dialog and puts the decoded messages at the head of the activity's list. It then takes the
 * last message time from the first entry, zeroes the stored unread system count and cancels
 * notification 7. On failure it closes the dialog and either shows the no-network view or ends the
 * pull refresh.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.LastMessage;
import co.welvonix.httpmodule.bean.SystemMessageResponse;
import co.welvonix.welvonix.chat.SystemMessageActivity;
import co.welvonix.utils.UnreadInfo;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SystemMessageLoadHandler implements WelvonixHttpHandler {
	final SystemMessageActivity activity;
	final boolean refresh;

	public SystemMessageLoadHandler(SystemMessageActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(String json) {
		activity.hideMyDialog();
		// A pull refresh keeps the current list and only ends the refreshing state; a first load
		// clears the list before filling it.
		if (refresh) {
			SystemMessageActivity.getPullToRefreshListView(activity).onRefreshComplete();
		} else {
			SystemMessageActivity.getMessages(activity).clear();
		}
		SystemMessageResponse systemMessageResponse = activity.decodeJson(SystemMessageResponse.class, json);
		// Inserting at index 0 puts the new batch above the current entries, so when the batch is
		// not empty, entry 0 comes from it.
		SystemMessageActivity.getMessages(activity).addAll(0, systemMessageResponse.sys_list);
		// An empty batch sets the pull mode to DISABLED.
		if (systemMessageResponse.sys_list.size() == 0) {
			SystemMessageActivity.getPullToRefreshListView(activity).setMode(PullToRefreshBase.Mode.DISABLED);
		}
		SystemMessageActivity.getAdapter(activity).notifyDataSetChanged();
		if (SystemMessageActivity.getMessages(activity).size() > 0) {
			SystemMessageActivity.setLastMsgTime(activity, SystemMessageActivity.getMessages(activity).get(0).create_time);
		}

		// 清除未读数
		LastMessage lastMessage = UnreadInfo.getLastMessage(activity.mActivity, activity.getMyUid());
		// When no last message is stored, nothing is written.
		if (lastMessage != null) {
			lastMessage.unread_system_count = 0;
			String lastJson = new Gson().toJson(lastMessage);
			UnreadInfo.setLastMessage(activity.context, activity.getMyUid(), lastJson);
		}
		// A first load scrolls to the last row, at count - 1; a pull keeps the current position.
		if (!refresh) {
			SystemMessageActivity.getListView(activity).smoothScrollToPosition(SystemMessageActivity.getListView(activity).getCount()-1);
		}
		Utils.cancelNotification(activity.context, 7);
	}

	@Override
	public void onFailure(int code, String message) {
		activity.hideMyDialog();
		if (!refresh) {
			activity.showNoNetwork();
		} else {
			SystemMessageActivity.getPullToRefreshListView(activity).onRefreshComplete();
		}
	}
}
