/*
 * Hosts NearByFragment as the whole content view, passing it the address id and coordinates from
 * the intent; missing coordinates become 0. The tag lookup keeps a fragment restored after
 * recreation from being added a second time.
 */
package co.welvonix.welvonix.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

public class NearByActivity  extends BaseActivity{

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setActionBarTitle(R.string.nearby_people);
        Intent intent = getIntent();
        String addressId=intent.getStringExtra("address_id");
        double longitude=intent.getDoubleExtra("longitude",0);
        double latitude=intent.getDoubleExtra("latitude",0);
        if (getSupportFragmentManager().findFragmentByTag("NearByFragment") == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            NearByFragment fragment = NearByFragment.newInstance(addressId,longitude,latitude);
            ft.add(android.R.id.content, fragment, "NearByFragment");
            ft.commit();
        }
    }
}
