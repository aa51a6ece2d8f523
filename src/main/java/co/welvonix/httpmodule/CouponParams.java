/*
 * Request parameters made of a coordinate array plus count and skip values.
 */
package co.welvonix.httpmodule;

public class CouponParams {
	public double[] location;
	public int count;
	public int skip;
}
