/*
 * Runnable made through create that calls scrollToBottom on its ScrollToReplyTask, which posts it
 * to the scroll view when the replies fit in the room below the post.
 */
package unnamed;


final class ScrollToBottomRunnable implements Runnable {
    private final ScrollToReplyTask task;

    private ScrollToBottomRunnable(ScrollToReplyTask scrollToReplyTask) {
        this.task = scrollToReplyTask;
    }

    public static Runnable create(ScrollToReplyTask scrollToReplyTask) {
        return new ScrollToBottomRunnable(scrollToReplyTask);
    }

    @Override
    public void run() {
        this.task.scrollToBottom();
    }
}
