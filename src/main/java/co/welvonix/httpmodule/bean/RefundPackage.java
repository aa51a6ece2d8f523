/*
 * Holds one refund package: ids, express and phone fields, refund time, its Product list, a charge
 * id, price and points totals, and an int status.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class RefundPackage {
    public String package_id;
    public String express_id;
    public String express_company;
    public String express_company_id;
    public String phone_id;
    public double refund_time;
    public List<Product> product_list;
    public String refund_charge_id;
    public double total_price;
    public int total_exp;
    public int refund_status;
}
