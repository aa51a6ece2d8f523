/*
 * Ties an order id and a package id to an express company and an express id.
 */
package co.welvonix.httpmodule.bean;

public class RefundExpress {
    public String order_id;
    public String package_id;
    public String express_company;
    public String express_id;
}
