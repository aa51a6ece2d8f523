/*
 * Dialog that announces a red envelope amount and offers two actions. The use action opens the red
 * envelope screen, and the check action opens the main page at index 3. Each action then dismisses
 * the dialog. Listeners built by factories in another package reach the private handlers through
 * the static perform methods.
 */
package co.welvonix.welvonix.home.user.profile;

import android.view.View;
import android.widget.TextView;

import co.welvonix.welvonix.CustomDialog;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;

import unnamed.CouponDialogCancelListener;
import unnamed.CouponDialogConfirmListener;

public class BirthdayCouponDialog extends CustomDialog {

    private TextView getButton, checkButton, useButton;

    public BirthdayCouponDialog(BaseActivity activity, double amount) {
        super(activity, R.layout.dialog_birthday_coupon);

        getButton = (TextView) findViewById(R.id.text_get);
        checkButton = (TextView) findViewById(R.id.text_check);
        useButton = (TextView) findViewById(R.id.text_use);

        // The double is concatenated as-is, so an amount of 5 appears as "5.0".
        getButton.setText("获得" + amount + "元红包");
        checkButton.setOnClickListener(CouponDialogConfirmListener.create(this));
        useButton.setOnClickListener(CouponDialogCancelListener.create(this));

    }

    /**
     * Starts the red envelope activity, then dismisses the dialog.
     */
    private void onUseClicked(View v) {
        ActivityUtils.startRedEnvelopActivity(mActivity);
        dismiss();
    }

    private void onCheckClicked(View v) {
        // Opens the main page at index 3, then dismisses the dialog.
        ActivityUtils.startMainPageActivityToIndex(mActivity, 3);
        dismiss();
    }

    // Accessors used by the click listeners outside this package
    public static void performUseClick(BirthdayCouponDialog dialog, View v) {
        dialog.onUseClicked(v);
    }

    public static void performCheckClick(BirthdayCouponDialog dialog, View v) {
        dialog.onCheckClicked(v);
    }
}
