/*
 * Holds a name, picture, uid and creation time with a NewPet list.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class PetDetail {
    public String name;
    public String pic;
    public String uid;
    public List<NewPet> pet_list;
    public double create_time;
}
