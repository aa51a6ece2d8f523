/*
 * Callback for loading square topics into the tag fragment. Both outcomes hide the dialog, prepare
 * the fragment's topic view helper, mark topics as loaded and show the view in the fragment's
 * layout.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.SquareTopic;
import co.welvonix.welvonix.home.square.TagFragment;

public class TagFragmentLoadHandler implements WelvonixHttpHandler {
	final TagFragment fragment;

	public TagFragmentLoadHandler(TagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		fragment.hideMyDialog();
		// The decoded topic is stored unchecked, so a null decode is stored and handed to the
		// helper as null.
		TagFragment.setSquareTopic(fragment, fragment.decodeJson(SquareTopic.class, response));
		// initData runs before the setters, and the setters then give the helper the upload type,
		// topic and tag section.
		TagFragment.getTopicViewUtil(fragment).initData(TagFragment.isSetResult(fragment),
				TagFragment.isChosenTag(fragment));
		TagFragment.getTopicViewUtil(fragment).setUploadType(TagFragment.getUploadType(fragment));
		TagFragment.getTopicViewUtil(fragment).setSquareTopic(TagFragment.getSquareTopic(fragment));
		TagFragment.getTopicViewUtil(fragment).setTagSection(TagFragment.getTagResponse(fragment));
		// The loaded flag is set before the view is shown.
		TagFragment.setTopicLoaded(fragment, true);
		TagFragment.getTopicViewUtil(fragment).showTopicView(TagFragment.getLayout(fragment),
				TagFragment.isAddAll(fragment));
	}

	@Override
	public void onFailure(int statusCode, String content) {
		fragment.hideMyDialog();
		// Failure repeats the success steps except storing a topic, so the helper keeps whatever
		// topic it already had and topics still count as loaded.
		TagFragment.getTopicViewUtil(fragment).initData(TagFragment.isSetResult(fragment),
				TagFragment.isChosenTag(fragment));
		TagFragment.getTopicViewUtil(fragment).setUploadType(TagFragment.getUploadType(fragment));
		TagFragment.getTopicViewUtil(fragment).setTagSection(TagFragment.getTagResponse(fragment));
		TagFragment.setTopicLoaded(fragment, true);
		TagFragment.getTopicViewUtil(fragment).showTopicView(TagFragment.getLayout(fragment),
				TagFragment.isAddAll(fragment));
	}
}
