/* Stand-in for ActiveAndroid (a SQLite ORM that no registry serves): opens the app's database and runs
 * transactions on it. Tables are made when a Model class is first used. */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {

    static final String DATABASE_NAME = "Application.db";
    static final int DATABASE_VERSION = 1;

    private static SQLiteOpenHelper openHelper;

    public static synchronized void initialize(Context context) {
        if (openHelper == null) {
            // Unlike ActiveAndroid, this helper makes no tables on create and runs no migration
            // scripts on upgrade.
            openHelper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are made on first use of their Model class.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (openHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(context) has not been called");
        }
        return openHelper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
