/*
 * Hosts ShowLocationFragment under a fixed tag and lets the fragment handle the back key first.
 */
package co.welvonix.welvonix.post;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

public class ShowLocationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(R.string.add_location);
		// The tag check keeps a recreated activity, whose fragment is restored, from adding a
		// second copy.
		if(getSupportFragmentManager().findFragmentByTag("ShowLocationFragment")==null){
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(android.R.id.content, ShowLocationFragment.newInstance(),"ShowLocationFragment");
			transaction.commit();
		}
	}
	
	@Override
	public void onBackPressed() {
		ShowLocationFragment fragment =(ShowLocationFragment) getSupportFragmentManager().findFragmentByTag("ShowLocationFragment");
		// A true return means the fragment consumed the back press; otherwise the default
		// behaviour runs.
		if(!fragment.onBackPressed())
			super.onBackPressed();
	}
	
}
