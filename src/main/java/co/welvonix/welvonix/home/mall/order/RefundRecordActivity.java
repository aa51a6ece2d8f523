package co.welvonix.welvonix.home.mall.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.RefundExpress;
import co.welvonix.httpmodule.bean.RefundPackage;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefundRecordProductView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import unnamed.RefundEditClickListener;
import unnamed.RefundExpressTextWatcher;
import unnamed.RefundPackageClickListener;
import unnamed.RefundPackageEditClickListener;
import unnamed.RefundRecordClickListener;
import unnamed.RefundRecordHandler;
import unnamed.RefundRecordRunnable;
import unnamed.RefundSubmitSuccessHandler;

/**
 * 退款记录，详情
 */
public class RefundRecordActivity extends BaseActivity {
    /**
     * Holds one inflated package view per refund package; every reload clears and rebuilds it.
     */
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    private View noContentView;
    private String orderId;
    /**
     * The raw refund_info response, passed to the refund-request screen as-is.
     */
    private String responseContent = "";
    private List<RefundPackage> refundPackages;
    private boolean acceptTimeExpired = false;
    /**
     * Express numbers keyed by package_id; onServiceClick prefers an entry here over the package's
     * own express_id.
     */
    private HashMap<String, String> expressIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_record);

        setActionBarTitle(R.string.refund_record);
        setActionBarText(R.string.refund_request);
        actionbar_text.setOnClickListener(RefundRecordClickListener.create(this));

        initData();
    }

    private void startRefundApplication(View v) {
        ActivityUtils.startRefundActivityForResult(mActivity, orderId, responseContent, acceptTimeExpired);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 52 with RESULT_OK reloads; any other result leaves the list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.REFUND_REQUEST:
                    loadRefundRecords();
                    break;
            }
        }
    }

    private void initData() {
        orderId = getIntent().getStringExtra("orderId");
        expressIds = new HashMap<>();

        // load data
        loadRefundRecords();
    }


    /**
     * Rebuilds the whole list from refundPackages, so refundPackages must be set before this runs
     * or size() fails.
     */
    private void renderRefundPackages() {
        final Context context = mActivity;
        contentLayout = (LinearLayout) findViewById(R.id.content);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        noContentView = findViewById(R.id.layout_no_content);

        // Clears earlier package views so a reload after a submit or return from the request
        // screen does not duplicate packages.
        contentLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every package card gets a 10dp bottom gap; product rows inside a card get none.
        params.setMargins(0, 0, 0, Utils.dp2px(context, 10.0F));
        LinearLayout.LayoutParams productParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // An empty list shows the no-content layout; any package hides it.
        noContentView.setVisibility(refundPackages.size() > 0 ? View.GONE : View.VISIBLE);

        for (int i = 0; i < refundPackages.size(); i++) {
            RefundPackage rp = refundPackages.get(i);
            List<Product> product_list = rp.product_list;
            // package
            View v = View.inflate(context, R.layout.layout_refund_record_package, null);

            // package service
            View serviceLayout = v.findViewById(R.id.layout_service);
            serviceLayout.setOnClickListener(RefundPackageClickListener.create(this, rp));

            // express number input
            View packageExpressView = v.findViewById(R.id.layout_express);
            // Only status 1 shows the express-number input; every other status hides it.
            if (rp.refund_status == 1) {
                packageExpressView.setVisibility(View.VISIBLE);
                final EditText et_express = (EditText) packageExpressView.findViewById(R.id.edit_express);
                final Button btn_submit = (Button) packageExpressView.findViewById(R.id.btn_submit);
                final TextView text_edit = (TextView) packageExpressView.findViewById(R.id.text_edit);

                // With no express number yet, the field is editable and both buttons stay hidden
                // until the watcher reacts to typing. With a number, the field is locked and only
                // the edit link shows.
                if (TextUtils.isEmpty(rp.express_id)) {
                    btn_submit.setVisibility(View.GONE);
                    text_edit.setVisibility(View.GONE);
                    et_express.setEnabled(true);
                } else {
                    btn_submit.setVisibility(View.GONE);
                    text_edit.setVisibility(View.VISIBLE);
                    et_express.setText(rp.express_id);
                    et_express.setEnabled(false);
                }

                et_express.addTextChangedListener(new RefundExpressTextWatcher(this, btn_submit));

                btn_submit.setOnClickListener(RefundPackageEditClickListener.create(this, rp, et_express, btn_submit, text_edit));
                text_edit.setOnClickListener(RefundEditClickListener.create(this, et_express, text_edit));
            } else {
                packageExpressView.setVisibility(View.GONE);
            }

            // package time & status
            TextView text_time = (TextView) v.findViewById(R.id.text_time);
            TextView text_status = (TextView) v.findViewById(R.id.text_state);
            // refund_time is turned into a string before formatting, so a numeric timestamp works
            // here.
            text_time.setText(Utils.getDateString("" + rp.refund_time) + "的退货申请");
            text_status.setText(getRefundState(rp.refund_status));

            // package products
            LinearLayout packageLayout = (LinearLayout) v.findViewById(R.id.layout_package);
            for (int j = 0; j < product_list.size(); j++) {
                Product p = product_list.get(j);

                RefundRecordProductView view = new RefundRecordProductView(context);
                view.setProduct(p);
                packageLayout.addView(view, productParams);
            }

            // add to container
            contentLayout.addView(v, params);
        }

        // scroll back to the top once laid out
        scrollView.post(RefundRecordRunnable.create(this));
    }

    private void onServiceClick(RefundPackage rp, View v) {
        // A number held in expressIds takes priority; the package's own express_id is the fallback
        // when that entry is missing or empty.
        String express = expressIds.get(rp.package_id);
        if (TextUtils.isEmpty(express)) {
            express = rp.express_id;
        }

        ActivityUtils.startMallFAQActivity(mActivity);
    }



    private void onSubmitClick(RefundPackage rp, EditText et, Button btnSubmit, TextView textStatus, View v) {
        submitExpress(rp.package_id, et, btnSubmit, textStatus);
    }

    /**
     * Unlocks a submitted express number: the cursor goes to the end and the keyboard opens so the
     * user can type at once.
     */
    private void enableExpressEditing(EditText et, TextView tv, View v) {
        et.setEnabled(true);
        et.requestFocus();
        et.setSelection(et.getText().length());
        tv.setVisibility(View.GONE);

        Utils.showSoftKeyBoard(mActivity, et);
    }

    private void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onReload() {
        super.onReload();
        loadRefundRecords();
    }
    // request methods

    private void loadRefundRecords() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);

        // The loading dialog opens here and RefundRecordHandler takes over; this class never
        // closes it.
        showMyDialog(true);
        WelvonixHttpClient.get(mActivity, "refund_info", params, new RefundRecordHandler(this));
    }
    private void submitExpress(final String package_id, final EditText et_express, final Button btnSubmit, final TextView textStatus) {
        // Trimmed, so a number padded with spaces is sent without them; an empty string is still
        // posted.
        final String express_id = et_express.getText().toString().trim();
        RefundExpress refundExpress = new RefundExpress();
        refundExpress.order_id = orderId;
        refundExpress.package_id = package_id;
        refundExpress.express_id = express_id;
        String json = new Gson().toJson(refundExpress);

        showMyDialog(true);
        WelvonixHttpClient.post(mActivity, "refund_express", json, new RefundSubmitSuccessHandler(this, et_express, btnSubmit, textStatus, package_id, express_id));
    }

    public static void handleClick(RefundRecordActivity activity, View v) {
        activity.startRefundApplication(v);
    }

    public static void handlePackageClick(RefundRecordActivity activity, RefundPackage rp, View v) {
        activity.onServiceClick(rp, v);
    }

    public static void handlePackageEditClick(RefundRecordActivity activity, RefundPackage rp, EditText et, Button btnSubmit, TextView textStatus, View v) {
        activity.onSubmitClick(rp, et, btnSubmit, textStatus, v);
    }

    public static void handleEditClick(RefundRecordActivity activity, EditText et, TextView tv, View v) {
        activity.enableExpressEditing(et, tv, v);
    }

    public static void runDeferredUpdate(RefundRecordActivity activity) {
        activity.scrollToTop();
    }

    public static void setResponseContent(RefundRecordActivity activity, String responseContent) {
        activity.responseContent = responseContent;
    }

    public static void setRefundPackages(RefundRecordActivity activity, List<RefundPackage> refundPackages) {
        activity.refundPackages = refundPackages;
    }

    public static List<RefundPackage> getRefundPackages(RefundRecordActivity activity) {
        return activity.refundPackages;
    }

    public static void refreshRefundPackages(RefundRecordActivity activity) {
        activity.renderRefundPackages();
    }

    public static void setAcceptTimeExpired(RefundRecordActivity activity, boolean acceptTimeExpired) {
        activity.acceptTimeExpired = acceptTimeExpired;
    }

    public static HashMap<String, String> getSubmittedRecords(RefundRecordActivity activity) {
        return activity.expressIds;
    }

    /**
     * States 1 and 2 give the same label, and an unknown code gives an empty string.
     */
    public String getRefundState(int state) {
        String status = "";
        switch (state) {
            case 0:
                status = "待审核";
                break;
            case 1:
            case 2:
                status = "已同意";
                break;
            case 3:
                status = "已完成";
                break;
            case 4:
                status = "已驳回";
                break;
            case 5:
                status = "无效申请";
                break;
        }

        return status;
    }


}
