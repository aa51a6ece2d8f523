/*
 * A Runnable that reports a failed request to a handler through
 * PlainHttpResponseCallback.notifyFailure. It is built only via create and is posted to the main
 * handler by that callback.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;


final class PlainHandlerFailureTask implements Runnable {
    private final WelvonixHttpHandler handler;

    private PlainHandlerFailureTask(final WelvonixHttpHandler handler) {
        this.handler = handler;
    }

    public static Runnable create(final WelvonixHttpHandler handler) {
        return new PlainHandlerFailureTask(handler);
    }

    @Override
    public void run() {
        PlainHttpResponseCallback.notifyFailure(handler);
    }
}
