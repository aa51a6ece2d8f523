/*
 * Lists banned users fetched from the "banuser" endpoint. The list and deleteMode are private but
 * exposed through static accessors that the adapter reads on every bind. ActionBarClickListener
 * handles the action-bar text button. The UnbanDialogClickListener is created at construction,
 * before onCreate runs.
 */
package co.welvonix.welvonix;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.BaseActivity;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.LinkedList;
import java.util.List;

import unnamed.ActionBarClickListener;
import unnamed.BannedUsersResponseHandler;
import unnamed.UnbanDialogClickListener;

public class BlackRoomActivity extends BaseActivity {

	private ListView listView;
	private List<NewUser> users;
	private BlackRoomActivity$ImageAdapter adapter;

	private boolean deleteMode;

	private WelvonixDialogClickListener dialogListener;

	private int pendingIndex;
	private String pendingUserId;

	public BlackRoomActivity() {
		super();
		dialogListener = new UnbanDialogClickListener(this);
	}

	public static List<NewUser> getUsers(BlackRoomActivity activity) {
		return activity.users;
	}

	public static boolean isDeleteMode(BlackRoomActivity activity) {
		return activity.deleteMode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_room);

		setActionBarTitleAndText(R.string.banuser, R.string.edit);

		deleteMode = false;
		// The list must exist before setupListView attaches the adapter, since getCount reads its
		// size.
		users = new LinkedList<NewUser>();
		setupListView();
		loadBannedUsers();
	}

	private void setupListView() {
		listView = (ListView) findViewById(R.id.listView);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Pauses image loading while the list is scrolling or flinging.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		adapter = new BlackRoomActivity$ImageAdapter(this);
		listView.setAdapter(adapter);

		actionbar_text.setOnClickListener(new ActionBarClickListener(this));
	}

	private void loadBannedUsers() {
		WelvonixHttpClient.get(mActivity, "banuser", null, new BannedUsersResponseHandler(this));
	}

	@Override
	public void onReload() {
		// Jumps to the top and fetches again before the base reload runs.
		scrollTopAndRefresh();
		super.onReload();
	}

	public void scrollTopAndRefresh() {
		listView.setSelection(0);
		loadBannedUsers();
	}
}
