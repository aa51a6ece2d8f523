/*
 * Runs the cart screen: a pull-to-refresh list of cart entries, a shipping address block, and a
 * payment panel that slides up from the bottom with price, shipment, red envelope, layout_mengge
 * and oversea name rows. The activity is the view for CartPresenter, which supplies the data and
 * calls back through the ICartView setters here; in the other direction, the activity passes user
 * taps and the results of started screens to the presenter. onCreate must bind views before
 * initViews, because initViews reads the bound fields and creates the presenter that the first
 * refresh uses. Two flags, paymentDetailShowing and paymentAnimating, keep the panel's show and
 * hide animations from overlapping.
 */
package co.welvonix.welvonix.cart;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.Utils;
import co.welvonix.view.ExchangeBottomView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import unnamed.CartScrollListener;
import unnamed.CartAnimationEndListener;
import unnamed.CartPaymentAnimationListener;

public class CartActivity extends BaseListActivity implements ICartView {

    @Bind(R.id.text_address)
    TextView text_address;
    @Bind(R.id.text_acceptor)
    TextView text_acceptor;
    @Bind(R.id.layout_change_shipping_address)
    LinearLayout layout_change_shipping_address;
    @Bind(R.id.layout_address)
    RelativeLayout layout_address;
    @Bind(R.id.image_house)
    ImageView image_house;
    @Bind(R.id.image_change)
    ImageView image_change;
    @Bind(R.id.layout_add_shpping_address)
    RelativeLayout layout_add_shpping_address;
    @Bind(R.id.layout_content)
    LinearLayout layout_content;
    @Bind(R.id.layout_no_content)
    RelativeLayout layout_no_content;
    @Bind(R.id.pulltorefresh_listview)
    PullToRefreshListView pulltorefresh_listview;

    @Bind(R.id.layout_payment)
    public FrameLayout layout_payment; //整个支付框
    @Bind(R.id.layout_payment_detail)
    LinearLayout layout_payment_detail; //详细支付框
    @Bind(R.id.payment_background)
    public View payment_background;
    @Bind(R.id.image_close)
    ImageView image_close;
    @Bind(R.id.text_cart_price)
    TextView text_cart_price;
    @Bind(R.id.text_shipment)
    TextView text_shipment;
    @Bind(R.id.layout_shipment)
    LinearLayout layout_shipment;
    @Bind(R.id.layout_mengge)
    LinearLayout layout_mengge;
    @Bind(R.id.text_mengge_discount)
    TextView text_mengge_discount;
    @Bind(R.id.image_select)
    ImageView image_select;
    @Bind(R.id.layout_red_envelope)
    LinearLayout layout_red_envelope;
    @Bind(R.id.image_red_envelope)
    ImageView image_red_envelope;
    @Bind(R.id.text_red_envelope)
    TextView text_red_envelope;
    @Bind(R.id.image_arrow)
    ImageView image_arrow;
    @Bind(R.id.layout_oversea)
    LinearLayout layout_oversea;
    @Bind(R.id.text_oversea_name)
    TextView text_oversea_name;
    @Bind(R.id.layout_loading)
    FrameLayout layout_loading;
    @Bind(R.id.image_loading)
    SimpleDraweeView image_loading;
    @Bind(R.id.layout_addr_tip)
    FrameLayout layout_addr_tip;
    @Bind(R.id.image_complete_addr)
    ImageView image_complete_addr;

    @Bind(R.id.btm_view)
    ExchangeBottomView btm_view; //底部托管对象
    @Bind(R.id.text_title)
    TextView textTitle;

