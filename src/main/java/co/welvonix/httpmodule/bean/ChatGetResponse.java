/*
 * Wraps a list of ChatUploadResponse messages under the field msg_list.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class ChatGetResponse {

    public List<ChatUploadResponse> msg_list;
}
