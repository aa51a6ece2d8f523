/*
 * A Runnable posted to the scroll view that calls PhotoInfoHandler.scrollToBottom, jumping to the
 * end when the photo has no replies.
 */
package unnamed;

final class PhotoInfoScrollRunnable implements Runnable {
  private final PhotoInfoHandler infoHandler;

  private PhotoInfoScrollRunnable(PhotoInfoHandler infoHandler) {
    this.infoHandler = infoHandler;
  }

  public static Runnable create(PhotoInfoHandler infoHandler) {
    return new PhotoInfoScrollRunnable(infoHandler);
  }

  @Override
  public void run() {
    infoHandler.scrollToBottom();
  }
}
