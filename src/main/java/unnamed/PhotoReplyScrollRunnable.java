/*
 * A Runnable posted to the scroll view after a reply is sent. It calls
 * PhotoReplyPostHandler.scrollToBottom to bring the new row into view.
 */
package unnamed;

final class PhotoReplyScrollRunnable implements Runnable {
  private final PhotoReplyPostHandler replyHandler;

  private PhotoReplyScrollRunnable(PhotoReplyPostHandler replyHandler) {
    this.replyHandler = replyHandler;
  }

  public static Runnable create(PhotoReplyPostHandler replyHandler) {
    return new PhotoReplyScrollRunnable(replyHandler);
  }

  @Override
  public void run() {
    replyHandler.scrollToBottom();
  }
}
