/*
 * A named consult entry with a picture and its list of ConsultInfo items.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class Consult {

    public String name;
    public String pic;
    public List<ConsultInfo> list_info;
}
