/*
 * Stores channel entries in tab_channel, keyed by subchnl_id and grouped by a parent id plus a
 * top-channel flag that is kept as 1 or 0. A group can be replaced by deleteByParent followed by
 * insertChannels, and read back with queryChannels in subchnl_order. createTable adds an index on
 * the same two grouping columns that queries and deletes filter on. Version 4 drives
 * DbTable.upgrade, where onUpgrade appends the three columns that came after the first layout.
 */
package app.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.dalvotro.business.parser.SubChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 置顶栏目,子栏目保存
 */
public class ChannelTable extends DbTable {

	public ChannelTable(SQLiteDatabase db) {
		super(db, "tab_channel");
		// Compared with the stored version in DbTable.upgrade; a stored 3 runs onUpgrade(3), and
		// then 4 is saved.
		version = 4;
		createSql = "create table if not exists tab_channel "
				+ "(parent_id integer,subchnl_id integer primary key,"
				+ "subchnl_name text,subchnl_desc text,subchnl_icon text,"
				+ " subchnl_order integer,subchnl_type integer,"
				+ "content_outer_type integer,content_inner_type integer,"
				+ " top_channel integer, "
				+ "specials_subchnl_id integer,"
				+ " subchnl_class integer, "
				+ "hide_title integer)";
	}

	@Override
	public boolean createTable() {
		boolean ret = true;
		try {
			database.execSQL(createSql);
		} catch (SQLException e) {
			Log.e("DBTableChannel", "createTable fail " + e);
			return false;
		}

		try {
			// The index has no "if not exists", so this step succeeds only when the index is
			// absent; upgrade calls createTable only for a missing table or after dropTable has
			// removed the index as well.
			database.execSQL("create index tab_channel_index1 on tab_channel(parent_id, top_channel)");
		} catch (SQLException e) {
			Log.e("DBTableChannel", "create index fail " + e);
			return false;
		}

		return ret;
	}

	public List<SubChannel> queryChannels(long parentId, boolean bTopChannel) {
		String sql = "select * from tab_channel where parent_id=? and top_channel=? order by subchnl_order";
		Cursor c = database.rawQuery(sql, new String[] {
				Long.toString(parentId),
				Integer.toString(boolToInt(bTopChannel)) });
		List<SubChannel> channels = new ArrayList<SubChannel>();
		// Columns are read by position, so these indexes must follow the column order in
		// createSql; index 9, top_channel, is skipped because the caller already supplied it.
		while (c.moveToNext()) {
			SubChannel channel = new SubChannel();
			channel.parentId = c.getLong(0);
			channel.subchnlId = c.getLong(1);
			channel.subchnlName = c.getString(2);
			channel.subchnlDesc = c.getString(3);
			channel.subchnlIcon = c.getString(4);
			channel.subchnlOrder = c.getLong(5);
			channel.subchnlType = c.getInt(6);
			channel.contentOuterType = c.getInt(7);
			channel.contentInnerType = c.getInt(8);
			channel.specialsSubchnlId = c.getInt(10);
			channel.subchnlClass = c.getInt(11);
			channel.hideTitle = c.getInt(12);
			channels.add(channel);
		}
		c.close();

		return channels;
	}

	@Override
	public void dropTable() {
		try {
			database.execSQL("drop index if exists tab_channel_index1");
		} catch (SQLException e) {
			Log.e("DBTableChannel", "drop index fail " + e);
		}

		try {
			database.execSQL("drop table if exists tab_channel");
		} catch (SQLException e) {
			Log.e("DBTableChannel", "dropTable fail " + e);
		}
	}

	/**
	 * The old version is not consulted and all three columns are always attempted; a column that
	 * already exists makes ALTER TABLE fail inside addColumn, which catches it, so the remaining
	 * columns are still added.
	 */
	@Override
	public void onUpgrade(int version) {
		// 添加新增字段
		addColumn("specials_subchnl_id integer");
		addColumn("subchnl_class integer");
		addColumn("hide_title integer");
	}
	/*
	 * 删除channel
	 */
	public void deleteByParent(long parentId, boolean bTopChannel) {
		try {
			// The flag becomes 1 or 0 to match insertChannel, so deleteByParent(5, true) removes
			// only rows with parent_id 5 and top_channel 1.
			String sql = String.format(
					"delete from %s where parent_id=%d and top_channel=%d",
					tableName, parentId, boolToInt(bTopChannel));
			database.execSQL(sql);
		} catch (SQLException e) {
			Log.e("DBTableChannel", "deleteAll fail " + e);
		}
	}
	/*
	 * 添加channel
	 */
	public void insertChannel(SubChannel channel, boolean bTopChannel) {
		ContentValues values = new ContentValues();
		values.put("parent_id", channel.parentId);
		values.put("subchnl_id", channel.subchnlId);
		values.put("subchnl_name", channel.subchnlName);
		values.put("subchnl_desc", channel.subchnlDesc);
		values.put("subchnl_icon", channel.subchnlIcon);
		values.put("subchnl_order", channel.subchnlOrder);
		values.put("subchnl_type", channel.subchnlType);
		values.put("content_outer_type", channel.contentOuterType);
		values.put("content_inner_type", channel.contentInnerType);
		values.put("top_channel", boolToInt(bTopChannel));
		values.put("specials_subchnl_id", channel.specialsSubchnlId);
		values.put("subchnl_class", channel.subchnlClass);
		values.put("hide_title", channel.hideTitle);
		// subchnl_id is the primary key, so a channel already stored under any parent is replaced,
		// which can move it to the new parent or top flag.
		database.insertWithOnConflict("tab_channel", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void insertChannels(List<SubChannel> channels, boolean bTopChannel) {
		// Each channel is written by its own insert; a null list throws here, because there is no
		// null check as in ContentTable.insertContents.
		for (SubChannel c : channels) {
			insertChannel(c, bTopChannel);
		}
	}

	private static int boolToInt(boolean bVal) {
		return bVal ? 1 : 0;
	}
}
