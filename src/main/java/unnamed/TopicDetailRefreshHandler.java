/*
 * Result callback for a product-list request, taking the same steps as TopicDetailLoadHandler: it
 * hides the dialog and ends the refresh on both paths, then handles the data or shows the
 * no-network view.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;

public class TopicDetailRefreshHandler implements WelvonixHttpHandler {
    final TopicDetailBaseFragment fragment;
    /**
     * Fixed at creation and passed to both onRefreshComplete and handleProductList for this
     * request.
     */
    final boolean refresh;

    public TopicDetailRefreshHandler(TopicDetailBaseFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String data) {
        fragment.hideMyDialog();

        // The dialog and the refresh state are closed before the response is parsed.
        fragment.onRefreshComplete(refresh);

        fragment.handleProductList(refresh, data);
    }

    @Override
    public void onFailure(int errorCode, String reason) {
        fragment.hideMyDialog();

        fragment.onRefreshComplete(refresh);

        // Failure ends the refresh the same way success does, so the refresh indicator does not
        // stay active.
        fragment.showNoNetwork();
    }
}
