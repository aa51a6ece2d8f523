/*
 * Wraps a linked list of NewPet entries under the field brand_pet.
 */
package co.welvonix.httpmodule.bean;

import java.util.LinkedList;

public class BrandPetResponse {

    public LinkedList<NewPet> brand_pet;
}
