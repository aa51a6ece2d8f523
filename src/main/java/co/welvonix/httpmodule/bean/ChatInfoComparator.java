package co.welvonix.httpmodule.bean;

import java.util.Comparator;

/**
 * 聊天记录按照时间升序排序
 */

public class ChatInfoComparator implements Comparator<ChatInfo> {

    /**
     * Sorts by createTime ascending; equal times return 1, never 0, so equal items are not seen as
     * equal and the result breaks the Comparator contract.
     */
    @Override
    public int compare(ChatInfo o1, ChatInfo o2) {
        if (o1.createTime < o2.createTime) {
            return -1;
        } else {
            return 1;
        }
    }

}
