/*
 * Holds one share item's type, link, description, image URL and title.
 */
package co.welvonix.httpmodule.bean;

public class ShareItems {
    public String type;
    public String link;
    public String desc;
    public String imgUrl;
    public String title;
}
