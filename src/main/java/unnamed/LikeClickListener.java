/*
 * Click listener that ties one NewUser to a LikeLayout, so each avatar view carries its own user.
 * On click it first records the event with the GrowingIO agent, then hands the layout, user and
 * view to LikeLayout.onAvatarClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.view.LikeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class LikeClickListener implements View.OnClickListener {

	private final LikeLayout layout;
	private final NewUser user;

	private LikeClickListener(LikeLayout layout, NewUser user) {
		this.layout = layout;
		this.user = user;
	}

	public static View.OnClickListener create(LikeLayout layout, NewUser user) {
		return new LikeClickListener(layout, user);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		LikeLayout.onAvatarClick(this.layout, this.user, v);

	}

}
