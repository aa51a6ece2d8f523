/*
 * Clickable text span that starts the tag post activity for the captured post's tag and
 * tag_category, using the activity taken from the util at click time.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NewPostTagSpan extends ClickableSpan {
    final NewPostListUtil util;
    final NewPost post;

    public NewPostTagSpan(NewPostListUtil util, NewPost post) {
        this.util = util;
        this.post = post;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        // When the util reports tags as not clickable, the tap is tracked but otherwise ignored.
        if (NewPostListUtil.isTagClickable(util)) {
            ActivityUtils.startTagPostActivityWithTagId(NewPostListUtil.getActivity(util),
                    this.post.tag,
                    this.post.tag_category);
        }
    }
}
