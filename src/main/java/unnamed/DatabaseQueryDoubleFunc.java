package unnamed;

import co.welvonix.utils.DatabaseUtils;


import rx.functions.Func1;

/**
 * Rx function that binds hostUid, fromUid, toUid and the lower createTime bound up front, then
 * takes an ignored string as the only argument when the stream calls it.
 */
public final class DatabaseQueryDoubleFunc implements Func1 {
    private final String hostUid;
    private final String fromUid;
    private final String toUid;
    private final double minCreateTime;

    private DatabaseQueryDoubleFunc(String hostUid, String fromUid, String toUid, double minCreateTime) {
        this.hostUid = hostUid;
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.minCreateTime = minCreateTime;
    }

    public static Func1 create(String hostUid, String fromUid, String toUid, double minCreateTime) {
        return new DatabaseQueryDoubleFunc(hostUid, fromUid, toUid, minCreateTime);
    }

    @Override
    public Object call(Object ignored) {
        // The incoming value must be a String; any other type throws ClassCastException here.
        return DatabaseUtils.getChatMessageByTime(hostUid, fromUid, toUid, minCreateTime, (String) ignored);
    }
}
