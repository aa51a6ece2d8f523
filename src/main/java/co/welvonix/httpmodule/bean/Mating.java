/*
 * Holds a pet's mating details: color, weight, description, flag, visit window and phone settings.
 */
package co.welvonix.httpmodule.bean;

public class Mating {
    
    public String color;
    public double weight;
    
    public String mating_description;
    public String pet_id;
    public int need_mating;
    public int visit_start;
    public int visit_end;
    public int open_phone;
    public String phoneid;
    
    /**
     * Defaults the visit window to 0 through 47, the same defaults Adopt uses.
     */
    public Mating() {
        visit_start = 0;
        visit_end = 47;
    }

}
