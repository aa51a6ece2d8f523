/*
 * Feeds the city list of SelectAllPhotoCityDetailActivity. The list has a plain row at each end,
 * an "unlimited cities" row, and then one row per city from the activity's sorted list. Two view
 * types keep recycled views from crossing between the plain layout and the city layout. City rows
 * reuse a CityViewHolder kept in the view tag. A letter hint appears above a city whenever its
 * pinyin first letter differs from the city before it.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.utils.WelvonixPinYin;

import unnamed.CityViewHolder;

public class SelectAllPhotoCityDetailActivity$ListAdapter extends BaseAdapter {
final SelectAllPhotoCityDetailActivity activity;

public SelectAllPhotoCityDetailActivity$ListAdapter(SelectAllPhotoCityDetailActivity activity) {
  this.activity = activity;
}

@Override
public int getCount() {
        // Three rows are added to the cities: positions 0 and the last use the plain layout, and
        // position 1 is the unlimited row. With 5 cities the count is 8, the cities sit at
        // positions 2 to 6, and position 7 is the closing row.
        return SelectAllPhotoCityDetailActivity.getCities(this.activity).size() + 3;
        }

@Override
public Object getItem(int position) {
        // No item object is exposed, so anything reacting to rows has to work from the position.
        return null;
        }

@Override
public long getItemId(int position) {
        return position;
        }

@Override
public int getViewTypeCount() {
        return 2;
        }

@Override
public int getItemViewType(int position) {
        // This must stay within the 2 types from getViewTypeCount, because the ListView only hands
        // back a convertView made for the same type.
        if (position == 0 || position == getCount() - 1) {
        return 0;
        }
        return 1;
        }

@Override
public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (getItemViewType(position) == 0) {
            if (rowView == null) {
                // Plain rows carry no data, so a recycled one is returned unchanged.
                rowView = this.activity.mActivity.getLayoutInflater().inflate(R.layout.universal_first_item, parent, false);
            }
            return rowView;
        }
        CityViewHolder holder;
        if (rowView == null) {
            rowView = this.activity.mActivity.getLayoutInflater().inflate(R.layout.item_select_city, parent, false);
            // The holder is built once per inflated row and stored as the tag, so recycled rows
            // skip the findViewById lookups.
            holder =  new CityViewHolder(this.activity);
            assert rowView != null;
            holder.showPic = (ImageView) rowView.findViewById(R.id.item_select_city_show_pic);
            holder.showText = (TextView) rowView.findViewById(R.id.item_select_city_show_text);
            holder.letterHint = (TextView) rowView.findViewById(R.id.item_select_city_letter_hint);
            holder.divider = (ImageView) rowView.findViewById(R.id.city_list_divier);
            rowView.setTag(holder);
        } else {
            holder =  (CityViewHolder) rowView.getTag();
        }
        // Position 1 is the fixed unlimited row with the checked image; no city is read for it.
        if (position == 1) {
            holder.showText.setText(R.string.unlimited_cities);
            holder.showPic.setVisibility(View.VISIBLE);
            holder.showPic.setImageResource(R.drawable.province_and_citi_checked);
            holder.divider.setVisibility(View.GONE);
            holder.letterHint.setVisibility(View.GONE);
        } else {
            // Position p shows city p-2 because two rows come before the first city.
            String cityName = (String) SelectAllPhotoCityDetailActivity.getCities(this.activity).get(position-2);
            holder.showText.setText(cityName);
            holder.showPic.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            // The first city always shows its letter. A later city hides the hint when its first
            // letter matches the previous city's. So of three cities with letters A, A, B, only
            // the first and third show a hint.
            if (position == 2) {
                holder.letterHint.setVisibility(View.VISIBLE);
                holder.letterHint.setText(WelvonixPinYin.getInstance().getFirstLetter(cityName) + "");
            } else {
                String prevCity = (String) SelectAllPhotoCityDetailActivity.getCities(this.activity).get(position-3);
                if (WelvonixPinYin.getInstance().getFirstLetter(cityName).
                        equals(WelvonixPinYin.getInstance().getFirstLetter(prevCity))) {
                    holder.letterHint.setVisibility(View.GONE);
                } else {
                    holder.letterHint.setVisibility(View.VISIBLE);
                    holder.letterHint.setText(WelvonixPinYin.getInstance().getFirstLetter(cityName) + "");
                }
            }
        }
        return rowView;
        }
}
