/*
 * Hosts a ChoosePetFragment built from the "isUploadPic" extra (default false) and the "petList"
 * extra. The fragment is added under the tag "ChoosePetFragment" only when none exists, so a
 * fragment restored after recreation is not added twice. ChoosePetAdapter looks the fragment up by
 * that tag.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class ChoosePetActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(R.string.title_choose_pet_activity);
		Intent intent = getIntent();
		boolean isUploadPic = intent.getBooleanExtra("isUploadPic", false);
		String petlist = intent.getStringExtra("petList");
		if (getSupportFragmentManager().findFragmentByTag(
				"ChoosePetFragment") == null) {
			final FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content,
					ChoosePetFragment.newInstance(isUploadPic, petlist),
					"ChoosePetFragment");
			ft.commit();
		}
	}

}
