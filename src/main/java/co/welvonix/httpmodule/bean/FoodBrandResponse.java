/*
 * Wraps a linked list of FoodBrand entries under brand_list.
 */
package co.welvonix.httpmodule.bean;

import java.util.LinkedList;

public class FoodBrandResponse {

    public LinkedList<FoodBrand> brand_list;
}
