/*
 * Runnable that carries an error message to HuanXinChatLoginListener.showErrorAndFinish; the
 * listener posts it with runOnUiThread so the toast and the finish happen on the UI thread.
 */
package unnamed;

final class ShowToastRunnable implements Runnable {
    private final HuanXinChatLoginListener owner;
    private final String message;

    private ShowToastRunnable(final HuanXinChatLoginListener owner, final String message) {
        this.owner = owner;
        this.message = message;
    }

    public static Runnable create(final HuanXinChatLoginListener owner, final String message) {
        return new ShowToastRunnable(owner, message);
    }

    @Override
    public void run() {
        owner.showErrorAndFinish(message);
    }
}
