package co.welvonix.httpmodule.bean;

import java.util.List;

/**
 * Carries the inherited WelvonixResponseStatus fields alongside the vacancy_product_list entries.
 */
public class VacancyProductList extends WelvonixResponseStatus {
    public List<Product> vacancy_product_list;
}
