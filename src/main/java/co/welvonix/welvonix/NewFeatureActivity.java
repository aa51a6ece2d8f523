/*
 * Shows a two-page feature introduction in a ViewPager whose pages are NewFeatureFragment
 * instances for positions 0 and 1. Page-change, touch and gesture listeners in another package are
 * given this activity, and currentPosition and the GestureDetector are exposed to them through
 * static accessors. doResult with request code 1 acts only on the last page, where it asks the
 * current fragment to enter the app.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;

import co.welvonix.utils.BaseActivity;

import unnamed.NewFeaturePageChangeListener;
import unnamed.NewFeatureTouchListener;
import unnamed.NewFeatureGestureListener;

public class NewFeatureActivity extends BaseActivity {

    /**
     * firstPosition and lastPosition match the adapter's count of 2, that is pages 0 and 1.
     */
    final int firstPosition = 0;
    final int lastPosition = 1;
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private int currentPosition;
    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener = new NewFeatureGestureListener(this);

    public static int getCurrentPosition(NewFeatureActivity activity) {
        return activity.currentPosition;
    }

    public static int setCurrentPosition(NewFeatureActivity activity, int currentPosition) {
        activity.currentPosition = currentPosition;
        return activity.currentPosition;
    }

    public static GestureDetector getGestureDetector(NewFeatureActivity activity) {
        return activity.gestureDetector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_feature);
        hideActionBar();

        // The gesture listener field is initialised at construction, so it already exists when the
        // detector is built here.
        gestureDetector = new GestureDetector(context, gestureListener);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 exceeds the two pages, so both fragments stay alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new NewFeaturePageChangeListener(this));
        viewPager.setOnTouchListener(new NewFeatureTouchListener(this));
    }

    public void doResult(int requestCode) {
        switch (requestCode) {
            case 1:
                // Example: requestCode 1 on page 1 enters the app, while page 0 or any other code
                // does nothing.
                if (currentPosition == lastPosition) {
                    pagerAdapter.getCurrentFragment().enterAppAction();
                }
                break;
            default:
                break;
        }
    }

    public ViewPager getViewpager() {
        return this.viewPager;
    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return NewFeatureFragment.newInstance(position);
        }

        public NewFeatureFragment getCurrentFragment() {
            // instantiateItem returns the fragment already held for currentPosition, or creates it
            // if needed, which lets the activity call into the visible page.
            return (NewFeatureFragment) pagerAdapter.instantiateItem(viewPager, currentPosition);
        }
    }

}
