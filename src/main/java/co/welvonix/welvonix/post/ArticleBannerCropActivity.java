/*
 * Hosts the banner-crop screen: it reads the photo path from its launching intent and places an
 * ArticleBannerCropFragment over the whole content area.
 */
package co.welvonix.welvonix.post;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class ArticleBannerCropActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String photoPath = getIntent().getStringExtra("photoPath");

        // The tag lookup stops a second fragment being added when the activity is recreated and
        // the fragment manager has already restored the first.
        if (getSupportFragmentManager().findFragmentByTag("ArticleBannerCropFragment") == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            ArticleBannerCropFragment fragment = ArticleBannerCropFragment.newInstance(photoPath);
            fragmentTransaction.add(android.R.id.content, fragment, "ArticleBannerCropFragment");
            fragmentTransaction.commit();
        }
    }
}
