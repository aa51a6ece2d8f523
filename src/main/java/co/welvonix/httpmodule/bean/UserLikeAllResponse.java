/*
 * Wraps a list of LikeAll entries under like_info.
 */
package co.welvonix.httpmodule.bean;

import java.util.List;

public class UserLikeAllResponse {
    public List<LikeAll> like_info;
}
