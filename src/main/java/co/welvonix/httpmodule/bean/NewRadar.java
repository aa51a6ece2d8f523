/*
 * Holds an amount and a linked list of NewActivityInfo entries; that class is a non-static inner
 * class, so constructing one needs an enclosing NewRadar.
 */
package co.welvonix.httpmodule.bean;

import java.util.LinkedList;

public class NewRadar {
    public int amount;
    public LinkedList<NewActivityInfo> radar_list;

    public class NewActivityInfo {
        public String radar_bg;
        public String radar_id;
    }

}