    CartAdapter adapter;
    public CartPresenter presenter;
    /**
     * True from the start of the show animation until the start of the hide animation;
     * onBackPressed and the guards in both panel methods read it.
     */
    boolean paymentDetailShowing;
    /**
     * Set to true whenever a panel animation starts. This class never sets it back to false, so
     * both panel methods do nothing until code outside this class clears the public field.
     */
    public boolean paymentAnimating;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);
        initViews();
        hideActionBar();
        showMyDialog(true);
        onPullToRefresh(true);
    }

    @Override
    public void onPullToRefresh(boolean refreshable) {
        // Every refresh, whether it comes from onCreate or onReload, is handed to the presenter.
        presenter.onPullToRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped before any branch runs, so a cancelled child
        // screen changes nothing and data is never read in that case.
        if(resultCode != Activity.RESULT_OK) return;
        if (requestCode == 20) {
            presenter.requestNewOrder();
        } else if (requestCode == ActivityUtils.SHIPPING_ADDRESS || requestCode == ActivityUtils.EDIT_SHIPPING_ADDRESS) {
            // The "address" extra holds a JSON string that is decoded to ShippingAddress. The
            // address is stored in the presenter and drawn at once; only the edit path also hides
            // the complete-address tip.
            ShippingAddress address = decodeJson(ShippingAddress.class, data.getStringExtra("address"));
            presenter.setShipmentAddress(address);
            updateAddressLayout(address);
            if(requestCode == ActivityUtils.EDIT_SHIPPING_ADDRESS)
                hideCompleteAddr();
        } else if (requestCode == ActivityUtils.CHOOSE_RED_ENVELOPE) { //优惠券使用
            // position falls back to -1 when the extra is missing. It is set before updateAllPrice
            // so that the recalculated totals use the chosen coupon.
            presenter.setCurCouponPosition(data.getIntExtra("position", -1));
            presenter.updateAllPrice();
        }else if(requestCode == ActivityUtils.OVERSEA){ //实名认证
            String name = data.getStringExtra("name");
            String id_number = data.getStringExtra("id");
            presenter.setActualName(name,id_number);
            // The name shows only when both name and id are non-empty; otherwise the empty string
            // makes setTextOverseaName show its placeholder.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id_number)){
                setTextOverseaName("");
            }else{
                setTextOverseaName(name);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onBackPressed(){
        // Back first closes an open payment panel through the presenter; it leaves the screen only
        // when the panel is not showing.
        if(paymentDetailShowing){
            presenter.hidePaymentDetail();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        //重新加载
        onPullToRefresh(true);
    }

    void initViews(){
        // The same CartFactory instance goes to the presenter, the adapter and the
        // complete-address click, so all three share its state, e.g. factory.address, which is
        // read at the moment that button is tapped.
        CartFactory factory = new CartFactory();
        presenter = new CartPresenter(this,factory);  //设置presenter

        btm_view.setTextExchange("去付款"); //设置底部栏样式

        actionbar_back.setOnClickListener(this::onActionBarBack);

        // The loading overlay, the payment detail panel and the address tip get empty click
        // listeners. This makes them clickable, so taps on them are consumed and don't reach the
        // views underneath.
        layout_loading.setOnClickListener(CartActivity::noopLoadingClick);
        adapter = new CartAdapter(this,factory,presenter);
        initPullRefreshListView(pulltorefresh_listview,adapter);
        // The scroll listener is given the activity itself.
        getListView().setOnScrollListener(new CartScrollListener(this));

        findViewById(R.id.image_back).setOnClickListener(this::onImageBackClick);
        layout_payment_detail.setOnClickListener(CartActivity::noopPaymentDetailClick2);
        layout_addr_tip.setOnClickListener(CartActivity::noopAddressTipClick2);

        payment_background.setOnClickListener(this::onPaymentBackgroundClick);
        image_close.setOnClickListener(this::onPaymentCloseClick);
        layout_shipment.setOnClickListener(this::showShippingPriceDescription);
        // The lambda captures the local factory, so the edit screen opens with whatever address
        // the factory holds at tap time.
        image_complete_addr.setOnClickListener(view -> onEditAddressClick(factory, view));
        //禁止上拉加载
        setPullUpEnable(false);
    }

    //界面初始化需要的事件，用Lambda表达式构造
    //ActionBar的单击返回事件
    private void onActionBarBack(View view){
        finish();
    }
    private static void noopLoadingClick(View view){
    }
    //返回图标的单击事件
    private void onImageBackClick(View view){
        finish();
    }
    private static void noopPaymentDetailClick2(View view){
    }
    private static void noopAddressTipClick2(View view){
    }
    private void onPaymentBackgroundClick(View view){ //其他区域中断支付栏事件
        presenter.hidePaymentDetail();
    }
    //支付框关闭按钮
    private void onPaymentCloseClick(View view){
        presenter.hidePaymentDetail();
    }
    //进入运费说明界面
    private void showShippingPriceDescription(View view){
        ActivityUtils.startActivity(mActivity, ShippingPriceDescriptionActivity.class);
    }
    //编辑地址
    private void onEditAddressClick(CartFactory factory,View view){
        ActivityUtils.startEditShippingAddressActivity(mActivity, factory.address);
    }

    @Override
    public void setTextTitle(int idres) {
        textTitle.setText(idres);
    }

    @Override
    public void updateListView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setBtmViewPriceStr(String priceStr, int totalCount) {
        btm_view.setTextTotal(priceStr);
        btm_view.setTextMengge("" + totalCount);
    }

    @Override
    public void setTextCartPrice(double cartPrice, int orderNumber) {
        // With cartPrice 12.5 and orderNumber 3 the text reads "￥12.50 | 萌格3". With 0 or a
        // negative count, only the price part is shown.
        if (orderNumber > 0) {
            text_cart_price.setText(String.format("￥%.2f | 萌格%s", cartPrice,orderNumber));
        } else {
            text_cart_price.setText(String.format("￥%.2f", cartPrice));
        }
    }

    @Override
    public void setTextShipment(double shipment) {
        // Only an exact zero shows the free-shipping text. Other amounts are rounded to whole
        // units, so 8.6 prints as ￥9.
        if (shipment == 0) {
            text_shipment.setText("免运费");
        } else {
            text_shipment.setText(String.format("￥%.0f", shipment));
        }
    }

    @Override
    public void setTextRedEnvelopeStr(String text) {
        text_red_envelope.setText(text);
    }

    @Override
    public void setTextRedEnvelopeTextColor(int resid) {
        // resid is a color resource id, resolved to a color here, not a color value.
        text_red_envelope.setTextColor(getResources().getColor(resid));
    }

    @Override
    public void setImageRedEnvelopVisibility(int visibility) {
        image_red_envelope.setVisibility(visibility);
    }

    @Override
    public void setLayoutRedEnvelopClickListener(View.OnClickListener listener) {
        layout_red_envelope.setOnClickListener(listener);
    }

    @Override
    public void setImageSelectVisibility(int visibility) {
        image_select.setVisibility(visibility);
    }

    @Override
    public void setTextMenggeDiscountStr(String text) {
        text_mengge_discount.setText(text);
    }

    @Override
    public void setLayoutMenggeClickListener(View.OnClickListener listener) {
        layout_mengge.setOnClickListener(listener);
    }

    @Override
    public void setImageSelectDrawableRes(int resid) {
        image_select.setImageResource(resid);
    }

    @Override
    public void setTextMenggeDiscountTextColor(int resid) {
        // As with the red envelope text, resid names a color resource and is resolved through
        // getResources.
        text_mengge_discount.setTextColor(getResources().getColor(resid));
    }

    @Override
    public void setBtmStyleAndClickEvent(boolean isPaidFirst, View.OnClickListener listener) {
        // The confirm label depends on isPaidFirst, and the listener replaces any listener set
        // earlier, including the one implied by the label set in initViews.
        if (isPaidFirst)
            btm_view.setTextExchange("去付款");
        else
            btm_view.setTextExchange("结算");
        btm_view.setConfirmClickListener(listener);
    }

    @Override
    public void showLoadingDialog() {
        layout_loading.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse("res://" + getPackageName() + "/2130837662");
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
        image_loading.setController(draweeController);
    }

    @Override
    public void hideLoadingDialog() {
        layout_loading.setVisibility(View.GONE);
    }

    @Override
    public void setBtmViewEnable(boolean setble) {
        btm_view.setConfirmEnable(setble);
    }

    @Override
    public void showPaymentDetail() {
        // Does nothing while an animation is running or when the panel is already up. Otherwise it
        // shows layout_payment and fades the background in over 300 ms with
        // CartAnimationEndListener attached. The detail panel slides up from one panel height
        // below its place, e.g. a 400 px panel starts 400 px lower and ends at offset 0;
        // setFillAfter keeps it at the end position.
        if (paymentAnimating || paymentDetailShowing)
            return;
        layout_payment.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = AnimationUtil.getAlphaAnimation(new CartAnimationEndListener(this),300,0,1);
        payment_background.startAnimation(alphaAnimation);

        int[] payLoc = new int[2];
        btm_view.getLocationOnScreen(payLoc);
        TranslateAnimation animation = new TranslateAnimation(0, 0, layout_payment_detail.getHeight(), 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        layout_payment_detail.startAnimation(animation);
        paymentDetailShowing = true;
        paymentAnimating = true;
    }

    @Override
    public void hidePaymentDetail() {
        // Mirrors showPaymentDetail: it is skipped while animating or when the panel is already
        // hidden. The background fades from 1 to 0 with CartPaymentAnimationListener, and the
        // panel slides down by its own height. The showing flag drops at once, so onBackPressed
        // stops sending back presses to the presenter even before the animation ends.
        if (paymentAnimating || !paymentDetailShowing)
            return;
        layout_payment.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = AnimationUtil.getAlphaAnimation(new CartPaymentAnimationListener(this),300,1,0);
        payment_background.startAnimation(alphaAnimation);

        int[] payLoc = new int[2];
        btm_view.getLocationOnScreen(payLoc);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, layout_payment_detail.getHeight());
        animation.setDuration(300);
        animation.setFillAfter(true);
        layout_payment_detail.startAnimation(animation);
        paymentDetailShowing = false;
        paymentAnimating = true;
    }

    @Override
    public boolean IsPaymentDetail() {
        // Returns the showing flag, which is already false while the hide animation is still
        // running.
        return paymentDetailShowing;
    }

    @Override
    public void controlContentLayout(boolean isShow) {
        // After each call exactly one of the content layout and the empty layout is visible.
        if (isShow) {
            layout_content.setVisibility(View.VISIBLE);
            layout_no_content.setVisibility(View.GONE);
        } else {
            layout_content.setVisibility(View.GONE);
            layout_no_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateAddressLayout(ShippingAddress address) {

        // An address counts as present only when it is non-null and its user_name passes
        // Utils.isStringNull. Otherwise the add-address row replaces the details, and image_house
        // becomes INVISIBLE rather than GONE, so it keeps its layout space.
        if (address != null && !Utils.isStringNull(address.user_name)) {
            image_house.setVisibility(View.VISIBLE);
            text_acceptor.setVisibility(View.VISIBLE);
            text_address.setVisibility(View.VISIBLE);
            layout_change_shipping_address.setVisibility(View.VISIBLE);
            image_change.setVisibility(View.VISIBLE);
            layout_add_shpping_address.setVisibility(View.GONE);
            text_address.setText("收货地址：" + Utils.getFullAddress(address));
            text_acceptor.setText("收货人：" + address.user_name + "  " + address.user_phonenum);
            // A view holds one click listener, so repeated updates replace it rather than stacking
            // listeners.
            layout_address.setOnClickListener(this::onChangeAddressClick);
        } else {
            image_house.setVisibility(View.INVISIBLE);
            text_acceptor.setVisibility(View.GONE);
            text_address.setVisibility(View.GONE);
            layout_change_shipping_address.setVisibility(View.GONE);
            image_change.setVisibility(View.GONE);
            layout_add_shpping_address.setVisibility(View.VISIBLE);
            layout_add_shpping_address.setOnClickListener(this::onAddAddressClick);
        }
    }

    //地址信息切换
    private void onChangeAddressClick(View view){
        // Changing and adding an address both open the shipping address screen with the same false
        // argument.
        ActivityUtils.startShippingAddressActivity(mActivity, false);
    }

    //添加地址信息
    private void onAddAddressClick(View view){
        ActivityUtils.startShippingAddressActivity(mActivity, false);
    }

    /**
     * Static forwarders let code outside this class trigger the private handlers with an explicit
     * activity. The forwarders for the empty handlers take no activity.
     */
    public static void onFirstClick(CartActivity activity, View view) {
        activity.onActionBarBack(view);
    }

    public static void onSecondClick(CartActivity activity, View view) {
        activity.onImageBackClick(view);
    }

    public static void onThirdClick(CartActivity activity, View view) {
        activity.onPaymentBackgroundClick(view);
    }

    public static void onFourthClick(View view) {
        noopLoadingClick(view);
    }

    public static void onFifthClick(CartActivity activity, View view) {
        activity.onPaymentCloseClick(view);
    }

    public static void onSixthClick(View view) {
        noopPaymentDetailClick2(view);
    }

    public static void onSeventhClick(View view) {
        noopAddressTipClick2(view);
    }

    public static void onEighthClick(CartActivity activity, View view) {
        activity.showShippingPriceDescription(view);
    }

    public static void onNinthClick(CartActivity activity, View view) {
        activity.onChangeAddressClick(view);
    }

    public static void onTenthClick(CartActivity activity, View view) {
        activity.onAddAddressClick(view);
    }

    /**
     * The caller supplies the factory, whose address is passed to the edit screen.
     */
    public static void onFactoryClick(CartActivity activity, CartFactory factory, View view) {
        activity.onEditAddressClick(factory, view);
    }

    @Override
    public void setLayoutOversea(View.OnClickListener listener) {
        layout_oversea.setOnClickListener(listener);
    }

    @Override
    public void showCompleteAddr() {
        layout_addr_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCompleteAddr() {
        layout_addr_tip.setVisibility(View.GONE);
    }

    @Override
    public void setTextOverseaName(String name) {
        // A null or empty name is replaced by the placeholder text in the light color; a real name
        // is shown in orange.
        if (TextUtils.isEmpty(name)){
            name="未填写";
            text_oversea_name.setTextColor(getResources().getColor(R.color.welvonix_text_light));
        }else{
            text_oversea_name.setTextColor(getResources().getColor(R.color.welvonix_orange));
        }
        text_oversea_name.setText(name);
    }
}
