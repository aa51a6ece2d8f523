/*
 * Callback that receives a share's outcome and its pf string.
 */
package co.welvonix.utils;

public interface ShareStateInterface {
    void getShareState(boolean success, String pf);
}
