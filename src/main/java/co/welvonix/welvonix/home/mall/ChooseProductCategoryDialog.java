/*
 * Dialog that lets the user pick a shop category of dog, cat or all, starting from the category
 * stored in the user's info. Tapping dog or cat only changes the local choice and its check marks.
 * The choice is written back to the user's info and the application only by the confirm button, or
 * by the all button, which saves "all" at once. Both of these dismiss the dialog, and touching
 * outside does not cancel it.
 */
package co.welvonix.welvonix.home.mall;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.CustomDialog;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;

public class ChooseProductCategoryDialog extends CustomDialog {

	@Bind(R.id.layout_dog)LinearLayout layout_dog;
	@Bind(R.id.layout_cat)LinearLayout layout_cat;
	@Bind(R.id.text_all_category)TextView text_all_category;
	@Bind(R.id.text_confirm)TextView text_confirm;
	@Bind(R.id.text_title)TextView text_title;
	@Bind(R.id.image_dog_check)ImageView image_dog_check;
	@Bind(R.id.image_cat_check)ImageView image_cat_check;
	@Bind(R.id.text_dog)TextView text_dog;
	@Bind(R.id.text_cat)TextView text_cat;

	String selectedCategory;

	private BaseActivity activity;

	public ChooseProductCategoryDialog(BaseActivity activity) {
		super(activity, R.layout.dialog_choose_product_category);
		setCanceledOnTouchOutside(false);
		// Views must be bound and activity set before setupViews, which reads both for colors and
		// the stored category.
		ButterKnife.bind(this);
		this.activity = activity;
		setupViews();
	}

	void setupViews() {
		text_title.setTextColor(activity.getResources().getColor(R.color.welvonix_text_dark));
		selectedCategory = activity.getMyInfo().shop_category;
		updateChecks(selectedCategory);
		text_all_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectAll(v);
			}
		});
		text_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmSelection(v);
			}
		});
		layout_cat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCat(v);
			}
		});
		layout_dog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDog(v);
			}
		});
	}

	private void selectAll(View view) {
		selectedCategory = "all";
		saveCategory();
		this.dismiss();
	}

	private void confirmSelection(View view) {
		saveCategory();
		this.dismiss();
	}

	private void selectCat(View view) {
		// Reselecting the current choice does nothing; otherwise both marks are cleared before the
		// new one is set, so only one shows.
		if (!"cat".equals(selectedCategory)) {
			resetChecks();
			selectedCategory = "cat";
			updateChecks(selectedCategory);
		}
	}

	private void selectDog(View view) {
		if (!"dog".equals(selectedCategory)) {
			resetChecks();
			selectedCategory = "dog";
			updateChecks(selectedCategory);
		}
	}

	void resetChecks() {
		int color = activity.getResources().getColor(R.color.welvonix_text_light);
		image_dog_check.setImageResource(R.drawable.red_envelop_select_normal);
		image_cat_check.setImageResource(R.drawable.red_envelop_select_normal);
		text_dog.setTextColor(color);
		text_cat.setTextColor(color);
	}

	void updateChecks(String cat) {
		int colore = Color.parseColor("#feb431");
		// Any other value, including "all" or null, leaves both options unchecked.
		if ("dog".equals(cat)) {
			image_dog_check.setImageResource(R.drawable.red_envelop_select_checked);
			text_dog.setTextColor(colore);
		} else if ("cat".equals(cat)) {
			image_cat_check.setImageResource(R.drawable.red_envelop_select_checked);
			text_cat.setTextColor(colore);
		} else {
			// all
			resetChecks();
		}
	}

	/**
	 * Static entry points that forward to the private click handlers.
	 */
	public static void handleAllClick(ChooseProductCategoryDialog dialog, View view) {
		dialog.selectAll(view);
	}

	public static void handleConfirmClick(ChooseProductCategoryDialog dialog, View view) {
		dialog.confirmSelection(view);
	}

	public static void handleCatClick(ChooseProductCategoryDialog dialog, View view) {
		dialog.selectCat(view);
	}

	public static void handleDogClick(ChooseProductCategoryDialog dialog, View view) {
		dialog.selectDog(view);
	}

	void saveCategory() {
		// Writes into the user's info object, then passes that same object to the application's
		// setMyInfo.
		activity.getMyInfo().shop_category = selectedCategory;
		activity.getWelvonixApplication().setMyInfo(activity.getMyInfo());
	}
}
