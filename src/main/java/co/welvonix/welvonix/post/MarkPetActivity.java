/*
 * Hosts a MarkPetFragment in the activity's content root and passes it the serialised pet list and
 * the isShowModify flag, which defaults to false, from the launching intent.
 */
package co.welvonix.welvonix.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

public class MarkPetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.mark_pet);

        Intent intent = getIntent();
        String petListStr = intent.getStringExtra("mark_pet_list");
        boolean isShowModify = intent.getBooleanExtra("isShowModify", false);

        // After recreation the fragment manager restores the tagged fragment, so this check keeps
        // a second copy from being added on top of it.
        if (getSupportFragmentManager().findFragmentByTag("MarkPetFragment") == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fragment = MarkPetFragment.newInstance(petListStr, isShowModify);
            ft.add(android.R.id.content, fragment, "MarkPetFragment");
            ft.commit();
        }
    }
}
