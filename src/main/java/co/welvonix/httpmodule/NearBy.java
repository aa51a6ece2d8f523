/*
 * Nearby query parameters; species, both need flags and last_update_time start at zero.
 */
package co.welvonix.httpmodule;

public class NearBy {
	public double[] location;
	public int species = 0;
	public int need_mating = 0;
	public int need_adopt = 0;
	public int count;
	public int offset;
	public double last_update_time = 0;
}
