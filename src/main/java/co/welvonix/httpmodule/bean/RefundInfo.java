/*
 * Holds lists of refunded Product and RefundPackage items alongside three double-valued fields.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class RefundInfo {
    public List<Product> refund_product_list;
    public List<RefundPackage> refund_package_list;
    public double accept_time;//该退货单同意退货时间
    public double refund_reserve_price;//预计退款总金额
    public double current_time;
}
