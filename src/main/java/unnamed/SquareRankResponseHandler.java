/*
 * Handles the weekly rank request. It decodes the ranked users and stores them in the fragment. It
 * then fills the hot board container with as many avatar views as fit its current width.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.RankUser;
import co.welvonix.httpmodule.bean.WeekRankResponse;
import co.welvonix.welvonix.home.SquareFragment;
import co.welvonix.utils.Utils;

public class SquareRankResponseHandler implements WelvonixHttpHandler {
    final SquareFragment fragment;

    public SquareRankResponseHandler(SquareFragment squareFragment) {
        this.fragment = squareFragment;
    }

    @Override
    public void onSuccess(String response) {
        WeekRankResponse weekRankResponse = fragment.decodeJson(WeekRankResponse.class, response);
        SquareFragment.setRankUsers(fragment, weekRankResponse.rank);
        // Each avatar slot is 30dp wide. For example a 300 px container with 90 px slots fits 3.
        // If the container has not been laid out, its width is 0 and no avatars are added.
        int totalWidth = SquareFragment.getHotBoardContainer(fragment).getWidth();
        int itemWidth = Utils.dp2px(fragment.context, 30.0F);
        int count = totalWidth / itemWidth;
        // Old avatars are removed before the new ones are added, so repeat responses do not pile
        // up.
        SquareFragment.getHotBoardContainer(fragment).removeAllViews();
        // Stops at whichever is smaller, the slots that fit or the users returned. With 3 slots
        // and 10 users only the first 3 are shown.
        for (int i = 0; i < Math.min(count, SquareFragment.getRankUsers(fragment).size()); i++) {
            SquareFragment.getHotBoardContainer(fragment).addView(SquareFragment.createRankUserViewFor(fragment, ((RankUser) SquareFragment.getRankUsers(fragment).get(i)).pic, SquareFragment.getHotBoardContainer(fragment)));
        }
    }

    /**
     * A failure leaves the board as it was.
     */
    @Override
    public void onFailure(int statusCode, String errorMsg) {

    }
}
