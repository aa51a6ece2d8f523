/*
 * Wraps a list of MarkPet entries under petList.
 */
package co.welvonix.httpmodule.bean;

import java.util.ArrayList;
import java.util.List;

public class MarkPetList {

    public List<MarkPet> petList;

    public MarkPetList() {
        petList = new ArrayList<MarkPet>();
    }

    public MarkPetList(List<MarkPet> petList) {
        // Stores the given list as is, so a null argument leaves petList null, unlike the
        // no-argument constructor.
        this.petList = petList;
    }
}
