/*
 * Click listener for a MainTabView's "me" entry. The GrowingIO agent records the click first, then
 * MainTabView.dispatchMeClick handles it with the tapped view. Instances come only from create,
 * since the constructor is private.
 */
package unnamed;

import android.view.View;

import co.welvonix.view.MainTabView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class MainTabFifthClickListener implements View.OnClickListener {

	private final MainTabView view;

	private MainTabFifthClickListener(MainTabView view) {
		this.view = view;
	}

	public static View.OnClickListener create(MainTabView view) {
		return new MainTabFifthClickListener(view);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		MainTabView.dispatchMeClick(this.view, v);
	}

}
