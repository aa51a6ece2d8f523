/*
 * Runnable that calls scrollToBottom on a PhotoCommentLayoutRunnable; instances come only from the
 * static create method, because the constructor is private.
 */
package unnamed;

final class ReplyActionsARunnable implements Runnable
{
    private final PhotoCommentLayoutRunnable target;

    private ReplyActionsARunnable(PhotoCommentLayoutRunnable commentRunnable)
    {
        this.target = commentRunnable;
    }

    public static Runnable create(PhotoCommentLayoutRunnable commentRunnable)
    {
        return new ReplyActionsARunnable(commentRunnable);
    }

    @Override
    public void run()
    {
        target.scrollToBottom();
    }
}
