/* Stand-in for ActiveAndroid (a SQLite ORM that no registry serves): the table of a Model class: its name,
 * its columns (the @Column fields, with SQLite types from the field types) and the row id column "Id",
 * kept apart from the app's own columns. Makes the table when the class is first used, and reads rows back
 * into objects. */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

    public static final String ID_COLUMN = "Id";

    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final Class<? extends Model> type;
    private final String name;
    private final Map<String, Field> columns = new LinkedHashMap<String, Field>();
    private boolean created;

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columns.put(column.name(), field);
                }
            }
        }
    }

    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            TABLES.put(type, info);
        }
        return info;
    }

    /** The table name, quoted for SQL. */
    public String getSqlName() {
        return quote(name);
    }

    /** The database, with this table made if it is not there yet. */
    public synchronized SQLiteDatabase getDatabase() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        // Tables are created one at a time on first use here, whereas ActiveAndroid creates them
        // all when the database is first created.
        if (!created) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                    .append(" (").append(quote(ID_COLUMN)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                sql.append(", ").append(quote(column.getKey())).append(' ').append(sqlType(column.getValue().getType()));
            }
            db.execSQL(sql.append(')').toString());
            created = true;
        }
        return db;
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                Object value = column.getValue().get(model);
                String key = column.getKey();
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                    values.put(key, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(key, (Long) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(key, ((Number) value).doubleValue());
                } else if (value instanceof byte[]) {
                    values.put(key, (byte[]) value);
                } else {
                    // A Model reference or any other type is stored as its toString text here,
                    // while ActiveAndroid stores a referenced Model as its row id.
                    values.put(key, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public <T extends Model> List<T> readRows(Cursor cursor) {
        List<T> rows = new ArrayList<T>();
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Model model = constructor.newInstance();
                model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN)));
                for (Map.Entry<String, Field> column : columns.entrySet()) {
                    int index = cursor.getColumnIndex(column.getKey());
                    if (index >= 0) {
                        readField(cursor, index, column.getValue(), model);
                    }
                }
                @SuppressWarnings("unchecked")
                T row = (T) model;
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static void readField(Cursor cursor, int index, Field field, Model model) throws IllegalAccessException {
        Class<?> fieldType = field.getType();
        if (cursor.isNull(index)) {
            if (!fieldType.isPrimitive()) {
                field.set(model, null);
            }
        } else if (fieldType == String.class) {
            field.set(model, cursor.getString(index));
        } else if (fieldType == int.class || fieldType == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (fieldType == long.class || fieldType == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (fieldType == short.class || fieldType == Short.class) {
            field.set(model, cursor.getShort(index));
        } else if (fieldType == byte.class || fieldType == Byte.class) {
            field.set(model, (byte) cursor.getInt(index));
        } else if (fieldType == double.class || fieldType == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else if (fieldType == float.class || fieldType == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (fieldType == boolean.class || fieldType == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (fieldType == byte[].class) {
            field.set(model, cursor.getBlob(index));
        } else {
            // Model, enum and other such fields throw here, while ActiveAndroid reads them back.
            throw new IllegalStateException("Unsupported column type " + fieldType + " of " + field);
        }
    }

    private static String sqlType(Class<?> fieldType) {
        if (fieldType == int.class || fieldType == Integer.class || fieldType == long.class || fieldType == Long.class
                || fieldType == short.class || fieldType == Short.class || fieldType == byte.class
                || fieldType == Byte.class || fieldType == boolean.class || fieldType == Boolean.class) {
            return "INTEGER";
        }
        if (fieldType == double.class || fieldType == Double.class || fieldType == float.class
                || fieldType == Float.class) {
            return "REAL";
        }
        if (fieldType == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }
}
