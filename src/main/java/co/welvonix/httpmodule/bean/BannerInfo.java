/*
 * Banner entry with type, name, picture, aspect ratio and an attached JsonInfo.
 */
package co.welvonix.httpmodule.bean;

public class BannerInfo {

    public int type;
    public String name;
    public String banner_pic;
    public float aspect_ratio;
    public JsonInfo json;

}
