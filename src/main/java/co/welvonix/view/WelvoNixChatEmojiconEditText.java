/*
 * Overrides the paste action of an emoji edit text. When the primary clip carries the
 * "welvonixImage" label, the text of its first item goes to the registered OnImagePasteListener
 * and the paste is consumed. Other clips and all other menu actions take the default path.
 */
package co.welvonix.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import com.rockerhieu.emojicon.EmojiconEditText;

/**
 * Emoji edit text that hands clipboard content labelled "welvonixImage" to a listener instead of
 * pasting it as plain text.
 */
public class WelvoNixChatEmojiconEditText extends EmojiconEditText {
    OnImagePasteListener pasteListener;

    Context context;

    ClipboardManager clipboardManager;

    public WelvoNixChatEmojiconEditText(Context context) {
        super(context);
        this.initialize(context);
    }

    public WelvoNixChatEmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context);
    }

    public WelvoNixChatEmojiconEditText(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        // The clipboard service is fetched once here and read again at each paste.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void setOnImagePasteListener(OnImagePasteListener listener) {
        this.pasteListener = listener;
    }

    /**
     * Receives the text of the labelled clip, or an empty string when getItemAt returns null.
     */
    public interface OnImagePasteListener {
        void paste(String content);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // A "welvonixImage" clip goes to the listener; anything else takes the default path.
        boolean consumed = false;
        switch (id) {
        case android.R.id.paste:
            // Any exception in this block is swallowed and still marks the paste consumed, so
            // nothing is inserted. Examples are a null primary clip when the clipboard is empty,
            // or an item without text.
            try {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if("welvonixImage".equals(clipData.getDescription().getLabel())){
                    consumed = true;
                    String content = "";
                    ClipData.Item item = clipData.getItemAt(0);
                    if(item!=null){
                        content = item.getText().toString();
                    }
                    if(pasteListener != null) {
                        pasteListener.paste(content);
                    }
                    consumed = true;
                }
            } catch (Exception ex) {
                consumed = true;
            }
            break;
        }
        // Short-circuits, so super runs only when nothing above consumed the action.
        return consumed || super.onTextContextMenuItem(id);
    }

}
