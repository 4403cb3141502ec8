/*
 * SQLite helper for database "taskDb", version 1, holding table taskTb with task id, target id and
 * a rewards flag.
 */
package app.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TaskDatabaseHelper extends SQLiteOpenHelper {

	public TaskDatabaseHelper(Context context) {
		super(context, "taskDb", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes it harmless to call onCreate again from onUpgrade.
		String sql = "CREATE TABLE IF NOT EXISTS taskTb (id INTEGER PRIMARY KEY AUTOINCREMENT,taskId VARCHAR,targetId VARCHAR,rewards boolean)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS taskDb";
		db.execSQL(sql);
		onCreate(db);
	}

}
