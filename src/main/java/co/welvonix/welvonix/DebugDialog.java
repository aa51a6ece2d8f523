/*
 * Builds and shows a confirmation MaterialDialog with a fixed code text, title and two buttons.
 * The long-press, positive and negative listeners each get this DebugDialog, and the long-press
 * and negative ones also get the dialog itself. The stored listener field is kept on this object
 * for them.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.MaterialDialog;

import unnamed.DebugNegativeListener;
import unnamed.DebugPositiveListener;
import unnamed.DebugTextLongClickListener;

public class DebugDialog {
  private Activity activity;
  private WelvonixDialogClickListener listener;

  public DebugDialog(Activity activity, WelvonixDialogClickListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  /**
   * Each call inflates new content and shows a new dialog.
   */
  public void showDialog() {
    MaterialDialog dialog = new MaterialDialog(activity);
    View content = activity.getLayoutInflater().inflate(R.layout.debug_dialog_comfirm_content, null, false);
    TextView code = (TextView) content.findViewById(R.id.code);
    code.setText("Ensed stra ehru ayt cafru Oyton wohsi");
    code.setOnLongClickListener(new DebugTextLongClickListener(this, dialog));
    dialog.setContentView(content);
    dialog.setTitle(activity.getResources().getString(R.string.comfirm_code));
    dialog.setPositiveButton("确认", new DebugPositiveListener(this));
    dialog.setNegativeButton("取消", new DebugNegativeListener(this, dialog));
    // Being cancelable lets back or an outside tap dismiss the dialog without going through either
    // button.
    dialog.setCancelable(true);
    dialog.show();
  }
}
