/*
 * Holds the app's custom message permission name as a constant string.
 */
package co.welvonix.welvonix;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="co.welvonix.welvonix.permission.JPUSH_MESSAGE";
  }
}
