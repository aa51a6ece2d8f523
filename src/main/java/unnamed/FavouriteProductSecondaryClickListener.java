/*
 * A click listener, built only through its factory, that reports each click to the GrowingIO agent
 * and then hands the clicked view to the favourites activity's cart handler.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.FavouriteProductActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class FavouriteProductSecondaryClickListener implements View.OnClickListener {
    private final FavouriteProductActivity activity;

    private FavouriteProductSecondaryClickListener(FavouriteProductActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FavouriteProductActivity activity) {
        return new FavouriteProductSecondaryClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The clicked view is passed on, so the activity's handler decides which product the click
        // belongs to.
        FavouriteProductActivity.onCartClick(this.activity, view);
    }
}
