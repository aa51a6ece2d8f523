/*
 * Handles the server reply to a like request for one post row. On success it sets the post's entry
 * in the shared like map to false, restyles the row's like controls and removes their click
 * listener; for a like action it also adds the returned experience to the user's info. On failure
 * it sets the same map entry to false, reverses the like on the local post, broadcasts the change
 * and redraws the row.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.event.PostChangeEvent;
import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.welvonix.R;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;

import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;

import org.greenrobot.eventbus.EventBus;

public class LikeRequestHandler2 implements  WelvonixHttpHandler{

    final NewPostListUtil newPostListUtil;
    final NewPost post;
    final NewPostHolder viewHolder;
    final String action;
    /**
     * JSON captured when the handler was built; onSuccess reads gift_exp from this object, not
     * from responseString.
     */
    final JsonObject response;
    final int position;

    public LikeRequestHandler2(NewPostListUtil newPostListUtil, NewPost post, NewPostHolder viewHolder, String action, JsonObject response, int position) {
        this.newPostListUtil = newPostListUtil;
        this.post = post;
        this.viewHolder = viewHolder;
        this.action = action;
        this.response = response;
        this.position = position;
    }

    @Override
    public void onSuccess(String responseString) {
        NewPostListUtil.getLikeMap(newPostListUtil).put(post.post_id, false);

        viewHolder.like_image.setBackgroundResource(R.drawable.timeline_like);
        viewHolder.text_like.setTextColor(NewPostListUtil.getActivity(newPostListUtil).getResources().getColor(R.color.welvonix_timeline_like));
        viewHolder.text_like_number.setTextColor(NewPostListUtil.getActivity(newPostListUtil).getResources().getColor(R.color.welvonix_timeline_like));
        viewHolder.like_layout.setOnClickListener(null);

        if (action.equals("like")) {
            // For example, gift_exp 5 raises cost_exp by 5, saves the updated info on the
            // application and shows a toast. gift_exp 0 leaves cost_exp the same and shows no
            // toast.
            int exp = response.get("gift_exp").getAsInt();
            NewPostListUtil.getActivity(newPostListUtil).getMyInfo().cost_exp += exp;
            NewPostListUtil.getActivity(newPostListUtil).getWelvonixApplication().setMyInfo(NewPostListUtil.getActivity(newPostListUtil).getMyInfo());
            if (exp > 0)
                VdsAgent.showToast(Toast.makeText(NewPostListUtil.getContext(newPostListUtil), "打赏成功", Toast.LENGTH_SHORT));
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        NewPostListUtil.getLikeMap(newPostListUtil).put(post.post_id, false);
        // Reverses the local like: the flag is reset, the count drops by one and the first liker
        // is removed. A PostChangeEvent then lets other EventBus subscribers refresh the same post
        // before this row is redrawn.
        post.have_like = 0;
        post.like_count--;

        viewHolder.like_image.setBackgroundResource(R.drawable.timeline_like);
        post.like_user_list.remove(0);
        EventBus.getDefault().post(new PostChangeEvent(post));
        newPostListUtil.setLikeLayout(post, viewHolder, position);
        newPostListUtil.setLikeLayoutAll(post, viewHolder);
    }
}
