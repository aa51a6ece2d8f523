/*
 * Appends one page of post ids to PhotoDetailActivity's photo list and records the paging cursor.
 * It flags the end of the list when a page comes back short, then refreshes the pager.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPostList;
import co.welvonix.welvonix.post.PhotoDetailActivity;

public class PhotoDetailListHandler implements WelvonixHttpHandler {

	final PhotoDetailActivity activity;

	public PhotoDetailListHandler(PhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		NewPostList postList = activity.decodeJson(NewPostList.class, content);
		int i = 0;
		for (; i < postList.post_list.size(); i++) {
			// This is overwritten on each pass, so it ends up as the create_time of the last post
			// in the page. An empty page leaves it unchanged.
			activity.last_create_time = postList.post_list
					.get(i).create_time;
			String postId = postList.post_list
					.get(i).post_id;
			PhotoDetailActivity.getPhotoList(activity).add(postId);
		}
		// A page with fewer than 5 posts, for example 3 or 0, marks that there are no more photos.
		if (postList.post_list.size() < 5) {
			PhotoDetailActivity.setNoMorePhoto(activity, true);
		}
		PhotoDetailActivity.getPagerAdapter(activity).notifyDataSetChanged();
	}
	
	@Override
	public void onFailure(int errorCode, String message) {
	}

}
