/*
 * Shows one product being returned, with its name, spec, image, price and a quantity chosen by the
 * caller, plus an edit field for the return reason. setProduct fills the views and attaches a
 * ReasonTextWatcher built from this view and the row position. The private OnReasonChangeListener
 * is exposed through the static listenerOf, so code outside the class can read it.
 */
package co.welvonix.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.mall.order.RefundReasonActivity;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.ReasonTextWatcher;

/**
 * 申请退货-退货商品
 */
public class RefundReasonProductView extends LinearLayout {

	public static RefundReasonActivity.OnReasonChangeListener listenerOf(
			RefundReasonProductView refundReasonProductView) {
		return refundReasonProductView.reasonChangeListener;
	}

	/**
	 * The row index from the last setProduct call; the same index is passed to the text watcher.
	 */
	int position;
	@Bind(R.id.image_product)
	SimpleDraweeView simpleDraweeView;
	@Bind(R.id.text_name)
	TextView textName;
	@Bind(R.id.text_spec_name)
	TextView textSpecName;
	@Bind(R.id.text_price)
	TextView textPrice;
	@Bind(R.id.text_x_num)
	TextView textXNum;
	@Bind(R.id.edit_reason)
	EditText editReason;
	@Bind(R.id.text_length)
	public TextView textLength;

	private RefundReasonActivity.OnReasonChangeListener reasonChangeListener;

	public void setOnReasonChangeListener(
			RefundReasonActivity.OnReasonChangeListener reasonChangeListener) {
		this.reasonChangeListener = reasonChangeListener;
	}

	public RefundReasonProductView(Context context) {
		this(context, null, 0);
	}

	public RefundReasonProductView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefundReasonProductView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.layout_refund_reason_product, this);
		ButterKnife.bind(this);
	}

	/**
	 * num is shown instead of product.count, so the caller decides which quantity appears.
	 */
	public void setProduct(int position, Product product, int num) {
		this.position = position;
		textName.setText(product.name);
		textSpecName.setText(product.spec_name);
		simpleDraweeView.setImageURI(Uri.parse(product.pic
				+ "/CenterSquare200x200"));
		double price = Utils.formatPrice(product.final_price);
		// append adds to whatever text the layout already puts in these fields.
		textPrice.append("" + price);
		textXNum.append("" + num);

		// position is passed by value, so each watcher keeps the index from the call that created
		// it.
		editReason.addTextChangedListener(new ReasonTextWatcher(this,
		  		position));
	}

	@Override
	protected void onDetachedFromWindow() {
		// After this the bound fields are null, and binding happens only in the constructor.
		ButterKnife.unbind(this);
		super.onDetachedFromWindow();
	}
}
