/*
 * A Runnable posted to the scroll view that calls PhotoInfoHandler.showSoftInput, which logs and
 * switches the fragment to keyboard mode.
 */
package unnamed;

final class PhotoInfoStatusRunnable implements Runnable {
  private final PhotoInfoHandler infoHandler;

  private PhotoInfoStatusRunnable(PhotoInfoHandler infoHandler) {
    this.infoHandler = infoHandler;
  }

  public static Runnable create(PhotoInfoHandler infoHandler) {
    return new PhotoInfoStatusRunnable(infoHandler);
  }

  @Override
  public void run() {
    infoHandler.showSoftInput();
  }
}
