/*
 * Shows a test instance of TopicDetailBaseFragment full screen, with the action bar hidden and no
 * layout of its own. onCreate first looks the fragment up by tag. After the activity is recreated,
 * the restored fragment is therefore reused instead of a second copy being added.
 */
package co.welvonix.welvonix.debug;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;
import co.welvonix.utils.BaseActivity;

public class DebugShopActivity extends BaseActivity {

	TopicDetailBaseFragment shopFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideActionBar();
		shopFragment = (TopicDetailBaseFragment) getSupportFragmentManager().findFragmentByTag("SHOPFRGAMENT");
		if (shopFragment == null) {

			shopFragment = TopicDetailBaseFragment.newTestInstance();
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			// The fragment fills android.R.id.content. The tag here must match the one used in the
			// lookup, or each recreation would add another copy.
			fragmentTransaction.add(android.R.id.content, shopFragment,"SHOPFRGAMENT");
			fragmentTransaction.commit();
		}
	}
}
