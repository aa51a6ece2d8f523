/*
 * Inflates the footer layout into this LinearLayout and starts it visible; setStatus maps HIDE to
 * GONE and SHOW to VISIBLE and keeps the value for getStatus.
 */
package co.welvonix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import co.welvonix.welvonix.R;

public class MainActivityFooter extends LinearLayout {
	private Context context;

	private int status;
	public static final int HIDE = 0;
	public static final int SHOW = 1;

	public MainActivityFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout();
	}

	public MainActivityFooter(Context context){
		super(context);
		this.context = context;
		inflateLayout();
	}

	private void inflateLayout(){
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.footer_activity_main, this, true);
		setStatus(SHOW);
	}

	public void setStatus(int status){
		// Any other value is still stored and returned by getStatus but leaves visibility
		// unchanged.
		this.status = status;
		switch (status) {
			case HIDE:
				setVisibility(View.GONE);
				break;
			
			case SHOW:
				setVisibility(View.VISIBLE);
				break;
		}
	}
	public int getStatus(){
		return status;
	}
}
