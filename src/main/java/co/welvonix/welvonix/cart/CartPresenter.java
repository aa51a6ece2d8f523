/*
 * Drives the cart and buy-now checkout screen, moving data between an ICartView, a CartFactory
 * that holds the product list, coupons, address and computed prices, and the HTTP client. The
 * constructor reads an optional single product from the launching intent; otherwise the cart comes
 * from the ProductCart store and is refreshed through requestProductCart. A main-thread Handler
 * runs a one-second tick that recomputes prices with the elapsed-second count and refreshes the
 * totals and checkout button. The bottom button first leads to address checking and order
 * confirmation, then, once the payment detail is shown, to order submission; hidePaymentDetail
 * switches it back.
 */
package co.welvonix.welvonix.cart;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Order;
import co.welvonix.httpmodule.bean.PostConfirmOrder;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ProductCartReq;
import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.BindPhoneActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.ProductCart;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmOrderCallback;
import unnamed.OrderSubmitCallback;
import unnamed.ProductCartCallback;

public class CartPresenter {
    /**
     * Also the source of the activity field, so the view object passed in must be a BaseActivity
     * or the constructor throws ClassCastException.
     */
    public ICartView view;
    /**
     * Shared state holder: prices, coupon index, address and real-name data are read and written
     * here by both the presenter and the view-side callers.
     */
    public CartFactory factory;

    /**
     * Bound to the main looper, so the refresh tick and the delayed confirm run on the UI thread
     * and onDestroy can cancel both.
     */
    public Handler handler;
    public Runnable refreshRunnable; // 每秒刷新时间和总价runable

    public BaseActivity activity;

    public CartPresenter(ICartView view, CartFactory factory){
        this.view = view;
        this.factory = factory;
        this.activity = (BaseActivity) view;
        init();
    }


