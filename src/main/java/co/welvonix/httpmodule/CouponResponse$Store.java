/*
 * Groups one store's info with its linked list of tickets; the constructor only records the owning
 * CouponResponse.
 */
package co.welvonix.httpmodule;

import java.util.LinkedList;

public class CouponResponse$Store {
	public CouponResponse$StoreInfo store_info;
	public LinkedList<CouponResponse$Ticket> tickets;
	final CouponResponse response;
	public CouponResponse$Store(CouponResponse response) {
		this.response = response;
	}
}
