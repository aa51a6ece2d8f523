/*
 * Adapts Poller.poll to Runnable so that it can be posted or scheduled.
 */
package unnamed;

class PollRunnable implements Runnable {
    final Poller poller;

    PollRunnable(Poller poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        poller.poll();
    }
}
