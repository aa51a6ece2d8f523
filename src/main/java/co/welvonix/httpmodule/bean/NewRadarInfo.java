/*
 * Data holder for a radar record: share fields, background image, title, id, a RadarLink list and
 * a creation time.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class NewRadarInfo {
    public String weibo_id;
    public String wx_img;
    public String wx_title;
    public String wx_description;
    public String wx_link;
    public String bg_img;
    public String title;
    public String _id;
    public List<RadarLink> links;
    public double create_time;
}
