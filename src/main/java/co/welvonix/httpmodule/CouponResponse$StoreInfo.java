/*
 * Store details kept as public fields: id, name, address, status, weight, distance and creation
 * time; the constructor only stores the owning CouponResponse.
 */
package co.welvonix.httpmodule;

public class CouponResponse$StoreInfo {
	public String store_id;
	public String name; // 店铺名称
	public String address; // 地址
	public int taobao_store_id; // 淘宝店铺id
	public int status; // 店铺状态
	public int weight; // 优先级
	public double dist; // 距离
	public double create_time; // 创建时间
	final CouponResponse response;
	public CouponResponse$StoreInfo(CouponResponse response) {
		this.response = response;
	}
}
