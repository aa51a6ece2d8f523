/*
 * Wraps a list of Like entries under like_info.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class UserLikeResponse {
    public List<Like> like_info;
}
