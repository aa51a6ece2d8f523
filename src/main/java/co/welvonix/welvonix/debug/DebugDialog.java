/*
 * Shows a MaterialDialog that holds a fixed text, a long-press handler on that text, a confirm
 * button and a cancel button. The activity and listener given to the constructor are kept for the
 * dialog's lifetime. The static getters expose them to the external listeners, which each receive
 * this DebugDialog. Each call to showDialog builds and shows a new dialog.
 */
package co.welvonix.welvonix.debug;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.R;
import co.welvonix.utils.MaterialDialog;

import unnamed.DebugDialogCancelListener;
import unnamed.DebugDialogLongClickListener;
import unnamed.ToastClickListener;

/**
 * 显示一个对话框
 */
public class DebugDialog {

	private WelvonixDialogClickListener listener;

	private Activity activity;


	public static WelvonixDialogClickListener getListener(DebugDialog dialog) {
		return dialog.listener;
	}

	public static Activity getActivity(DebugDialog dialog) {
		return dialog.activity;
	}

	public DebugDialog(Activity activity, WelvonixDialogClickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}


	public void showDialog() {
		final MaterialDialog materialDialog = new MaterialDialog(activity);
		// Inflated with no parent, so the root layout attributes of dialogfragment_delete are not
		// applied; setContentView places the view afterwards.
		View dialogView = activity.getLayoutInflater().inflate(R.layout.dialogfragment_delete, null, false);
		TextView dialog_textView = (TextView) dialogView.findViewById(R.id.text);
		dialog_textView.setText("Ensed stra ehru ayt cafru Oyton wohsi");

		// The long-press listener receives the dialog so it can act on it directly.
		dialog_textView.setOnLongClickListener(new DebugDialogLongClickListener(this,materialDialog));


		materialDialog.setContentView(dialogView);
		materialDialog.setTitle(activity.getResources().getString(R.string.tips));
		materialDialog.setPositiveButton("确认", new ToastClickListener(DebugDialog.this));



		// The cancel listener also receives the dialog, so it can dismiss it.
		materialDialog.setNegativeButton("取消", new DebugDialogCancelListener(DebugDialog.this,materialDialog));
		materialDialog.setCancelable(true);
		materialDialog.show();
	}



}
