/*
 * Holds hot and latest Topic lists plus custom ParentTopic groups.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class SquareTopic {
    public List<Topic> hot_list;
    public List<Topic> latest_list;
    public List<ParentTopic> custom_list;
}
