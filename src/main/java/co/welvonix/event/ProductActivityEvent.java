package co.welvonix.event;

import co.welvonix.httpmodule.bean.Product;

/**
 * Posted when the product page has loaded its product.
 */
public class ProductActivityEvent {
    /**
     * The product as loaded; listeners read it when the page is ready.
     */
    public Product product;

    public ProductActivityEvent(Product product) {
        this.product = product;
    }
}
