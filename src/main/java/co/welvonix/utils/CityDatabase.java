/*
 * Serves a three-level region list from a prepackaged city.db, which SQLiteAssetHelper copies from
 * the app's assets when it is first opened. Provinces are listed alone, cities are filtered by
 * province_id and the country table by city_id, each returning name and id columns.
 */
package co.welvonix.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class CityDatabase extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "city.db";
    private static final int DATABASE_VERSION = 1;

    public CityDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Each query returns a cursor already moved to its first row. On an empty result moveToFirst
     * fails, so callers should check the count before reading. The caller owns the cursor and must
     * close it.
     */
    public Cursor getProvinces() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"name", "id"};
        qb.setTables("province");
        Cursor c = qb.query(db, sqlSelect, null, null, null, null, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getCityes(int provinceId) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"name", "id"};
        qb.setTables("city");
        Cursor c = qb.query(db, sqlSelect, "province_id = ?", new String[]{String.valueOf(provinceId)}, null, null, null);
        c.moveToFirst();
        return c;
    }

    public Cursor getCountrys(int cityId) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"name", "id"};
        qb.setTables("country");
        Cursor c = qb.query(db, sqlSelect, "city_id = ?", new String[]{String.valueOf(cityId)}, null, null, null);
        c.moveToFirst();
        return c;
    }
}
