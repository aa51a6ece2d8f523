/*
 * HTTP callback for the ad service: success passes the raw JSON to handleAdResponse and then stops
 * the service, and failure stops it at once, so each outcome ends the service.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.service.WelvonixAdService;

public class WelvonixAdHttpHandler implements WelvonixHttpHandler {
    final WelvonixAdService service;

    public WelvonixAdHttpHandler(WelvonixAdService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String json) {
        WelvonixAdService.handleAdResponse(service, json);
        service.stopSelf();
    }

    @Override
    public void onFailure(int status, String msg) {
        service.stopSelf();
    }
}
