package co.welvonix.utils;

/**
 * Callback pair for a location request: a double array on success, no data on failure.
 */
public interface WelvonixGpsHandler {

	/**
	 * 定位成功
	 */
	public void onSuccess(double[] locationInfo);

	/**
	 * 定位失败
	 */
	public void onFailure();
}
