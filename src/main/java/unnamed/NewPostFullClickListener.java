/*
 * Click listener that bundles a post, its view holder, a list position, a Gson JsonObject, two
 * image views and an anchor view. On a tap it passes all of them, plus the tapped view, to
 * NewPostListUtil.likeWithGift5Static. Every field is final, so each tap replays the same captured
 * arguments. A listener built for one post keeps acting on that post even after the holder shows
 * other data.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;

import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class NewPostFullClickListener implements View.OnClickListener {
    private final NewPostListUtil util;
    private final NewPost post;
    private final NewPostHolder holder;
    private final int position;
    private final JsonObject jsonObject;
    private final ImageView smallImageView;
    private final ImageView bigImageView;
    private final View anchorView;

    private NewPostFullClickListener(NewPostListUtil util,
                                     NewPost post,
                                     NewPostHolder holder,
                                     int position,
                                     JsonObject jsonObject,
                                     ImageView smallImageView,
                                     ImageView bigImageView,
                                     View anchorView) {
        this.util = util;
        this.post = post;
        this.holder = holder;
        this.position = position;
        this.jsonObject = jsonObject;
        this.smallImageView = smallImageView;
        this.bigImageView = bigImageView;
        this.anchorView = anchorView;
    }

    /**
     * Argument order matches the constructor and the later call to likeWithGift5Static. Swapping
     * the two ImageView arguments still compiles, so the order has to be kept by hand.
     */
    public static View.OnClickListener create(NewPostListUtil util, NewPost post, NewPostHolder holder, int position,
            JsonObject jsonObject, ImageView smallImageView, ImageView bigImageView, View anchorView) {
        return new NewPostFullClickListener(util, post, holder, position, jsonObject, smallImageView, bigImageView,
                anchorView);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The tapped view is passed last, separately from the anchorView captured at creation.
        NewPostListUtil.likeWithGift5Static(this.util,
                this.post,
                this.holder,
                this.position,
                this.jsonObject,
                this.smallImageView,
                this.bigImageView,
                this.anchorView,
                v);
    }
}
