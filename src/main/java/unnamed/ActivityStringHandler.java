/*
 * HTTP callback that sends a successful response body to BaseActivity.processChatMessagesOf for
 * the captured activity.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.utils.BaseActivity;

public class ActivityStringHandler implements WelvonixHttpHandler {
    final BaseActivity activity;

    public ActivityStringHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        BaseActivity.processChatMessagesOf(activity, content);
    }

    /**
     * On failure no work is done, so the status code and message reach nothing else.
     */
    @Override
    public void onFailure(int statusCode, String errorMsg) {

    }
}
