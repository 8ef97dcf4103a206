/*
 * Hands out one process-wide helper, built on the application context, for the educate.db SQLite
 * file; both tables are created the first time the file is opened.
 */
package app.velrario.me.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: the book cart (book_cart) and the search history (search_book).
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "educate.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database instead of
	 * onCreate.
	 */
	private static final int DB_VERSION = 1;
	private static DBOpenHelper sInstance;

	/**
	 * Synchronized, so two threads can't each create an instance.
	 */
	public static synchronized DBOpenHelper getInstance(Context context) {
		if (sInstance == null) {
			// The application context is kept, so the shared helper holds no activity.
			sInstance = new DBOpenHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	private DBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table book_cart(id integer primary key autoincrement, volume_id text)");
		db.execSQL("create table search_book(id integer primary key autoincrement, name text, isbn text, time integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
