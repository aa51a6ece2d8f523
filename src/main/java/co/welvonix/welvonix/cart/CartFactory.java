/*
 * Holds checkout state for one cart or buy-now session: the products, totals, address, buyer
 * identity and discount choices. The presenter and CartAdapter read and write its fields directly.
 * The total comes from ProductCart when singleProduct is null and from that product alone
 * otherwise. The coupon discount should be set before the shipment price, because shipping is
 * calculated on the total minus the coupon.
 */
package co.welvonix.welvonix.cart;

import android.content.Context;

import co.welvonix.httpmodule.bean.Coupon;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.utils.ProductCart;
import co.welvonix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CartFactory {
    public List<Product> listProduct;

    // 如果为空，证明是从购物车来的，如果不为空，证明是立即购买来的
    public Product singleProduct;

    public double totalPrice;
    public int totalMg;
    public ShippingAddress address;
    public String actualName;
    public String nationalIdentityNumber;
    public double shipmentPrice;

    // 应用的优惠券折扣
    public double couponDiscount;
    public double menggeDiscount;
    public int discountMg;

    // 与优惠券列表相关的数据
    public int couponIndex = -1;
    public List<Coupon> availableCouponList = new ArrayList<Coupon> ();
    public List<Coupon> otherCouponList = new ArrayList<Coupon> ();

    public CartFactory() {
        listProduct = new ArrayList<> ();
    }

    public void calculateCurrentTotalPriceAndMg(Context context, long currentTime) {

        // Both amounts are based on the given time, so promotion prices count only while their
        // windows are open.
        if (singleProduct == null) {
            // 在购物车购买的情况
            totalPrice = ProductCart.getInstance(context).getAllProductPrice(currentTime) ;
            totalMg = ProductCart.getInstance(context).getAllProductMgPrice(currentTime);
        } else {
            // 在立即购买的情况
            totalPrice = Utils.getProductPrice(singleProduct, currentTime);
            totalMg = Utils.getProductMgPrice(singleProduct, currentTime);
        }
    }

    public void calculateShipmentPrice() {
        // Requires address to be set. For example, a total of 100 with a 10 coupon prices shipping
        // on 90.
        shipmentPrice = Utils.getShipmentPrice(address.user_address, totalPrice - couponDiscount);
    }

    public void calculateCouponPrice() {
        // A selected index must still be valid for the current list, since it is used as given; an
        // empty list gives no discount whatever the index.
        if (couponIndex != -1 && availableCouponList.size() != 0)
            couponDiscount = availableCouponList.get(couponIndex).coupon_price;
        else
            couponDiscount = 0;
    }

    /**
     * Spends at most what the user owns; 1 mengge is worth 0.01, so 250 mengge gives 2.5 off. If
     * either value is zero or negative no mengge discount is applied.
     */
    public void calculateDiscountMg(int pDiscountMgInput, int pMyMengge) {
        if (pMyMengge > 0 && pDiscountMgInput > 0) {
            discountMg = Math.min(pDiscountMgInput, pMyMengge);
            menggeDiscount = discountMg * 0.01;
        } else {
            discountMg = 0;
            menggeDiscount = 0;
        }
    }
}
