/*
 * Holds a response_status code together with a reason string.
 */
package co.welvonix.httpmodule.bean;

public class WelvonixResponseStatus {
    public String reason;
    public int response_status;
}
