/*
 * Plain data holder pairing an integer type with one CouponResponse$Ticket and one
 * CouponResponse$StoreInfo.
 */
package co.welvonix.httpmodule;

public class CouponList {
	public int type;
	public CouponResponse$Ticket ticket;
	public CouponResponse$StoreInfo store_info;
}
