/*
 * HTTP handler that passes a successful response body to ChatActivity.sendImageMessage. Failures
 * are ignored: no message is shown and nothing is retried.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.chat.ChatActivity;

public class ChatHttpSuccessHandler
        implements WelvonixHttpHandler {
    final ChatActivity activity;

    public ChatHttpSuccessHandler(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onFailure(int statusCode, String response) {
    }

    @Override
    public void onSuccess(String response) {
        // The raw response string is handed over unparsed.
        ChatActivity.sendImageMessage(activity, response);
    }
}
