/*
 * Gives the app a local SQLite database whose creation adds a chatinfo table. onUpgrade is empty,
 * so raising the version number leaves existing tables and rows as they are.
 */
package co.welvonix.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// "if not exists" makes the statement harmless if the table is already there. _id is the
		// primary key, so inserting a duplicate id fails.
		db.execSQL("create table if not exists chatinfo(_id varchar(30) PRIMARY KEY," +
				"from_uid varchar(20),to_uid varchar(20),from_avatar varchar(200), create_time long,msg_type int)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
