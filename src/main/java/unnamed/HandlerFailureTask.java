/*
 * A Runnable that reports a failed request to a handler through
 * HttpResponseCallback.notifyFailure. HttpResponseCallback posts it to the main handler so the
 * failure is delivered on that thread.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;


final class HandlerFailureTask implements Runnable {
    private final WelvonixHttpHandler handler;

    private HandlerFailureTask(final WelvonixHttpHandler handler){
        this.handler = handler;
    }

    public static Runnable create(final WelvonixHttpHandler handler){
        return new HandlerFailureTask(handler);
    }

    @Override
    public void run() {
        HttpResponseCallback.notifyFailure(handler);
    }
}
