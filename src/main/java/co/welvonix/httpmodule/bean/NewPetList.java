/*
 * Wraps a list of NewPet records in a single field.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class NewPetList {
    public List<NewPet> pet_list;
}
