/*
 * Click handler that reports the click to VdsAgent and then opens the soft keyboard for the
 * fragment's searchEdit through Utils.showSoftKeyBoard, using the fragment's mActivity.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.ChoosePetFragment;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShowKeyboardClickListener implements View.OnClickListener{
    final ChoosePetFragment fragment;
    
    public ShowKeyboardClickListener(ChoosePetFragment choosePetFragment) {
        fragment = choosePetFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        
        Utils.showSoftKeyBoard(fragment.mActivity, fragment.searchEdit);
    }

    
}
