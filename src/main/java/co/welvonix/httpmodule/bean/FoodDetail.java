/*
 * Full detail for one food brand: its description, country, fan and item counts, the pets on that
 * brand, a status and a taobao_brand_id.
 */
package co.welvonix.httpmodule.bean;

import java.util.LinkedList;

public class FoodDetail {

    public String brand_id;
    public String name;
    public String pic;
    public String description;
    public String country;
    public int fans_count;
    public int item_total_count;
    public LinkedList<NewPet> brand_pet;
    public int status;
    public String taobao_brand_id;
}
