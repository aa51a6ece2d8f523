/*
 * Carries can_get_exp with its reason, days, exp and response_status.
 */
package co.welvonix.httpmodule.bean;

public class MenggeAward {

    public int response_status;
    public boolean can_get_exp;
    public String reason;
    public int days;
    public int exp;
}
