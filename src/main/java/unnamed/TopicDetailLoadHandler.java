/*
 * Result callback for a product-list request: on both paths it hides the progress dialog and ends
 * the refresh state, then either passes the data to handleProductList or shows the no-network
 * view.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;

public class TopicDetailLoadHandler implements WelvonixHttpHandler {
    final TopicDetailBaseFragment fragment;
    /**
     * Fixed at creation and passed to both onRefreshComplete and handleProductList, so one request
     * is handled the same way from start to finish.
     */
    final boolean refresh;

    public TopicDetailLoadHandler(TopicDetailBaseFragment fragment, boolean refresh) {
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
