/*
 * Click listener that forwards a close tap to the static ArticleBannerCropFragment.onCloseClick
 * for the fragment it was created with, after first reporting the click to the analytics agent.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.ArticleBannerCropFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ArticleBannerCropClickListener implements View.OnClickListener {
    private final ArticleBannerCropFragment fragment;

    private ArticleBannerCropClickListener(final ArticleBannerCropFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance, and it
     * returns only the plain listener interface.
     */
    public static View.OnClickListener create(final ArticleBannerCropFragment fragment) {
        return new ArticleBannerCropClickListener(fragment);
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        ArticleBannerCropFragment.onCloseClick(fragment, view);
    }
}
