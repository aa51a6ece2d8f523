/*
 * Handles the square topic request. On both success and failure it shows the topic layout and
 * fills the tag layout from the tag sections the fragment already holds. On success it also stores
 * the hot, latest and custom topic lists decoded from the response.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.SquareTopic;
import co.welvonix.welvonix.home.SquareFragment;

public class SquareTopicResponseHandler implements WelvonixHttpHandler {
    final SquareFragment fragment;

    public SquareTopicResponseHandler(SquareFragment squareFragment) {
        this.fragment = squareFragment;
    }

    @Override
    public void onSuccess(String response) {
        // Shown before decoding, so the layout becomes visible however the rest of this method
        // goes.
        SquareFragment.getTopicLayout(fragment).setVisibility(View.VISIBLE);
        SquareTopic squareTopic = fragment.decodeJson(SquareTopic.class, response);
        SquareFragment.setHotTopics(fragment, squareTopic.hot_list);
        SquareFragment.setLatestTopics(fragment, squareTopic.latest_list);
        SquareFragment.setCustomTopics(fragment, squareTopic.custom_list);
        // The sections come from the tag response already held by the fragment, not from this
        // response.
        SquareFragment.setNormalSections(fragment, SquareFragment.getTagResponse(fragment).tag_sections);
        // Runs after the topic lists are stored, so they are set when the sections are built.
        SquareFragment.populateSectionsFor(fragment, SquareFragment.getTagLayout(fragment));
    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {
        // Same steps as on success minus the topic lists, so the sections are still built with
        // whatever topic lists the fragment held before.
        SquareFragment.getTopicLayout(fragment).setVisibility(View.VISIBLE);
        SquareFragment.setNormalSections(fragment, SquareFragment.getTagResponse(fragment).tag_sections);
        SquareFragment.populateSectionsFor(fragment, SquareFragment.getTagLayout(fragment));
    }
}
