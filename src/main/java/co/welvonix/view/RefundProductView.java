/*
 * Shows one product row in a refund request: name, spec, image, price, ordered count,
 * already-refunded count, a checkbox and a quantity stepper. Toggling the row or changing the
 * quantity becomes a money delta sent to the OnMoneyChangeListener, which can then keep a running
 * total. selectedNum holds the quantity last reported, and each report is the difference from it
 * times final_price. After setProduct the stepper stays disabled until the row is checked.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.mall.order.RefundActivity;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.NumTextWatcher;

/**
 * 申请退货-退货商品
 */
public class RefundProductView extends LinearLayout {

	@Bind(R.id.top_divider)
	View topDivider;
	@Bind(R.id.linearlayout_product)
	View layoutProduct;
	@Bind(R.id.checkbox)
	CheckBox checkBox;
	@Bind(R.id.image_product)
	SimpleDraweeView simpleDraweeView;
	@Bind(R.id.layout_count)
	View layoutCount;
	@Bind(R.id.text_spec_name)
	TextView textSpecName;
	@Bind(R.id.text_name)
	TextView textName;
	@Bind(R.id.text_price)
	TextView textPrice;
	@Bind(R.id.text_x_num)
	TextView textXNum;
	@Bind(R.id.text_finish_num)
	TextView textFinishNum;
	@Bind(R.id.layout_change_num)
	View layoutChangeNum;
	@Bind(R.id.text_num)
	TextView textNum;// 件数
	@Bind(R.id.edit_count)
	public EditText editNum;// 件数
	@Bind(R.id.image_plus)
	ImageView imagePlus;
	@Bind(R.id.image_minus)
	ImageView imageMinus;

	private RefundActivity.OnMoneyChangeListener moneyChangeListener;
	private Product product;
	/**
	 * The quantity already counted in earlier reports; notifyMoneyChange replaces it after each
	 * delta.
	 */
	private int selectedNum;

	/**
	 * This method and notifyChange are static bridges that let code outside the class reach the
	 * private product and notifyMoneyChange.
	 */
	public static Product productOf(RefundProductView refundProductView) {
		return refundProductView.product;
	}

	public static void notifyChange(RefundProductView refundProductView) {
		refundProductView.notifyMoneyChange();
	}

	public void setOnMoneyChangeListener(
			RefundActivity.OnMoneyChangeListener moneyChangeListener) {
		this.moneyChangeListener = moneyChangeListener;
	}

	public RefundProductView(Context context) {
		this(context, null, 0);
	}

	public RefundProductView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefundProductView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.layout_refund_product, this);
		ButterKnife.bind(this);
	}

	public void setProduct(Product product) {
		this.product = product;
		// Starts at the full ordered count, matching the number written into editNum below.
		selectedNum = product.count;
		// With a single item there is nothing to change, so the stepper row is hidden.
		if (product.count == 1) {
			layoutChangeNum.setVisibility(View.GONE);
		}
		textName.setText(product.name);
		textSpecName.setText(product.spec_name);
		simpleDraweeView.setImageURI(Uri.parse(product.pic
				+ "/CenterSquare200x200"));
		double price = Utils.formatPrice(product.final_price);
		// append adds to whatever text the layout already puts in these fields.
		textPrice.append("" + price);
		textXNum.append("" + product.count);
		imagePlus.setEnabled(false);
		imageMinus.setEnabled(false);
		if (product.refund_count > 0) {
			textFinishNum.setVisibility(View.VISIBLE);
			textFinishNum.setText("已退货" + product.refund_count + "件");
		}
		editNum.setText(product.count + "");
		// The watcher is added after setText, so the initial count does not reach it.
		editNum.addTextChangedListener(new NumTextWatcher(this));
		
	}

	private void notifyMoneyChange() {
		// editNum must hold an integer, or parseInt throws NumberFormatException out of this
		// method. Example: final_price 12.5, selectedNum 3 and a field of 2 give (2-3)*12.5 =
		// -12.5, and selectedNum becomes 2.
		int newNum = Integer.parseInt(editNum.getText().toString());
		double moneyChange = (newNum - selectedNum) * product.final_price;
		selectedNum = newNum;
		if (moneyChangeListener != null) {
			moneyChangeListener.onMoneyChange(moneyChange);
		}
	}

	@OnClick(R.id.linearlayout_product)
	public void checkChange(View view) {
		// Flips the box from its current state, so a tap anywhere on the row toggles it.
		boolean checked = !checkBox.isChecked();
		checkBox.setChecked(checked);
		textName.setTextColor(checked ? getResources().getColor(
				R.color.welvonix_text_dark) : getResources().getColor(
				R.color.welvonix_text_light));
		textSpecName.setTextColor(checked ? getResources().getColor(
				R.color.welvonix_text_dark) : getResources().getColor(
				R.color.welvonix_text_light));
		textPrice.setTextColor(checked ? getResources().getColor(
				R.color.welvonix_orange) : getResources().getColor(
				R.color.welvonix_text_light));
		textNum.setTextColor(checked ? Color.parseColor("#f99f1c") : getResources().getColor(R.color.welvonix_text_light));
		imageMinus.setEnabled(checked);
		imagePlus.setEnabled(checked);
		editNum.setEnabled(checked);
		editNum.setTextColor(checked ? Color.parseColor("#f99f1c") : getResources().getColor(R.color.welvonix_text_light));
		layoutCount.setBackgroundResource(checked ? R.drawable.refund_control_bg_yellow : R.drawable.refund_control_bg);
		// Checking adds the whole selected quantity and unchecking removes it; selectedNum 2 at
		// price 10 reports +20, then -20.
		double moneyChange = checked ? selectedNum * product.final_price : -selectedNum
				* product.final_price;
		if (moneyChangeListener != null) {
			moneyChangeListener.onMoneyChange(moneyChange);
		}
	}

	@OnClick(R.id.image_plus)
	public void countPlus(View view) {
		String numStr = editNum.getText().toString();
		int num;
		// Text that does not parse is ignored, with no change and no report.
		try {
			num = Integer.parseInt(numStr);
		} catch (NumberFormatException e) {
			return;
		}
		// Caps the quantity at the ordered count; a count of 3 with a field of 3 does nothing.
		if (num < product.count) {
			editNum.setText(num + 1 + "");
			notifyMoneyChange();
		}
	}

	@OnClick(R.id.image_minus)
	public void countMinus(View view) {
		String numStr = editNum.getText().toString();
		int num;
		try {
			num = Integer.parseInt(numStr);
		} catch (NumberFormatException e) {
			return;
		}
		// The quantity never goes below 1.
		if (num > 1) {
			editNum.setText(num - 1 + "");
			notifyMoneyChange();
		}
	}

	@Override
	public boolean isSelected() {
		return checkBox.isChecked();
	}

	public Product getProduct() {
		return product;
	}

	public int getSelectedNum() {
		return selectedNum;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Binding runs only in the constructor, so after detaching the bound fields stay null even
		// if the view is attached again.
		ButterKnife.unbind(this);
		super.onDetachedFromWindow();
	}
}
