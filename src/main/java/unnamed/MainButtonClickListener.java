/*
 * Click listener that reports the click to the GrowingIO agent and then calls the main activity's
 * static invokeWechatLogin helper.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.MainActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MainButtonClickListener
	implements View.OnClickListener
{
	final MainActivity activity;

	public MainButtonClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		MainActivity.invokeWechatLogin(this.activity);
	}
}
