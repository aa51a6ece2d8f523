/*
 * Builds two Android views from one shared, appendable list of product category children. One is a
 * vertical grid of four-cell rows that can highlight a selected id; the other is a single
 * horizontal row of text items. Clicks are wired through CategoryClickListener and
 * CategoryChildClickListener objects created with this instance. The static dispatch methods let
 * those objects reach the private handlers, which update highlighting and pass the clicked child
 * to the registered listener. Each view reflects the list only as it stood when the view was
 * built.
 */
package co.welvonix.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import co.welvonix.httpmodule.bean.ProductCategoryChild;
import co.welvonix.welvonix.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.CategoryChildClickListener;
import unnamed.CategoryClickListener;

public class CategoryUtil {
	private BaseFragment fragment;
	private final BaseActivity activity;
	private final Context context;
	private List<ProductCategoryChild> categoryChildren;
	/**
	 * Both listeners stay null until their setters are called, and the handlers skip notification
	 * while they are null.
	 */
	OnChosenItemClickListener chosenItemClickListener;
	OnScrollItemClickListener scrollItemClickListener;
	
	public static interface OnChosenItemClickListener {
		public void onClick(ProductCategoryChild productCategoryChild);
	}
	public void setOnItemClickListener(OnChosenItemClickListener chosenItemClickListener) {
		this.chosenItemClickListener = chosenItemClickListener;
	}
	
	public static interface OnScrollItemClickListener {
		public void onClick(ProductCategoryChild productCategoryChild);
	}
	public void setOnScrollItemClickListener(OnScrollItemClickListener scrollItemClickListener) {
		this.scrollItemClickListener = scrollItemClickListener;
	}
	
	public CategoryUtil(BaseFragment fragment) {
		this.fragment = fragment;
		// Activity and context are read from the fragment once, so the fragment's context must
		// already be set when this is constructed.
		this.activity = fragment.mActivity;
		this.context = fragment.context;
		categoryChildren = new LinkedList<ProductCategoryChild>();
	}
	
	public View getChosenCategoryView(final String selectedId, final boolean showSelect) {
		int unSelectedColor = Color.parseColor("#8b572a");    //#8b572a
		final int selectedColor = context.getResources().getColor(R.color.welvonix_orange);
		
		LinearLayout root = new LinearLayout(context);
		root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(context.getResources().getColor(R.color.welvonix_background));

		
		// Rounds up to whole rows of four: 10 children give 10/4 = 2 plus 1 for the remainder, so
		// 3 rows; 8 give exactly 2; an empty list gives 0 rows and an empty root.
		int totalRows = categoryChildren.size() / 4 + (categoryChildren.size() % 4 == 0 ? 0 : 1);
		for(int i = 0; i < totalRows; i ++) {
			LinearLayout rowLL = new LinearLayout(context);
			rowLL.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			rowLL.setOrientation(LinearLayout.HORIZONTAL);
			root.addView(rowLL);
			for(int j = 0; j < 4; j ++) {
				int targetIndex = i * 4 + j;
				
				View item = LayoutInflater.from(context).inflate(R.layout.layout_category_chosen_item, rowLL, false);
				rowLL.addView(item);
				
				// Cells past the end of the list still get inflated so every row keeps four equal
				// columns. With 10 children, cells 10 and 11 of the last row hide their text and
				// holder with INVISIBLE, which keeps their space.
				if(targetIndex < categoryChildren.size()) {
					final ProductCategoryChild productCategoryChild = categoryChildren.get(targetIndex);
					final TextView text = (TextView) item.findViewById(R.id.text);
					View holder = item.findViewById(R.id.holder);
					text.setText(productCategoryChild.name);
					
					// Without showSelect, the text color and holder visibility are left as the
					// item layout defines them. With it, the matching id gets the orange color and
					// a visible holder, and all others get the brown color and a hidden holder.
					if(showSelect) {
						//	显示选中效果
						if(productCategoryChild.child_category_id.equals(selectedId)) {
							text.setTextColor(selectedColor);
							holder.setVisibility(View.VISIBLE);
						} else {
							text.setTextColor(unSelectedColor);
							holder.setVisibility(View.INVISIBLE);
						}
					}
					
					// The listener receives the root and this cell's text and holder, which is
					// everything handleChosenItemClick needs to move the highlight on click.
					item.setOnClickListener(CategoryClickListener.create(this, showSelect, root, text, selectedColor, holder, productCategoryChild));
				} else {
					item.findViewById(R.id.text).setVisibility(View.INVISIBLE);
					item.findViewById(R.id.holder).setVisibility(View.INVISIBLE);
				}
			}
		}
		
		return root;
	}
	
