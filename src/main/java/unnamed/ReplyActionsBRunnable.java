/*
 * Runnable that calls scrollByOffset on a PhotoCommentLayoutRunnable; instances come only from the
 * static create method, because the constructor is private.
 */
package unnamed;

final class ReplyActionsBRunnable implements Runnable
{
    private final PhotoCommentLayoutRunnable target;

    private ReplyActionsBRunnable(PhotoCommentLayoutRunnable commentRunnable)
    {
        this.target = commentRunnable;
    }

    public static Runnable create(PhotoCommentLayoutRunnable commentRunnable)
    {
        return new ReplyActionsBRunnable(commentRunnable);
    }

    @Override
    public void run()
    {
        target.scrollByOffset();
    }
}
