package unnamed;

import android.support.v4.view.ViewPager;

import co.welvonix.welvonix.NewFeatureActivity;

/**
 * Only page selection matters here; it records the current page so the touch listener knows when
 * to feed gestures.
 */
public class NewFeaturePageChangeListener implements ViewPager.OnPageChangeListener {
    final NewFeatureActivity activity;

    public NewFeaturePageChangeListener(NewFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The touch listener reads this value, so swipe detection follows whichever page is
        // selected.
        NewFeatureActivity.setCurrentPosition(activity, arg0);
    }
}
