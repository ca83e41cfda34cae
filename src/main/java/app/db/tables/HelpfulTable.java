/*
 * Records which user marked which content as helpful, one row per content and user pair with a
 * generated id. insertHelpful deletes any row for the same pair and then inserts, so repeated
 * marks do not pile up. queryHelpful returns the rows for one pair, so an empty list means no
 * mark. An index on content_id backs the lookups.
 */
package app.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.dalvotro.business.parser.UserContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户对内容的"有用"标记保存
 */
public class HelpfulTable extends DbTable {

	public HelpfulTable(SQLiteDatabase db) {
		super(db, "tab_helpful");
		version = 1;
		// There is no unique key on content_id and user_id. The generated id never conflicts, so
		// insertHelpful removes any existing row for the same pair before inserting.
		createSql = "create table if not exists tab_helpful "
				+ "(id integer PRIMARY KEY autoincrement,content_id integer,user_id integer )";
	}

	@Override
	public boolean createTable() {
		boolean ret = true;
		try {
			database.execSQL(createSql);
		} catch (SQLException e) {
			Log.e("DBTableHelpful", "createTable fail " + e);
			return false;
		}

		try {
			database.execSQL("create index tab_helpful_index1 on tab_helpful(content_id)");
		} catch (SQLException e) {
			Log.e("DBTableHelpful", "create index fail " + e);
			return false;
		}

		return ret;
	}

	public List<UserContent> queryHelpful(long contentId, long userId) {
		String sql = "select * from tab_helpful where content_id=? and user_id=? ";
		Cursor c = database.rawQuery(sql, new String[] {
				Long.toString(contentId), Long.toString(userId) });
		List<UserContent> UserContents = new ArrayList<UserContent>();
		while (c.moveToNext()) {
			UserContent UserContent = new UserContent();
			// Column 0 is the generated id and is not copied; the other positions follow
			// createSql.
			UserContent.contentId = c.getLong(1);
			UserContent.userId = c.getLong(2);
			UserContents.add(UserContent);
		}
		c.close();

		return UserContents;
	}

	@Override
	public void dropTable() {
		try {
			database.execSQL("drop index if exists tab_helpful_index1");
		} catch (SQLException e) {
			Log.e("DBTableHelpful", "drop index fail " + e);
		}

		try {
			database.execSQL("drop table if exists tab_helpful");
		} catch (SQLException e) {
			Log.e("DBTableHelpful", "dropTable fail " + e);
		}
	}

	/**
	 * Version 1 has no added columns, so there is nothing to alter.
	 */
	@Override
	public void onUpgrade(int version) {

	}
	// 删除
	public void deleteByContentAndUser(long contentId, long uid) {
		try {
			// Both ids are formatted as decimal numbers into the statement; a pair with no row
			// deletes nothing.
			String sql = String
					.format("delete from %s where content_id=%d and user_id=%d",
							tableName, contentId, uid);
			database.execSQL(sql);
		} catch (SQLException e) {
			Log.e("DBTableHelpful", "deleteAll fail " + e);
		}
	}
	// 添加
	public void insertHelpful(UserContent UserContent) {
		ContentValues values = new ContentValues();
		values.put("content_id", UserContent.contentId);
		values.put("user_id", UserContent.userId);
		// Example: marking content 7 twice for user 3 leaves one row, whose id is newly generated
		// by the second insert.
		deleteByContentAndUser(UserContent.contentId, UserContent.userId);
		database.insertWithOnConflict("tab_helpful", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void insertHelpfuls(List<UserContent> UserContents) {
		for (UserContent UserContent : UserContents) {
			insertHelpful(UserContent);
		}
	}
}
