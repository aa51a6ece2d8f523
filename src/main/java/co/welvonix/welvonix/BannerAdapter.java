/*
 * Supplies the banner pager with one ChosenPhotoBannerFragment per page, reading the banner list
 * straight from the owning ChosenPhotoFragment. When there are two or more banners it pads the
 * list with a copy at each end, so the pager can show a wrap-around.
 */
package co.welvonix.welvonix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

public class BannerAdapter extends FragmentPagerAdapter {
  final ChosenPhotoFragment fragment;
  public BannerAdapter(ChosenPhotoFragment fragment, Fragment mFragment) {
    super(mFragment.getChildFragmentManager());
    this.fragment = fragment;
  }

  @Override
  public Fragment getItem(int position) {
    // A single banner gets one page and no copies, so position 0 maps straight to index 0.
    if (getCount() == 1) {
      return ChosenPhotoBannerFragment.newInstance(fragment.bannerInfos.get(0));
    } else if (position == 0) {
      return ChosenPhotoBannerFragment.newInstance(fragment.bannerInfos.get(fragment.bannerInfos.size() - 1));
    } else if (position == getCount() - 1) {
      return ChosenPhotoBannerFragment.newInstance(fragment.bannerInfos.get(0));
    } else {
      return ChosenPhotoBannerFragment.newInstance(fragment.bannerInfos.get(position - 1));
    }
  }

  @Override
  public int getCount() {
    if (fragment.bannerInfos == null || fragment.bannerInfos.size() == 0) {
      return 0;
    } else if (fragment.bannerInfos.size() == 1) {
      return 1;
    } else {
      // Two extra pages hold the leading copy of the last banner and the trailing copy of the
      // first.
      return fragment.bannerInfos.size() + 2;
    }
  }
}
