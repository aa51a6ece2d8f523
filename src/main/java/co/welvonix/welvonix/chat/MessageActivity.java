/*
 * Hosts one message fragment full-screen, adding it once under the tag "MessageFragment" and
 * asking it to refresh on every resume. It also sets up the action-bar title and popup menu, and
 * keeps a chat message listener registered only between onStart and onStop.
 */
package co.welvonix.welvonix.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;

import unnamed.MessageArrivalListener;

public class MessageActivity extends BaseActivity {

    private ChatManager.MessageListener messageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();


        // The tag check stops a second fragment being added when the activity is recreated and the
        // fragment manager has already restored it.
        if(getSupportFragmentManager().findFragmentByTag("MessageFragment") == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(android.R.id.content, MessageFragment.getInstance(),"MessageFragment");
			transaction.commit();
		}
    }

    @Override
    public void onResume() {
        super.onResume();

		// Looks the fragment up by the same tag used in onCreate.
		MessageFragment fragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("MessageFragment");
		fragment.updateMessage();
    }

	private void initActionBar(){
		actionbar_title.setVisibility(View.VISIBLE);
		actionbar_title.setText(getString(R.string.message));
		initPopupWinMenu(actionbar_rightimage);
		actionbar_rightimage.setOnClickListener(v -> showPopupMenu(v));
		// Hides the search entry and last divider, then gives the scan entry the "last item"
		// background so it ends the menu.
		actionBarPopupView.findViewById(R.id.layout_search).setVisibility(View.GONE);
		actionBarPopupView.findViewById(R.id.last_dividor).setVisibility(View.GONE);
		actionBarPopupView.findViewById(R.id.layout_scan).setBackgroundResource(R.drawable.action_bar_menu_item_last_background);
	}

	private void showPopupMenu(View v){
		// The clicked view is ignored; the menu is always anchored to actionbar_rightimage.
		actionPopupWinMenu(actionbar_rightimage);
	}

	public static void showPopupMenu(MessageActivity activity, View v) {
		activity.showPopupMenu(v);
	}

    @Override
    protected void onStart() {
        super.onStart();
        registerMessageListener();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the same instance added in onStart limits message callbacks to the started
        // period.
        ChatClient.getInstance().getChat().removeMessageListener(messageListener);

    }

    private void registerMessageListener() {

        // Creating the listener only once keeps one instance, so the removal in onStop matches
        // what was added.
        if (messageListener == null) {
            messageListener = new MessageArrivalListener(this);
        }
        ChatClient.getInstance().getChat().addMessageListener(messageListener);
    }
	
}
