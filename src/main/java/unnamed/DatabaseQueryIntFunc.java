package unnamed;

import co.welvonix.utils.DatabaseUtils;


import rx.functions.Func1;

/**
 * Rx function that binds table, column, value and page limit up front, then takes the upper ID
 * bound as the only argument.
 */
public final class DatabaseQueryIntFunc implements Func1 {
    private final String tableName;
    private final String columnName;
    private final String value;
    private final int limit;

    private DatabaseQueryIntFunc(String tableName, String columnName, String value, int limit) {
        this.tableName = tableName;
        this.columnName = columnName;
        this.value = value;
        this.limit = limit;
    }

    public static Func1 create(String tableName, String columnName, String value, int limit) {
        return new DatabaseQueryIntFunc(tableName, columnName, value, limit);
    }

    @Override
    public Object call(Object maxID) {
        // The incoming value must be a String; any other type throws ClassCastException here.
        return DatabaseUtils.getChatMessageByPage(tableName, columnName, value, limit, (String) maxID);
    }
}
