/*
 * Countdown callback that reaches the buying-topic fragment through the adapter it was built with,
 * and asks that fragment to sort its current activities list again whenever a CountDownView
 * reports expiry.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.BuyingTopicDetailFragment;
import co.welvonix.view.CountDownView;

public class BuyCountdownListener implements CountDownView.CountDownListener {
    final BuyingTopicDetailFragment.BuyAdapter adapter;
    public BuyCountdownListener(BuyingTopicDetailFragment.BuyAdapter ada) {
        adapter = ada;
    }

    @Override
    public void activityExpired(CountDownView countDownView) {
        //re-sort the activities once one has expired
        adapter.fragment.sortActivities(adapter.fragment.activities);
    }
}
