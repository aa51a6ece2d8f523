/*
 * Pager listener that, on each newly selected page, stores the position in StikerUtil and redraws
 * the point view with the adapter's page count and that position; the scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import co.welvonix.utils.StikerUtil;

public class StikerPageChangeListener implements ViewPager.OnPageChangeListener{
    final StikerUtil stikerUtil;
    final StikerUtil.StikerPagerAdapter adapter;

    public StikerPageChangeListener(StikerUtil stikerUtil,StikerUtil.StikerPagerAdapter adapter){
        this.stikerUtil = stikerUtil;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        StikerUtil.setStikerPage(stikerUtil,position);
        // The count is read again at each selection, so a change in the adapter's size shows up
        // here.
        StikerUtil.getPointView(stikerUtil).setPoint(adapter.getCount(),position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
