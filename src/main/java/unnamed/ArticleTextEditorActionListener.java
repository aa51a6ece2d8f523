/*
 * Editor action handler for one article text block: an Enter key-down event makes the activity
 * call insertTextBlock with this block and its current index, and the action is consumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import co.welvonix.welvonix.post.EditArticleActivity;

import com.rockerhieu.emojicon.EmojiconEditText;

public class ArticleTextEditorActionListener implements TextView.OnEditorActionListener{
    final EditArticleActivity activity;
    final EmojiconEditText text;
    public ArticleTextEditorActionListener(EditArticleActivity activity,EmojiconEditText text){
        this.activity = activity;
        this.text = text;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Actions that arrive without a KeyEvent return false and fall through to default
        // handling, and Enter key-up events are not consumed either.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            int index = activity.getCurrentIndex();
            activity.insertTextBlock(text, index);
            handled = true;
        }
        return handled;
    }
}
