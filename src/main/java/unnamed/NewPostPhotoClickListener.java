/*
 * Click listener that always starts the photo detail activity for the captured post's post_id,
 * using the activity fetched from the util when the tap happens.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NewPostPhotoClickListener implements View.OnClickListener {
    final NewPostListUtil util;
    final NewPost post;

    public NewPostPhotoClickListener(NewPostListUtil util, NewPost post){
        this.util = util;
        this.post = post;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Unlike NewPostDetailClickListener, there is no list-mode check and no analytics event
        // here.
        ActivityUtils.startPhotoDetailActivity(NewPostListUtil.getActivity(util),
                this.post.post_id,
                2);
    }
}
