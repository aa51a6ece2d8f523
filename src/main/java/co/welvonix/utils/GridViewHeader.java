/*
 * Inflates the header_discover layout into this LinearLayout from both constructors, so the header
 * gets the same children whether it is built in code or from XML.
 */
package co.welvonix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import co.welvonix.welvonix.R;

public class GridViewHeader extends LinearLayout {
	private Context context;

	public GridViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout();
	}

	public GridViewHeader(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
	}

	private void inflateLayout() {
		LayoutInflater.from(context).inflate(R.layout.header_discover, this,
				true);
	}

}
