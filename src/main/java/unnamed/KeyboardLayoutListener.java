/*
 * Global layout listener that infers the soft keyboard state in the article editor from how much
 * of the root view lies outside the visible window frame. It compares that hidden height with
 * statusBarHeight: above it the keyboard counts as shown, and at or below it as hidden. Only a
 * change of state updates the activity's flag and the photo picker visibility, and when the
 * keyboard appears it also resets the smile icon and the emoji panel.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.EditArticleActivity;

public class KeyboardLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final EditArticleActivity activity;

    public KeyboardLayoutListener(EditArticleActivity editArticleActivity) {
        activity = editArticleActivity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        // r will be populated with the coordinates of your view that area
        // still visible.
        activity.layout_main.getWindowVisibleDisplayFrame(r);

        // For example, a root height of 1920 with a visible frame from 60 to 1100 gives heightDiff
        // = 1920 - 1040 = 880.
        int heightDiff = activity.layout_main.getRootView().getHeight()
                - (r.bottom - r.top);
        // The first hidden height above the status bar is stored once in focusedIndex, minus the
        // bar: 880 - 60 = 820 with a 60-pixel bar. A nonzero value is never overwritten here.
        if (activity.focusedIndex == 0 && heightDiff > activity.statusBarHeight)
            activity.focusedIndex = heightDiff
                    - activity.statusBarHeight;
        if (EditArticleActivity.isKeyboardVisible(activity)) {
            // Acting only when the state changes keeps repeated layout passes from redoing the
            // updates.
            if (heightDiff <= activity.statusBarHeight) {
                EditArticleActivity.setKeyboardVisible(activity, false);
                activity.updatePickPhotoVisibility();
            }
        } else
            // a hidden height larger than the status bar means the keyboard is shown
            if (heightDiff > activity.statusBarHeight) {
                EditArticleActivity.setKeyboardVisible(activity, true);
                activity.updatePickPhotoVisibility();
                activity.image_smile
                        .setImageResource(R.drawable.smile);
                // The emoji panel is hidden when the keyboard appears, so the two are not left
                // open together.
                if (EditArticleActivity.isEmojiconPanelShown(activity))
                    activity.hideEmojiconPanel();
            }

    }
}
