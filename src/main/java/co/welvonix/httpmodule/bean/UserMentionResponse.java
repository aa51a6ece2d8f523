/*
 * Wraps a list of Mention entries under mention_info.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class UserMentionResponse {
    public List<Mention> mention_info;
}
