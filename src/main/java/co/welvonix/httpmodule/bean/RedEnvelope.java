/*
 * Holds a red envelope id and two groups of share text and image fields.
 */
package co.welvonix.httpmodule.bean;

public class RedEnvelope {
    public String red_envelope_id;
    public String wb_text;
    public String wb_img;
    public String wx_img;
    public String wx_title;
    public String wx_description;
}
