/*
 * Shows one order's details and drives the actions its status allows: paying, cancelling,
 * confirming receipt, commenting, refund records, deleting and sharing a red envelope after
 * payment. onCreate binds the views, reads the order id and flags from the Intent, wires click
 * listeners and requests the order from the server; the response goes to a handler object that is
 * given this activity. updateStatusViews maps order.order_status to the visible buttons, countdown
 * and logistics rows, and it is re-run when onActivityResult or the countdown changes the status.
 * updateCountdown reposts countdownRunnable every 1000 ms while seconds remain, until
 * hideOrderControls or onDestroy removes it.
 */
package co.welvonix.welvonix.home.mall.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Order;
import co.welvonix.httpmodule.bean.PostCharge;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.RedEnvelope;
import co.welvonix.welvonix.CustomDialog;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.Utils;
import co.welvonix.view.LogisticProcessView;
import co.welvonix.viewholders.ProductItemHolder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

import unnamed.OrderDeleteHandler;
import unnamed.OrderDetailRefreshRunnable;
import unnamed.ImagePairZoomClickListener;
import unnamed.ImagePairSaveClickListener;
import unnamed.OrderItemClickListener;
import unnamed.OrderStatusClickListener;
import unnamed.OrderCopyClickListener;
import unnamed.OrderCancelClickListener2;
import unnamed.ProductClickListener;
import unnamed.DefaultOrderClickListener;
import unnamed.OrderRefundClickListener;
import unnamed.OrderContactClickListener;
import unnamed.OrderPayClickListener;
import unnamed.OrderReviewClickListener;
import unnamed.OrderShareClickListener;
import unnamed.OrderRemindClickListener;
import unnamed.OrderLogisticsClickListener;
import unnamed.OrderCallClickListener;
import unnamed.OrderDetailItemClickListener;
import unnamed.OrderInvoiceClickListener;
import unnamed.OrderReceiptClickListener;
import unnamed.OrderTrackClickListener;
import unnamed.OrderHelpClickListener;
import unnamed.OrderConfirmDialogListener;
import unnamed.OrderDetailLoadHandler;
import unnamed.OrderStatusUpdateHandler;
import unnamed.PaymentChargeHandler;
import unnamed.PaySuccessHandler;

/**
 * Inherits mActivity, context, mCustomDialog, showMyDialog, getMyInfo and hideActionBar, which are
 * used below but not declared here.
 */
public class OrderDetailActivity extends BaseActivity{

    @Bind(R.id.text_address)
    public TextView text_address;

    @Bind(R.id.text_acceptor)
    public TextView text_acceptor;

    @Bind(R.id.text_phone)
    public TextView text_phone;

    @Bind(R.id.layout_top_logistic)
    LinearLayout layout_top_logistic;

    /**
     * Receives order.order_status in updateStatusViews to set its current position.
     */
    @Bind(R.id.logistic_process)
    LogisticProcessView logistic_process;

    @Bind(R.id.layout_product)
    public LinearLayout layout_product;

    @Bind(R.id.layout_watch_logistics)
    RelativeLayout layout_watch_logistics;

    @Bind(R.id.product_divider_1)
    public View product_divider_1;

    @Bind(R.id.product_divider_2)
    public View product_divider_2;

    @Bind(R.id.text_total_price)
    TextView text_total_price;

    @Bind(R.id.text_order_id)
    public TextView text_order_id;

    @Bind(R.id.text_order_time)
    public TextView text_order_time;

    @Bind(R.id.text_payment)
    TextView text_payment;

    @Bind(R.id.text_discount)
    TextView text_discount;

    @Bind(R.id.layout_discount)
    LinearLayout layout_discount;

    @Bind(R.id.text_shipment)
    TextView text_shipment;

    @Bind(R.id.layout_exchange_success)
    RelativeLayout layout_exchange_success;

    @Bind(R.id.layout_exchange_result)
    RelativeLayout layout_exchange_result;

    @Bind(R.id.image_result)
    ImageView image_result;

    @Bind(R.id.text_result)
    TextView text_result;

    @Bind(R.id.text_introduction)
    TextView text_introduction;

    @Bind(R.id.text_result_left)
    TextView text_result_left;

    @Bind(R.id.text_view_order)
    TextView text_view_order;

    @Bind(R.id.layout_sj)
    LinearLayout layout_sj;

    @Bind(R.id.layout_share)
    LinearLayout layout_share;

    @Bind(R.id.image_check)
    ImageView image_check;

    @Bind(R.id.text_result_close)
    TextView text_result_close;

    @Bind(R.id.text_tel)
    public TextView text_tel;

    @Bind(R.id.image_send_red)
    ImageView image_send_red;

    @Bind(R.id.text_btn)
    TextView text_btn;

