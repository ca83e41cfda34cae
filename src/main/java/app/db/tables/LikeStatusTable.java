/*
 * Stores like status as content and user id pairs in tab_like_status, whose composite primary key
 * allows one row per pair. insertLike replaces an existing pair, deleteLike removes it, and
 * queryLikes returns the rows for one pair, so a non-empty result means liked. The user id is
 * bound as a string in queries and read back as a string.
 */
package app.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.dalvotro.business.parser.UserContentRef;

import java.util.ArrayList;
import java.util.List;

public class LikeStatusTable extends DbTable {

	private static String tag = "DBTableLikeStatus";

	public LikeStatusTable(SQLiteDatabase db) {
		super(db, "tab_like_status");
		version = 1;
		createSql = "create table if not exists tab_like_status "
				+ "(content_id integer,user_id integer, PRIMARY KEY (content_id, user_id))";
	}

	@Override
	public boolean createTable() {
		// No separate index is created; lookups filter on both key columns.
		boolean ret = true;
		try {
			database.execSQL(createSql);
		} catch (SQLException e) {
			Log.e(tag, "createTable fail " + e);
			return false;
		}

		return ret;
	}

	@Override
	public void dropTable() {
		try {
			database.execSQL("drop table if exists tab_like_status");
		} catch (SQLException e) {
			Log.e(tag, "dropTable fail " + e);
		}
	}

	@Override
	public void onUpgrade(int version) {
	}
	// 删除
	public void deleteLike(long contentId, long userId) {
		try {
			String sql = String.format(
					"delete from %s where content_id=%d and user_id=%d",
					tableName, contentId, userId);
			database.execSQL(sql);
		} catch (SQLException e) {
			Log.e(tag, "deleteAll fail " + e);
		}
	}

	public void insertLike(UserContentRef like) {
		ContentValues values = new ContentValues();
		values.put("content_id", like.contentId);
		values.put("user_id", like.userId);
		// A duplicate pair hits the primary key and is replaced, so inserting the same like twice
		// keeps one row.
		database.insertWithOnConflict("tab_like_status", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void insertLikes(List<UserContentRef> likes) {
		// Each like is written by its own insert statement.
		for (UserContentRef like : likes) {
			insertLike(like);
		}
	}

	public List<UserContentRef> queryLikes(long contentId, String userId) {
		String sql = "select * from tab_like_status where content_id=? and user_id=? ";
		Cursor c = database.rawQuery(sql, new String[] {
				Long.toString(contentId), userId });
		List<UserContentRef> like_status = new ArrayList<UserContentRef>();
		while (c.moveToNext()) {
			UserContentRef like = new UserContentRef();
			// Column 0 is content_id and column 1 is user_id, in createSql order.
			like.contentId = c.getLong(0);
			like.userId = c.getString(1);

			like_status.add(like);
		}
		c.close();

		return like_status;
	}
}