    /*
     * 刷新mengge以及其他折扣，总价并且更新显示
     */
    public void updateAllPrice() {
        // The factory totals are recomputed first because coupon, shipping and mengge figures
        // below all read totalPrice and totalMg.
        factory.calculateCurrentTotalPriceAndMg(activity,elapsedSeconds);
        factory.calculateCouponPrice();
        // Three label states: no usable coupon, coupons available but none chosen (couponIndex
        // -1), or a chosen coupon whose discount is shown in orange.
        if (factory.availableCouponList.size()==0) {
            view.setTextRedEnvelopeStr("无红包可用");
            view.setTextRedEnvelopeTextColor(R.color.welvonix_text_light);
            view.setImageRedEnvelopVisibility(View.GONE);
        } else if (factory.couponIndex ==-1){
            view.setTextRedEnvelopeStr(factory.availableCouponList.size()+"个红包可用");
            view.setTextRedEnvelopeTextColor(R.color.welvonix_text_light);
            view.setImageRedEnvelopVisibility(View.GONE);

        } else {
            view.setTextRedEnvelopeStr(factory.couponDiscount+"元红包");
            view.setTextRedEnvelopeTextColor(R.color.welvonix_orange);
            view.setImageRedEnvelopVisibility(View.VISIBLE);
        }

        view.setLayoutRedEnvelopClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startChooseRedEnvelopeActivityForResult(activity,factory.availableCouponList,factory.otherCouponList,elapsedSeconds,factory.couponIndex);
            }
        });

        /*
         * 计算运费
         */
        factory.calculateShipmentPrice();
        view.setTextShipment(factory.shipmentPrice);

        // Spendable mengge left after this cart: for example exp 500, cost_exp 100 and totalMg 50
        // give 350.
        int exp = activity.getMyInfo().exp - activity.getMyInfo().cost_exp - factory.totalMg;
        // Ten percent of the price after the coupon, scaled by 100 and truncated; a price of 50.00
        // with a 10 coupon gives 40 × 0.1 × 100 = 400. A coupon larger than the price would go
        // negative, so it is clamped to 0.
        int discount = (int) ((factory.totalPrice - factory.couponDiscount) * 0.1 * 100);
        if(discount <= 0){
            discount = 0;
        }

        /*
         * 计算mengge折扣
         */
        factory.calculateDiscountMg(exp, discount);
        // A positive cap with no spendable mengge only hides the toggle; a zero cap also clears
        // any earlier selection through resetMenggeDiscount so the bottom price no longer
        // subtracts it.
        if(discount > 0){
            if(exp <= 0){
                view.setImageSelectVisibility(View.GONE);
                view.setTextMenggeDiscountStr("暂无可使用的萌格");
            } else {
                view.setImageSelectVisibility(View.VISIBLE);
                view.setTextMenggeDiscountStr("使用"+factory.discountMg+"萌格抵扣"+String.format("%.2f",factory.menggeDiscount)+"元");
                view.setLayoutMenggeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(menggeSelected == 1){
                            menggeSelected = 0;
                            view.setImageSelectDrawableRes(R.drawable.order_select_normal);
                            view.setTextMenggeDiscountTextColor(R.color.welvonix_text_light);
                        } else {
                            menggeSelected = 1;
                            view.setImageSelectDrawableRes(R.drawable.order_select_checked);
                            view.setTextMenggeDiscountTextColor(R.color.welvonix_orange);
                        }
                        refreshBottomPrice();
                    }
                });
            }
        } else {
            resetMenggeDiscount();
            view.setImageSelectVisibility(View.GONE);
            view.setImageSelectDrawableRes(R.drawable.order_select_normal);
            view.setTextMenggeDiscountTextColor(R.color.welvonix_text_light);
            view.setTextMenggeDiscountStr("不符合萌格优惠条件");
        }

        refreshBottomPrice();
    }


    /**
     * Starts at -1 and grows by one on each tick; it is passed to the price calculation and to the
     * coupon chooser.
     */
    public long elapsedSeconds = -1; // 经历的秒数
    /**
     * While true the tick still recomputes prices but skips redrawing the product list.
     */
    public boolean isPaused;

    /**
     * Each tick reschedules itself one second later, so the loop keeps running until onDestroy
     * removes the handler's callbacks. The count is incremented between the first calculation and
     * updateCartPrice, so the first tick computes with -1 and then with 0.
     */
    private void onRefreshTick() {
        factory.calculateCurrentTotalPriceAndMg(activity,elapsedSeconds);
        if(!isPaused)
            view.updateListView();
        elapsedSeconds++;
        updateCartPrice();

        // The payment detail needs the full coupon, shipping and mengge recomputation; the plain
        // cart view only needs the totals above.
        if(view.IsPaymentDetail()) {
            updateAllPrice();
        }
        handler.postDelayed(refreshRunnable,1000);
    }


    /**
     * Mengge deduction toggle, 0 or 1; sent as is_cost_exp in the order request.
     */
    int menggeSelected;
    /**
     * When true the checkout button also requires enough mengge and full stock, as handled in
     * updateCartPrice.
     */
    public boolean isExpMode = false;// 是否处于经验商品模式，以此判断能否被结算


    private void init() {
        handler = new Handler(Looper.getMainLooper());
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                onRefreshTick();
            }
        };

        // A decoded product switches the screen to buy-now mode: the list holds only that product
        // and later requests send only it.
        String singleProductStr = activity.getIntent().getStringExtra("product");
        factory.singleProduct = Utils.decodeJson(Product.class,singleProductStr);
        if (factory.singleProduct!=null)
            factory.listProduct.add(factory.singleProduct);

        view.setTextTitle(factory.singleProduct==null? R.string.cart: R.string.buy_immediately);
    }

    public void onPullToRefresh() {
        requestProductCart();
    }

    /*
     * 刷新购物车总价以及mengge值并且更新显示
     */
    public void updateCartPrice() {
        factory.calculateCurrentTotalPriceAndMg(activity,elapsedSeconds);
        if(view.IsPaymentDetail()) {
            view.setTextCartPrice(factory.totalPrice,factory.totalMg);
        } else {
            view.setBtmViewPriceStr(String.format("总计：￥%.2f", factory.totalPrice),factory.totalMg);
        }

        // 处于正常模式
        if (!isExpMode) {
            // Normal mode: checkout is allowed as soon as any one product has stock; an empty list
            // leaves it disabled.
            boolean canCheckOut = false;
            for (Product pd : factory.listProduct) {
                if (pd.stock > 0) {
                    canCheckOut = true;
                    break;
                }
            }
            view.setBtmViewEnable(canCheckOut);
        } else { // 处于经验商品模式,此时决定能否checkout，要看用户有钱、mengge能否支付其中的经验商品
            // Exp mode needs totalMg within the spendable balance (exp 100, cost_exp 30 leaves 70,
            // so totalMg 80 disables checkout) and every product in stock without the
            // not-enough-stock flag.
            int currentExp = activity.getMyInfo().exp - activity.getMyInfo().cost_exp;
            if(factory.totalMg <= currentExp) {
                boolean canCheckOut = true;
                for (Product pd : factory.listProduct) {
                    if (pd.isShowStockNotEnough||pd.stock<=0) {
                        canCheckOut = false;
                        break;
                    }
                }
                view.setBtmViewEnable(canCheckOut);
            } else {
                view.setBtmViewEnable(false);
            }

        }
    }

    /**
     * Payable amount = total − coupon − mengge discount (if selected), floored at 0, plus
     * shipping. For example 30 − 10 − 5 + 6 = 21.00; a 40 coupon on a price of 30 clamps to 0,
     * giving 6.00. Shipping is added after the floor so it is always charged.
     */
    private void refreshBottomPrice() {
        double p = factory.totalPrice;
        int mg = factory.totalMg;
        p -= factory.couponDiscount;
        if(menggeSelected == 1) {
            p -= factory.menggeDiscount;
            mg += factory.discountMg;
        }

        if(p < 0) {
            p = 0;
        }
        p += factory.shipmentPrice;

        String priceStr = "应付：￥" + String.format("%.2f", p);
        view.setBtmViewPriceStr(priceStr, mg);
        // Keeps the bottom button in submit mode, since this price text is only shown with the
        // payment detail.
        updateBtmButton(true);
    }

    /*
     * 重置萌格抵扣及其选中状态
     */
    private void resetMenggeDiscount() {
        factory.discountMg = 0;
        factory.menggeDiscount = 0;
        menggeSelected = 0;
        view.setImageSelectDrawableRes(R.drawable.order_select_normal);
        view.setTextMenggeDiscountTextColor(R.color.welvonix_text_light);
    }

    /**
     * Cancels the refresh tick and any pending delayed confirm; view and activity are set to null,
     * so no presenter method that uses them may be called afterwards.
     */
    public void onDestroy(){
        handler.removeCallbacksAndMessages(null);
        view = null;
        activity = null;
    }

    public void requestNewOrder() {

            // Checks run in order: bound phone, address, then real-name data; each failure stops
            // before any request is sent.
            String phoneId = activity.getMyInfo().phoneid;
            if (phoneId == null || TextUtils.isEmpty(phoneId) || phoneId.equals("0")) {
                Toast.makeText(activity, "请先绑定您的手机号！", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, BindPhoneActivity.class);
                // Request code 20 lets the activity recognise the result from the phone binding
                // screen.
                activity.startActivityForResult(intent, 20);
                return;
            }

        //要检查用户信息和地址是否完整
        if (factory.address == null || Utils.isStringNull(factory.address.user_name)) {
            Toast.makeText(activity, "请填写收货地址～", Toast.LENGTH_SHORT).show();
            return;
        }

        // Overseas products need both the ID number and the real name; either one empty blocks
        // submission.
        if(checkHasOverseaProduct()&&(TextUtils.isEmpty(factory.nationalIdentityNumber) || TextUtils.isEmpty(factory.actualName))) {
            WelvonixDialog dialog = new WelvonixDialog(activity,
                    "含海外直邮商品，请在支付明细最后一栏填写实名信息。", 15, null);
            dialog.setHideNegativeButton();
            dialog.setNotCancelable();
            dialog.showDialog();
            return;
        }

        Order newOrderInfo = new Order();

        ArrayList<Product> listProduct = new ArrayList<>();
        // Only count, product id and spec id are copied into fresh Product objects, so the order
        // body carries just those fields per item.
        for (int i = 0; i < factory.listProduct.size(); ++i) {
            Product pd = new Product();
            pd.count = factory.listProduct.get(i).count;
            pd.product_id = factory.listProduct.get(i).product_id;
            pd.spec_id = factory.listProduct.get(i).spec_id;
            listProduct.add(pd);
        }

        newOrderInfo.product_list = listProduct;
        newOrderInfo.address_id = factory.address.address_id;
        newOrderInfo.shipping_price = factory.shipmentPrice;
        newOrderInfo.is_cost_exp = menggeSelected;
        newOrderInfo.national_identity_number = factory.nationalIdentityNumber;
        newOrderInfo.actual_name = factory.actualName;
        // couponIndex -1 means no coupon chosen, so coupon_id is left unset.
        if(factory.couponIndex != -1){
            newOrderInfo.coupon_id = factory.availableCouponList.get(factory.couponIndex).coupon_id;
        }

        // The dialog is shown before posting; hiding it is left to OrderSubmitCallback.
        activity.showMyDialog(true);

        Gson gson = new Gson();
        String postData = gson.toJson(newOrderInfo);

        WelvonixHttpClient.post(activity, "order", postData, new OrderSubmitCallback(this));
    }

    /**
     * 隐藏支付明细，恢复购物车底栏
     */
    public void hidePaymentDetail() {

        // Resets the mengge choice so reopening the payment detail starts unselected, then
        // restores the address-check button and the cart total text.
        view.hidePaymentDetail();
        resetMenggeDiscount();
        updateBtmButton(false);
        updateCartPrice();

    }

    /**
     * 该方法主要用来检查收货地址信息，地址信息填充后才到支付页面
     */
    private void checkAddressAndShowPayment() {

        // A missing address or empty user_name shows a non-cancellable dialog with only a positive
        // button instead of opening the payment detail.
        if (factory.address == null || Utils.isStringNull(factory.address.user_name)) {
            WelvonixDialog dialog = new WelvonixDialog(activity,"请填写收货地址～", 15,null);
            dialog.setHideNegativeButton();
            dialog.setNotCancelable();
            dialog.showDialog();
            return;
        }
        view.showPaymentDetail();
        updateBtmButton(true);
    }

    /*
     * 请求确认订单
     */
    private void requestConfirmOrder() {
        PostConfirmOrder o = new PostConfirmOrder();
        // Unlike requestNewOrder, the full product objects from the factory list are serialised
        // here.
        o.product_list = factory.listProduct;

        Gson gson = new Gson();
        String postData = gson.toJson(o);

        WelvonixHttpClient.post(activity, "confirm_order", postData, new ConfirmOrderCallback(this));
    }

    private void requestProductCart() {
        ProductCartReq req = new ProductCartReq();

        Gson gson = new Gson();

        // Sends the user's default address id with the product list, which the callback can use to
        // fill the factory address.
        req.default_address_id = activity.getMyInfo().default_address;
        if (factory.singleProduct == null) {
            // With an empty local cart no request is made; the loading dialog is hidden and the
            // empty layout shown directly.
            if (ProductCart.getInstance(activity).getProductList().size() == 0) {
                activity.hideMyDialog();
                view.controlContentLayout(false);
                return;
            }
            req.product_list = ProductCart.getInstance(activity).getProductList();
        } else {
            List<Product> tmpList = new ArrayList<>();
            tmpList.add(factory.singleProduct);
            req.product_list = tmpList;
        }

        String postData = gson.toJson(req);

        WelvonixHttpClient.post(activity, "productcart", postData, new ProductCartCallback(this));
    }


    /*
     * 展示主界面，以及设置收货地址
     */
    public void showContentLayout() {
        if (factory.singleProduct == null) {
            if (factory.listProduct.size() == 0){
                view.controlContentLayout(false);
            } else {
                view.controlContentLayout(true);
                // In cart mode the presenter's list is written back to the ProductCart store so
                // the stored cart mirrors what the screen shows.
                ProductCart.getInstance(activity).setProductList(factory.listProduct);

                view.updateAddressLayout(factory.address);
            }
        } else {
            view.controlContentLayout(true);
            view.updateAddressLayout(factory.address);
        }
    }

    /*
    * 根据是否显示支付明细设置底栏按钮样式和点击事件
    */
    private void updateBtmButton(boolean showPaymentDetail) {

        // false binds the button to onAddressClick (cart stage); true binds it to requestNewOrder
        // (payment stage).
        if (!showPaymentDetail) {
            view.setBtmStyleAndClickEvent(false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddressClick(v);
                }
            });
        } else {
            view.setBtmStyleAndClickEvent(true,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestNewOrder();
                }
            });
        }
    }

    private void onSubmitClick(View v){
        requestNewOrder();
    }

    private void onAddressClick(View v){

        if (factory.address == null || Utils.isStringNull(factory.address.user_name)) {
            Toast.makeText(activity, "请填写收货地址～", Toast.LENGTH_SHORT).show();
            return;
        }
        //检查收货地址是否填充完整
        if (!factory.address.is_new) {
            view.showCompleteAddr();
        } else {
            view.showLoadingDialog();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onConfirmClick();
                }
            }, 1000);
        }
    }


    private void onConfirmClick(){
        requestConfirmOrder();
    }

    public void setShipmentAddress(ShippingAddress shipmentAddress) {
        factory.address = shipmentAddress;
    }

    /**
     * -1 means no coupon chosen; any other value indexes availableCouponList, as read in
     * requestNewOrder.
     */
    public void setCurCouponPosition(int couponPosition) {
        factory.couponIndex = couponPosition;
    }

    /**
     * 保存用户填写的实名认证信息
     */
    public void setActualName (String actualName,String nationalIdentityNumber) {
        factory.actualName = actualName;
        factory.nationalIdentityNumber = nationalIdentityNumber;
    }
    /**
     * 检测商品列表中是否有海外直邮
     */
    public boolean checkHasOverseaProduct(){
        // Returns true at the first product with oversea == 1; an empty list gives false.
        for (Product product:factory.listProduct) {
            if(product.oversea == 1){
                return true;
            }
        }
        return false;
    }

    //------- 供回调及监听器调用的访问方法 ----
    public static void dispatchSubmitClick(CartPresenter cartPresenter, View v) {
        cartPresenter.onSubmitClick(v);
    }

    public static void dispatchRefreshTick(CartPresenter cartPresenter) {
        cartPresenter.onRefreshTick();
    }

    public static void dispatchMenggeClick(CartPresenter cartPresenter, View v) {
        cartPresenter.onMenggeClick(v);
    }

    public static void dispatchRedEnvelopClick(CartPresenter cartPresenter, View v) {
        cartPresenter.onRedEnvelopClick(v);
    }

    public static void dispatchAddressClick(CartPresenter cartPresenter, View v) {
        cartPresenter.onAddressClick(v);
    }

    public static void dispatchConfirmClick(CartPresenter cartPresenter) {
        cartPresenter.onConfirmClick();
    }

    /**
     * Toggles menggeSelected between 0 and 1, restyles the check icon and text, and recomputes the
     * payable amount.
     */
    private void onMenggeClick(View v){
        if(menggeSelected == 1) {
            menggeSelected = 0;
            view.setImageSelectDrawableRes(R.drawable.order_select_normal);
            view.setTextMenggeDiscountTextColor(R.color.welvonix_text_light);
        } else {
            menggeSelected = 1;
            view.setImageSelectDrawableRes(R.drawable.order_select_checked);
            view.setTextMenggeDiscountTextColor(R.color.welvonix_orange);
        }
        refreshBottomPrice();
    }

    private void onRedEnvelopClick(View v){
        ActivityUtils.startChooseRedEnvelopeActivityForResult(activity,factory.availableCouponList,factory.otherCouponList,elapsedSeconds,factory.couponIndex);
    }

    public static void dispatchPaymentClick(CartPresenter cartPresenter) {
        cartPresenter.checkAddressAndShowPayment();
    }

    public static void dispatchBtmStyle(CartPresenter cartPresenter, boolean showPaymentDetail) {
        cartPresenter.updateBtmButton(showPaymentDetail);
    }
}
