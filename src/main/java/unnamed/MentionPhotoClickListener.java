/*
 * Click listener for a mention's image. It reads the mention at the stored position from the
 * activity's current list when clicked, then opens the photo detail activity for that mention's
 * post_id with 2 as the final argument.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.MentionActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MentionPhotoClickListener implements View.OnClickListener {

    final MentionActivity.ImageAdapter adapter;
    final int position;

    public MentionPhotoClickListener(MentionActivity.ImageAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ActivityUtils.startPhotoDetailActivity(adapter.activity.mActivity, MentionActivity.getMentions(adapter.activity).get(position).post_id, 2);
    }
}
