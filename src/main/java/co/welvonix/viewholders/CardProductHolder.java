/*
 * Caches the views of a product card so callers can fill them without repeated lookups.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CardProductHolder {
	@Bind(R.id.image_product)
	public SimpleDraweeView image_product;
	@Bind(R.id.image_species)
	public ImageView image_species;
	@Bind(R.id.text_name)
	public TextView text_name;
	@Bind(R.id.text_subtitle)
	public TextView text_subtitle;
	@Bind(R.id.text_price)
	public TextView text_price;
	@Bind(R.id.text_mengge)
	public TextView text_mengge;
	@Bind(R.id.layout_mengge)
	public LinearLayout layout_mengge;
	public View layoutAll;

	public CardProductHolder(View layout){
		// Binding runs first so the @Bind fields are set when construction ends; layoutAll keeps
		// the root view passed in.
		ButterKnife.bind(this, layout);
		layoutAll = layout;
	}
}
