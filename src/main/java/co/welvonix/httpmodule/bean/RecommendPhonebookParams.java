/*
 * Holds a platform string and a linked list of linked lists of Long values.
 */
package co.welvonix.httpmodule.bean;

import java.util.LinkedList;

public class RecommendPhonebookParams {
    public LinkedList<LinkedList<Long>> user_list;
    public String platform;
}
