/*
 * Scroll listener for the profile list that drives load-more and the fading top bar. When
 * scrolling stops, it shows pet tags. If the last row is then visible and no load is running or
 * finished, it sets the footer to loading and requests the next page by the grid or list path.
 * While the list is touched or flung, it hides the pet tags. On each scroll it fades the top bar
 * to solid orange over getScrollOffset pixels and shows the user's name as the title once the
 * header has scrolled far enough. Both callbacks return early until user info has loaded.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.UserProfileFragment;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;
import co.welvonix.welvonix.home.user.UserProfileAdapter;

public class UserProfileScrollListener implements AbsListView.OnScrollListener {

    private final UserProfileFragment fragment;

    public UserProfileScrollListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        if(UserProfileFragment.getUserInfoAll(fragment)==null) {
            return;
        }

        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                UserProfileFragment.getPostListUtil(fragment).showPetTag();
                if(UserProfileFragment.getAdapter(fragment)==null)
                    return;
                // Three guards stop duplicate requests: the fragment's loading flag, the adapter's
                // own load-more flag and its no-more-posts flag.
                if (!UserProfileFragment.isLoadingMore(fragment) && !UserProfileFragment.getAdapter(fragment).getIsLoadmore() && !UserProfileFragment.getAdapter(fragment).getNoMorePost()) {
                    int footerViewStatus = UserProfileFragment.getAdapter(fragment).getFooterViewStatus();
                    // Loads only when the last row is visible and the footer status is neither 2
                    // nor 3.
                    if (UserProfileFragment.getListView(fragment).getLastVisiblePosition() == UserProfileFragment.getListView(fragment).getCount()-1 && footerViewStatus != 2
                            && footerViewStatus != 3) {
                        UserProfileFragment.getAdapter(fragment).setFooterViewStatus(RefreshViewFooter.LOADING);
                        // Grid mode pages with fragment.getUserInfo(false); any other photo status
                        // uses the adapter's getUserAllPost(false).
                        if(UserProfileFragment.getAdapter(fragment).getPhotoStatus() == UserProfileAdapter.PHOTO_STATUS_GRID){
                            fragment.getUserInfo(false);
                        } else {
                            UserProfileFragment.getAdapter(fragment).getUserAllPost(false);
                        }
                    }
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                UserProfileFragment.getPostListUtil(fragment).hidePetTag();
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if(UserProfileFragment.getUserInfoAll(fragment)==null)
            return;
        // The header's scroll distance can be measured only while row 0 is the first visible row.
        // Once row 0 leaves the screen, the bar is forced solid orange and the title is shown.
        if (UserProfileFragment.getListView(fragment).getFirstVisiblePosition() == 0) {
            View child = UserProfileFragment.getListView(fragment).getChildAt(0);
            int scrollY;
            if (child == null) {
                scrollY = 0;
            } else {
                // A child's top goes negative as it scrolls up, so negating it gives the pixels
                // scrolled: a top of -120 gives a scrollY of 120.
                scrollY = -child.getTop();
            }
            if (scrollY > UserProfileFragment.getScrollOffset(fragment)) {
                UserProfileFragment.getTopLayout(fragment).setBackgroundColor(fragment.getResources().getColor(R.color.welvonix_orange));
                // The title appears only after a further margin of 16sp plus 9dp beyond the
                // offset.
                if (scrollY > UserProfileFragment.getScrollOffset(fragment) + Utils.sp2px(fragment.context, 16) + Utils.dp2px(fragment.context, 9)) {
                    UserProfileFragment.getTitleText(fragment).setVisibility(View.VISIBLE);
                    UserProfileFragment.getTitleText(fragment).setText(UserProfileFragment.getUserInfoAll(fragment).name);
                } else {
                    UserProfileFragment.getTitleText(fragment).setVisibility(View.GONE);
                }
            } else {
                UserProfileFragment.getTitleText(fragment).setVisibility(View.GONE);
                // Alpha grows linearly with scroll. With an offset of 400 and a scrollY of 100,
                // alpha is 255 * 0.25 = 63.75, truncated to 63, so the bar gets RGB 255, 80, 0 at
                // about a quarter opacity.
                int alpha = (int) (255 * ((double) scrollY / (double) UserProfileFragment.getScrollOffset(fragment)));
                UserProfileFragment.getTopLayout(fragment).setBackgroundColor(Color.argb(alpha, 255, 80, 0));
            }
        } else {
            UserProfileFragment.getTitleText(fragment).setVisibility(View.VISIBLE);
            UserProfileFragment.getTitleText(fragment).setText(UserProfileFragment.getUserInfoAll(fragment).name);
            UserProfileFragment.getTopLayout(fragment).setBackgroundColor(fragment.getResources().getColor(R.color.welvonix_orange));
        }
    }
}
