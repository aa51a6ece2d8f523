/*
 * Keeps an article edit box starting with exactly one U+FEFF character. After each change it tells
 * the activity when the text has shrunk to at most one character, and it rebuilds any text whose
 * first character is not the marker.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import co.welvonix.welvonix.post.EditArticleActivity;

import com.rockerhieu.emojicon.EmojiconEditText;

public class BomStripTextWatcher implements TextWatcher {

    final EditArticleActivity activity;
    final EmojiconEditText editText;

    public BomStripTextWatcher(EditArticleActivity activity, EmojiconEditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String string = editable.toString();
        int length = string.length();
        // Going from more than one character to one or none counts as emptying the box, since one
        // character can be just the marker.
        if (EditArticleActivity.getLastLength(activity) > 1 && length <= 1)
            EditArticleActivity.onTextEmptied(activity, editText);
        // the text always has to start with a single \uFEFF marker
        if (!string.startsWith("\uFEFF")) {
            string = "\uFEFF" + string.replace("\uFEFF", "");
            // setText runs this watcher again, but the new text starts with the marker, so that
            // second pass skips this branch.
            editText.setText(string);
            EditArticleActivity.afterTextReset(activity, editText);
        }
    }
}
