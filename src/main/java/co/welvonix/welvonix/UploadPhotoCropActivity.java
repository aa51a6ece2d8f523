/*
 * Hosts an UploadPhotoCropFragment built from the launching intent's photo path and pick type; the
 * pick type defaults to 0 when absent.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class UploadPhotoCropActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        String photoPath = intent.getStringExtra("photoPath");

        int pick_photo_type = intent.getIntExtra("pick_photo_type",0);

        // The fragment manager restores the fragment after re-creation, so one is added only when
        // none with this tag exists.
        if (getSupportFragmentManager().findFragmentByTag("UploadPhotoCropFragment") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.add(android.R.id.content, UploadPhotoCropFragment.newInstance(photoPath,pick_photo_type),"UploadPhotoCropFragment");
            transaction.commit();

        }

    }
}
