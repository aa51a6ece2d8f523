/*
 * Local chat storage on ActiveAndroid: reads and writes ChatInfo messages and ChatBrief
 * conversation entries, scoped to the host account. In most queries a row with a null hostUid
 * matches every host. The two Observable methods run their query on the io scheduler and deliver
 * the list on the Android main thread; the other methods run on the calling thread. Reading
 * messages through either query also turns any isSend 1 rows into 2 and saves them.
 */
package co.welvonix.utils;

import co.welvonix.httpmodule.bean.ChatBrief;
import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.httpmodule.bean.ChatUploadResponse;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DatabaseUtils {
    /**
     * Observable.just supplies the empty string that reaches the query as its unused last
     * argument. map runs on the io thread because observeOn precedes it. chatUid is passed as
     * fromUid and selectedChat as toUid.
     */
    static public Observable<List<ChatInfo>> getNewChatMessage(String selectedChat, String chatUid, double minCreateTime, String hostUid) {
        return Observable.just("")
                .observeOn(Schedulers.io())
                .map(input -> getChatMessageByTime(hostUid, chatUid, selectedChat, minCreateTime, input))
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Both halves of the where clause bind the same fromUid and toUid, so only messages in that
     * one direction newer than minCreateTime are returned, newest first.
     */
    static private List<ChatInfo> queryChatByTime(String hostUid, String fromUid, String toUid, double minCreateTime, String ignored) {
        List<ChatInfo> infoList = new Select().from(ChatInfo.class)
                .where("(((hostUid = ? or hostUid is null) AND fromUid = ? AND toUid = ?) or ((hostUid = ? or hostUid is null) AND " +
                        "fromUid = ? AND toUid = ?))", hostUid, fromUid, toUid, hostUid, fromUid, toUid)
                .and("createTime > ?", minCreateTime)
                .orderBy("createTime DESC")
                .execute();
        // A message read with isSend 1 is rewritten to 2 and saved at once, so the query changes
        // stored rows as a side effect.
        for (int i = 0; i < infoList.size(); i++) {
            ChatInfo info = infoList.get(i);
            if (info.isSend == 1) {
                info.isSend = 2;
                info.save();
            }
        }

        return infoList;
    }

    static public Observable<List<ChatInfo>> getLastChatMessage(String selectedChat, String chatUid, int page, String hostUid) {
        return Observable.just("")
                .observeOn(Schedulers.io())
                .map(input -> getChatMessageByPage(hostUid, selectedChat, chatUid, page, input))
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Matches both directions between the two users and returns one page of 10, newest first: page
     * 0 gives the latest 10, and page 2 gives rows 20 to 29.
     */
    static private List<ChatInfo> queryChatByPage(String hostUid, String fromUid, String toUid, int page, String ignored) {
        List<ChatInfo> infoList = new Select().from(ChatInfo.class)
                .where("(( hostUid = ? or hostUid is null) AND fromUid = ? AND toUid = ?)", hostUid, fromUid, toUid)
                .or("(( hostUid = ? or hostUid is null) AND fromUid = ? AND toUid = ?)", hostUid, toUid, fromUid)
                .orderBy("createTime DESC")
                .limit(10)
                .offset(page * 10)
                .execute();
        for (int i = 0; i < infoList.size(); i++) {
            ChatInfo info = infoList.get(i);
            if (info.isSend == 1) {
                info.isSend = 2;
                info.save();
            }
        }

        return infoList;
    }

    /**
     * Counts by loading every message of the conversation, in both directions, and taking the list
     * size.
     */
    static public int getChatCount(final String selectedChat, final String chatUid, String hostUid) {
        List<ChatInfo> infoList = new Select().from(ChatInfo.class)
                .where("(( hostUid = ? or hostUid is null) AND fromUid = ? AND toUid = ?)", hostUid, selectedChat, chatUid)
                .or("(( hostUid = ? or hostUid is null) AND fromUid = ? AND toUid = ?)", hostUid, chatUid, selectedChat)
                .execute();
        return infoList.size();
    }

    /**
     * Matches hostUid exactly, so a row stored with a null hostUid is not removed; createTime
     * together with both uids identifies the message.
     */
    static public void deleteChat(ChatInfo info) {
        new Delete().from(ChatInfo.class)
                .where("hostUid = ? AND createTime = ? AND fromUid = ? AND toUid = ?", info.hostUid, info.createTime,
                        info.fromUid, info.toUid)
                .execute();
    }

    static public void setChatInfoNotSend(double createTime, String fromUid, String toUid, String hostUid) {
        new Update(ChatInfo.class)
                .set("isSend = ?", 2)
                .where("( hostUid = ? or hostUid is null) AND createTime = ? AND fromUid = ? AND toUid = ?", hostUid, createTime, fromUid, toUid)
                .execute();
    }

    /**
     * The row is found by its local createTime and uids regardless of hostUid, then overwritten
     * with the server values, including the server's create_time; isSend becomes 0.
     */
    static public void updateChatInfo(ChatUploadResponse data, double createTime, String fromUid, String toUid, String hostUid) {
        new Update(ChatInfo.class)
                .set("hostUid = ?,isSend = ?,fromAvatar = ?,toAvatar = ?,fromName = ?,toName = ?,_id = ?,createTime = ?,content = ?", hostUid, 0, data.from_pic, data.to_pic, data.from_name, data.to_name, data._id, data.create_time, data.content)
                .where("createTime = ? AND fromUid = ? AND toUid = ?", createTime, fromUid, toUid)
                .execute();

    }

    static public List<ChatBrief> getChatBriefList(final String chatUid, final String fromUid, String hostUid) {
        return new Select().from(ChatBrief.class)
                .where("chatUid = ? AND fromUid = ? AND ( hostUid = ? or hostUid is null)", chatUid, fromUid, hostUid)
                .execute();
    }

    static public void updateChatBrief(ChatBrief brief, String chatUid, String hostUid) {
        updateChatBrief(brief, chatUid, 0, hostUid);
    }

    /**
     * unreadCount is set to additionUnreadCount rather than added to it. The shorter overload
     * passes 0, which resets the count.
     */
    static public void updateChatBrief(ChatBrief brief, String chatUid, int additionUnreadCount, String hostUid) {
        new Update(ChatBrief.class)
                .set("content = ?,createTime = ?,unreadCount = ?,chatAvatar = ?", brief.content, brief.createTime, additionUnreadCount, brief.chatAvatar)
                .where("( hostUid = ? or hostUid is null) AND chatUid = ?", hostUid, chatUid)
                .execute();
    }

    /**
     * Returns briefs with a null fromUid for any host, together with the host's own, newest first.
     * Any exception from the query yields an empty list instead.
     */
    static public List<ChatBrief> getAllChatBrief(final String fromUid, String hostUid) {
        List<ChatBrief> briefs = null;
        try {
            briefs = new Select().from(ChatBrief.class)
                    .where("(fromUid IS null)")
                    .or("(( hostUid = ? or hostUid is null) AND fromUid = ?)", hostUid, fromUid)
                    .orderBy("createTime DESC")
                    .execute();
        } catch (Exception e) {
            briefs = new ArrayList<>();
        }
        return briefs;
    }

    /**
     * Removes the conversation's brief and every message in both directions between chatUid and
     * hostUid, including rows with a null hostUid.
     */
    static public void deleteChat(String chatUid, String hostUid) {
        new Delete().from(ChatBrief.class)
                .where("(hostUid = ? or hostUid is null)", hostUid)
                .and("chatUid = ?", chatUid)
                .and("(fromUid = ?)", hostUid)
                .execute();

        new Delete().from(ChatInfo.class)
                .where("(hostUid = ? or hostUid is null)", hostUid)
                .and("fromUid = ?", chatUid)
                .and("toUid = ?", hostUid)
                .execute();

        new Delete().from(ChatInfo.class)
                .where("(hostUid = ? or hostUid is null)", hostUid)
                .and("toUid = ?", chatUid)
                .and("fromUid = ?", hostUid)
                .execute();
    }

    /**
     * Logs every stored message, newest first, regardless of host.
     */
    static public void printAllChatInfo(String tag) {
        List<ChatInfo> infos = new Select().from(ChatInfo.class)
                .orderBy("createTime DESC")
                .execute();
        WelvonixLog.d("=================== " + tag + " ===================");
        for (int i = 0; i < infos.size(); i++) {
            ChatInfo info = infos.get(i);
            WelvonixLog.d("[chat] " + info.fromName + " -> " + info.toName + " : " + info.content);
        }
        WelvonixLog.d("===================");
    }

    /**
     * Public entry points used by the Observable methods; the last argument is passed through and
     * never read.
     */
    static public List<ChatInfo> getChatMessageByTime(String hostUid, String fromUid, String toUid, double minCreateTime, String ignored) {
        return queryChatByTime(hostUid, fromUid, toUid, minCreateTime, ignored);
    }

    static public List<ChatInfo> getChatMessageByPage(String hostUid, String fromUid, String toUid, int page, String ignored) {
        return queryChatByPage(hostUid, fromUid, toUid, page, ignored);
    }
}
