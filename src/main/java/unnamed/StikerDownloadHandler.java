/*
 * Download callback for the sticker service: the shutdown signal from the download module calls
 * WelvonixStikerService.shutdown for the service given to create, the only way to build one.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixDownloadHandler;
import co.welvonix.welvonix.service.WelvonixStikerService;

public final class StikerDownloadHandler implements WelvonixDownloadHandler {
    private final WelvonixStikerService service;

    private StikerDownloadHandler(WelvonixStikerService service) {
        this.service = service;
    }

    public static WelvonixDownloadHandler create(WelvonixStikerService service) {
        return new StikerDownloadHandler(service);
    }

    @Override
    public void onShutdown() {
        WelvonixStikerService.shutdown(service);
    }
}
