/*
 * A read-only product row for a refund record. setProduct writes the name, spec, image, price and
 * ordered count into views that were bound at construction, and detaching the view unbinds them.
 * Apart from the bound views, the class keeps no state and sets no listeners.
 */
package co.welvonix.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.R;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 申请退货-退货商品
 */
public class RefundRecordProductView extends LinearLayout {

	@Bind(R.id.image_product)
	SimpleDraweeView imageProduct;
	@Bind(R.id.text_name)
	TextView textName;
	@Bind(R.id.text_spec_name)
	TextView textSpecName;
	@Bind(R.id.text_price)
	TextView textPrice;
	@Bind(R.id.text_x_num)
	TextView textXNum;

	public RefundRecordProductView(Context context) {
		this(context, null, 0);
	}

	public RefundRecordProductView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefundRecordProductView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.layout_refund_record_product, this);
		ButterKnife.bind(this);
	}

	public void setProduct(Product product) {
		textName.setText(product.name);
		textSpecName.setText(product.spec_name);
		imageProduct.setImageURI(Uri.parse(product.pic
				+ "/CenterSquare200x200"));
		double price = Utils.formatPrice(product.final_price);
		// Price and count are appended to the layout's existing text, so each call adds to it
		// instead of replacing it.
		textPrice.append("" + price);
		textXNum.append("" + product.count);
	}

	@Override
	protected void onDetachedFromWindow() {
		ButterKnife.unbind(this);
		super.onDetachedFromWindow();
	}
}
