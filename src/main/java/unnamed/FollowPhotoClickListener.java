/*
 * Forwards clicks to FollowPhotoFragment.refreshList with the fragment captured at creation and
 * the clicked view, after VdsAgent.onClick sees the click; instances come only from create, as the
 * constructor is private.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.FollowPhotoFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


/**
 * Synthetic lambda class for FollowPhotoFragment.
 */
public final class FollowPhotoClickListener implements View.OnClickListener {
    private final FollowPhotoFragment fragment;

    private FollowPhotoClickListener(FollowPhotoFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FollowPhotoFragment fragment) {
        return new FollowPhotoClickListener(fragment);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        FollowPhotoFragment.refreshList(fragment, view);
    }
}
