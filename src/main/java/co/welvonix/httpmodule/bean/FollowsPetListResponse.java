/*
 * Pairs one PetDetail under user_info with a follow_list of PetDetail entries.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class FollowsPetListResponse {
    public PetDetail user_info;
    public List<PetDetail> follow_list;

}
