/*
 * Holds a child category's name and its id.
 */
package co.welvonix.httpmodule.bean;

public class ProductCategoryChild {
    public String name;
    public String child_category_id;
}
