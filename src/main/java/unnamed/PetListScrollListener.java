/*
 * Scroll listener for the pet chooser list that loads the next page when scrolling stops. It loads
 * followed pets while isLoading is unset, then fan pets until frequentLoaded is set, and nothing
 * while requesting is true.
 */
package unnamed;

import android.widget.AbsListView;

import co.welvonix.welvonix.post.ChoosePetFragment;

public class PetListScrollListener implements AbsListView.OnScrollListener {

    final ChoosePetFragment fragment;

    public PetListScrollListener(ChoosePetFragment choosePetFragment) {
        fragment = choosePetFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // The follow and fan handlers clear requesting when a page ends, so an idle event
            // during a request starts no second load.
            if (fragment.requesting)
                break;
            // Pages load with refresh false, so their results are appended rather than replacing
            // the list.
            if (!fragment.isLoading)
                fragment.callLoadFollowPets(false);
            else if (!fragment.frequentLoaded)
                fragment.callLoadFanPets(false);

            break;
        }
    }

    /**
     * Scroll positions are not used; only the idle state triggers loading.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }
}
