/*
 * A click listener, built only through its factory, that forwards each click to the favourites
 * activity's edit handler after reporting it to the GrowingIO agent.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.FavouriteProductActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class FavouriteProductClickListener implements View.OnClickListener {
    private final FavouriteProductActivity activity;

    private FavouriteProductClickListener(FavouriteProductActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FavouriteProductActivity activity) {
        return new FavouriteProductClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the analytics agent before the activity's handler runs.
        VdsAgent.onClick(this, view);
        FavouriteProductActivity.onEditClick(this.activity, view);
    }
}
