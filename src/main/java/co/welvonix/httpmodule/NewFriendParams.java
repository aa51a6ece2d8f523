/*
 * Parameters carrying a nested list of long-valued lists as user_list plus an integer detail
 * value.
 */
package co.welvonix.httpmodule;

import java.util.LinkedList;

public class NewFriendParams {
	public LinkedList<LinkedList<Long>> user_list;
	public int detail;
}
