/*
 * View factory that first lets fragments create the view for a tag. When none does and the device
 * runs API 11 or newer, it falls back to the parent's four-argument onCreateView.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public abstract class FragmentViewCreator extends FragmentViewDispatcher {
	public FragmentViewCreator () {
		super();
	}


	@Override
	public View onCreateView (View parent, String name, Context context,
	                          AttributeSet attrs) {
		View view = dispatchFragmentsOnCreateView(parent, name, context, attrs);
		if(view == null && Build.VERSION.SDK_INT >= 11) {
			return super.onCreateView(parent, name, context, attrs);
		}else {
			return view;
		}
	}
}
