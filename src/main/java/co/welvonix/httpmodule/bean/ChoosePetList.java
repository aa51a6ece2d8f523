/*
 * Wraps a list of ChoosePet entries under choose_pet_list.
 */
package co.welvonix.httpmodule.bean;

import java.util.ArrayList;
import java.util.List;

public class ChoosePetList {
    public List<ChoosePet> choose_pet_list;

    public ChoosePetList(List<ChoosePet> choosePetList) {
        this.choose_pet_list = choosePetList;
        // A null argument is replaced by an empty ArrayList, so the list is never null right after
        // construction.
        if (this.choose_pet_list == null)
            this.choose_pet_list = new ArrayList<ChoosePet>();
    }
}
