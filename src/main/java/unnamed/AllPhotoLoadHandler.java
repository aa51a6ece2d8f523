/*
 * Handles the reply to a photo list request for AllPhotoFragment. On success it closes the dialog
 * and ends the refresh, then decodes the posts and appends them to the fragment's list. It records
 * the last post's times on the fragment and redraws the grid. On failure of a load-more it scrolls
 * the grid back and resets the footer; on failure of a refresh it shows the no-network view.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewPostList;
import co.welvonix.welvonix.home.AllPhotoFragment;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import java.util.List;

public class AllPhotoLoadHandler implements WelvonixHttpHandler {
	final AllPhotoFragment fragment;
	final boolean refresh;

	public AllPhotoLoadHandler(AllPhotoFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(String json) {
		fragment.hideMyDialog();
		fragment.onRefreshComplete(refresh);
		if (refresh) {
			// Clearing only on refresh makes a refresh replace the list, while a load-more appends
			// to it.
			AllPhotoFragment.getPicList(fragment).clear();
			fragment.hideNoNetwork();
		}
		AllPhotoFragment.getAdapter(fragment).setFooterViewStatus(RefreshViewFooter.MORE);
		List<NewPost> postList = fragment.decodeJson(
				NewPostList.class, json).post_list;

		// A batch of fewer than 24 posts turns pull-up off, so a reply of 23 posts ends paging
		// while a full 24 keeps it on.
		if (postList.size() < 24) {
			fragment.setPullUpEnable(false);
		}

		if (postList.size() == 0) {
		} else {
			for (int i = 0; i < postList.size(); i++) {
				AllPhotoFragment.getPicList(fragment).addLast(postList.get(i));
			}
			// After the loop the last list entry is the last post of this batch, so the stored
			// times always match the newest append.
			AllPhotoFragment.setLastPhotoTime(fragment, AllPhotoFragment.getPicList(fragment).getLast()
					.create_time);
			AllPhotoFragment.setCreateTime(fragment, AllPhotoFragment.getPicList(fragment).getLast()
					.create_time);
			AllPhotoFragment.setLastUpdateTime(fragment, AllPhotoFragment.getPicList(fragment).getLast()
					.last_update_time);
		}
		AllPhotoFragment.getAdapter(fragment).notifyDataSetChanged();
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.hideMyDialog();
		fragment.onRefreshComplete(refresh);
		// Only a failed load-more with an existing adapter scrolls back, by 70 dp over 800 ms, and
		// restores the footer.
		if (AllPhotoFragment.getAdapter(fragment) != null && !refresh) {
			fragment.getGridview().smoothScrollBy(
					-Utils.dp2px(fragment.context, 70.0F), 800);
			AllPhotoFragment.getAdapter(fragment)
					.setFooterViewStatus(RefreshViewFooter.MORE);
		}
		if (refresh) {
			fragment.showNoNetwork();
		}
	}
}
