/*
 * Key listener for the pet search field: on each Backspace key-down it passes searchEdit to the
 * fragment's callRemoveLastPetIfEmpty.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import co.welvonix.welvonix.post.ChoosePetFragment;

public class BackspaceKeyListener implements View.OnKeyListener{
    final ChoosePetFragment fragment;

    public BackspaceKeyListener(ChoosePetFragment choosePetFragment) {
        fragment = choosePetFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
            fragment.callRemoveLastPetIfEmpty(fragment.searchEdit);
        // Returning false leaves the key unconsumed, so the field still handles the delete as
        // usual.
        return false;
    }

}
