/*
 * Hosts ShowLocationFragment and adds it under its tag only when no fragment with that tag exists,
 * so a re-created activity keeps the restored one. Back presses go to the fragment first, and the
 * activity handles them only when the fragment's onBackPressed returns false.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class ShowLocationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(2131099726);
        if (getSupportFragmentManager().findFragmentByTag("ShowLocationFragment") == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(16908290, ShowLocationFragment.newInstance(), "ShowLocationFragment");
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (!((ShowLocationFragment) getSupportFragmentManager().findFragmentByTag("ShowLocationFragment")).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
