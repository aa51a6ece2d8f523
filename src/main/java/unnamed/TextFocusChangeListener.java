/*
 * Focus listener for article text blocks that makes a block the activity's current edit text when
 * it gains focus.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.EditArticleActivity;

import com.rockerhieu.emojicon.EmojiconEditText;

public class TextFocusChangeListener implements View.OnFocusChangeListener{

    final EditArticleActivity activity;
    public TextFocusChangeListener(EditArticleActivity editArticleActivity) {
        activity = editArticleActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing, so the last focused block stays current; the view must be
        // an EmojiconEditText or the cast fails.
        if(hasFocus)
            activity.setCurrentEditText((EmojiconEditText) v);
    }
}
