/*
 * Extends NewUserList with a total_count integer alongside the inherited fields.
 */
package co.welvonix.httpmodule;

import co.welvonix.httpmodule.bean.NewUserList;

public class NewFriendResponse extends NewUserList {
	public int total_count;
}
