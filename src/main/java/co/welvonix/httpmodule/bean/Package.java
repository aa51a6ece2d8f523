/*
 * Holds one package: its Product list, express fields and an OrderTrace.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class Package {
    public List<Product> product_list;
    public String express_company;
    public String express_company_id;
    public String express_id;
    public OrderTrace orderTrace;
}