    @Bind(R.id.text_count_time)
    TextView text_count_time;

    @Bind(R.id.layout_count)
    LinearLayout layout_count;

    @Bind(R.id.layout_delete)
    LinearLayout layout_delete;

    @Bind(R.id.image_back)
    ImageView image_back;

    @Bind(R.id.actionbar_text)
    TextView actionbar_text;

    /**
     * Read from the Intent; when true, back navigation reopens the order list instead of returning
     * a result.
     */
    public boolean isFromOrder;

    public boolean needOpenPayment;

    /**
     * Taken from the order_id extra and used for loading, confirming, paying and the
     * sub-activities; deleteOrder and notifyPaySuccess read order.order_id instead.
     */
    String orderId;

    /**
     * No method of this class assigns it. onBackPressed is the only method here that checks it for
     * null; every other use assumes an order is present.
     */
    public Order order;

    /**
     * Null until a channel row in the pay dialog is chosen, after which it is alipay or wx.
     * onConfirmPayClick refuses to pay while it is empty.
     */
    String payChannel;

    /**
     * Sent with the pay_success request. This class never assigns it, so it must be set before
     * notifyPaySuccess runs.
     */
    public String payChargeId;

    /**
     * When non-null, the success overlay and image_send_red offer sharing it; when null,
     * updateSendRedEnvelope hides image_send_red.
     */
    public RedEnvelope redEnvelope;

    public String extraInfo;

    /**
     * Remaining seconds shown in the payment countdown; updateCountdown decrements it by one on
     * each tick.
     */
    public int countdownSeconds;

    /**
     * Created in initIntentExtras during onCreate, so posted runnables run on the main thread.
     */
    public Handler handler;

    public Runnable countdownRunnable;

    public long elapsedTime;

    String redEnvelopeUrl;

    /**
     * Holds 1 or 0 and starts at 1. checkState == 1 is passed to the share activity as a boolean,
     * and the raw value goes into the red-envelope URL.
     */
    int checkState = 1;

    /**
     * setContentView must come before ButterKnife.bind so the ids exist. initIntentExtras must
     * come before the other calls because it sets orderId, which loadOrderDetail sends, and
     * creates handler and countdownRunnable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initIntentExtras();
        initClickListeners();
        loadOrderDetail();
    }

    /**
     * Only RESULT_OK results are handled. Each branch updates the local order to match what the
     * returning activity did and re-runs updateStatusViews, without reloading from the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityUtils.ORDER_COMMENT:
                    // A comment result sets status 1200. A positive count extra opens the
                    // wait-comment dialog activity; a missing extra defaults to -1 and is skipped.
                    order.order_status = 1200;
                    updateStatusViews();
                    if (intent != null) {
                        int count = intent.getIntExtra("count", -1);
                        if (count > 0) {
                            ActivityUtils.startWaitCommentDialogActivity(mActivity, count);
                        }
                    }
                    break;
                case ActivityUtils.ORDER_CANCEL:
                    // Status 200 falls in the group of updateStatusViews that shows delete. The
                    // order's total_exp is subtracted from the cached user's cost_exp and written
                    // back to the application, e.g. 500 - 120 = 380.
                    order.order_status = 200;
                    updateStatusViews();
                    getMyInfo().cost_exp -= order.total_exp;
                    getWelvonixApplication().setMyInfo(getMyInfo());
                    break;
                case ActivityUtils.SHARE_WINDOW_REQUEST:
                    layout_exchange_success.setVisibility(View.GONE);
                    break;
                // Request code 49 reads pay_result and error_msg from the returned extras.
                // "success" sets status 2000 and reports the charge to the server; any other value
                // shows the failure overlay and toasts error_msg.
                case 49:
                    Bundle bundle = intent.getExtras();
                    final String payResult = bundle.getString("pay_result");
                    final String errorMsg = bundle.getString("error_msg");
                    if ("success".equals(payResult)) {
                        order.order_status = 2000;
                        updateStatusViews();
                        notifyPaySuccess();
                    } else {
                        showExchangeResult(false);
                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called before the order list activity is started; only the isFromOrder extra
        // decides between this path and returning a result.
        if (isFromOrder) {
            finish();
            ActivityUtils.startMyOrderActivityFromOrder(mActivity);
        } else {
            // Returns the possibly updated order as JSON under the order extra, so the caller can
            // refresh its copy without a new request. With no order, it finishes without setting a
            // result.
            if (order != null) {
                String orderJson = new Gson().toJson(order);
                Intent orderIntent = new Intent();
                orderIntent.putExtra("order", orderJson);
                setResult(RESULT_OK, orderIntent);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown tick so the runnable cannot fire after the activity is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }


    /**
     * Missing boolean extras default to false. A missing order_id leaves orderId null, and
     * loadOrderDetail still sends that value.
     */
    private void initIntentExtras() {
        orderId = getIntent().getStringExtra("order_id");
        isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        needOpenPayment = getIntent().getBooleanExtra("needOpenPayment", false);
        handler = new Handler();
        countdownRunnable = OrderDetailRefreshRunnable.create(this);
    }

