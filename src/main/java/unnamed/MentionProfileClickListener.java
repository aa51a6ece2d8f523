/*
 * Click listener for a mention's sender. It reads the mention at the stored position from the
 * activity's current list when clicked, then opens the user profile activity for that mention's
 * from_uid.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.MentionActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MentionProfileClickListener implements View.OnClickListener {

    final MentionActivity.ImageAdapter adapter;
    final int position;

    public MentionProfileClickListener(MentionActivity.ImageAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ActivityUtils.startUserProfileActivity(adapter.activity.mActivity, MentionActivity.getMentions(adapter.activity).get(position).from_uid);
    }
}
