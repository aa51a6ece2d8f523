package unnamed;

import co.welvonix.utils.DatabaseUtils;


import rx.functions.Func1;

/**
 * Rx function that binds hostUid, fromUid, toUid and the page up front, then takes an ignored
 * string as the only argument.
 */
public final class DatabaseQueryIntFunc implements Func1 {
    private final String hostUid;
    private final String fromUid;
    private final String toUid;
    private final int page;

    private DatabaseQueryIntFunc(String hostUid, String fromUid, String toUid, int page) {
        this.hostUid = hostUid;
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.page = page;
    }

    public static Func1 create(String hostUid, String fromUid, String toUid, int page) {
        return new DatabaseQueryIntFunc(hostUid, fromUid, toUid, page);
    }

    @Override
    public Object call(Object ignored) {
        // The incoming value must be a String; any other type throws ClassCastException here.
        return DatabaseUtils.getChatMessageByPage(hostUid, fromUid, toUid, page, (String) ignored);
    }
}
