/*
 * Handles one page of the tag post list. On success it decodes a NewPostList and, when refresh is
 * set, clears the old posts. It then appends the new posts and stores the last post's create_time
 * on the fragment. On failure it ends the refresh and, only for a refresh, shows the no-network
 * view.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewPostList;
import co.welvonix.view.RefreshViewFooter;
import co.welvonix.welvonix.post.TagPostFragment;

import java.util.List;

public class TagPostListHandler implements WelvonixHttpHandler {

	final TagPostFragment fragment;
	final boolean refresh;

	public TagPostListHandler(TagPostFragment fragment,boolean refresh) {
		this.fragment = fragment;
		this.refresh=refresh;
	}
	@Override
	public void onSuccess(String response) {
		
		fragment.hideMyDialog();
		fragment.onRefreshComplete(refresh);
		// Clearing happens before the decode, so a refresh drops the old posts even when the new
		// page is empty.
		if (refresh) {
			TagPostFragment.getPostListUtil(fragment).clearPostList();
		}
		TagPostFragment.getAdapter(fragment).setFooterViewStatus(RefreshViewFooter.MORE);
		NewPostList newPostList = fragment.decodeJson(NewPostList.class,
				response);
		List<NewPost> newPostList2 = newPostList.post_list;
		// An empty page turns off pull-up loading; only a refresh also shows the empty layout, so
		// an empty later page keeps the posts already listed.
		if (newPostList2.size() == 0) {
			fragment.setPullUpEnable(false);
			if (refresh) {
				TagPostFragment.showEmptyLayout(fragment);
			}
		} else {
			TagPostFragment.showContentLayout(fragment);
			TagPostFragment.getPostListUtil(fragment).appendPostList(newPostList2);
			// The create_time of the page's final element is kept; with three posts it is taken
			// from index 2.
			TagPostFragment.setCreateTime(fragment,newPostList2.get(newPostList2.size()-1).create_time);
			TagPostFragment.getAdapter(fragment).notifyDataSetChanged();
		}
	}
	@Override
	public void onFailure(int errorCode, String errorMessage) {
		fragment.hideMyDialog();
		if (refresh) {
			fragment.showNoNetwork();
		}
		fragment.onRefreshComplete(refresh);
	}

}
