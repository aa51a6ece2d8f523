/*
 * Click listener for a chat text bubble shown in an EmojiconTextView. It keeps the item's send
 * flag, row view, list position and text view. After VdsAgent sees the click, it passes all of
 * these plus the clicked view to ChatAdapter.handleLinkClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatAdapter;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

public final class EmojiClickListener implements View.OnClickListener {

    private final boolean isSend;
    private final View view;
    private final int position;
    private final EmojiconTextView textView;

    private EmojiClickListener(ChatAdapter adapter, boolean isSend, View view, int position, EmojiconTextView textView) {
        super();
        this.adapter = adapter;
        this.isSend = isSend;
        this.view = view;
        this.position = position;
        this.textView = textView;
    }

    private final ChatAdapter adapter;

    /**
     * This factory is the only entry point because the constructor is private. The five values are
     * captured at creation and reused on every click.
     */
    public static View.OnClickListener create(ChatAdapter adapter, boolean isSend, View view, int position, EmojiconTextView textView) {
        return new EmojiClickListener(adapter, isSend, view, position, textView);
    }

    @java.lang.Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ChatAdapter.handleLinkClick(adapter, isSend, view, position, textView, v);
    }
}
