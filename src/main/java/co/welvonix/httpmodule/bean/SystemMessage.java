/*
 * Holds one system message: text fields, level, a picture with its aspect ratio, creation time and
 * an HttpJsonInfo payload.
 */
package co.welvonix.httpmodule.bean;

public class SystemMessage {
    public String title;
    public String description;
    public int level;
    public String subtitle;
    public String pic;
    public double aspect_ratio;
    public double create_time;
    public HttpJsonInfo json;
}