	/**
	 * 选中效果
	 * @param showSelect
	 * @param root
	 * @param text
	 * @param selectedColor
	 * @param holder
	 * @param productCategoryChild
	 * @param view
	 */
	private void handleChosenItemClick(boolean showSelect, LinearLayout root, final TextView text, final int selectedColor, 
			View holder, final ProductCategoryChild productCategoryChild, View view) {
		// The old highlight is cleared before the new one is drawn, because resetChosenSelection
		// stops at the first visible holder and would otherwise clear the cell just marked. The
		// listener is told of the click whether or not showSelect is set.
		if(showSelect) {
			resetChosenSelection(root);
			text.setTextColor(selectedColor);
			holder.setVisibility(View.VISIBLE);
		}
		if(chosenItemClickListener!=null)
			chosenItemClickListener.onClick(productCategoryChild);
	}
	
	public View getScrollCategoryView() {
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		// Cells are added in list order, with no selection state, and each click only forwards its
		// child.
		for(ProductCategoryChild productCategoryChild : categoryChildren) {
			TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_category_scroll_item, ll, false);
			ll.addView(tv);
			
			tv.setText(productCategoryChild.name);
			tv.setOnClickListener(CategoryChildClickListener.create(this, productCategoryChild));
		}
		
		return ll;
	}
	
	/**
	 * 滚动项点击
	 * @param productCategoryChild
	 * @param view
	 */
	private void handleScrollItemClick(ProductCategoryChild productCategoryChild, View view) {
		if(scrollItemClickListener!=null)
			scrollItemClickListener.onClick(productCategoryChild);
	}
	
	public List<ProductCategoryChild> getProductCategoryChildList() {
		// Returns the live list rather than a copy, so changes through it affect every view built
		// afterwards.
		return categoryChildren;
	}
	
	public void appendProductCategoryChildList(List<ProductCategoryChild> categoryChildrenTemp) {
		// A null list is ignored. Items are appended and never replace earlier ones, so calling
		// this twice with the same data duplicates the cells.
		if(categoryChildrenTemp != null) {
			categoryChildren.addAll(categoryChildrenTemp);
		}
	}
	
	public void clearProductCategoryChildList() {
		categoryChildren.clear();
	}
	
	/**
	 * 重置选中项
	 */
	private void resetChosenSelection(LinearLayout root) {
		int unSelectedColor = Color.parseColor("#8b572a");    //#8b572a
		// Walks rows and cells of a root built by getChosenCategoryView, so each child is a row
		// LinearLayout. Padding cells never have a visible holder, so they are never matched.
		for(int i = 0; i < root.getChildCount(); i ++) {
			LinearLayout row = (LinearLayout)root.getChildAt(i);
			for(int j = 0; j < row.getChildCount(); j ++) {
				View item = row.getChildAt(j);
				
				TextView text = (TextView) item.findViewById(R.id.text);
				View holder = item.findViewById(R.id.holder);
				if(holder.getVisibility() == View.VISIBLE) {
					text.setTextColor(unSelectedColor);
					holder.setVisibility(View.INVISIBLE);
					return;
				}
			}
		}
	}
	
	// 供滚动项点击监听器调用
	public static void dispatchScrollItemClick(CategoryUtil util, ProductCategoryChild productCategoryChild, View view) {
		// Static entry points that forward to the private handlers, so click objects outside this
		// class can trigger them.
		util.handleScrollItemClick(productCategoryChild, view);
	}
	
	// 供选中项点击监听器调用
	public static void dispatchChosenItemClick(CategoryUtil util, boolean showSelect, LinearLayout root, TextView text, int selectedColor, 
			View holder, ProductCategoryChild productCategoryChild, View view) {
		util.handleChosenItemClick(showSelect, root, text, selectedColor, holder, productCategoryChild, view);
	}
}
