/*
 * Top-level response holding a linked list of stores, each bundling store info with its tickets.
 */
package co.welvonix.httpmodule;

import java.util.LinkedList;

public class CouponResponse {
	public LinkedList<CouponResponse$Store> store_list;
}
