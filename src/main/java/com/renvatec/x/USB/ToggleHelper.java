package com.renvatec.x.USB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ToggleHelper {

	private static final String TOGGLER = "create table if not exists ToggleThis (TName text primary key, TCode secondary key, toggleMode integer);";

	private static final String TABLE_LICENSE = "create table if not exists license (_id integer primary key autoincrement,"
			+ "accepted integer);";

	public static final String KEY_ID = "tToggler";
	private static final String TABLE_TRACKING = "create table if not exists TrackingNick (" + KEY_ID
			+ " integer primary key autoincrement, bName text, ChildCount integer);";
	private static String TAG = "MBM";

	private static final String DATABASE_NAME = "SDsplit";
	private static final String DATABASE_TABLE = "ToggleThis";
	/**
	 * Database version. If you change the database schema, you must increment
	 * the database version.
	 */
	private static final int DATABASE_VERSION = 1;

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Runs only when DATABASE_VERSION rises above the stored version. Both tables are
			// dropped, so every saved toggle and the license flag are lost before onCreate
			// rebuilds them.
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS license");
			onCreate(db);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The statements run in order. The first one that throws skips all later ones, and the
			// exception is only printed, so getWritableDatabase still returns a database with
			// whatever tables were made before the failure.
			try {
				db.execSQL(TOGGLER);
				db.execSQL(TABLE_LICENSE);
				db.execSQL("INSERT INTO license (accepted) VALUES (0);");
				db.execSQL(TABLE_TRACKING);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public ToggleHelper(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Open the SDsplit database. If it cannot be opened, try to create a new
	 * instance of the database. If it cannot be created, throw an exception to
	 * signal the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public ToggleHelper open() throws SQLException {
		// Must run before any other method, since every query goes through mDb, which stays null
		// until this point.
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Calling this before open() throws a NullPointerException because mDb and mDbHelper are still
	 * unset.
	 */
	public void close() {
		mDb.close();
		mDbHelper.close();
	}

	/**
	 * Create a new toggle row with the given name, code and mode.
	 * 
	 * @return rowId or -1 if failed
	 */
	public long createToggle(String toggleName, String cmd, int toggleMode) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("TName", toggleName);
		initialValues.put("TCode", cmd);
		initialValues.put("toggleMode", toggleMode);
		// TName is the primary key, so inserting a name that already exists fails and insert
		// returns -1 instead of a row id.
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	public long createTrackingData(String markerName, String markerPath) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("bName", markerName);
		return mDb.insert("TrackingNick", null, initialValues);
	}

	/**
	 * Return a Cursor over all rows of the toggle table
	 * 
	 * @return Cursor over all toggles
	 */
	public Cursor fetchFavs() {
		// The cursor is left on its first row. On an empty table moveToFirst returns false, but
		// the cursor is still returned, and the caller must close it.
		Cursor mCursor = mDb.query(DATABASE_TABLE, null, null, null, null,
				null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * 
	 * @param toggleName
	 *            Name of the toggle to delete
	 */
	public void DeleteToggle(String toggleName) {
		// The name is bound as an argument, not spliced into the SQL. A null name becomes the text
		// "null" and only deletes a row with that literal name.
		mDb.delete(DATABASE_TABLE, "TName = ?", new String[] { String.valueOf(toggleName) });
	}

	/**
	 * Return a Cursor over all rows of the toggle table
	 * 
	 * @return Cursor over all toggles
	 */
	public Cursor fetchPath() {
		Cursor mCursor = mDb.query(DATABASE_TABLE, null, null, null, null,
				null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Return a Cursor over all rows of the license table
	 * 
	 * @return Cursor over all license rows
	 */
	public Cursor fetchLicense() {
		// As with the toggle queries, the cursor starts on the first row and must be closed by the
		// caller.
		Cursor mCursor = mDb.query("license", null, null, null, null, null,
				null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public boolean updateLicense(long rowId, int status) {
		ContentValues args = new ContentValues();
		args.put("accepted", status);
		return mDb.update("license", args, "_id=" + rowId, null) > 0;
	}

	public boolean updateChildCount(String trackId, int count) {
		ContentValues args = new ContentValues();
		args.put("ChildCount", count);
		return mDb.update("TrackingNick", args, KEY_ID + "=?", new String[] { String.valueOf(trackId) }) > 0;
	}

}
