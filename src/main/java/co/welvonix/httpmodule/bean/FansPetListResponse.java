/*
 * Wraps a fan_list of PetDetail entries.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class FansPetListResponse {
    public List<PetDetail> fan_list;

}
