/*
 * Data holder for one nearby list entry: post and author fields, a distance and a location array.
 */
package co.welvonix.httpmodule.bean;

public class NearByListItem {
    public String pic;
    public String post_id;
    public String uid;
    public int gender;
    public String content;
    public String name;
    public double distance;
    public double[] location;
}
