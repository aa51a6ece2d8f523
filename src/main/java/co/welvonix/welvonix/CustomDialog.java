/*
 * A base dialog that shows itself as soon as it is built with a layout and style, then lets its
 * window take focus and show the soft keyboard.
 */
package co.welvonix.welvonix;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import co.welvonix.utils.BaseActivity;

public class CustomDialog extends Dialog {
    /**
     * Set only by the three-argument constructor (also reached through the two-argument one); the
     * one-argument constructor leaves it null.
     */
    public BaseActivity mActivity;

    public CustomDialog(BaseActivity Paramcontext) {
        super(Paramcontext);
    }

    public CustomDialog(BaseActivity activity, int id) {
        this(activity, id, R.style.CustomDialog);
    }

    public CustomDialog(BaseActivity activity, int resId, int styleId) {
        super(activity, styleId);
        this.mActivity = activity;
        show();
        setContentView(resId);
        Window localWindow = getWindow();
        localWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        localWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
