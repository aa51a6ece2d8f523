/*
 * Hosts UploadPhotoProcessFragment full-screen in the content view under a fixed tag, and lets
 * that fragment claim touch events before the view tree sees them.
 */
package co.welvonix.welvonix.post;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import co.welvonix.utils.BaseActivity;

public class UploadPhotoProcessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag lookup stops a second fragment from being added when the activity is recreated
        // and the fragment manager has already restored the first.
        if (fragmentManager.findFragmentByTag("UploadPhotoProcessFragment") == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            UploadPhotoProcessFragment processFragment = new UploadPhotoProcessFragment();
            fragmentTransaction.add(android.R.id.content, processFragment, "UploadPhotoProcessFragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final UploadPhotoProcessFragment process = (UploadPhotoProcessFragment) getSupportFragmentManager().findFragmentByTag("UploadPhotoProcessFragment");
        if (process != null && process.onTouchEvent(ev)) {
        } else {
            return super.dispatchTouchEvent(ev);
        }

        return true;
    }
}
