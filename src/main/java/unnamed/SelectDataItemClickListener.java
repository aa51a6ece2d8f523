/*
 * Click handler for one option row of the data picker. In multi-select mode it toggles the
 * option's membership in the selected list and swaps its tick image. In single-select mode it
 * moves the bright tick from the previous option to this one.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.square.SelectDataActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SelectDataItemClickListener implements View.OnClickListener {
	final SelectDataActivity activity;
	/**
	 * position is the option id recorded in the selection, and imageView is this row's tick.
	 */
	final int position;
	final ImageView imageView;

	public SelectDataItemClickListener(SelectDataActivity activity, int position, ImageView imageView) {
		this.activity = activity;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		if (SelectDataActivity.isMultiSelect(activity)) {
			if (SelectDataActivity.getSelectedIds(activity).indexOf(position) == -1) {
				SelectDataActivity.getSelectedIds(activity).add(position);
				imageView.setImageResource(R.drawable.selected_bright);
			} else {
				// List.remove with an int removes by index, so the element's index is looked up
				// first rather than removing position directly.
				SelectDataActivity.getSelectedIds(activity).remove(
						SelectDataActivity.getSelectedIds(activity).indexOf(position));
				imageView.setImageResource(R.drawable.selected_dark);
			}
		} else {
			// Tapping the already selected option does nothing, so single mode can never be left
			// empty once set.
			if (position != SelectDataActivity.getSelectedId(activity)) {
				// The previous option is found by its tag, so each row must be tagged with its
				// option id; if no view carries the current id, this lookup fails.
				ImageView oldImageView = (ImageView) SelectDataActivity.getOptionContainer(activity)
						.findViewWithTag(SelectDataActivity.getSelectedId(activity)).findViewById(R.id.image);
				oldImageView.setImageResource(R.drawable.selected_dark);
				SelectDataActivity.setSelectedId(activity, position);
				imageView.setImageResource(R.drawable.selected_bright);
			}
		}
	}
}