    /**
     * Formats the remaining seconds as two-digit minutes and seconds, then decrements. Example:
     * 125 shows 02分05秒, leaves 124 and posts another tick in 1000 ms. With 1 left it shows 00分01秒,
     * drops to 0, posts nothing and sets status 300, whose branch hides the countdown and shows
     * delete.
     */
    private void updateCountdown() {
        final int min = countdownSeconds / 60;
        final int second = countdownSeconds % 60;
        final String minStr = min < 10 ? "0" + min : "" + min;
        final String secondStr = second < 10 ? "0" + second : "" + second;
        text_count_time.setText(String.format("%s分%s秒", minStr, secondStr));
        countdownSeconds--;
        if (countdownSeconds > 0) {
            handler.postDelayed(countdownRunnable, 1000);
        } else {
            order.order_status = 300;
            updateStatusViews();
        }
    }

    /**
     * Hides the inherited action bar and attaches listeners to the back, delete and logistics
     * views. The status-dependent buttons get their listeners later, in updateStatusViews.
     */
    private void initClickListeners() {
        hideActionBar();
        image_back.setOnClickListener(OrderPayClickListener.create(this));
        initResultListeners();
        layout_delete.setOnClickListener(OrderLogisticsClickListener.create(this));
        layout_watch_logistics.setOnClickListener(OrderCallClickListener.create(this));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Only shows a confirmation dialog; no request is sent here. deleteOrder is reached only
     * through dispatchRunDeleteOrder.
     */
    private void onDeleteClick(View view) {
        new WelvonixDialog(mActivity, R.string.confirm_delete_order, 15,
                new OrderConfirmDialogListener(this)).showDialog();
    }

    private void onWatchLogisticsClick(View view) {
        ActivityUtils.startLogisticActivity(mActivity, orderId);
    }

    private void onExchangeSuccessCloseClick(View view) {
        layout_exchange_success.setVisibility(View.GONE);
    }

    /**
     * The overlay's close and view-order views are wired once at startup; its other views are
     * rewired in showExchangeResult each time the overlay is shown.
     */
    void initResultListeners() {
        text_result_close.setOnClickListener(OrderDetailItemClickListener.create(this));
        text_view_order.setOnClickListener(OrderInvoiceClickListener.create(this));
    }

    private void onResultCloseClick(View view) {
        layout_exchange_success.setVisibility(View.GONE);
    }

    /**
     * Shows the progress dialog and sends a GET to the order endpoint with the id; the response
     * goes to OrderDetailLoadHandler, which is given this activity.
     */
    private void loadOrderDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        showMyDialog(true);
        WelvonixHttpClient.get(mActivity, "order", params, new OrderDetailLoadHandler(this));
    }

    /**
     * Package-visible so other classes can trigger it. It sends a GET to order_accept, and the
     * response goes to OrderStatusUpdateHandler.
     */
    void confirmReceipt() {
        showMyDialog(true);
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", orderId);
        WelvonixHttpClient.get(mActivity, "order_accept", param,
                new OrderStatusUpdateHandler(this));
    }

    /**
     * Uses order.order_id rather than orderId, so it needs a loaded order; the request is an HTTP
     * DELETE to orderdelete.
     */
    private void deleteOrder() {
        showMyDialog(true);
        HashMap<String, String> param = new HashMap<>();
        param.put("order_id", order.order_id);
        WelvonixHttpClient.delete(mActivity, "orderdelete", param,
                new OrderDeleteHandler(this));
    }

