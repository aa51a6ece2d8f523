/*
 * Holds pets as a list of String-to-String maps, not typed objects.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;
import java.util.Map;

public class PetRecommend {
    public List<Map<String, String>> pet_list;
}
