/*
 * HTTP handler that ignores both outcomes: success content and failure details are dropped, and
 * the stored activity is not read here.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.utils.BaseActivity;

public class EmptyHttpHandler implements WelvonixHttpHandler {
    final BaseActivity activity;

    public EmptyHttpHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {

    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {

    }
}
