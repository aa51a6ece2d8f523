/* Stand-in for the Ping++ payment SDK (not served by any registry): the screen that pays a charge (extra
 * "com.pingplusplus.android.PaymentActivity.CHARGE") through a payment channel. No payment channel is
 * present here, so it finishes at once, unpaid: RESULT_OK with "pay_result" = "invalid" and an
 * "error_msg". Only a test's own call to setNextResult may give the next payment another result. */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    private static final String UNPAID_RESULT = "invalid";
    private static final String UNPAID_MESSAGE = "未找到可用的支付渠道";

    private static String nextPayResult;
    private static String nextErrorMsg;

    public static void setNextResult(String payResult, String errorMsg) {
        nextPayResult = payResult;
        nextErrorMsg = errorMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (nextPayResult != null) {
            result.putExtra("pay_result", nextPayResult);
            result.putExtra("error_msg", nextErrorMsg);
            nextPayResult = null;
            nextErrorMsg = null;
        } else {
            result.putExtra("pay_result", UNPAID_RESULT);
            result.putExtra("error_msg", UNPAID_MESSAGE);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
