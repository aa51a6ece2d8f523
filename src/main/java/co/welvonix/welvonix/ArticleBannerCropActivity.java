/*
 * Hosts ArticleBannerCropFragment full-screen, passing the "photoPath" extra into its arguments.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class ArticleBannerCropActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String photoPath = i.getStringExtra("photoPath");
		// The tag check stops a recreated activity, whose fragment manager has already restored
		// the fragment, from adding a second copy.
		if (getSupportFragmentManager().findFragmentByTag("ArticleBannerCropFragment") == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, ArticleBannerCropFragment.newInstance(photoPath), "ArticleBannerCropFragment");
			ft.commit();
		}
	}
}
