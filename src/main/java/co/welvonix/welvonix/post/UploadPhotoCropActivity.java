/*
 * Hosts the photo crop step. It passes the photoPath string and the pick_photo_type int (0 when
 * absent) from its intent to one UploadPhotoCropFragment. That fragment is added only when the
 * manager does not already hold one under that tag, as after recreation.
 */
package co.welvonix.welvonix.post;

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
        int pick_photo_type = intent.getIntExtra("pick_photo_type", 0);
        if (getSupportFragmentManager().findFragmentByTag("UploadPhotoCropFragment") == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, UploadPhotoCropFragment.newInstance(photoPath, pick_photo_type),"UploadPhotoCropFragment");
            ft.commit();
        }
    }


}
