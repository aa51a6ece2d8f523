/*
 * Click listener for one system message row. After reporting the click to VdsAgent, it hands the
 * message's json payload and type to Utils.handleJson with the adapter's activity, passing false
 * as the last argument.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.SystemMessage;
import co.welvonix.welvonix.chat.SystemMessageActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SystemMessageClickListener implements View.OnClickListener {

	final SystemMessageActivity.MessageAdapter2 owner;
	final SystemMessage message;

	public SystemMessageClickListener(SystemMessageActivity.MessageAdapter2 owner, SystemMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		Utils.handleJson(owner.activity.mActivity, message.json.json, message.json.type, false);
	}
}
