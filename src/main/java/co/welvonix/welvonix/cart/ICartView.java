/*
 * Declares the operations a cart screen exposes so that other code can drive it without touching
 * its views directly: the title, total and shipment texts, the red-envelope, mengge discount and
 * oversea rows, the payment-detail and address panels, the bottom button, and a loading dialog.
 * Implementers receive prepared values such as strings, colors, visibility constants and click
 * listeners rather than computing them.
 */
package co.welvonix.welvonix.cart;

import android.view.View;

import co.welvonix.httpmodule.bean.ShippingAddress;

public interface ICartView {
    public void setTextTitle(int resId);

    public void updateListView();

    public void setTextShipment(double shipment);

    public void setImageRedEnvelopVisibility(int visibility);

    public void showPaymentDetail();

    public void hidePaymentDetail();

    public void setImageSelectDrawableRes(int resId);

    public void setTextCartPrice(double price, int colorInt);

    public void setBtmViewPriceStr(String priceStr, int colorInt);

    public boolean IsPaymentDetail();

    public void setLayoutMenggeClickListener(View.OnClickListener onClickListener);

    public void setLayoutOversea(View.OnClickListener onClickListener);

    public void setLayoutRedEnvelopClickListener(View.OnClickListener onClickListener);

    public void setBtmViewEnable(boolean enable);

    public void setImageSelectVisibility(int visibility);

    public void setTextMenggeDiscountStr(String text);

    public void setTextRedEnvelopeStr(String text);

    public void setTextOverseaName(String text);

    public void setTextRedEnvelopeTextColor(int resId);

    public void setTextMenggeDiscountTextColor(int resId);

    public void controlContentLayout(boolean enable);

    public void showCompleteAddr();

    public void hideCompleteAddr();

    public void setBtmStyleAndClickEvent(boolean btmViewEnable, View.OnClickListener onClickListener);

    public void updateAddressLayout(ShippingAddress usershippingaddresse);

    public void showLoadingDialog();

    public void hideLoadingDialog();
}
