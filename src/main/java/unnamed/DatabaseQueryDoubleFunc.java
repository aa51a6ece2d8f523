package unnamed;

import co.welvonix.utils.DatabaseUtils;


import rx.functions.Func1;

/**
 * Rx function that binds table, column, value and ratio up front, then takes the upper time bound
 * as the only argument when the stream calls it.
 */
public final class DatabaseQueryDoubleFunc implements Func1 {
    private final String tableName;
    private final String columnName;
    private final String value;
    private final double ratio;

    private DatabaseQueryDoubleFunc(String tableName, String columnName, String value, double ratio) {
        this.tableName = tableName;
        this.columnName = columnName;
        this.value = value;
        this.ratio = ratio;
    }

    public static Func1 create(String tableName, String columnName, String value, double ratio) {
        return new DatabaseQueryDoubleFunc(tableName, columnName, value, ratio);
    }

    @Override
    public Object call(Object maxTime) {
        // The incoming value must be a String; any other type throws ClassCastException here.
        return DatabaseUtils.getChatMessageByTime(tableName, columnName, value, ratio, (String) maxTime);
    }
}
