/*
 * Passes each tab index reported by MainTabView to MainPageActivity.handleTabClick together with
 * the activity captured at creation; unlike the view click listeners, no VdsAgent call is made
 * here.
 */
package unnamed;

import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.view.MainTabView;


/**
 * Method reference replacement for tab click callback.
 * MainPageActivity::handleTabClick
 */
public final class MainTabClickListener implements MainTabView.OnTabClickListener {

    private final MainPageActivity activity;

    private MainTabClickListener(MainPageActivity activity) {
        this.activity = activity;
    }

    public static MainTabView.OnTabClickListener create(MainPageActivity activity) {
        return new MainTabClickListener(activity);
    }

    @Override
    public void onTabClick(int index) {
        MainPageActivity.handleTabClick(activity, index);
    }
}
