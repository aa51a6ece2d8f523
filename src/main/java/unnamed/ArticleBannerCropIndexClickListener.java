/*
 * Click listener bound to one filter item. It captures a fragment, a position and a type at
 * creation, and on each tap passes all three plus the clicked view to
 * ArticleBannerCropFragment.onFilterItemClick, after the analytics agent has seen the click.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.ArticleBannerCropFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ArticleBannerCropIndexClickListener implements View.OnClickListener {
    private final ArticleBannerCropFragment fragment;
    private final int position;
    private final int type;

    private ArticleBannerCropIndexClickListener(final ArticleBannerCropFragment fragment, final int position,
                                                final int type) {
        this.fragment = fragment;
        this.position = position;
        this.type = type;
    }

    /**
     * Each filter item needs its own instance, because position and type are fixed when create is
     * called and never change afterward.
     */
    public static View.OnClickListener create(final ArticleBannerCropFragment fragment, final int position,
                                              final int type) {
        return new ArticleBannerCropIndexClickListener(fragment, position, type);
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        ArticleBannerCropFragment.onFilterItemClick(fragment, position, type, v);
    }
}
