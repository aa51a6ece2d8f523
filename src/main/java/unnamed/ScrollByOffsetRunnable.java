/*
 * Runnable made through create that calls scrollByOffset on its ScrollToReplyTask;
 * ScrollToReplyTask schedules it half a second after measuring.
 */
package unnamed;


final class ScrollByOffsetRunnable implements Runnable {
    private final ScrollToReplyTask task;

    private ScrollByOffsetRunnable(ScrollToReplyTask scrollToReplyTask) {
        this.task = scrollToReplyTask;
    }

    public static Runnable create(ScrollToReplyTask scrollToReplyTask) {
        return new ScrollByOffsetRunnable(scrollToReplyTask);
    }

    @Override
    public void run() {
        this.task.scrollByOffset();
    }
}
