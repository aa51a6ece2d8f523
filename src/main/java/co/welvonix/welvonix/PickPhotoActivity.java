/*
 * Hosts a PickPhotoFragment as the whole content, passing it the "pick_photo_type" extra (0 when
 * absent), and lets that fragment handle Back first.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class PickPhotoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int pickPhotoType = intent.getIntExtra("pick_photo_type", 0);
        // After recreation the fragment manager restores the tagged fragment, so a new one is
        // added only when none exists, which avoids a duplicate.
        if (getSupportFragmentManager().findFragmentByTag("PickPhotoFragment") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, PickPhotoFragment.newInstance(pickPhotoType), "PickPhotoFragment");
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // onBack returning true means the fragment consumed Back; otherwise the activity handles
        // it normally.
        if (!((PickPhotoFragment) getSupportFragmentManager().findFragmentByTag("PickPhotoFragment")).onBack()) {
            super.onBackPressed();
        }
    }
}
