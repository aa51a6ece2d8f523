/* Stand-in for ActiveAndroid (a SQLite ORM that no registry serves): the SET part of an update ("a = ?, b
 * = ?" with its values) and its WHERE clause; execute runs it. */
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {

    private final Class<? extends Model> type;
    private final String assignments;
    private final List<Object> args = new ArrayList<Object>();
    private final Where where = new Where();

    Set(Class<? extends Model> type, String assignments, Object... args) {
        this.type = type;
        this.assignments = assignments;
        this.args.addAll(Arrays.asList(args));
    }

    public Set where(String clause, Object... args) {
        where.where(clause, args);
        return this;
    }

    public void execute() {
        TableInfo table = TableInfo.of(type);
        List<Object> bindArgs = new ArrayList<Object>(args);
        bindArgs.addAll(where.getArgs());
        table.getDatabase().execSQL("UPDATE " + table.getSqlName() + " SET " + assignments + where.toSql(),
                bindArgs.toArray());
    }
}
