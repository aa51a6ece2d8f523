/* Stand-in for ActiveAndroid (a SQLite ORM that no registry serves): the base of a stored object: save
 * inserts it (or updates its row once it has an id), delete removes its row. */
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

    private Long id;

    final void setId(Long id) {
        this.id = id;
    }

    public final Long save() {
        TableInfo table = TableInfo.of(getClass());
        SQLiteDatabase db = table.getDatabase();
        ContentValues values = table.toValues(this);
        if (id != null) {
            int updated = db.update(table.getSqlName(), values, TableInfo.ID_COLUMN + " = ?",
                    new String[]{String.valueOf(id)});
            if (updated > 0) {
                return id;
            }
            // Unlike ActiveAndroid, which only updates once an id is set, a row missing for that
            // id is inserted again here.
            values.put(TableInfo.ID_COLUMN, id);
        }
        id = db.insertOrThrow(table.getSqlName(), null, values);
        return id;
    }

    public final void delete() {
        TableInfo table = TableInfo.of(getClass());
        table.getDatabase().delete(table.getSqlName(), TableInfo.ID_COLUMN + " = ?",
                new String[]{String.valueOf(id)});
    }
}
