/*
 * Holds a url with an int time value.
 */
package co.welvonix.httpmodule.bean;

public class LoginWebResponse {

    public String url;
    public int time;
}
