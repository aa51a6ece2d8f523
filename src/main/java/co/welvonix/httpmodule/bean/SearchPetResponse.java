/*
 * Holds one PetDetail for the user plus follow and fan PetDetail lists.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class SearchPetResponse {
    public PetDetail user_info;
    public List<PetDetail> follow_list;
    public List<PetDetail> fan_list;
}
