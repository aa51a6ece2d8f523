/*
 * HTTP callback whose success and failure methods both do nothing, so a chat request can be sent
 * with no reaction to its outcome.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.chat.ChatActivity;

public class EmptyChatHandler implements WelvonixHttpHandler {

    final ChatActivity chatActivity;

    public EmptyChatHandler(ChatActivity activity) {
        super();
        chatActivity = activity;
    }


    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onFailure(int statusCode, String response) {
    }

}
