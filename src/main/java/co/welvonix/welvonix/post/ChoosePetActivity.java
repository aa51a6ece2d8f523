/*
 * Opens the pet-marking list screen. It sets the title and reads from the intent whether a picture
 * is being uploaded and the pet list as a string. It then adds a ChoosePetFragment under the tag
 * "ChoosePetFragment", the tag ChoosePetAdapter uses to find the fragment.
 */
package co.welvonix.welvonix.post;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

public class ChoosePetActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.mark_list);
        boolean isUploadPic = getIntent().getBooleanExtra("isUploadPic", false);
        String petListString = getIntent().getStringExtra("petList");
        // Skipped when the fragment manager has already restored the fragment after recreation.
        if(getSupportFragmentManager().findFragmentByTag("ChoosePetFragment") == null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, ChoosePetFragment.newInstance(isUploadPic, petListString), "ChoosePetFragment");
            transaction.commit();
        }
    }
}
