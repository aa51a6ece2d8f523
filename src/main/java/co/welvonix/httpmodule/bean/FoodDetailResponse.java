/*
 * Pairs a response_status code with one FoodDetail under brand_info.
 */
package co.welvonix.httpmodule.bean;

public class FoodDetailResponse {
    public int response_status;
    public FoodDetail brand_info;
}
