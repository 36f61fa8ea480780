/*
 * Stores one language code in a local SQLite database through SQLiteOpenHelper, in a table with a
 * single text column. insertInfo clears the table before inserting, so after a successful write
 * getInfo(LANGUAGE) returns the latest code. Errors in each public method are caught, so a failure
 * shows up only as a log line, a zero count or a null result.
 */
package pro.bradeto.dopamine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class BaseController extends SQLiteOpenHelper {
	private static final String LOG = "DatabaseHelper";

	/**
	 * Column name that insertInfo writes; getInfo needs this as its argument to read the value
	 * back.
	 */
	public static final String LANGUAGE = "lang";

	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "lang";
	private static final String TABLE_LANG = "langsave";

	// Table Create Statements
	private static final String SQL_CREATE_TABLE_LANG =

			"CREATE TABLE " + TABLE_LANG + " (" + "lang VARCHAR(255)" + ");";

	private static final String SQL_DELETE_TABLE_LANG = "DROP TABLE IF EXISTS "
			+ TABLE_LANG;

	public BaseController(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(SQL_CREATE_TABLE_LANG);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(SQL_DELETE_TABLE_LANG);
		onCreate(db);
	}

	public void insertInfo(String code) {
		try {
			// Clearing first keeps the table at one row; if the delete fails it is only logged,
			// and the insert still adds a row.
			deleteInfo();
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(LANGUAGE, code);

			db.insert(TABLE_LANG, null, values);

		} catch (Exception ex) {
			Log.d(LOG, ex.toString());

		}
	}

	public int getCountElementTable() {
		int count = 0;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT  * FROM " + TABLE_LANG;
			Cursor c = db.rawQuery(selectQuery, null);
			count = c.getCount();
			c.close();
		}catch (Exception ignored){}
		return count;
	}

	/**
	 * Reads the named column from the first row. An empty table or an unknown column raises an
	 * exception inside the try, which leaves the result null.
	 */
	public String getInfo(String _id) {
		String res = null;
		Cursor c = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT  * FROM " + TABLE_LANG;
			Log.e(LOG, selectQuery);
			c = db.rawQuery(selectQuery, null);

			if (c != null)
				c.moveToFirst();
			assert c != null;
			res = c.getString(c.getColumnIndex(_id));
			Log.e(LOG, selectQuery);
		} catch (Exception ignored) {
		} finally {
			if (c != null) c.close();
		}
		return res;

	}





	private void deleteInfo() {
		try {
			SQLiteDatabase sqdb = this.getWritableDatabase();
			String deleteQuery = "DELETE FROM " + TABLE_LANG;
			sqdb.execSQL(deleteQuery);
			Log.d(LOG, deleteQuery);
		} catch (Exception ex) {
			Log.d(LOG, ex.toString());
		}
	}

}
