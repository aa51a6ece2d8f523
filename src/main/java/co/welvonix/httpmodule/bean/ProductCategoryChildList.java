/*
 * Wraps a list of ProductCategoryChild entries in one camelCase field.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ProductCategoryChildList {
    public List<ProductCategoryChild> childCategoryList;
}
