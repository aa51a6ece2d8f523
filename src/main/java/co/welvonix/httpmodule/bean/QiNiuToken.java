/*
 * Holds a token string and an int response status.
 */
package co.welvonix.httpmodule.bean;

public class QiNiuToken {
    public String token;
    public int response_status;
}
