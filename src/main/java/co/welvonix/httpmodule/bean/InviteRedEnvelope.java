/*
 * Holds invite totals, the invited NewUser list and one RedEnvelope.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class InviteRedEnvelope {

    public int total_exp;
    public int invite_exp;
    public List<NewUser> invite_list;
    public RedEnvelope red_envelope;
}
