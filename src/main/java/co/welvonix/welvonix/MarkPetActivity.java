/*
 * Hosts MarkPetFragment in android.R.id.content and passes on the "mark_pet_list" JSON and the
 * "isShowModify" flag from its intent.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.utils.BaseActivity;

public class MarkPetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.mark_pet_title);

        Intent intent = getIntent();

        String jsonString = intent.getStringExtra("mark_pet_list");
        boolean isShowModify = intent.getBooleanExtra("isShowModify", false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("MarkPetFragment");
        // The fragment is looked up by tag first, so that when the system recreates the activity
        // and restores the fragment, a second copy is not added on top.
        if (fragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, MarkPetFragment.newInstance(jsonString, isShowModify), "MarkPetFragment");
            transaction.commit();
        }
    }
}
