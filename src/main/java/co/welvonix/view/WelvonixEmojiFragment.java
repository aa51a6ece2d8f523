package co.welvonix.view;

import com.rockerhieu.emojicon.EmojiconsFragment;

/**
 * Emoji keyboard panel of the chat and comment screens. Clicks go to the hosting activity or
 * parent fragment, which implements the emojicon click and backspace listeners.
 */
public class WelvonixEmojiFragment extends EmojiconsFragment {
}
