/*
 * Callback that reports whether a share succeeded or failed.
 */
package co.welvonix.utils;

public interface ShareHandler {
    void onSuccess();
    void onFailure();
}
