/*
 * Recalculates RefundActivity's refund amount each time a change is reported, applying the
 * reserve-price rules. It then shows the formatted total and enables the next button only when the
 * total is above zero.
 */
package unnamed;

import android.graphics.Color;

import co.welvonix.welvonix.home.mall.order.RefundActivity;
import co.welvonix.utils.Utils;

public class RefundMoneyListener implements RefundActivity.OnMoneyChangeListener {
    final RefundActivity activity;

    public RefundMoneyListener(RefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoneyChange(double money) {
        double temp_money = RefundActivity.getRefundMoney(activity) + money;

        // 格式化金额
        temp_money = Utils.formatPrice(temp_money, 4);

        // Example with a reserve of 2: starting from 0, a change of 5 gives 5 + 2 = 7. From 7, a
        // change of -5 gives 2, which equals the reserve, so the total drops to 0.
        if (RefundActivity.getRefundMoney(activity) == 0) {
            // 原金额为0, 加上预留金额
            temp_money += RefundActivity.getReservePrice(activity);
        } else {
            // 金额减少
            if (money <= 0 && temp_money == RefundActivity.getReservePrice(activity)) {
                // 减到了等于预留金额
                temp_money = 0;
            }
        }

        // The new amount is saved on the activity before the text and button are updated.
        RefundActivity.setRefundMoney(activity, temp_money);
        RefundActivity.getMoneyText(activity).setText("" + Utils.formatPrice(temp_money));

        // 金额大于0时按钮可点
        RefundActivity.getNextButton(activity).setEnabled(temp_money > 0);
        RefundActivity.getNextButton(activity).setTextColor(Color.WHITE);
    }
}
