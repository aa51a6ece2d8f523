/*
 * Shows the pet tags on the post list only once scrolling stops, and hides them while the list is
 * dragged or flung. It does this through the fragment's post-list helper and ignores per-frame
 * scroll positions.
 */
package unnamed;

import android.widget.AbsListView;

import co.welvonix.welvonix.post.TagPostFragment;

public class TagPostScrollListener implements AbsListView.OnScrollListener {

	final TagPostFragment fragment;

	public TagPostScrollListener(TagPostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			TagPostFragment.getPostListUtil(fragment).showPetTag();
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			TagPostFragment.getPostListUtil(fragment).hidePetTag();
			break;
		// Touch scrolling and flinging both hide the tags; any other state value does nothing.
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			TagPostFragment.getPostListUtil(fragment).hidePetTag();
			break;

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

}
