/*
 * Adds follower and following counts to the fields inherited from NewUserList.
 */
package co.welvonix.httpmodule.bean;

public class FriendsResponse extends NewUserList {
    public int follower_count;
    public int following_count;
}
