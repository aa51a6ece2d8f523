/*
 * Compares the locally held sticker version with the server's and decides whether to start the
 * sticker service. forceUpdate matters only when the local copy is current.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.StickerVersionResponse;
import co.welvonix.httpmodule.bean.StikerResponse;
import co.welvonix.welvonix.SplashActivity;

public class StickerVersionCheckHandler implements WelvonixHttpHandler {

    final SplashActivity activity;
    final StikerResponse response;
    final boolean forceUpdate;

    public StickerVersionCheckHandler(SplashActivity activity, StikerResponse response, boolean forceUpdate) {
        this.activity = activity;
        this.response = response;
        this.forceUpdate = forceUpdate;
    }

    public void onSuccess(String response) {
        StickerVersionResponse versionResponse = activity.decodeJson(StickerVersionResponse.class, response);

        // Example: local 3 and server 5 starts the service. Local 5 and server 5 starts it only
        // when forceUpdate is false; with true, nothing happens.
        if (this.response.version >= versionResponse.sticker_version) {
            if (forceUpdate == false) {
                SplashActivity.startStikerService(activity);
            }
        }
        else {
            // need to update
            SplashActivity.startStikerService(activity);
        }
    }

    /**
     * A failed check starts nothing.
     */
    public void onFailure(int errorCode, String errorMsg) {

    }
}
