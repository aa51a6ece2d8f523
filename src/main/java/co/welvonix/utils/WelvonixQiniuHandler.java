/*
 * Upload callback: onSuccess receives the uploaded key; onFailure reports failure.
 */
package co.welvonix.utils;

public interface WelvonixQiniuHandler {
	public void onSuccess(String key);

	public void onFailure();
}
