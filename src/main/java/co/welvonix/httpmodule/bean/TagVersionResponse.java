/*
 * Holds a single int tags version number.
 */
package co.welvonix.httpmodule.bean;

public class TagVersionResponse {
    public int tags_version;
}
