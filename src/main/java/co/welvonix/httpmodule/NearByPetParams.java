/*
 * Parameters for a nearby pet query: a coordinate array and a result count.
 */
package co.welvonix.httpmodule;

public class NearByPetParams {
	public double[] location;
	public int count;
}
