package co.welvonix.httpmodule;

/**
 * Told when a download pool has run all its tasks and shut down.
 */
public interface WelvonixDownloadHandler {

    void onShutdown();
}
