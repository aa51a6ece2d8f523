/*
 * Adapter for the brand ListView that reads the activity's filtered brand list on every call, so
 * that list is its only data source and notifyDataSetChanged must follow any change to it. Rows
 * reuse a view holder stored as the view's tag, and the current search text is highlighted inside
 * each brand name.
 */
package co.welvonix.welvonix;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.FoodBrand;

import unnamed.BrandViewHolder;

public class FoodBrandListActivity$ImageAdapter extends BaseAdapter {

		/**
		 * Set by the activity after each filter pass; null or empty means names are shown plain.
		 */
		private String searchText;
		final FoodBrandListActivity activity;

		public FoodBrandListActivity$ImageAdapter(FoodBrandListActivity activity) {
			this.activity = activity;
		}

		public int getCount() {
			return FoodBrandListActivity.getFilteredBrands(activity).size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public void setSearchText(String text) {
			searchText = text;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			BrandViewHolder holder;
			// A new row is inflated only when no recycled view is offered; otherwise the holder
			// cached in the tag is reused, which avoids findViewById on every bind.
			if (convertView == null) {
				convertView = activity.mActivity.getLayoutInflater().inflate(
						R.layout.brand_item, parent, false);
				holder = new BrandViewHolder(activity);
				assert convertView != null;
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.brand_image);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.brand_name);
				convertView.setTag(holder);
			} else {
				holder = (BrandViewHolder) convertView.getTag();
			}

			FoodBrand brand = FoodBrandListActivity.getFilteredBrands(activity).get(position);

			if (searchText == null || TextUtils.isEmpty(searchText)) {
				holder.nameView.setText(brand.name);
			} else {
				// Every literal, case-sensitive occurrence is wrapped in a font tag and rendered
				// with Html.fromHtml; for example, name "Pet Food" with search "Food" becomes "Pet
				// <font color="#ff5000">Food</font>".
				String text = brand.name.replace(searchText, "<font color=\""
						+ "#ff5000" + "\">" + searchText
						+ "</font>");
				holder.nameView.setText(Html.fromHtml(text));
			}

			activity.loadSquarePhoto(brand.pic, holder.imageView);

			return convertView;
		}

	}
