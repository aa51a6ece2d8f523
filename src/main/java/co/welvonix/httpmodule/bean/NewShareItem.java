/*
 * Holds a picture string, a text and an int resource id.
 */
package co.welvonix.httpmodule.bean;

public class NewShareItem {
    public String pic;
    public String text;
    public int resId;
}
