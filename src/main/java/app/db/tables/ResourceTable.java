/*
 * Maps ContentResource records to the SQLite table tab_resource, whose primary key is content_id
 * and resource_id together. The constructor fills the inherited version and createSql fields, and
 * createTable runs the statement and adds an index on content_id. onUpgrade adds the newer columns
 * and, below version 5, rebuilds the table to get the composite key. insert replaces any row with
 * the same key, queryByContentId reads one content's resources in resource_order, and
 * deleteByContentId removes them.
 */
package app.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.dalvotro.business.parser.ContentResource;

import java.util.ArrayList;
import java.util.List;

public class ResourceTable extends DbTable {
	private final String TAG = "DBTableResource";

	public ResourceTable(SQLiteDatabase db) {
		super(db, "tab_resource");
		version = 6;
		// Column order must match the positions queryByContentId reads, 0 for content_id through
		// 16 for resource_portrait, and the positional copy in updatePrimaryKey.
		createSql = "create table if not exists " + tableName
				+ " (content_id integer,resource_id integer," + "resource_name text,"
				+ "resource_icon text,resource_link text,resource_kind integer,"
				+ "resource_order integer,publish_time integer," + "resource_ext_1 text,resource_ext_2 text,if_have_auth integer,resource_source text,"
				+ "if_external_link integer,resource_out_open integer, resource_subchnl_id integer, resource_subchnl_name text, resource_portrait integer, "
				+ "PRIMARY KEY (content_id, resource_id))";
	}

	// Recreates the table through a temporary copy so that it gets the current primary key
	private void updatePrimaryKey() {
		database.beginTransaction();
		try {
			// Clears any leftover copy so the create below starts from nothing.
			database.execSQL("DROP TABLE IF EXISTS " + tableName + "_tmp;");
			// The copy's schema is createSql with only the name changed, so it carries the
			// composite primary key.
			String bakCreateSql = createSql.replace(tableName, tableName + "_tmp");
			database.execSQL(bakCreateSql + ";");
			// SELECT * copies by position, so the old table must have the same columns in the same
			// order, which onUpgrade adds first. If existing rows break the new key, the insert
			// throws, the catch logs it, and endTransaction rolls back, leaving the old table.
			database.execSQL("INSERT INTO " + tableName + "_tmp" + " SELECT * FROM " + tableName + ";");
			database.execSQL("DROP TABLE " + tableName + ";");
			database.execSQL("ALTER TABLE " + tableName + "_tmp" + " RENAME TO " + tableName + ";");
			// Without this mark, endTransaction rolls back every step.
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e(tableName, "updatePrimaryKeyV5 fail " + e);
		} finally {
			database.endTransaction();
		}
	}


	@Override
	public boolean createTable() {
		try {
			database.execSQL(createSql);
		} catch (SQLException e) {
			Log.e(TAG, "createTable fail " + e);
			return false;
		}

		try {
			// The index statement has no if-not-exists clause, so it fails when the index already
			// exists, and the method then returns false even though the table is present.
			database.execSQL("create index " + tableName + "_index1" + " on " + tableName + "(content_id)");
		} catch (SQLException e) {
			Log.e(TAG, "create index fail " + e);
			return false;
		}

		return true;
	}

	/**
	 * Reads columns by position in create order and returns an empty list when the content has no
	 * rows.
	 */
	public List<ContentResource> queryByContentId(long contentId) {
		Cursor cursor = database.rawQuery("select * from "
				+ tableName
				+ " where content_id=? order by resource_order",
		                                  new String[]{Long.toString(contentId)});
		List<ContentResource> rs = new ArrayList<ContentResource>();

		while (cursor.moveToNext()) {
			ContentResource r = new ContentResource();
			r.contentId = cursor.getLong(0);
			r.resourceId = cursor.getLong(1);
			r.resourceName = cursor.getString(2);
			r.resourceIcon = cursor.getString(3);
			r.resourceLink = cursor.getString(4);
			r.resourceKind = cursor.getInt(5);
			r.resourceOrder = cursor.getLong(6);
			r.publishTime = cursor.getLong(7);
			r.resourceExt1 = cursor.getString(8);
			r.resourceExt2 = cursor.getString(9);
			r.ifHaveAuth = cursor.getInt(10);
			r.resourceSource = cursor.getString(11);
			r.ifExternalLink = cursor.getInt(12);
			r.resourceOutOpen = cursor.getInt(13);
			r.resourceSubchnlId = cursor.getLong(14);
			r.resourceSubchnlName = cursor.getString(15);
			r.resourcePortrait = cursor.getInt(16);

			rs.add(r);
		}

		cursor.close();
		return rs;
	}

	@Override
	public void dropTable() {
		// Drops the index first and then the table; a failed step is logged and the next still
		// runs.
		try {
			database.execSQL("drop index if exists " + tableName + "_index1");
		} catch (SQLException e) {
			Log.e(TAG, "drop index fail " + e);
		}

		try {
			database.execSQL("drop table if exists " + tableName);
		} catch (SQLException e) {
			Log.e(TAG, "dropTable fail " + e);
		}
	}

	@Override
	public void onUpgrade(int oldVersion) {
		// These columns are added on every upgrade whatever oldVersion is, and before the key
		// rebuild so the positional copy lines up.
		addColumn("publish_time integer");
		addColumn("resource_ext_1 text");
		addColumn("resource_ext_2 text");
		addColumn("if_have_auth integer");
		addColumn("resource_source text");
		addColumn("if_external_link integer");
		addColumn("resource_out_open integer");
		addColumn("resource_subchnl_id integer");
		addColumn("resource_subchnl_name text");
		addColumn("resource_portrait integer");

		if (oldVersion < 5) {
			updatePrimaryKey();
		}
	}

	public void deleteByContentId(long contentId) {
		try {
			String sql = String.format("delete from %s where content_id=%d", tableName, contentId);
			database.execSQL(sql);
		} catch (SQLException e) {
			Log.e(tableName, "deleteAll fail " + e);
		}
	}

	public void insert(ContentResource resource) {
		ContentValues values = new ContentValues();
		values.put("content_id", resource.contentId);
		values.put("resource_id", resource.resourceId);
		values.put("resource_name", resource.resourceName);
		values.put("resource_icon", resource.resourceIcon);
		values.put("resource_link", resource.resourceLink);
		values.put("resource_kind", resource.resourceKind);
		values.put("resource_order", resource.resourceOrder);
		values.put("publish_time", resource.publishTime);
		values.put("resource_ext_1", resource.resourceExt1);
		values.put("resource_ext_2", resource.resourceExt2);
		values.put("if_have_auth", resource.ifHaveAuth);
		values.put("resource_source", resource.resourceSource);
		values.put("if_external_link", resource.ifExternalLink);
		values.put("resource_out_open", resource.resourceOutOpen);
		values.put("resource_subchnl_id", resource.resourceSubchnlId);
		values.put("resource_subchnl_name", resource.resourceSubchnlName);
		values.put("resource_portrait", resource.resourcePortrait);

		// CONFLICT_REPLACE removes a row with the same content_id and resource_id before writing,
		// so reinserting a resource updates it.
		database.insertWithOnConflict("tab_resource", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Inserts rows one at a time with no shared transaction; a null list throws
	 * NullPointerException.
	 */
	public void insertAll(List<ContentResource> resources) {
		for (ContentResource r : resources) {
			insert(r);
		}
	}
}
