/*
 * Builds and shows a confirmation dialog with a title, a message and one or two buttons, then
 * passes the tapped button and the caller's clickTag to a WelvonixDialogClickListener. The
 * constructors fix the text and listener, setNotCancelable and setHideNegativeButton adjust
 * options, and showDialog must then be called to create the MaterialDialog; each click handler
 * dismisses it afterwards. The activity is held only weakly, and nothing is shown once it is gone
 * or finishing.
 */
package co.welvonix.utils;

import android.app.Activity;
import android.view.View;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.R;

import java.lang.ref.WeakReference;

import unnamed.WelvonixDialogNegativeClickListener;
import unnamed.WelvonixDialogPositiveClickListener;

public class WelvonixDialog {
	private WelvonixDialogClickListener clickListener;
	private MaterialDialog dialog;

	private String message;
	/**
	 * A nonzero messageResId takes priority over message in showDialog; when it is zero, the plain
	 * string is used.
	 */
	private int messageResId = 0;
	/**
	 * These defaults apply to constructors that take no button resources.
	 */
	private int positiveResId = R.string.confirm;
	private int negativeResId = R.string.cancel;

	private boolean showNegativeButton = true;
	private boolean cancelable = true;

	private int clickTag;

	private WeakReference<Activity> activityRef = null;

	public WelvonixDialog(Activity activity, int messageResId, int positiveResId,
			int negativeResId, int clickTag,
			WelvonixDialogClickListener clickListener) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.messageResId = messageResId;
		this.positiveResId = positiveResId;
		this.negativeResId = negativeResId;
		this.clickTag = clickTag;
		this.clickListener = clickListener;
	}

	public WelvonixDialog(Activity activity, int messageResId, int positiveResId,
			int clickTag, WelvonixDialogClickListener clickListener) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.messageResId = messageResId;
		this.positiveResId = positiveResId;
		this.clickTag = clickTag;
		this.clickListener = clickListener;
	}

	public WelvonixDialog(Activity activity, int messageResId, int clickTag,
			WelvonixDialogClickListener clickListener) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.messageResId = messageResId;
		this.clickTag = clickTag;
		this.clickListener = clickListener;
	}

	/**
	 * messageResId stays 0 here, so message supplies the dialog text.
	 */
	public WelvonixDialog(Activity activity, String message, int clickTag,
			WelvonixDialogClickListener clickListener) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.message = message;
		this.clickTag = clickTag;
		this.clickListener = clickListener;
	}

	public void setNotCancelable() {
		cancelable = false;
	}

	public void setHideNegativeButton() {
		showNegativeButton = false;
	}

	public void showDialog() {
		// If the activity has been collected or is finishing, the call does nothing and dialog
		// keeps its previous value, which may be null.
		if (isActivityAlive()) {
			Activity activity = activityRef.get();
			dialog = new MaterialDialog(activity);

			dialog.setTitle(activity.getResources().getString(R.string.tips));

			dialog.setCancelable(cancelable);

			String msg = message;
			if (messageResId != 0) {
				msg = activity.getResources().getString(messageResId);
			}
			dialog.setMessage(msg);
			String confirmBtnText = activity.getResources().getString(
					positiveResId);
			dialog.setPositiveButton(confirmBtnText,
					WelvonixDialogPositiveClickListener.create(this));

			// negativeResId must name a valid string even when the button is hidden, because it is
			// always looked up.
			String cancelBtnText = activity.getResources().getString(
					negativeResId);

			if (showNegativeButton) {
				dialog.setNegativeButton(cancelBtnText,
						WelvonixDialogNegativeClickListener.create(this));
			}
			dialog.show();
		}

	}

	/**
	 * Depends on the dialog created by showDialog; the listener is optional, and the dialog is
	 * dismissed either way.
	 */
	private void handleConfirm(View view) {
		if (clickListener != null) {
			clickListener.onConfirmClick(clickTag);
		}
		dialog.dismiss();
	}

	private void handleCancel(View view) {
		if (clickListener != null) {
			clickListener.onCancelClick(clickTag);
		}
		dialog.dismiss();
	}

	/**
	 * Returns false until showDialog has created a dialog.
	 */
	public boolean isShowing() {
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	private boolean isActivityAlive() {
		return activityRef != null && activityRef.get() != null
				&& !activityRef.get().isFinishing();
	}

	public static void handleConfirmOf(WelvonixDialog welvonixDialog, View view) {
		welvonixDialog.handleConfirm(view);
	}

	public static void handleCancelOf(WelvonixDialog welvonixDialog, View view) {
		welvonixDialog.handleCancel(view);
	}
}
