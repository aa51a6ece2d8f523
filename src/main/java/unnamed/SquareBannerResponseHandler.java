/*
 * Handles the square banner request. On success it decodes the banners and stores them. It passes
 * the pager and banners to Utils.trackAd, resets the point view to one point per banner with the
 * first one lit, and sets up the banner pager.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.SquareBanner;
import co.welvonix.welvonix.home.SquareFragment;
import co.welvonix.utils.Utils;

public class SquareBannerResponseHandler implements WelvonixHttpHandler {
    final SquareFragment fragment;

    public SquareBannerResponseHandler(SquareFragment squareFragment) {
        this.fragment = squareFragment;
    }

    @Override
    public void onSuccess(String response) {
        SquareFragment.setBanners(fragment, fragment.decodeJson(SquareBanner.class, response).banner_info);
        Utils.trackAd(SquareFragment.getBannerPager(fragment), SquareFragment.getBanners(fragment));
        // The old points are cleared first so a second response does not add to the earlier count.
        SquareFragment.getBannerPointView(fragment).clearPoint();
        SquareFragment.getBannerPointView(fragment).setPointCount(SquareFragment.getBanners(fragment).size());
        SquareFragment.getBannerPointView(fragment).setCurPoint(0);
        // Runs last, after the banners and points are in place.
        SquareFragment.setupBannerFor(fragment);
    }

    /**
     * A failed request leaves the current banners and points as they are.
     */
    @Override
    public void onFailure(int statusCode, String errorMsg) {

    }
}
