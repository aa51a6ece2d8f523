/*
 * Creates one ChosenPhotoBannerFragment per page from ShopFragment's banner list, read on each
 * call. The given fragment's child fragment manager holds the pager's fragments.
 */
package co.welvonix.welvonix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

public class ShopFragment$BannerAdapter extends FragmentPagerAdapter {
    final ShopFragment fragment;

    public ShopFragment$BannerAdapter(ShopFragment fragment, Fragment fm) {
        super(fm.getChildFragmentManager());
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // With n > 1 banners there are n + 2 pages: page 0 repeats the last banner and page n + 1
        // repeats the first. For example, [A, B, C] gives C, A, B, C, A, which lets the pager wrap
        // around; a single banner gives one page.
        if (getCount() == 1) {
            return ChosenPhotoBannerFragment.newInstance(fragment.banners.get(0));
        } else if (position == 0) {
            return ChosenPhotoBannerFragment.newInstance(fragment.banners.get(fragment.banners.size() - 1));
        } else if (position == getCount() - 1) {
            return ChosenPhotoBannerFragment.newInstance(fragment.banners.get(0));
        } else {
            return ChosenPhotoBannerFragment.newInstance(fragment.banners.get(position - 1));
        }
    }

    @Override
    public int getCount() {
        if (fragment.banners == null || fragment.banners.size() == 0) {
            return 0;
        }
        return fragment.banners.size() == 1 ? 1 : fragment.banners.size() + 2;
    }
}
