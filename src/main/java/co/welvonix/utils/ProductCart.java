/*
 * Keeps a single, app-wide shopping cart whose lines are Product entries keyed by the pair
 * product_id and spec_id. The first getInstance call loads the list from SharedPreferences. Every
 * method that changes the list writes the whole list back as JSON, so the stored copy follows each
 * change. The count and price methods add up only items that pass the status-not-2 and
 * stock-above-0 test.
 */
package co.welvonix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ProductList;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ProductCart {

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a half-built
     * cart.
     */
    private static volatile ProductCart instance = null;

    private Context context;
    private List<Product> products;

    private ProductCart() {

    }

    public static ProductCart getInstance(Context context) {
        if(instance == null) {
            synchronized(ProductCart.class) {
                if(instance == null) {
                    ProductCart cart = new ProductCart();
                    // Only the context from the first call is kept; contexts passed to later calls
                    // are ignored.
                    cart.context = context;
                    cart.loadFromPreferences();
                    instance = cart;
                }
            }
        }

        return instance;
    }

    public void addProduct(Product product) {
        addProduct(product, 1);
    }

    /**
     * An existing line with the same product_id and spec_id only has its count raised, capped at
     * 999: 998 plus 5 gives 1003, which is stored as 999. A new line is stored from
     * product.clone() with count as given, and no cap is applied.
     */
    public void addProduct(Product product, int count) {
        Product cloneProduct = product.clone();
        for(int i = 0; i < products.size(); i++) {
            Product aProduct = products.get(i);
            if(aProduct.product_id.equals(cloneProduct.product_id) && aProduct.spec_id.equals(cloneProduct.spec_id)) {
                aProduct.count += count;
                if (aProduct.count > 999)
                    aProduct.count = 999;
                saveToPreferences();
                return;
            }
        }
        cloneProduct.count = count;
        products.add(cloneProduct);

        saveToPreferences();
    }

    public void deleteOneProduct(Product product) {
        for(int i = 0; i < products.size(); i++) {
            Product aProduct = products.get(i);
            if(aProduct.product_id.equals(product.product_id) && aProduct.spec_id.equals(product.spec_id)) {
                // Removes one unit and drops the line when it reaches 0, e.g. a count of 1 empties
                // the line. The loop breaks at once, so the removal does not disturb the
                // iteration.
                aProduct.count--;
                if (aProduct.count == 0)
                    products.remove(aProduct);
                saveToPreferences();
                break;
            }
        }
    }

    public void deleteProduct(Product product) {
        for(int i = 0; i < products.size(); i++) {
            Product aProduct = products.get(i);
            if(aProduct.product_id.equals(product.product_id) && aProduct.spec_id.equals(product.spec_id)) {
                products.remove(aProduct);
                saveToPreferences();
                break;
            }
        }
    }

    public void deleteProductList(List<Product> productList) {
        for(int i = 0; i < productList.size(); i++) {
            Product product = productList.get(i);
            // Only the first matching line is removed for each requested product. The list is
            // saved once at the end, even if nothing matched.
            for (int j = 0; j < products.size(); j++) {
                if (product.product_id.equals(products.get(j).product_id) &&
                        product.spec_id.equals(products.get(j).spec_id)) {
                    products.remove(j);
                    break;
                }
            }
        }
        saveToPreferences();
    }

    public void deleteAllProduct() {
        products.clear();
        saveToPreferences();
    }

    public List<Product> getProductList() {
        if(products == null)
            products = new ArrayList<>();
        return products;
    }

    public List<Product> getOnlineProductList() {
        if(products == null)
            products = new ArrayList<>();
        List<Product> onlineProductList = new ArrayList<>();
        for (Product product : products) {
            // Filters to items passing the status and stock test, in a new list, so callers can
            // change it without touching the cart.
            if (product.status != 2 && product.stock > 0) {
                onlineProductList.add(product);
            }
        }
        return onlineProductList;
    }

    public int getCount() {
        // Counts distinct lines, not units; getAllProductsCount sums unit counts, and only for
        // items passing the status and stock test.
        return products.size();
    }

    public int getAllProductsCount() {
        int count = 0;
        for (Product product : products) {
            if (product.status != 2 && product.stock > 0) {
                count += product.count;
            }
        }
        return count;
    }

    private void saveToPreferences() {
        ProductList productList = new ProductList();
        productList.product_list = new ArrayList<>();
        productList.product_list.addAll(products);

        String productListJson = new Gson().toJson(productList);
        SharedPreferences settings = context.getSharedPreferences("cart", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString("product_list", productListJson);
        // apply() commits in memory at once and writes to disk in the background.
        edit.apply();
    }

    private void loadFromPreferences() {
        SharedPreferences settings = context.getSharedPreferences("cart", Context.MODE_PRIVATE);
        String productListJson = settings.getString("product_list", "");
        // With nothing saved, decodeJson gets the default value; if it returns null the cart
        // starts empty.
        ProductList productList = Utils.decodeJson(ProductList.class, productListJson);
        products = new ArrayList<>();
        if(productList != null)
            products.addAll(productList.product_list);
    }

    public double getAllProductPrice(long now) {
        double allPrice = 0;
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            if (product.status != 2 && product.stock > 0) {
                // For activity_type 2 the regular price is added only when getProductMgPrice
                // returns 0; every other activity type always adds it.
                if (product.activity_type == 2) {
                    if (Utils.getProductMgPrice(product, now) == 0) {
                        allPrice += Utils.getProductPrice(product, now);
                    }
                } else {
                    allPrice += Utils.getProductPrice(product, now);
                }
            }
        }
        return allPrice;
    }

    public int getAllProductMgPrice(long now) {
        int allPrice = 0;
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            if (product.status != 2 && product.stock > 0) {
                allPrice += Utils.getProductMgPrice(product, now);
            }
        }
        return allPrice;
    }

    public void updateProductCount(Product product) {
        for(int i = 0; i < products.size(); i++) {
            Product aProduct = products.get(i);
            if(aProduct.product_id.equals(product.product_id) && aProduct.spec_id.equals(product.spec_id)) {
                aProduct.count = product.count;
                saveToPreferences();
                break;
            }
        }
    }

    public void setProductList(List<Product>list) {
        // The cart keeps the passed list itself, so later edits through either reference share the
        // same list.
        products = list;
        saveToPreferences();
    }

}
