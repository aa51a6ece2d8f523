/*
 * Hosts a single MessageFragment under the tag "MessageFragment" and tells it to update its
 * messages each time the activity resumes. It also sets up the action bar title and a popup menu
 * with some entries hidden.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import co.welvonix.utils.BaseActivity;

public class MessageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initActionBar();

		Fragment fragment = getSupportFragmentManager().findFragmentByTag("MessageFragment");
		// The fragment is added only if none with this tag exists, so a fragment restored after
		// the activity is recreated is not added a second time.
		if (fragment == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			MessageFragment messageFragment = MessageFragment.getInstance();
			ft.add(android.R.id.content, messageFragment, "MessageFragment");
			ft.commit();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		((MessageFragment)getSupportFragmentManager().findFragmentByTag("MessageFragment")).updateMessage();
	}
	private void initActionBar() {
		actionbar_title.setVisibility(View.VISIBLE);
		actionbar_title.setText(getString(R.string.actionbar_title_message));
		initPopupWinMenu(actionbar_rightimage);
		// The clicked view is passed along but ignored, because showPopupMenu always anchors the
		// menu to actionbar_rightimage.
		actionbar_rightimage.setOnClickListener(v -> showPopupMenu(v));
		// The cat and record entries are hidden, and the edit entry gets the popup background
		// style.
		actionBarPopupView.findViewById(R.id.actionbar_popup_menu_cat).setVisibility(View.GONE);
		actionBarPopupView.findViewById(R.id.actionbar_popup_menu_record).setVisibility(View.GONE);
		actionBarPopupView.findViewById(R.id.actionbar_popup_menu_edit).setBackgroundResource(R.drawable.style_actionbar_popup);
	}
	private void showPopupMenu(View v) {
		actionPopupWinMenu(actionbar_rightimage);
	}

}
