/*
 * Binds one post row's values into a listener, so a later click runs
 * NewPostListUtil.likeWithGift10Static with exactly those values. The constructor is private, so
 * instances come only from create. Every field is final, so a recycled holder needs a new listener
 * before it can refer to a different post or position.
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


/**
 * Click handler for a post row. It captures the row's post, holder, position, JSON and views, then
 * passes them with the clicked view to likeWithGift10Static.
 */
public final class NewPostItemClickListener implements View.OnClickListener {
    private final NewPostListUtil util;
    private final NewPost post;
    private final NewPostHolder holder;
    /**
     * Position captured at bind time; it is not updated if the list shifts afterwards.
     */
    private final int position;
    private final JsonObject jsonObj;
    private final ImageView cardView;
    private final ImageView avatarView;
    private final View rootView;

    private NewPostItemClickListener(NewPostListUtil util, NewPost post, NewPostHolder holder, int position, JsonObject jsonObj, ImageView cardView, ImageView avatarView, View rootView) {
        this.util = util;
        this.post = post;
        this.holder = holder;
        this.position = position;
        this.jsonObj = jsonObj;
        this.cardView = cardView;
        this.avatarView = avatarView;
        this.rootView = rootView;
    }

    /**
     * Returns the interface type, so callers depend only on View.OnClickListener and not on this
     * class.
     */
    public static View.OnClickListener create(NewPostListUtil util, NewPost post, NewPostHolder holder, int position, JsonObject jsonObj, ImageView cardView, ImageView avatarView, View rootView) {
        return new NewPostItemClickListener(util, post, holder, position, jsonObj, cardView, avatarView, rootView);
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        // The analytics hook runs first, so the click is recorded before the like logic.
        VdsAgent.onClick(this, view);
        // Passes both the stored rootView and the clicked view as separate arguments.
        NewPostListUtil.likeWithGift10Static(this.util, this.post, this.holder, this.position, this.jsonObj, this.cardView, this.avatarView, this.rootView, view);
    }
}
