/*
 * Click listener for a post row that calls NewPostListUtil.likeWithHeartStatic with the post,
 * holder, position, JSON, image view, text view and root view captured by create, plus the clicked
 * view. It has the same shape as NewPostItemClickListener, but a TextView takes the avatar
 * ImageView's place and the heart call replaces the gift call.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;

import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class NewPostTextClickListener implements View.OnClickListener {
    private final NewPostListUtil util;
    private final NewPost post;
    private final NewPostHolder holder;
    private final int position;
    private final JsonObject jsonObj;
    private final ImageView cardView;
    private final TextView textView;
    private final View rootView;

    private NewPostTextClickListener(NewPostListUtil util, NewPost post, NewPostHolder holder, int position, JsonObject jsonObj, ImageView cardView, TextView textView, View rootView) {
        this.util = util;
        this.post = post;
        this.holder = holder;
        this.position = position;
        this.jsonObj = jsonObj;
        this.cardView = cardView;
        this.textView = textView;
        this.rootView = rootView;
    }

    /**
     * The private constructor makes this the only way to get an instance. Each call builds a fresh
     * listener.
     */
    public static View.OnClickListener create(NewPostListUtil util, NewPost post, NewPostHolder holder, int position, JsonObject jsonObj, ImageView cardView, TextView textView, View rootView) {
        return new NewPostTextClickListener(util, post, holder, position, jsonObj, cardView, textView, rootView);
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The fields are final, so the call uses the bind-time values. A rebound row needs a new
        // listener.
        NewPostListUtil.likeWithHeartStatic(this.util, this.post, this.holder, this.position, this.jsonObj, this.cardView, this.textView, this.rootView, view);
    }
}
