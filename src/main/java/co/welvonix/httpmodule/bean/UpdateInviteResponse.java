/*
 * Holds the numeric invite_llid together with the invite_name and invite_uid strings.
 */
package co.welvonix.httpmodule.bean;

public class UpdateInviteResponse {
    public int invite_llid;
    public String invite_name;
    public String invite_uid;
}
