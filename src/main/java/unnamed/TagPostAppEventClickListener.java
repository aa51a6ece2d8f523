/*
 * On click, shows the fragment's dialog and sends a GET to the "appevent" endpoint with the
 * current topic's appevent_id. TagPostAppEventHandler receives the reply and closes the dialog.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.post.TagPostFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

public class TagPostAppEventClickListener implements View.OnClickListener {

	final TagPostFragment.TagPostAdapter owner;

	public TagPostAppEventClickListener(TagPostFragment.TagPostAdapter owner2) {
		owner = owner2;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The dialog opens before the request is sent, and both handler callbacks hide it again.
		owner.fragment.showMyDialog(true);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appevent_id", TagPostFragment.getTopic(owner.fragment).appevent_id);
		WelvonixHttpClient.get(owner.fragment.mActivity, "appevent", params,
				new TagPostAppEventHandler(this));
	}

}
