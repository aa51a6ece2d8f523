/*
 * Holds a token with its id, expiry and is_new flag, plus profile fields; here gender is a String,
 * not an int.
 */
package co.welvonix.httpmodule.bean;

public class SocialToken {
    public String pid;
    public long expires_date;
    public String token;

    public int is_new;

    public String screen_name;
    public String avatar_large;
    public String description;

    public String gender;

    public String headimgurl;
}
