/*
 * Decodes the server's tags version and starts the tag service in two cases: when the held version
 * is older, or when it is current and forceUpdate is true.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.TagResponse;
import co.welvonix.httpmodule.bean.TagVersionResponse;
import co.welvonix.welvonix.SplashActivity;

public class TagVersionCheckHandler implements WelvonixHttpHandler {

    final SplashActivity activity;
    final TagResponse response;
    final boolean forceUpdate;

    public TagVersionCheckHandler(SplashActivity activity, TagResponse response, boolean forceUpdate) {
        this.activity = activity;
        this.response = response;
        this.forceUpdate = forceUpdate;
    }

    public void onSuccess(String response) {
        TagVersionResponse versionResponse = activity.decodeJson(TagVersionResponse.class, response);

        // Example: held 4 and server 6 starts the service. Held 6 and server 6 starts it only with
        // forceUpdate true. Held 7 and server 6 with false does nothing.
        if (this.response.version >= versionResponse.tags_version) {
            if (forceUpdate == true) {
                SplashActivity.startTagService(activity);
            }
        }
        else {
            // need to update
            SplashActivity.startTagService(activity);
        }
    }

    /**
     * A failed check starts nothing.
     */
    public void onFailure(int errorCode, String errorMsg) {

    }
}
