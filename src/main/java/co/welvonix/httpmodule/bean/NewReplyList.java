/*
 * Wraps a linked list of NewReply objects in a single field.
 */
package co.welvonix.httpmodule.bean;

import java.util.LinkedList;

public class NewReplyList {
    public LinkedList<NewReply> reply_list;
}
