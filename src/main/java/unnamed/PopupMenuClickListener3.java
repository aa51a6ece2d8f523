/*
 * Handles a choice in the post popup opened by a long press. The window closes first. Tag
 * popup_window_tag_0 saves the stored avatar view as a bitmap, and tag popup_window_tag_1 deletes
 * or reports the pending post.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PopupMenuClickListener3 implements View.OnClickListener {

    final NewPostListUtil newPostListUtil;

    public PopupMenuClickListener3(NewPostListUtil newPostListUtil) {
        this.newPostListUtil = newPostListUtil;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NewPostListUtil.getPopupWindow(newPostListUtil).dismiss();
        if (view.getTag().equals("popup_window_tag_0")) {
            Bitmap bitmap = BitmapUtils.convertViewToBitmap(NewPostListUtil.getAvatarView(newPostListUtil));
            NewPostListUtil.getPopuwidowUtil(newPostListUtil).savePhoto(bitmap);
        }
        if (view.getTag().equals("popup_window_tag_1")) {
            // PostItemLongClickListener stores the author's uid as the pending post id and the
            // post id as the pending radar id. This test therefore compares the author with the
            // current user: the user's own posts are deleted, and others are reported.
            if (NewPostListUtil.getPendingPostId(newPostListUtil).equals(NewPostListUtil.getActivity(newPostListUtil).getMyInfo().uid))
                NewPostListUtil.getPopuwidowUtil(newPostListUtil).deleteNewPost(NewPostListUtil.getPendingRadarId(newPostListUtil),false);
            else
                NewPostListUtil.getPopuwidowUtil(newPostListUtil).reportNewPost(NewPostListUtil.getPendingRadarId(newPostListUtil));
        }
    }
}
