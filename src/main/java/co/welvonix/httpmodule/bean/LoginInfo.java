/*
 * Groups an UpdateInfo, a LoginWebResponse and a MenggeAward under one object.
 */
package co.welvonix.httpmodule.bean;

public class LoginInfo {
    public UpdateInfo update_info;
    public LoginWebResponse loginweb;
    public MenggeAward loginexp;
}
