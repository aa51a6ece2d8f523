/*
 * Shows a user's profile by hosting a UserProfileFragment for the userId extra, which is always
 * found again by its tag. onCreate adds the fragment only when none exists under that tag, so a
 * recreated activity reuses the restored fragment. onResume reloads the fragment when the profile
 * belongs to the signed-in user, and every touch is offered to the fragment before normal
 * dispatch.
 */
package co.welvonix.welvonix.home.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

/**
 * @desc 用户资料页面
 */
public class UserProfileActivity extends BaseActivity {

    UserProfileFragment profileFragment;

    private String userId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        userId = getIntent().getStringExtra("userId");

        setActionBarTitle(R.string.user_profile);

        // After recreation this branch is skipped and the profileFragment field stays null, which
        // is why the other methods look the fragment up by tag.
        if(getSupportFragmentManager().findFragmentByTag("USERPROFILEFRAGMENT") == null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            profileFragment = UserProfileFragment.newInstance(userId);
            transaction.add(R.id.mainpage_layout, profileFragment, "USERPROFILEFRAGMENT");
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(userId.equals(getMyInfo().uid)) {
            UserProfileFragment profileFragment = (UserProfileFragment) getSupportFragmentManager().findFragmentByTag("USERPROFILEFRAGMENT");
            profileFragment.reload();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the fragment returns true, the event is consumed and no view in the activity
        // receives it.
        if(((UserProfileFragment)(getSupportFragmentManager().findFragmentByTag("USERPROFILEFRAGMENT"))).onTouchEvent(ev)) return true;
        return super.dispatchTouchEvent(ev);
    }
}
