/*
 * Supplies the right-hand letter index, one row per entry in the activity's letters list, each
 * showing that character; views are reused through a holder stored in the tag.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import unnamed.RightListViewHolder;

public class SelectAllPhotoCityActivity$RightListAdapter extends BaseAdapter {

	final SelectAllPhotoCityActivity activity;

	public SelectAllPhotoCityActivity$RightListAdapter(SelectAllPhotoCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Follows letters, so the activity must fill that list before this adapter is attached.
		return SelectAllPhotoCityActivity.getLetters(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RightListViewHolder holder;
		if (convertView == null) {
			convertView = activity.mActivity.getLayoutInflater().inflate(2130903287, parent, false);
			holder = new RightListViewHolder(activity);
			assert convertView != null;
			holder.nameText = (TextView) convertView.findViewById(2131492944);
			convertView.setTag(holder);
		} else {
			holder = (RightListViewHolder) convertView.getTag();
		}
		// Position indexes letters directly, with no header offset, unlike the left list.
		holder.nameText.setText(String.valueOf(SelectAllPhotoCityActivity.getLetters(activity).get(position)));
		return convertView;
	}
}
