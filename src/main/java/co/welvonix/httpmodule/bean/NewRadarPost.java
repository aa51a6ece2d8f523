/*
 * Extends NewPost and adds a background image, title, id and RadarLink list.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class NewRadarPost extends NewPost {
    public String bg_img;
    public String title;
    public String _id;
    public List<RadarLink> links;
}
