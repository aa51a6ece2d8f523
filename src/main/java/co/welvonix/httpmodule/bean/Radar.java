/*
 * Holds an amount and a linked list of ActivityInfo entries; that class is non-static, so each one
 * needs an enclosing Radar.
 */
package co.welvonix.httpmodule.bean;

import java.util.LinkedList;

public class Radar {
    public int amount;
    public LinkedList<ActivityInfo> activity_list;

    public class ActivityInfo {
        public String activity_id;
        public String name;
        public String square_image_url;
    }
}
