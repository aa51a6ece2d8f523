/*
 * Holds a success flag and a list of Trace entries.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class OrderTrace {
    public boolean success;
    public List<Trace> trace_list;
}
