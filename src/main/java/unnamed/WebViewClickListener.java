/*
 * Click listener, built only through its static factory, that reports each click to the GrowingIO
 * agent. It then opens the web view activity's share popup, passing the clicked view along.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.WelvonixWebViewActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class WebViewClickListener implements View.OnClickListener{
	private final WelvonixWebViewActivity activity;
	private WebViewClickListener(WelvonixWebViewActivity activity) {
		this.activity = activity;
	}
	public static View.OnClickListener create(WelvonixWebViewActivity activity) {
		return new WebViewClickListener(activity);
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		WelvonixWebViewActivity.showSharePopup(activity, v);
	}
}
