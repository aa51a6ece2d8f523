/*
 * Callback pair for a two-button dialog; each method receives the dialog's integer type.
 */
package co.welvonix.utils;

public interface WelvonixDialogClickListener {
	public void onCancelClick(int type);
	public void onConfirmClick(int type);
}
