/*
 * Editor action listener for the pet search field that calls searchFromInput on searchEdit when
 * the keyboard's search action fires, and consumes only that action.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import co.welvonix.welvonix.post.ChoosePetFragment;

public class SearchEditorActionListener implements TextView.OnEditorActionListener{

    final ChoosePetFragment fragment;

    public SearchEditorActionListener(ChoosePetFragment choosePetFragment) {
        fragment = choosePetFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            fragment.searchFromInput(fragment.searchEdit);
            handled = true;
        }
        
        // Any other action ID returns false and is left to the default editor behaviour.
        return handled;
    }
    
    
}
