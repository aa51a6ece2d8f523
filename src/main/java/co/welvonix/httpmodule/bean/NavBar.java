/*
 * Data holder for a named, typed item with a picture and a nested JsonInfo.
 */
package co.welvonix.httpmodule.bean;

public class NavBar {
    public String name;
    public int type;
    public String pic;
    public JsonInfo json;
}
