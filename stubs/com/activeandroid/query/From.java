/* Stand-in for ActiveAndroid (a SQLite ORM that no registry serves): the rest of a select or delete: WHERE
 * with its ? values, ORDER BY, LIMIT, OFFSET. execute runs it; a select answers the rows as objects of the
 * Model class. Values are bound with their own types (numbers as numbers, null as NULL). */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the clauses of one query; execute assembles the SQL and either runs the delete or reads
 * the cursor into objects through TableInfo.
 */
public final class From {

    enum Kind {
        SELECT, DELETE
    }

    private final Class<? extends Model> type;
    private final Kind kind;
    private final Where where = new Where();
    private String orderBy;
    private String limit;
    private String offset;

    From(Class<? extends Model> type, Kind kind) {
        this.type = type;
        this.kind = kind;
    }

    public From where(String clause, Object... args) {
        where.where(clause, args);
        return this;
    }

    public From and(String clause, Object... args) {
        where.append("AND", clause, args);
        return this;
    }

    public From or(String clause, Object... args) {
        where.append("OR", clause, args);
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public From offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    public <T extends Model> List<T> execute() {
        TableInfo table = TableInfo.of(type);
        SQLiteDatabase db = table.getDatabase();
        if (kind == Kind.DELETE) {
            db.execSQL("DELETE FROM " + table.getSqlName() + where.toSql(), where.getArgs().toArray());
            // A delete returns an empty list here, where ActiveAndroid returns null.
            return new ArrayList<T>();
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table.getSqlName()).append(where.toSql());
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        } else if (offset != null) {
            sql.append(" LIMIT -1");
        }
        if (offset != null) {
            sql.append(" OFFSET ").append(offset);
        }
        final Object[] args = where.getArgs().toArray();
        Cursor cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                for (int i = 0; i < args.length; i++) {
                    // Each value keeps its Java type when bound, where ActiveAndroid turns every
                    // argument into a string first.
                    DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql.toString(), null, null);
        return table.readRows(cursor);
    }
}
