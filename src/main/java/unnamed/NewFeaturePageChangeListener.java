/*
 * Keeps the new-feature activity's current position in step with the ViewPager by storing each
 * newly selected page index. Scroll progress and scroll-state changes are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import co.welvonix.welvonix.NewFeatureActivity;

public class NewFeaturePageChangeListener implements ViewPager.OnPageChangeListener {
    final NewFeatureActivity activity;

    public NewFeaturePageChangeListener(NewFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NewFeatureActivity.setCurrentPosition(activity, position);
    }
}
