/*
 * Holds one time string and one content string as public fields, with no behaviour.
 */
package co.welvonix.httpmodule.bean;

public class Trace {
    public String time;
    public String content;
}
