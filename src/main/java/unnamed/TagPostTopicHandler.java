/*
 * Handles the topic request for the tag-post fragment. On success it decodes a SquareTopic and
 * gives it, with the fragment's tag response, to the topic view helper; on failure it sets only
 * the tag section. In both cases, when the fragment's type is 1, it swaps to the choose-tag
 * layout, shows the topic view in the tag layout and runs the hide animation.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.SquareTopic;
import co.welvonix.welvonix.post.TagPostFragment;

public class TagPostTopicHandler implements WelvonixHttpHandler {

	final TagPostFragment fragment;

	public TagPostTopicHandler(TagPostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		
		fragment.hideMyDialog();
		SquareTopic topic = fragment.decodeJson(SquareTopic.class, response);
		
		// initData(true, true) is called before the setters in both callbacks, so the data is
		// always set after it.
		TagPostFragment.getTopicViewUtil(fragment).initData(true, true);
		TagPostFragment.getTopicViewUtil(fragment).setSquareTopic(topic);
		TagPostFragment.getTopicViewUtil(fragment).setTagSection(TagPostFragment.getTagResponse(fragment));
		
		// Only type 1 changes which layouts are visible; other types just update the helper's
		// data.
		if (TagPostFragment.getType(fragment) == 1) {
			TagPostFragment.getChooseTagLayout(fragment).setVisibility(View.VISIBLE);
			TagPostFragment.getShowTagPostLayout(fragment).setVisibility(View.GONE);

			TagPostFragment.getTopicViewUtil(fragment).showTopicView(TagPostFragment.getTagLayout(fragment),true);
			TagPostFragment.runHideAnimation(fragment);
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		fragment.hideMyDialog();
		// setSquareTopic is not called on failure, so only the tag section gets new data.
		TagPostFragment.getTopicViewUtil(fragment).initData(true, true);
		TagPostFragment.getTopicViewUtil(fragment).setTagSection(TagPostFragment.getTagResponse(fragment));
		
		if (TagPostFragment.getType(fragment) == 1) {
			TagPostFragment.getChooseTagLayout(fragment).setVisibility(View.VISIBLE);
			TagPostFragment.getShowTagPostLayout(fragment).setVisibility(View.GONE);

			TagPostFragment.getTopicViewUtil(fragment).showTopicView(TagPostFragment.getTagLayout(fragment),true);
			TagPostFragment.runHideAnimation(fragment);
		}

	}

}
