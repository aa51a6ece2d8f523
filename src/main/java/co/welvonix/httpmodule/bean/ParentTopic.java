/*
 * Groups a list of Topic entries under one name.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ParentTopic {
    public String name;
    public List<Topic> tag_list;
}
