/*
 * Pairs a pid and a password, both set through the constructor.
 */
package co.welvonix.httpmodule.bean;

public class MobileLoginParams {

    public String pid;
    public String password;

    public MobileLoginParams(String pid, String password) {
        this.pid = pid;
        this.password = password;
    }
}
