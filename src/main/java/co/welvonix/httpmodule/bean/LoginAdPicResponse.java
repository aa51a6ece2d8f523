/*
 * Holds a login ad link and picture with a response_status code.
 */
package co.welvonix.httpmodule.bean;

public class LoginAdPicResponse {

    public String login_ad_url;
    public String login_ad_pic;

    public int response_status;
}