    /**
     * Joins the coupon amount and the points deduction (discount_exp times 0.01) with a plus, or
     * falls back to the no-discount text. Example: coupon_price 5 and discount_exp 250 give
     * 5元红包+萌格抵扣2.50元; both at zero give 未使用优惠. order.coupon is dereferenced without a check, so it
     * must be present.
     */
    String buildDiscountText() {
        StringBuilder builder = new StringBuilder();
        if (order.coupon.coupon_price > 0) {
            builder.append(order.coupon.coupon_price + "元红包");
        }
        if (order.discount_exp > 0) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("+");
            }
            builder.append("萌格抵扣" + String.format("%.2f", order.discount_exp * 0.01) + "元");
        }
        if (TextUtils.isEmpty(builder.toString())) {
            builder.append("未使用优惠");
        }
        return builder.toString();
    }

    /**
     * Order type 0 shows only total_exp after the profile_mengge label, the points payment label,
     * no discount row and free shipping. Other types show price and points, the channel label and
     * the discount text; type 1 also hides the top logistic block.
     */
    public void showPriceInfo() {
        if (order.order_type == 0) {
            text_total_price.setText(getString(R.string.profile_mengge) + order.total_exp);
            text_payment.setText(R.string.pay_mengge);
            layout_discount.setVisibility(View.GONE);
            text_shipment.setText("免运费");
        } else {
            if (order.order_type == 1) {
                layout_top_logistic.setVisibility(View.GONE);
            } else {
                layout_top_logistic.setVisibility(View.VISIBLE);
            }
            if (order.shipping_price == 0) {
                text_shipment.setText("免运费");
            } else {
                text_shipment.setText("￥" + order.shipping_price);
            }
            // The wx, wx_pub and wx_wap channels map to the WeChat label, and alipay and
            // alipay_wap to the Alipay label. Any other value, including null, falls back to
            // pay_rmb.
            if ("wx".equals(order.pay_channel) || "wx_pub".equals(order.pay_channel) || "wx_wap".equals(order.pay_channel)) {
                text_payment.setText(R.string.pay_wx);
            } else if ("alipay".equals(order.pay_channel) || "alipay_wap".equals(order.pay_channel)) {
                text_payment.setText(R.string.pay_alipay);
            } else {
                text_payment.setText(R.string.pay_rmb);
            }
            // Example: total_price 99.5 and total_exp 20 display as ￥99.50  |  萌格20.
            text_total_price.setText(String.format("￥%.2f  |  萌格%s",
                    order.total_price, order.total_exp));
            text_discount.setText(buildDiscountText());
        }
    }

    /**
     * A branch sets only some views and leaves the rest in their previous state, so what is
     * visible can depend on earlier calls. hideOrderControls, reached from several branches, also
     * stops the countdown.
     */
    public void updateStatusViews() {
        logistic_process.setCurPosition(order.order_status);
        switch (order.order_status) {
            // For order types other than 0, this puts confirm receipt on text_btn. 1002 shows the
            // logistics link, while 1100 below hides it.
            case 1002:
                actionbar_text.setVisibility(View.GONE);
                layout_count.setVisibility(View.GONE);
                if (order.order_type == 0) {
                    actionbar_text.setVisibility(View.GONE);
                } else {
                    showConfirmReceiptAction2();
                }
                layout_watch_logistics.setVisibility(View.VISIBLE);
                break;
            // Status 0 is the only case that shows the countdown layout, the pay button and cancel
            // in the action bar. It does not start the countdown itself.
            case 0:
                layout_delete.setVisibility(View.GONE);
                actionbar_text.setText(R.string.cancel_order);
                actionbar_text.setVisibility(View.VISIBLE);
                actionbar_text.setOnClickListener(OrderReceiptClickListener.create(this));
                text_btn.setText(R.string.pay_immediately);
                text_btn.setTextColor(getResources().getColor(R.color.white));
                text_btn.setOnClickListener(OrderTrackClickListener.create(this));
                text_btn.setVisibility(View.VISIBLE);
                layout_count.setVisibility(View.VISIBLE);
                layout_watch_logistics.setVisibility(View.GONE);
                break;
            // These statuses hide the main button and show delete; hideOrderControls also removes
            // any pending countdown tick.
            case 100:
            case 200:
            case 210:
            case 211:
            case 212:
            case 1300:
            case 1500:
            case 1501:
                text_btn.setVisibility(View.GONE);
                layout_delete.setVisibility(View.VISIBLE);
                hideOrderControls();
                break;
            // 300 is the value updateCountdown sets on expiry. This group hides the countdown,
            // action text, button and logistics link and shows delete, without calling
            // hideOrderControls.
            case 300:
            case 1320:
            case 1310:
                layout_count.setVisibility(View.GONE);
                actionbar_text.setVisibility(View.GONE);
                text_btn.setVisibility(View.GONE);
                layout_delete.setVisibility(View.VISIBLE);
                layout_watch_logistics.setVisibility(View.GONE);
                break;
            case 1100:
                actionbar_text.setVisibility(View.GONE);
                layout_count.setVisibility(View.GONE);
                if (order.order_type == 0) {
                    actionbar_text.setVisibility(View.GONE);
                } else {
                    showConfirmReceiptAction2();
                }
                layout_watch_logistics.setVisibility(View.GONE);
                break;
            // For types other than 0, the action bar gets the return action; text_btn is hidden.
            case 1200:
                text_btn.setVisibility(View.GONE);
                layout_count.setVisibility(View.GONE);
                if (order.order_type == 0) {
                    actionbar_text.setVisibility(View.GONE);
                } else {
                    showConfirmReceiptAction();
                }
                layout_watch_logistics.setVisibility(View.VISIBLE);
                break;
            // Types other than 0 get both the return action and the comment button; type 0 hides
            // both.
            case 1400:
                if (order.order_type == 0) {
                    actionbar_text.setVisibility(View.GONE);
                    text_btn.setVisibility(View.GONE);
                } else {
                    showConfirmReceiptAction();
                    showCommentAction();
                }
                layout_watch_logistics.setVisibility(View.VISIBLE);
                break;
            // There is no break, so after hiding the button, delete and logistics, control falls
            // into default and hideOrderControls also runs.
            case 1000:
            case 2000:
                text_btn.setVisibility(View.GONE);
                layout_delete.setVisibility(View.GONE);
                layout_watch_logistics.setVisibility(View.GONE);
            default:
                hideOrderControls();
                break;
        }
    }

    private void onCancelOrderClick(View view) {
        ActivityUtils.startCancelOrderActivityForResult(mActivity, orderId);
    }

    private void onPayClick(View view) {
        showPayDialog();
    }

    /**
     * Removing the callback here stops an active countdown whenever a status branch calls this
     * method.
     */
    private void hideOrderControls() {
        handler.removeCallbacks(countdownRunnable);
        layout_count.setVisibility(View.GONE);
        actionbar_text.setVisibility(View.GONE);
        layout_watch_logistics.setVisibility(View.GONE);
    }

    /**
     * Builds the payment dialog, marks the previously chosen channel's icon and wires its close,
     * channel and pay views. Because touches outside do not dismiss it, it closes only through its
     * views or a dismiss call.
     */
    private void showPayDialog() {
        mCustomDialog = new CustomDialog(mActivity, R.layout.dialog_pay,
                R.style.PaymentDialog);
        mCustomDialog.setCanceledOnTouchOutside(false);
        final View text_pay_close = mCustomDialog.findViewById(R.id.text_pay_close);
        final View layout_alipay = mCustomDialog.findViewById(R.id.layout_alipay);
        final View layout_wechat = mCustomDialog.findViewById(R.id.layout_wechat);
        final ImageView image_pay_alipay = (ImageView) mCustomDialog.findViewById(R.id.image_pay_alipay);
        final ImageView image_pay_wechat = (ImageView) mCustomDialog.findViewById(R.id.image_pay_wechat);
        final View text_pay = mCustomDialog.findViewById(R.id.text_pay);
        if ("alipay".equals(payChannel)) {
            image_pay_alipay.setImageResource(R.drawable.pay_select_checked);
        } else if ("wx".equals(payChannel)) {
            image_pay_wechat.setImageResource(R.drawable.pay_select_checked);
        }
        text_pay_close.setOnClickListener(OrderHelpClickListener.create(this));
        // The two icons are passed in opposite order for the two rows, which gives the cur and
        // other order used by selectAlipay and selectWechat.
        layout_alipay.setOnClickListener(ImagePairZoomClickListener.create(this, image_pay_alipay, image_pay_wechat));
        layout_wechat.setOnClickListener(ImagePairSaveClickListener.create(this, image_pay_wechat, image_pay_alipay));
        text_pay.setOnClickListener(OrderItemClickListener.create(this));
    }

    private void onDismissDialogClick(View view) {
        mCustomDialog.dismiss();
    }

    /**
     * Always checks cur. Only when the channel actually changes does it uncheck other and store
     * alipay, so repeated taps on the same row leave payChannel as it is.
     */
    private void selectAlipay(final ImageView cur, final ImageView other, final View view) {
        cur.setImageResource(R.drawable.pay_select_checked);
        if (!"alipay".equals(payChannel)) {
            other.setImageResource(R.drawable.pay_select_normal);
            payChannel = "alipay";
        }
    }

    private void selectWechat(final ImageView cur, final ImageView other, final View view) {
        cur.setImageResource(R.drawable.pay_select_checked);
        if (!"wx".equals(payChannel)) {
            other.setImageResource(R.drawable.pay_select_normal);
            payChannel = "wx";
        }
    }

    /**
     * A validation failure shows a toast and keeps the dialog open; only a valid choice requests
     * the charge and then dismisses the dialog. Only WeChat is checked for an installed client.
     */
    private void onConfirmPayClick(View view) {
        if (TextUtils.isEmpty(payChannel)) {
            Toast.makeText(context, "请选择支付方式", Toast.LENGTH_LONG).show();
        } else if ("wx".equals(payChannel) && !Utils.isWeChatInstalled(context)) {
            Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_LONG).show();
        } else {
            requestPayCharge();
            mCustomDialog.dismiss();
        }
    }

    /**
     * Puts the 退货 text and its listener on the action bar text; used for statuses 1200 and 1400 on
     * orders of type other than 0.
     */
    void showConfirmReceiptAction() {
        actionbar_text.setVisibility(View.VISIBLE);
        actionbar_text.setText("退货");
        actionbar_text.setOnClickListener(OrderStatusClickListener.create(this));
    }

    private void onRefundClick(View view) {
        ActivityUtils.startRefundRecordActivityForResult(mActivity, orderId);
    }

    /**
     * Reuses text_btn, which status 0 uses for paying; each call replaces the button's text and
     * listener. Used only for status 1400.
     */
    void showCommentAction() {
        text_btn.setVisibility(View.VISIBLE);
        text_btn.setText(R.string.comment);
        text_btn.setOnClickListener(OrderCopyClickListener.create(this));
    }

    private void onCommentClick(View view) {
        ActivityUtils.startOrderCommentActivityForResult(mActivity, order);
    }

    /**
     * Shows the confirm_order label on text_btn for statuses 1002 and 1100, replacing whatever
     * text and listener it had.
     */
    void showConfirmReceiptAction2() {
        text_btn.setVisibility(View.VISIBLE);
        text_btn.setText(R.string.confirm_order);
        text_btn.setOnClickListener(OrderCancelClickListener2.create(this));
    }

    private void onConfirmReceiptClick(View view) {
        confirmReceipt();
    }

    /**
     * Inflates the row against layout without attaching it, so the caller must add the returned
     * view.
     */
    private View createProductItemView(LinearLayout layout, Product p, boolean isLast) {
        final View view = getLayoutInflater().inflate(R.layout.list_cart_product, layout, false);
        final ProductItemHolder holder = new ProductItemHolder(view);
        holder.layout_count.setVisibility(View.GONE);
        holder.text_price.setVisibility(View.VISIBLE);
        holder.text_count.setVisibility(View.VISIBLE);
        holder.text_species.setVisibility(View.VISIBLE);
        holder.text_species.setVisibility(TextUtils.isEmpty(p.spec_id) ? View.GONE : View.VISIBLE);
        holder.image_product.setImageURI(Uri.parse(p.pic + "/CenterSquare200x200"));
        holder.text_name.setText(p.name);
        holder.text_species.setText(p.spec_name);
        // Type 0 orders and products with activity_type 2 show welvonix_exp with the star icon in
        // the points colour. Others show price with one decimal, e.g. 12.34 becomes ￥12.3.
        if (order.order_type == 0) {
            holder.image_menggestar.setVisibility(View.VISIBLE);
            holder.text_price.setTextColor(getResources().getColor(R.color.welvonix_mengge));
            holder.text_price.setText(p.welvonix_exp + "");
        } else {
            if (p.activity_type == 2) {
                holder.image_menggestar.setVisibility(View.VISIBLE);
                holder.text_price.setTextColor(getResources().getColor(R.color.welvonix_mengge));
                holder.text_price.setText(p.welvonix_exp + "");
            } else {
                holder.image_menggestar.setVisibility(View.GONE);
                holder.text_price.setTextColor(getResources().getColor(R.color.welvonix_orange));
                holder.text_price.setText(String.format("￥%.1f", p.price));
            }
        }
        holder.text_count.setText(String.format("x %s", p.count));
        // The last row's bottom divider is INVISIBLE and keeps its space; on the other rows it is
        // GONE.
        if (isLast) {
            holder.divider_line_btm.setVisibility(View.INVISIBLE);
        } else {
            holder.divider_line_btm.setVisibility(View.GONE);
        }
        if (p.oversea == 1) {
            holder.text_product_oversea.setVisibility(View.VISIBLE);
        } else {
            holder.text_product_oversea.setVisibility(View.GONE);
        }
        holder.text_species.setVisibility(View.VISIBLE);
        holder.text_species.setText(p.spec_name);
        // Rows open the product page only for order types other than 0 and 2.
        if (order.order_type == 0 || order.order_type == 2) {
            //no action
        } else {
            view.setOnClickListener(ProductClickListener.create(this, p));
        }
        return view;
    }

    private void onProductClick(final Product p, final View view) {
        ActivityUtils.startProductActivity(mActivity, p.product_id, false);
    }

    /**
     * Builds the charge from payChannel, the device IP and orderId and posts it as JSON to
     * paycharge; the same Gson instance goes to PaymentChargeHandler. The repay button also
     * reaches this, reusing the last chosen channel.
     */
    void requestPayCharge() {
        final PostCharge postCharge = new PostCharge();
        postCharge.channel = payChannel;
        postCharge.client_ip = Utils.getPsdnIp();
        postCharge.order_id = orderId;
        postCharge.body = getString(R.string.charge_body);
        postCharge.subject = "订单号：" + orderId;
        final Gson gson = new Gson();
        final String json = gson.toJson(postCharge);
        showMyDialog(false);
        WelvonixHttpClient.post(mActivity, "paycharge", json, new PaymentChargeHandler(this, gson));
    }

    /**
     * Called from onActivityResult after the local status is already 2000; it sends the order id
     * and payChargeId to pay_success.
     */
    void notifyPaySuccess() {
        final JsonObject param = new JsonObject();
        param.addProperty("order_id", order.order_id);
        param.addProperty("pay_charge_id", payChargeId);
        showMyDialog(true);
        WelvonixHttpClient.post(mActivity, "pay_success", param.toString(),
                new PaySuccessHandler(this));
    }

    /**
     * Reconfigures the shared overlay for each result and also sets a listener on its root. On
     * success, the left button's listener depends on whether redEnvelope is set, and the share row
     * is shown. On failure, the left button becomes 重新支付 and both share rows are hidden.
     */
    private void showExchangeResult(final boolean success) {
        layout_exchange_success.setOnClickListener(DefaultOrderClickListener.getInstance());
        layout_exchange_success.setVisibility(View.VISIBLE);
        if (success) {
            image_result.setImageResource(R.drawable.exchange_product_success);
            layout_exchange_result.setBackgroundResource(R.drawable.exchange_product_bg_success);
            text_result.setText(R.string.exchange_success_text1);
            text_introduction.setText(R.string.exchange_success_text2);
            text_result_left.setText(R.string.send_red_envelope);
            text_result_left.setBackgroundResource(R.drawable.order_red_envelope_bg);
            if (redEnvelope != null) {
                text_result_left.setOnClickListener(OrderRefundClickListener.create(this));
            } else {
                text_result_left.setOnClickListener(OrderContactClickListener.create(this));
            }
            layout_sj.setVisibility(View.VISIBLE);
            layout_share.setVisibility(View.VISIBLE);
            layout_share.setOnClickListener(OrderReviewClickListener.create(this));
        } else {
            text_result.setText(":(");
            text_introduction.setText(R.string.payment_fail_info);
            image_result.setImageResource(R.drawable.exchange_product_fail);
            layout_exchange_result.setBackgroundResource(R.drawable.exchange_product_bg_fail);
            text_result_left.setBackgroundResource(R.drawable.order_repay_bg);
            text_result_left.setText("重新支付");
            text_result_left.setOnClickListener(OrderShareClickListener.create(this));
            layout_sj.setVisibility(View.GONE);
            layout_share.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing; being public and static, it can be referenced wherever a no-op click handler
     * is needed.
     */
    public static void ignoreClick(final View view) {
        //ignore click
    }

    /**
     * Dereferences redEnvelope, so this must only be reachable when redEnvelope is set. The last
     * argument is true while checkState is 1.
     */
    private void onShareRedEnvelopeClick(View view) {
        ActivityUtils.startShareRedEnvelopeWindowActivityForResult(mActivity,
                redEnvelope.red_envelope_id, redEnvelope.wx_title,
                redEnvelope.wx_description, redEnvelope.wx_img,
                redEnvelope.wb_text, redEnvelope.wb_img, checkState == 1);
    }

    private void onExchangeCloseClick(View view) {
        layout_exchange_success.setVisibility(View.GONE);
    }

    /**
     * Flips checkState between 1 and 0 with 1 - checkState. The icon is chosen from the state
     * before flipping: leaving 1 shows the unchecked image, and leaving 0 shows the checked one.
     */
    private void onCheckToggleClick(View view) {

        if (checkState == 1) {
            image_check.setImageResource(R.drawable.order_check_normal);
        } else {

            image_check.setImageResource(R.drawable.order_check_checked);
        }
        checkState = 1 - checkState;
    }

    private void onRepayClick(View view) {
        requestPayCharge();
    }

    /**
     * Without a red envelope, the send image is hidden. Otherwise isordershowed is checkState when
     * isDone, and 1 when not. Example: id r1, checkState 0 and isDone give
     * red_envelope_login?red_envelope_id=r1&isordershowed=0 after the default host.
     */
    private void updateSendRedEnvelope(boolean isDone) {
        if (redEnvelope == null) {
            image_send_red.setVisibility(View.GONE);
        } else {
            String sendRedUrl;
            if (isDone) {
                sendRedUrl = String.format("red_envelope_login?red_envelope_id=%s&isordershowed=%s", redEnvelope.red_envelope_id, checkState);
            } else {
                sendRedUrl = String.format("red_envelope_login?red_envelope_id=%s&isordershowed=%s", redEnvelope.red_envelope_id, 1);
            }
            redEnvelopeUrl = WelvonixApplication.getDefaultHost() + sendRedUrl;
            image_send_red.setVisibility(View.VISIBLE);
            image_send_red.setOnClickListener(OrderRemindClickListener.create(this));
        }
    }

    /**
     * Dereferences redEnvelope; image_send_red only gets this path's listener after
     * updateSendRedEnvelope has seen a non-null redEnvelope.
     */
    private void onSendRedEnvelopeShareClick(View view) {
        ActivityUtils.startShareRedEnvelopeWindowActivityForResult(mActivity,
                redEnvelope.red_envelope_id, redEnvelope.wx_title,
                redEnvelope.wx_description, redEnvelope.wx_img,
                redEnvelope.wb_text, redEnvelope.wb_img, checkState == 1);
    }

    //------- 供回调及监听器调用的访问方法 ----
    public static void dispatchOnBackClick(OrderDetailActivity activity, View view) {
        // These public static wrappers let code in other classes reach the private methods of this
        // activity; each one only forwards its arguments.
        activity.onBackClick(view);
    }

    public static void dispatchOnDeleteClick(OrderDetailActivity activity, View view) {
        activity.onDeleteClick(view);
    }

    public static void dispatchOnWatchLogisticsClick(OrderDetailActivity activity, View view) {
        activity.onWatchLogisticsClick(view);
    }

    public static void dispatchOnExchangeSuccessCloseClick(OrderDetailActivity activity, View view) {
        activity.onExchangeSuccessCloseClick(view);
    }

    public static void dispatchOnResultCloseClick(OrderDetailActivity activity, View view) {
        activity.onResultCloseClick(view);
    }

    public static void dispatchOnCancelOrderClick(OrderDetailActivity activity, View view) {
        activity.onCancelOrderClick(view);
    }

    public static void dispatchOnPayClick(OrderDetailActivity activity, View view) {
        activity.onPayClick(view);
    }

    public static void dispatchOnDismissDialogClick(OrderDetailActivity activity, View view) {
        activity.onDismissDialogClick(view);
    }

    public static void dispatchOnConfirmPayClick(OrderDetailActivity activity, View view) {
        activity.onConfirmPayClick(view);
    }

    public static void dispatchOnRefundClick(OrderDetailActivity activity, View view) {
        activity.onRefundClick(view);
    }

    public static void dispatchOnCommentClick(OrderDetailActivity activity, View view) {
        activity.onCommentClick(view);
    }

    public static void dispatchOnConfirmReceiptClick(OrderDetailActivity activity, View view) {
        activity.onConfirmReceiptClick(view);
    }

    public static void dispatchOnShareRedEnvelopeClick(OrderDetailActivity activity, View view) {
        activity.onShareRedEnvelopeClick(view);
    }

    public static void dispatchOnExchangeCloseClick(OrderDetailActivity activity, View view) {
        activity.onExchangeCloseClick(view);
    }

    public static void dispatchOnCheckToggleClick(OrderDetailActivity activity, View view) {
        activity.onCheckToggleClick(view);
    }

    public static void dispatchOnRepayClick(OrderDetailActivity activity, View view) {
        activity.onRepayClick(view);
    }

    public static void dispatchOnSendRedEnvelopeShareClick(OrderDetailActivity activity, View view) {
        activity.onSendRedEnvelopeShareClick(view);
    }

    public static void dispatchOnProductClick(OrderDetailActivity activity, Product p, View view) {
        activity.onProductClick(p, view);
    }

    public static void dispatchSelectAlipay(OrderDetailActivity activity, ImageView cur, ImageView other, View view) {
        activity.selectAlipay(cur, other, view);
    }

    public static void dispatchSelectWechat(OrderDetailActivity activity, ImageView cur, ImageView other, View view) {
        activity.selectWechat(cur, other, view);
    }

    /**
     * The only route to deleteOrder, which itself needs order to be loaded.
     */
    public static void dispatchRunDeleteOrder(OrderDetailActivity activity) {
        activity.deleteOrder();
    }

    /**
     * The only caller of updateCountdown in this class; the first tick has to come from outside
     * before reposting keeps it going.
     */
    public static void dispatchUpdateCountdown(OrderDetailActivity activity) {
        activity.updateCountdown();
    }

    public static void dispatchShowPayDialog(OrderDetailActivity activity) {
        activity.showPayDialog();
    }

    /**
     * Returns a row that is not yet attached to layout.
     */
    public static View dispatchCreateProductView(OrderDetailActivity activity, LinearLayout layout, Product p, boolean isLast) {
        return activity.createProductItemView(layout, p, isLast);
    }

    public static void dispatchShowExchangeResult(OrderDetailActivity activity, boolean success) {
        activity.showExchangeResult(success);
    }

    /**
     * The only route to updateSendRedEnvelope; pass isDone to use checkState in the URL.
     */
    public static void dispatchUpdateSendRedEnvelope(OrderDetailActivity activity, boolean isDone) {
        activity.updateSendRedEnvelope(isDone);
    }
}
