/*
 * Runnable posted by MessageArrivalListener.onMessage. It holds only the listener and calls its
 * refreshMessageFragment, so the refresh runs on the UI thread.
 */
package unnamed;

final class MessageFragmentRefreshRunnable implements Runnable {

    private MessageFragmentRefreshRunnable(MessageArrivalListener listener) {
        super();
        this.listener = listener;
    }

    private final MessageArrivalListener listener;

    public static Runnable create(MessageArrivalListener listener) {
        return new MessageFragmentRefreshRunnable(listener);
    }

    @java.lang.Override
    public void run() {
        listener.refreshMessageFragment();
    }
}
