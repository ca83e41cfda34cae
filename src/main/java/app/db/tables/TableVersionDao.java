/*
 * Stores one schema version per table name in the tableversion table, keyed by tablename.
 * saveVersion inserts or replaces that row. insertVersion only inserts and returns false when
 * SQLite reports failure with -1, as happens for a name already stored. queryVersion returns the
 * stored name and version, or null if there is none. createTable must have run before any of the
 * others.
 */
package app.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TableVersionDao {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists tableversion (tablename text primary key, version integer)");
    }

    public static void saveVersion(SQLiteDatabase database, String tablename, int version) {
        ContentValues values = new ContentValues();
        values.put("tablename", tablename);
        values.put("version", version);
        database.insertWithOnConflict("tableversion", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static boolean insertVersion(SQLiteDatabase database, String tablename, int version) {
        ContentValues values = new ContentValues();
        values.put("tablename", tablename);
        values.put("version", version);
        long result = database.insert("tableversion", null, values);
        return result != -1;
    }

    public static TableInfo queryVersion(SQLiteDatabase database, String tablename) {
        TableInfo info = null;
        Cursor cursor = database.rawQuery("select * from tableversion where tablename=?", new String[]{tablename});
        if (cursor.moveToFirst()) {
            info = new TableInfo();
            // Column 0 is tablename and column 1 is version, in create order.
            info.name = cursor.getString(0);
            info.version = cursor.getInt(1);
        }
        cursor.close();
        return info;
    }

}
