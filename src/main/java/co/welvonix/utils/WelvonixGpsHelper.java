/*
 * Gets the device location through AMap, and converts and measures coordinates. getGps builds a
 * LocationManagerProxy from the application context and registers a GpsLocationListener that
 * receives this helper, the activity and the caller's handler. The static methods work on degrees.
 * LantitudeLongitudeDist gives the arc distance between two points on a sphere of radius
 * 6378245.0. transformToChineseLocation adds the offset from transformLat and transformLon to
 * points inside the outOfChina box, and transformFromChineseLocation undoes it approximately.
 */
package co.welvonix.utils;

import com.amap.api.location.LocationManagerProxy;

import unnamed.GpsLocationListener;

public class WelvonixGpsHelper {

	private static WelvonixGpsHelper instance;
	private LocationManagerProxy locationManager;
	private static final double PI = Math.acos(-1.0);

	/**
	 * Lazily creates the single shared helper on first call.
	 */
	public static WelvonixGpsHelper getInstance() {
		if (instance == null)
			instance = new WelvonixGpsHelper();
		return instance;
	}

	/**
	 * Each call replaces locationManager with a proxy for the application context, requests data
	 * from the "lbs" provider, and then turns GPS on.
	 */
	public void getGps(BaseActivity activity, WelvonixGpsHandler handler) {
		locationManager = LocationManagerProxy.getInstance(activity
				.getApplicationContext());
		locationManager.requestLocationData("lbs",
				-1, 0, new GpsLocationListener(this, activity, handler));
		locationManager.setGpsEnable(true);
	}

	/**
	 * Takes longitude before latitude for each point, both in degrees, and returns metres, the
	 * unit of the 6378245.0 radius.
	 */
	public static double LantitudeLongitudeDist(double lng1, double lat1,
			double lng2, double lat2) {
		double radLat1 = (lat1 * PI / 180.0);
		double radLat2 = (lat2 * PI / 180.0);
		double radLng1 = (lng1 * PI / 180.0);
		double radLng2 = (lng2 * PI / 180.0);
		// Turns each latitude into its angle from the north pole: north gives π/2 minus the
		// latitude, south gives π/2 plus its size. Negative (west) longitudes are moved into the 0
		// to 2π range.
		if (radLat1 < 0)
			radLat1 = PI / 2 + Math.abs(radLat1);// south
		else if (radLat1 > 0)
			radLat1 = PI / 2 - Math.abs(radLat1);// north
		if (radLng1 < 0)
			radLng1 = PI * 2 - Math.abs(radLng1);// west
		if (radLat2 < 0)
			radLat2 = PI / 2 + Math.abs(radLat2);// south
		else if (radLat2 > 0)
			radLat2 = PI / 2 - Math.abs(radLat2);// north
		if (radLng2 < 0)
			radLng2 = PI * 2 - Math.abs(radLng2);// west
		// Places both points as Cartesian coordinates on a sphere of radius 6378245.0, using the
		// polar angle and the longitude.
		double x1 = 6378245.0 * Math.cos(radLng1) * Math.sin(radLat1);
		double y1 = 6378245.0 * Math.sin(radLng1) * Math.sin(radLat1);
		double z1 = 6378245.0 * Math.cos(radLat1);
		double x2 = 6378245.0 * Math.cos(radLng2) * Math.sin(radLat2);
		double y2 = 6378245.0 * Math.sin(radLng2) * Math.sin(radLat2);
		double z2 = 6378245.0 * Math.cos(radLat2);

		// d is the straight chord between the two points. The law of cosines on the triangle
		// formed by the centre and the two points then gives the central angle.
		double d = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)
				+ (z1 - z2) * (z1 - z2));
		// 余弦定理求夹角
		double theta = Math.acos((6378245.0 * 6378245.0 * 2 - d * d)
				/ (6378245.0 * 6378245.0 * 2));
		// Arc length is the angle times the radius. For example, (lng 0, lat 30) and (lng 0, lat
		// 60) have polar angles 60° and 30°, so θ is π/6 and the result is about 3,339,641 m.
		double dist = theta * 6378245.0;
		return dist;
	}

	/**
	 * Inverts the forward transform in one step: p0 = 2p − f(p) subtracts the offset that f would
	 * add at p. Because the offset changes slowly with position, f(p0) lands close to p, but not
	 * exactly on it.
	 */
	public static WelvonixLocation transformFromChineseLocation(WelvonixLocation p) {
		WelvonixLocation cp = transformToChineseLocation(p);
		WelvonixLocation p0 = new WelvonixLocation();
		p0.latitude = p.latitude * 2 - cp.latitude;
		p0.longitude = p.longitude * 2 - cp.longitude;
		return p0;
	}

	public static WelvonixLocation transformToChineseLocation(WelvonixLocation p) {
		// Points outside the box are returned as the same object, not as a copy.
		if (outOfChina(p.latitude, p.longitude)) {
			return p;
		}
		// The offsets are computed relative to the origin 105°E, 35°N and come out in metres.
		double dLat = transformLat(p.longitude - 105.0, p.latitude - 35.0);
		double dLon = transformLon(p.longitude - 105.0, p.latitude - 35.0);
		double radLat = p.latitude / 180.0 * PI;
		double magic = Math.sin(radLat);
		// magic is 1 − e²·sin²φ. a(1−e²)/magic^1.5 is the meridian radius, and a·cosφ/√magic is
		// the radius of the parallel. Dividing each metre offset by radius·π/180 turns it into
		// degrees.
		magic = 1 - EARTH_EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((EARTH_A * (1 - EARTH_EE)) / (magic * sqrtMagic) * PI);
		dLon = (dLon * 180.0) / (EARTH_A / sqrtMagic * Math.cos(radLat) * PI);
		return new WelvonixLocation(p.latitude + dLat, p.longitude + dLon);
	}

	public static boolean outOfChina(double lat, double lon) {
		// The bounds are strict, so a point exactly on an edge counts as inside and is
		// transformed.
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	private static final double EARTH_A = 6378245.0;
	private static final double EARTH_E2 = 0.00669342162296594323;
	/**
	 * EARTH_EE is the same squared eccentricity as EARTH_E2. It is the value used in the magic
	 * term.
	 */
	private static final double EARTH_EE = EARTH_E2;

	/**
	 * x is the longitude minus 105 and y is the latitude minus 35. The result is a polynomial plus
	 * sine terms of period 1/3, 1, 3, 24 and 60 degrees. The ternary takes |x| for the square
	 * root.
	 */
	public static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
				+ 0.2 * Math.sqrt(x > 0.0 ? x : -x);
		ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	/**
	 * Same structure as transformLat, but most of the sine terms depend on x instead of y.
	 */
	public static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
				* Math.sqrt(x > 0.0 ? x : -x);
		ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
		return ret;
	}
}
