/*
 * Collects a refund reason for each selected product and submits the refund request. onCreate
 * reads the order id and two parallel JSON lists, one of products and one of counts. It turns them
 * into RefundProduct entries with empty reasons, in the same order as the rows it then adds.
 * Reason edits arrive through a shared RefundReasonChangeListener, and refreshSubmitState enables
 * the submit button only when every entry has a non-blank reason. Submitting posts the order id
 * and all entries as JSON to refund_order.
 */
package co.welvonix.welvonix.home.mall.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.RefundOrder;
import co.welvonix.httpmodule.bean.RefundProduct;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.view.RefundReasonProductView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.RefundIntegerListType;
import unnamed.RefundProductListType;
import unnamed.RefundReasonChangeListener;
import unnamed.RefundReasonClickListener;
import unnamed.RefundReasonRunnable;
import unnamed.RefundSubmitHandler;

/**
 * 填写退款理由
 */

public class RefundReasonActivity extends BaseActivity {

    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private Button submitButton;

    private String orderId;
    private List<Product> products;
    private List<Integer> nums;
    private List<RefundProduct> refundProducts;

    /**
     * Every row shares this listener, and setProduct gives each row its index, which is the same
     * as the index of its entry in refundProducts.
     */
    private OnReasonChangeListener reasonChangeListener = new RefundReasonChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_reason);
        setActionBarTitle(R.string.refund_reason_title);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        submitButton = (Button) findViewById(R.id.btn_submit);
        // The click listener comes from a helper outside the class, which can reach the private
        // onSubmitClick through handleSubmitClick.
        submitButton.setOnClickListener(RefundReasonClickListener.create(this));
        submitButton.setTextColor(Color.WHITE);
        readRefundProducts();
        addProductViews();
    }

    /**
     * 申请退款
     */
    private void onSubmitClick(View v) {
        submitRefund();
    }

    private void readRefundProducts() {
        Gson gson = new Gson();
        orderId = getIntent().getStringExtra("orderId");
        String jsonProducts = getIntent().getStringExtra("productList");
        String jsonNums = getIntent().getStringExtra("numList");
        // The type tokens come from helper classes so that Gson can rebuild the generic
        // List<Product> and List<Integer>.
        products = (List<Product>) gson.fromJson(jsonProducts, new RefundProductListType(this).getType());
        nums = (List<Integer>) gson.fromJson(jsonNums, new RefundIntegerListType(this).getType());
        refundProducts = new ArrayList<>();
        // Precondition: nums has at least as many entries as products, because count i is taken
        // from nums.get(i).
        for (int i = 0; i < products.size(); i++) {
            RefundProduct refundProduct = new RefundProduct();
            refundProduct.product_id = products.get(i).product_id;
            refundProduct.spec_id = products.get(i).spec_id;
            refundProduct.count = nums.get(i);
            // The reason starts empty rather than null so that refreshSubmitState can trim it;
            // while any reason is empty, submit stays disabled.
            refundProduct.reason = "";
            refundProducts.add(refundProduct);
        }
    }

    private void addProductViews() {
        View productView;
        int length = products.size();
        for (int i = 0; i < length; i++) {
            Product product = products.get(i);
            int num = nums.get(i);
            productView = new RefundReasonProductView(mActivity);
            ((RefundReasonProductView) productView).setProduct(i, product, num);
            ((RefundReasonProductView) productView).setOnReasonChangeListener(reasonChangeListener);
            contentLayout.addView(productView);
        }
        // Posting defers the runnable until the scroll view's message queue reaches it, which is
        // after the rows just added.
        scrollView.post(RefundReasonRunnable.create(this));
    }

    private void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    private void refreshSubmitState() {
        boolean canSubmit = true;
        for (RefundProduct refundProduct : refundProducts) {
            // For example, the reasons "damaged" and "  " give false, because the second one trims
            // to empty.
            if (TextUtils.isEmpty(refundProduct.reason.trim()))
                canSubmit = false;
        }
        submitButton.setEnabled(canSubmit);
        // The text colour is set back to white after each change to the enabled state.
        submitButton.setTextColor(Color.WHITE);
    }

    private void submitRefund() {
        RefundOrder refundOrder = new RefundOrder();
        refundOrder.order_id = orderId;
        refundOrder.product_list = refundProducts;
        Gson gson = new Gson();
        String request = gson.toJson(refundOrder);
        showMyDialog(true);
        // The progress dialog is shown before the request, and the response goes to
        // RefundSubmitHandler.
        WelvonixHttpClient.post(mActivity, "refund_order", request, new RefundSubmitHandler(this));
    }

    /**
     * These static bridges let helpers outside the class call the private handlers and read
     * refundProducts. getRefundProducts returns the live list, so changes made through it affect
     * what submitRefund sends.
     */
    public static void handleSubmitClick(RefundReasonActivity activity, View v) {
        activity.onSubmitClick(v);
    }

    public static void scrollToTop(RefundReasonActivity activity) {
        activity.scrollToTop();
    }

    public static List<RefundProduct> getRefundProducts(RefundReasonActivity activity) {
        return activity.refundProducts;
    }

    public static void refreshSubmitState(RefundReasonActivity activity) {
        activity.refreshSubmitState();
    }

    /**
     * Called with a row's index and the current text of its reason.
     */
    public interface OnReasonChangeListener {

        public void onReasonChange(int position, String reason);

    }

}
