/*
 * One food brand, with its id, name and picture.
 */
package co.welvonix.httpmodule.bean;

public class FoodBrand {

    public String brand_id;
    public String name;
    public String pic;
}
