/*
 * Asks the user to confirm a pet deletion by typing the pet's name. It holds the activity only
 * through a SoftReference and builds nothing when that activity is gone or finishing. showDialog
 * inflates the layout, puts petName into the prompt and gives the confirm and cancel buttons their
 * listener objects. The static getters let those listeners read the name and the caller's
 * listener.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.MaterialDialog;

import java.lang.ref.SoftReference;

import unnamed.DeleteCancelClickListener;
import unnamed.DeleteConfirmClickListener;

public class DeleteDialog{

    private SoftReference<Activity> activityRef = null;
    private WelvonixDialogClickListener listener;
    private String petName;

    public static String getPetName(DeleteDialog dialog) {
        return dialog.petName;
    }

    public static WelvonixDialogClickListener getListener(DeleteDialog dialog) {
        return dialog.listener;
    }

    public DeleteDialog(Activity activity, String petName, WelvonixDialogClickListener listener) {
        this.activityRef = new SoftReference<Activity>(activity);
        this.listener = listener;
        this.petName = petName;
    }

    public void showDialog() {
        if (!this.isActivityAlive()) return;
        Activity activity = activityRef.get();
        MaterialDialog materialDialog = new MaterialDialog(activity);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.dialogfragment_delete, null, false);
        EditText editText = (EditText)dialogView.findViewById(R.id.edittext);
        TextView textView = (TextView)dialogView.findViewById(R.id.text);
        textView.setText("你真的要删除萌物【" + petName + "】？ 为保谨慎请输入需删除萌物的名字");
        materialDialog.setContentView(dialogView);
        materialDialog.setTitle(activity.getResources().getString(R.string.tips));
        // The confirm listener receives the input field, the dialog and the activity; this class
        // does not check the typed text itself.
        materialDialog.setPositiveButton("确认", new DeleteConfirmClickListener(this, editText, materialDialog, activity));
        materialDialog.setNegativeButton("取消", new DeleteCancelClickListener(this, materialDialog));
        materialDialog.setCancelable(true);
        materialDialog.show();
    }

    private boolean isActivityAlive() {
        // False when there is no reference, when the activity has been cleared from the reference,
        // or when it is finishing.
        return !(this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().isFinishing());
    }
}
