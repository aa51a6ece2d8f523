/*
 * Supplies the rows of the left city list from the activity's cityNames. The list is two longer
 * than cityNames: position 0 and position size + 1 use a plain header layout, and each position p
 * between them shows cityNames[p − 1] in a row whose holder is kept in the view's tag. The first
 * three rows carry icons and the next-to-last row shows "#". Other rows show a first-letter
 * heading only when it differs from the previous row's, matching the positions the activity
 * records in letterPositions.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.utils.WelvonixPinYin;

import unnamed.LeftListViewHolder;

public class SelectAllPhotoCityActivity$ListAdapter extends BaseAdapter {

	final SelectAllPhotoCityActivity activity;
	/**
	 * Holds whichever header or footer view was returned last.
	 */
	private View headerView = null;

	public SelectAllPhotoCityActivity$ListAdapter(SelectAllPhotoCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return SelectAllPhotoCityActivity.getCityNames(activity).size() + 2;
	}

	@Override
	public Object getItem(int position) {
		// Rows are identified by position alone; the entry is cityNames at position − 1.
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
		// Must split positions the same way getView does, since the list only hands back a
		// recycled view of the same type, and a header view has no holder tag.
		if (position == 0 || position == SelectAllPhotoCityActivity.getCityNames(activity).size() + 1) {
			return 0;
		}
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0 || position == SelectAllPhotoCityActivity.getCityNames(activity).size() + 1) {
			// Each header position gets its own view, recycled through convertView.
			if (convertView == null) {
				convertView = activity.mActivity.getLayoutInflater().inflate(2130903296, parent, false);
			}
			headerView = convertView;
			return convertView;
		} else {
			LeftListViewHolder holder;
			if (convertView == null) {
				convertView = activity.mActivity.getLayoutInflater().inflate(2130903247, parent, false);
				holder = new LeftListViewHolder(activity);
				assert convertView != null;
				holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
				holder.nameText = (TextView) convertView.findViewById(2131492944);
				holder.letterText = (TextView) convertView.findViewById(R.id.text_letter);
				holder.arrowIcon = (ImageView) convertView.findViewById(R.id.image_arrow);
				convertView.setTag(holder);
			} else {
				holder = (LeftListViewHolder) convertView.getTag();
			}
			// Only positions 1 to size reach this branch, so position − 1 stays inside cityNames.
			String curName = SelectAllPhotoCityActivity.getCityNames(activity).get(position - 1);
			holder.nameText.setText(curName);
			if (position == 1) {
				holder.letterText.setVisibility(View.GONE);
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(R.drawable.all_photo_nearby);
				holder.arrowIcon.setVisibility(View.GONE);
			} else if (position == 2) {
				holder.letterText.setVisibility(View.GONE);
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(R.drawable.all_photo_same_city);
				holder.arrowIcon.setVisibility(View.GONE);
			} else if (position == 3) {
				holder.letterText.setVisibility(View.GONE);
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(R.drawable.all_photo_pet);
				holder.arrowIcon.setVisibility(View.GONE);
			} else if (position == SelectAllPhotoCityActivity.getCityNames(activity).size() - 1) {
				holder.letterText.setVisibility(View.VISIBLE);
				holder.icon.setVisibility(View.GONE);
				holder.letterText.setText("#");
				holder.arrowIcon.setVisibility(View.VISIBLE);
			} else if (position == SelectAllPhotoCityActivity.getCityNames(activity).size()) {
				holder.letterText.setVisibility(View.GONE);
				holder.icon.setVisibility(View.GONE);
				holder.arrowIcon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
				holder.arrowIcon.setVisibility(View.VISIBLE);
				// Recycled rows may have the heading hidden, so both visibilities are set
				// explicitly. For example, if the previous name's first letter is B and this one's
				// is F, "F" is shown.
				String preName = SelectAllPhotoCityActivity.getCityNames(activity).get(position - 2);
				if (WelvonixPinYin.getInstance().getFirstLetter(curName)
						.equals(WelvonixPinYin.getInstance().getFirstLetter(preName))) {
					holder.letterText.setVisibility(View.GONE);
				} else {
					holder.letterText.setVisibility(View.VISIBLE);
					holder.letterText.setText(WelvonixPinYin.getInstance().getFirstLetter(curName) + "");
				}

			}

			return convertView;
		}
	}
}
