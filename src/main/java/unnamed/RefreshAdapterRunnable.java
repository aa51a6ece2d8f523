/*
 * Runnable that calls refreshAdapter on the ChatRowOrderResendCallback it wraps; that callback
 * posts it to the row view so the refresh runs on the UI thread.
 */
package unnamed;

final class RefreshAdapterRunnable implements Runnable {
    private final ChatRowOrderResendCallback callback;

    private RefreshAdapterRunnable(final ChatRowOrderResendCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(final ChatRowOrderResendCallback callback) {
        return new RefreshAdapterRunnable(callback);
    }

    @Override
    public void run() {
        callback.refreshAdapter();
    }
}
