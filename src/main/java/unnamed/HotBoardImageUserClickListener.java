package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.RankUser;
import co.welvonix.welvonix.home.square.HotBoardActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards a ranked user's image click to HotBoardActivity.onItemClick together with the bound
 * RankUser. It is created only through create().
 */
public final class HotBoardImageUserClickListener implements View.OnClickListener {
	private final HotBoardActivity.ImageAdapter adapter;
	private final RankUser user;

	private HotBoardImageUserClickListener(HotBoardActivity.ImageAdapter adapter, RankUser user) {
		this.adapter = adapter;
		this.user = user;
	}

	public static View.OnClickListener create(HotBoardActivity.ImageAdapter adapter,
			RankUser user) {
		return new HotBoardImageUserClickListener(adapter, user);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		HotBoardActivity.onItemClick(adapter, user, view);
	}
}
