/*
 * Wraps a list of Product objects in a single field.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class PostConfirmOrder {
    public List<Product> product_list;
}
