/*
 * Download callback for the ad service: the shutdown signal from the download module calls
 * WelvonixAdService.shutdown for the service given to create, the only way to build one.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixDownloadHandler;
import co.welvonix.welvonix.service.WelvonixAdService;

public final class WelvonixAdDownloadHandler implements WelvonixDownloadHandler {
    private final WelvonixAdService service;

    private WelvonixAdDownloadHandler(WelvonixAdService service) {
        this.service = service;
    }

    public static WelvonixDownloadHandler create(WelvonixAdService service) {
        return new WelvonixAdDownloadHandler(service);
    }

    @Override
    public void onShutdown() {
        WelvonixAdService.shutdown(service);
    }
}
