/*
 * Click listener for a chat item's image. After VdsAgent receives the click, it passes the
 * adapter, the captured image path and the clicked view to ChatAdapter.openUploadPhotoDetail.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatAdapter;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ChatItemActionListener implements View.OnClickListener {

    private final String imagePath;

    private ChatItemActionListener(ChatAdapter adapter, String imagePath) {
        super();
        this.adapter = adapter;
        this.imagePath = imagePath;
    }

    private final ChatAdapter adapter;

    /**
     * The constructor is private, so this factory is the only way to build one; it returns the
     * listener typed as View.OnClickListener.
     */
    public static View.OnClickListener create(ChatAdapter adapter, String imagePath) {
        return new ChatItemActionListener(adapter, imagePath);
    }

    @java.lang.Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ChatAdapter.openUploadPhotoDetail(adapter, imagePath, v);
    }
}
