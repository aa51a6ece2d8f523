/*
 * Plain data holder for a topic: identity, images, description, post count, category, creation
 * time as a double, a nested list of string lists in limit, and a hide flag.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class Topic {
    public String id;
    public String name;
    public String pic;
    public String banner_pic;
    public String description;
    public int post_count;
    public String tag_category;

    public double create_time;
    public List<List<String>> limit;
    public String appevent_id;

    public boolean isHide;  // 隐藏话题标志
}
