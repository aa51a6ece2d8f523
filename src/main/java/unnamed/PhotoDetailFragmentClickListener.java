/*
 * Forwards each click, together with the clicked view, to PhotoDetailFragment.onSwitchClick after
 * reporting it to the GrowingIO agent.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.PhotoDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class PhotoDetailFragmentClickListener implements
		View.OnClickListener {

	private final PhotoDetailFragment fragment;
	
	private PhotoDetailFragmentClickListener(PhotoDetailFragment fragment){
		this.fragment = fragment;
	}
	
	/**
	 * The constructor is private, so every instance comes from this factory, which returns a new
	 * listener on each call.
	 */
	public static View.OnClickListener create(PhotoDetailFragment fragment){
		return new PhotoDetailFragmentClickListener(fragment);
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		PhotoDetailFragment.onSwitchClick(fragment, v);
	}

}
