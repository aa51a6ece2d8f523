/*
 * Hosts a ShopFragment full-screen with no action bar. It adds the fragment only if none is
 * registered under its tag yet.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class DebugShopActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hideActionBar();
    FragmentManager manager = getSupportFragmentManager();
    // After recreation the FragmentManager restores the fragment under this tag, so the null check
    // keeps a second copy from being added.
    Fragment fragment = manager.findFragmentByTag("SHOPFRGAMENT");
    if (fragment == null) {
      FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
      fragment = ShopFragment.newInstance(true);
      transaction1.add(android.R.id.content, fragment,"SHOPFRGAMENT");
      transaction1.commit();
    }
  }
}
