/*
 * Listener for images pasted into the chat's emoji edit text. Each pasted file path goes to
 * ChatActivity.confirmSendImage.
 */
package unnamed;

import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.view.WelvoNixChatEmojiconEditText;

public final class ChatImagePasteListener implements WelvoNixChatEmojiconEditText.OnImagePasteListener
{
  private final ChatActivity activity;

  private ChatImagePasteListener(ChatActivity activity)
  {
    this.activity = activity;
  }

  public static WelvoNixChatEmojiconEditText.OnImagePasteListener create(ChatActivity activity)
  {
    return new ChatImagePasteListener(activity);
  }

  @Override
  public void paste(String path)
  {
    // The path is forwarded exactly as the edit text reported it.
    ChatActivity.confirmSendImage(this.activity, path);
  }
}
