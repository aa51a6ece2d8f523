/*
 * Supplies the banner pager's pages as fragments, reading the banner list held by the owning
 * SquareFragment through its static getter. With several banners, each end page repeats the banner
 * from the opposite end, so the pager can wrap around.
 */
package co.welvonix.welvonix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import co.welvonix.httpmodule.SquareBannerInfo;

public class SquareFragment$BannerAdapter extends FragmentStatePagerAdapter {

    final SquareFragment squareFragment;

    public SquareFragment$BannerAdapter(SquareFragment fragment, FragmentManager manager) {
        super(manager);
        squareFragment = fragment;
    }

    // With more than one banner, an extra page is added at each end for looping.
    @Override
    public int getCount() {
        if (SquareFragment.getBanners(squareFragment).size() == 1) {
            return 1;
        }
        return SquareFragment.getBanners(squareFragment).size() + 2;
    }

    /**
     * Maps pager position to banner index: position 0 shows the last banner, the final position
     * shows the first, and any other position p shows banner p-1. For three banners, the five
     * positions show banners 2, 0, 1, 2, 0.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Log.i("current", "" + position);
        if (getCount() == 1) {
            fragment = SquareBannerFragment.newInstance((SquareBannerInfo) SquareFragment.getBanners(squareFragment).get(0));
        } else if (position == 0) {
            fragment = SquareBannerFragment.newInstance((SquareBannerInfo) SquareFragment.getBanners(squareFragment)
                    .get(SquareFragment.getBanners(squareFragment).size() - 1));
        } else if (position == getCount() - 1) {
            fragment = SquareBannerFragment.newInstance((SquareBannerInfo) SquareFragment.getBanners(squareFragment).get(0));
        } else {
            fragment = SquareBannerFragment.newInstance((SquareBannerInfo) SquareFragment.getBanners(squareFragment).get(position - 1));
        }
        return fragment;
    }

}
