/*
 * Result of openTaobao: onSuccess when the user may continue, onFailure otherwise.
 */
package co.welvonix.utils;

public interface WelvonixTaobaoHandler{
	public void onSuccess();
	public void onFailure();
}
