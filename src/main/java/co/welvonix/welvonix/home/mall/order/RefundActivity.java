/*
 * Lets the user choose which products of an order to refund and how many of each, then moves on to
 * the refund reason screen. The intent supplies the order id, an expiry flag and a JSON
 * RefundInfo, and onCreate builds one RefundProductView per refundable product followed by a money
 * summary view. All product views report money changes to one shared RefundMoneyListener. The
 * static accessors expose refundMoney, reservePrice, the money text and the next button to helpers
 * outside the class. Tapping next collects the selected products and counts and starts the reason
 * screen for a result; a successful result closes this screen with RESULT_OK as well.
 */
package co.welvonix.welvonix.home.mall.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.RefundInfo;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefundProductView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.RefundMoneyListener;

/**
 * 退款申请
 */

public class RefundActivity extends BaseActivity implements View.OnClickListener {

    private ScrollView scrollView;
    private TextView moneyText;
    private TextView refundNoteText;
    private LinearLayout productsLayout;
    private Button nextButton;
    private View moneyView;
    private View buttonLayout;
    private View noContentLayout;

    private String orderId = "";

    /**
     * When true, no product rows are shown and the empty-content layout appears instead.
     */
    private boolean isExpired;
    /**
     * Read from refund_reserve_price; RefundMoneyListener adds it once to a refund that starts.
     */
    private double reservePrice = 0.00;
    /**
     * Running refund total; it stays 0.00 until a value is written through setRefundMoney.
     */
    private double refundMoney = 0.00;
    private List<Product> refundProducts = new ArrayList<>();
    /**
     * Filled in parallel by onClick, so selectedNums.get(i) is the chosen count for
     * selectedProducts.get(i).
     */
    private List<Product> selectedProducts = new ArrayList<>();
    private List<Integer> selectedNums = new ArrayList<>();

    /**
     * Every product view shares this one listener, so every change lands on the same activity
     * state.
     */
    private OnMoneyChangeListener moneyChangeListener = new RefundMoneyListener(this);

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both lists are cleared first so that a second tap on next does not repeat earlier
        // selections.
        selectedProducts.clear();
        selectedNums.clear();
        for (int i = 0; i < productsLayout.getChildCount(); i++) {
            View tmpView = productsLayout.getChildAt(i);
            // The instanceof check skips the money summary view, which is also a child of
            // productsLayout.
            if (tmpView instanceof RefundProductView) {
                RefundProductView productView = (RefundProductView) tmpView;
                if (productView.isSelected()) {
                    Product product = productView.getProduct();
                    int num = productView.getSelectedNum();
                    selectedProducts.add(product);
                    selectedNums.add(num);
                }
            }
        }
        // Products and counts are passed on as parallel lists, and an empty selection is passed on
        // as it is.
        ActivityUtils.startRefundReasonActivityForResult(mActivity, orderId, selectedProducts, selectedNums);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the reason screen ends this one, passing RESULT_OK back to
        // the caller. A cancel leaves the selection screen open.
        if (resultCode == RESULT_OK && requestCode == ActivityUtils.REFUND_REASON_REQUEST) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        String actionTitle = getResources().getText(R.string.refund_request).toString();
        setActionBarTitle(actionTitle);
        readRefundInfo();
        initViews();
    }

    private void readRefundInfo() {
        orderId = getIntent().getStringExtra("orderId");
        isExpired = getIntent().getBooleanExtra("isExpired", false);
        String jsonRefundInfo = getIntent().getStringExtra("jsonRefundInfo");
        Gson gson = new Gson();
        // Without a jsonRefundInfo extra, fromJson receives null and returns null. refundProducts
        // then stays an empty list and reservePrice stays 0.00, which leads to the empty-content
        // state.
        RefundInfo refundInfo = gson.fromJson(jsonRefundInfo, RefundInfo.class);
        if (refundInfo != null) {
            refundProducts = refundInfo.refund_product_list;
            reservePrice = refundInfo.refund_reserve_price;
        }
    }

    private void initViews() {
        actionbar_text.setEnabled(true);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        // The money view is inflated without a parent and is only added to productsLayout later,
        // after the product rows.
        moneyView = View.inflate(RefundActivity.this, R.layout.layout_refund_money, null);
        moneyText = (TextView) moneyView.findViewById(R.id.text_money);
        refundNoteText = (TextView) findViewById(R.id.text_refund_note);
        productsLayout = (LinearLayout) findViewById(R.id.linearlayout_refund);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        nextButton.setTextColor(Color.WHITE);
        buttonLayout = findViewById(R.id.layout_button);
        noContentLayout = findViewById(R.id.layout_no_content);
        showRefundProducts();
    }

    private void showRefundProducts() {
        // For example, an order that is not expired and has two refundable products gives hasData
        // true; an expired order, a null list or an empty list gives false.
        boolean hasData = isExpired || refundProducts == null || refundProducts.size() <= 0 ? false : true;
        // Clearing first keeps the rows from doubling if this method runs again.
        productsLayout.removeAllViews();
        noContentLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
        buttonLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
        refundNoteText.setVisibility(hasData ? View.VISIBLE : View.GONE);
        if (hasData) {
            View productView;
            for (int i = 0; i < refundProducts.size(); i++) {
                Product product = refundProducts.get(i);
                productView = new RefundProductView(mActivity);
                ((RefundProductView) productView).setProduct(product);
                ((RefundProductView) productView).setOnMoneyChangeListener(moneyChangeListener);
                productsLayout.addView(productView);
            }
            if (refundProducts.size() > 0) {
                // Full width with a 10 dp top gap that separates the money summary from the last
                // product row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, Utils.dp2px(mActivity, 10), 0, 0);
                moneyView.setLayoutParams(layoutParams);
                productsLayout.addView(moneyView);
                // The total display starts at 0, which matches refundMoney before any product is
                // chosen.
                moneyText.setText("0");
            }
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * These static accessors give helpers outside the class, such as the money listener, access to
     * private state; setRefundMoney returns the value it stored.
     */
    public static double getRefundMoney(RefundActivity activity) {
        return activity.refundMoney;
    }

    public static double getReservePrice(RefundActivity activity) {
        return activity.reservePrice;
    }

    public static double setRefundMoney(RefundActivity activity, double refundMoney) {
        activity.refundMoney = refundMoney;
        return refundMoney;
    }

    public static TextView getMoneyText(RefundActivity activity) {
        return activity.moneyText;
    }

    public static Button getNextButton(RefundActivity activity) {
        return activity.nextButton;
    }

    /**
     * Implemented by RefundMoneyListener and handed to each RefundProductView, which reports a
     * money amount through it.
     */
    public interface OnMoneyChangeListener {

        public void onMoneyChange(double money);

    }

}
