/*
 * Mutable pair of latitude and longitude, in degrees, shared by the coordinate helpers.
 */
package co.welvonix.utils;

public class WelvonixLocation {
	public double latitude;
	public double longitude;
	
	public WelvonixLocation() {}
	
	public WelvonixLocation(double lat, double lon) {
		latitude = lat;
		longitude = lon;
	}
}
