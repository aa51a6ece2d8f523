/*
 * Wraps one Mating record under the field pet_mating_info.
 */
package co.welvonix.httpmodule.bean;

public class MatingPetInfoResponse {

    public Mating pet_mating_info;
}
