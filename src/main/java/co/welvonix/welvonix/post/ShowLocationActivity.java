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
		// Adds the fragment only if none exists under this tag, so a re-created activity does not
		// stack a second copy.
		if(getSupportFragmentManager().findFragmentByTag("ShowLocationFragment")==null){
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			t.add(android.R.id.content, ShowLocationFragment.newInstance(),"ShowLocationFragment");
			t.commit();
		}
	}
	
	@Override
	public void onBackPressed() {
		ShowLocationFragment f =(ShowLocationFragment) getSupportFragmentManager().findFragmentByTag("ShowLocationFragment");
		// The fragment handles Back first; the activity closes only if it returns false.
		if(!f.onBackPressed())
			super.onBackPressed();
	}
	
}
