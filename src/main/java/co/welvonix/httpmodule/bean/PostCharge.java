/*
 * Holds body, subject, order id, client IP and channel strings for a charge.
 */
package co.welvonix.httpmodule.bean;

public class PostCharge {
    public String body;
    public String subject;
    public String order_id;
    public String client_ip;
    public String channel;
}
