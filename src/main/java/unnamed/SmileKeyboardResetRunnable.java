package unnamed;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.post.EditArticleActivity;

/**
 * When run, opens the emoji panel, sets the activity's emoji mode to 0 and changes the smile
 * button's icon to the keyboard drawable.
 */
public class SmileKeyboardResetRunnable implements Runnable {

    final EditArticleActivity activity;

    public SmileKeyboardResetRunnable(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        EditArticleActivity.showEmojiPanel(activity);
        EditArticleActivity.setEmojiMode(activity, 0);
        activity.image_smile.setImageResource(R.drawable.keyboard);
    }
}
