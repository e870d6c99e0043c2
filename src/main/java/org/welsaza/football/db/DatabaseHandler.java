package org.welsaza.football.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the set of liked media ids in the numberlike table.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 3;

	// Database Name
	private static final String DATABASE_NAME = "football";

	// Like table name
	private static final String NOLIKE_TABLE_NAME = "numberlike";
	// Like Table Columns names
	private static final String K_id = "id";
	private static final String K_media_id = "media_id";

	public DatabaseHandler(Context context) {
		// Raising DATABASE_VERSION triggers onUpgrade, which drops the table, so every stored like
		// is lost.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {

		// SQLite assigns id because it is an INTEGER PRIMARY KEY. media_id has no unique
		// constraint, so liking the same id twice stores two rows.
		String CREATE_NOLIKE_TABLE = "CREATE TABLE " + NOLIKE_TABLE_NAME + "(" + K_id
				+ " INTEGER PRIMARY KEY," + K_media_id + " TEXT" + ")";
		db.execSQL(CREATE_NOLIKE_TABLE);

	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + NOLIKE_TABLE_NAME);
		// Create tables again
		onCreate(db);
	}

	// Adding a liked media id
	public void like(String media_id) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(K_media_id, media_id);

		// Inserting Row
		db.insert(NOLIKE_TABLE_NAME, null, values);
		// Each call opens and closes its own connection.
		db.close(); // Closing database connection
	}

	public void dislike(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row with this media id, including duplicates.
		db.delete(NOLIKE_TABLE_NAME, K_media_id + " = ?",
				new String[] { id });
		db.close();
	}

	// Returns "1" if the media id is liked, otherwise "0"
	public String getlike(String media_id) {

		SQLiteDatabase db = this.getReadableDatabase();
		String count = "0";
		Cursor cursor = db.query(NOLIKE_TABLE_NAME, new String[] { K_media_id },
				K_media_id + "=?", new String[] { media_id }, null, null,
				null, null);
		if (cursor != null) {
			cursor.moveToFirst();

			// Only the row count matters: one or more matching rows gives "1".
			if (cursor.getCount() == 0) {
				count = "0";
			} else {
				count = "1";
			}
			cursor.close();
		}
		db.close();
		return count;
	}

}
