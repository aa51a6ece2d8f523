/*
 * Wraps one Adopt record under the field pet_adopt_info.
 */
package co.welvonix.httpmodule.bean;

public class AdoptPetInfoResponse {

    public Adopt pet_adopt_info;

}
