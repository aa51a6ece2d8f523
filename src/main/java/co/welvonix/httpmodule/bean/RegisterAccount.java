/*
 * Holds account registration fields: id, expiry, platform, code, password, screen name and token.
 */
package co.welvonix.httpmodule.bean;

public class RegisterAccount {
    public String pid;
    public long expires_date;
    public String platform;
    public String verification_code;
    public String password;
    public String screen_name;
    public String token;
}
