/*
 * Hosts the nearby fragment in the activity's content view, passing it the address id and
 * coordinates from the starting intent.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class NearByActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.app_name_main_near_by);
        String address_id = getIntent().getStringExtra("address_id");
        // Missing coordinates default to 0.
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        // The tag check stops a second fragment from being added when the activity is recreated
        // and the fragment manager has already restored the first one.
        if(getSupportFragmentManager().findFragmentByTag("NearByFragment") == null) {
            FragmentTransaction fragmentTransaction=  getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(android.R.id.content, NearByFragment.newInstance(address_id, longitude, latitude), "NearByFragment");
            fragmentTransaction.commit();
        }
    }
}
