/*
 * Wraps an OrderCommentResultHandler so that its closeActivity call can be passed around and run
 * later as a Runnable.
 */
package unnamed;

final class CallbackRunnable implements Runnable {
    private final OrderCommentResultHandler source;

    private CallbackRunnable(OrderCommentResultHandler source) {
        this.source = source;
    }

    public static Runnable create(OrderCommentResultHandler source) {
        return new CallbackRunnable(source);
    }

    @Override
    public void run() {
        source.closeActivity();
    }
}
