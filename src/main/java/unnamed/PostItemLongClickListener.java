/*
 * Long-press handler that stores the pressed post's details on the shared NewPostListUtil and then
 * shows the post popup; PopupMenuClickListener3 reads those details back. Radar posts are skipped
 * and get no popup.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.WelvonixPopuwidowUtil;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;
import co.welvonix.viewholders.NewPostHolder;

public class PostItemLongClickListener implements View.OnLongClickListener {

    final NewPostListUtil newPostListUtil;
    final NewPost post;
    final NewPostHolder viewHolder;

    public PostItemLongClickListener(NewPostListUtil newPostListUtil, NewPost post, NewPostHolder view) {
        this.newPostListUtil = newPostListUtil;
        this.post = post;
        this.viewHolder = view;
    }

    @Override
    public boolean onLongClick(View view) {

        // All fields are set before showPostPopup, so the popup and its menu handler see this
        // post. A new popup helper is created on each long press.
        if (!Utils.isRadarPost(post.post_id)) {
            NewPostListUtil.setPendingPostId(newPostListUtil, post.user.uid);
            NewPostListUtil.setPendingRadarId(newPostListUtil, post.post_id);
            NewPostListUtil.setShareView(newPostListUtil, viewHolder.image_layout);
            NewPostListUtil.setAvatarView(newPostListUtil,viewHolder.oriImageHolder.petImage);
            NewPostListUtil.setPopuwidowUtil(newPostListUtil, new WelvonixPopuwidowUtil(NewPostListUtil.getActivity(newPostListUtil)));
            NewPostListUtil.showPostPopup(newPostListUtil, post);
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
