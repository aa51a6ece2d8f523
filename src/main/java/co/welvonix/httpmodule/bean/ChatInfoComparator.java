package co.welvonix.httpmodule.bean;

import java.util.Comparator;

/**
 * 聊天记录按照时间升序排序
 */

public class ChatInfoComparator implements Comparator<ChatInfo> {

    /**
     * Sorts by createTime ascending; equal times return 0, so equal items are seen as
     * equal.
     */
    @Override
    public int compare(ChatInfo o1, ChatInfo o2) {
        if (o1.createTime < o2.createTime) {
            return -1;
        } else if (o1.createTime > o2.createTime) {
            return 1;
        } else {
            return 0;
        }
    }

}
