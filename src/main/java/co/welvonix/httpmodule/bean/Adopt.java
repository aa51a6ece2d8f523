/*
 * Describes a pet's adoption details: visit window, owner description, age range, health lists,
 * neuter state and phone settings.
 */
package co.welvonix.httpmodule.bean;

import java.util.LinkedList;
import java.util.List;

public class Adopt {
    public int visit_start;
    public int visit_end;
    public String master_description;
    public String pet_id;
    public int age_range;
    public List<Integer> expelling_worm;
    public List<Integer> vaccine;
    public List<Integer> disease;
    public int neuter;
    public int need_adopt;
    public int open_phone;
    public String phoneid;


    /**
     * The three health lists start empty rather than null, so items can be added without a null
     * check; the visit window defaults to 0 through 47.
     */
    public Adopt() {
        expelling_worm = new LinkedList<Integer>();
        vaccine = new LinkedList<Integer>();
        disease = new LinkedList<Integer>();
        visit_start = 0;
        visit_end = 47;
    }


}
