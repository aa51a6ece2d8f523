/*
 * Confirms a typed place name from the search box of the fragment reached through the outer
 * LocationHandler. Blank input is ignored, input longer than ten characters only shows a toast,
 * and anything else is posted with the current location as an array, the trimmed text and the
 * fragment's location description.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import co.welvonix.welvonix.post.ShowLocationFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LocationConfirmClickListener implements View.OnClickListener {

    final LocationHandler outer;

    LocationConfirmClickListener(LocationHandler outer) {
        this.outer = outer;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The check is on trimmed text, so whitespace-only input such as "   " does nothing.
        if (ShowLocationFragment.getSearchEditText(outer.fragment).getText().toString().trim().isEmpty()) {
            return;
        }
        // This length check uses the untrimmed text, so "  abcdefghij" (12 characters with the
        // spaces) is rejected even though its trimmed form has 10.
        if (ShowLocationFragment.getSearchEditText(outer.fragment).getText().toString().length() > 10) {
            // The toast says the text may not be longer than 10 characters.
            Toast toast = Toast.makeText(outer.fragment.context, "不能超过10个字～", Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
            return;
        }
        ShowLocationFragment.postLocation(outer.fragment,
                ShowLocationFragment.locationToArray(outer.fragment, ShowLocationFragment.getCurrentLocation(outer.fragment)),
                ShowLocationFragment.getSearchEditText(outer.fragment).getText().toString().trim(),
                ShowLocationFragment.getLocationDesc(outer.fragment));
    }

}
