/*
 * Stores course entries in tab_content, keyed by content_id and grouped by channel_id, and keeps
 * their resource lists in the ResourceTable given to the constructor. List-valued fields
 * (attributes, image files, comment summaries) are written as JSON array text by insertContent and
 * parsed back in loadContents, which also fetches each row's resources from the related table.
 * deleteByChannel removes resources before the content rows, and updateCounts rewrites the counter
 * and comment columns of one row. Version 5 drives DbTable.upgrade, where onUpgrade appends the
 * columns added after the first layout.
 */
package app.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.dalvotro.business.parser.CommentSummary;
import cn.dalvotro.business.parser.ContentResource;
import cn.dalvotro.business.parser.CourseAttribute;
import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.business.parser.ImageFiles;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 课程描述,相关资源保存
 */
public class ContentTable extends DbTable {

	/**
	 * Static, so every ContentTable shares the ResourceTable passed to the most recent constructor
	 * call.
	 */
	private static ResourceTable relatedTable;

	public ContentTable(SQLiteDatabase db, ResourceTable relatedTable) {
		super(db, "tab_content");
		version = 5;
		createSql = "create table if not exists tab_content "
				+ "(channel_id integer,content_id integer primary key,content_name text,"
				+ "content_desc text,content_icon text,content_order integer,"
				+ "content_outer_type integer,content_inner_type integer,"
				+ "content_attr text,publish_time integer,attention_degree integer,"
				+ "img_files text,comment_info text,is_online_learning integer,"
				+ "course_desc text,course_num text,comments_num integer,helpful_count integer)";
		ContentTable.relatedTable = relatedTable;
	}

	@Override
	public boolean createTable() {
		boolean ret = true;
		try {
			database.execSQL(createSql);
		} catch (SQLException e) {
			Log.e("DBTableContent", "createTable fail " + e);
			return false;
		}

		try {
			// Plain create index, which fails if the index already exists; upgrade reaches
			// createTable only for an absent table or one just dropped together with its index.
			database.execSQL("create index tab_content_index1 on tab_content(channel_id)");
		} catch (SQLException e) {
			Log.e("DBTableContent", "create index fail " + e);
			return false;
		}

		return ret;
	}

	public List<Long> queryContentIds(long channelId) {
		// Gives the ids whose resources deleteByChannel must remove; a channel with no rows gives
		// an empty list.
		String sql = "select content_id from tab_content where channel_id=?";
		Cursor c = database.rawQuery(sql,
				new String[] { Long.toString(channelId) });
		List<Long> ids = new ArrayList<Long>();
		while (c.moveToNext()) {
			ids.add(c.getLong(0));
		}
		c.close();

		return ids;
	}

	@Override
	public void dropTable() {
		try {
			database.execSQL("drop index if exists tab_content_index1");
		} catch (SQLException e) {
			Log.e("DBTableContent", "drop index fail " + e);
		}

		try {
			database.execSQL("drop table if exists tab_content");
		} catch (SQLException e) {
			Log.e("DBTableContent", "dropTable fail " + e);
		}
	}

	/**
	 * The old version is not consulted: every column is attempted, and those already present fail
	 * inside addColumn, which only prints the error.
	 */
	@Override
	public void onUpgrade(int version) {
		// 添加新增字段
		addColumn("publish_time integer");
		addColumn("attention_degree integer");
		addColumn("img_files text");
		addColumn("comment_info text");
		addColumn("is_online_learning integer");
		addColumn("course_desc text");
		addColumn("course_num text");
		addColumn("comments_num integer");
		addColumn("helpful_count integer");
	}

	public List<CourseInfo> queryContents(long channelId) {
		// A page size of 0 means no limit, so every row of the channel is returned.
		return loadContents(channelId, 0);
	}
	// 删除
	public void deleteByChannel(long channelId) {
		// Ids must be read before the delete below, since they come from the rows it removes;
		// resources go first so none are left without their content row.
		List<Long> ids = queryContentIds(channelId);
		for (long contentId : ids) {
			relatedTable.deleteByContentId(contentId);
		}

		try {
			String sql = String.format(
					"delete from %s where channel_id=%d", tableName, channelId);
			database.execSQL(sql);
		} catch (SQLException e) {
			Log.e("DBTableContent", "deleteAll fail " + e);
		}
	}
	// 添加
	public void insertContent(CourseInfo content) {
		// Each list is stored as JSON array text in a single column and parsed back in
		// loadContents.
		String atrrs = CourseAttribute.toJsonArray(content.contentAttrs)
				.toString();
		String imgFiles = ImageFiles.toJsonArray(content.imgFiles).toString();
		String comments = CommentSummary.toJsonArray(content.comments)
				.toString();
		ContentValues values = new ContentValues();
		values.put("channel_id", content.subchnlId);
		values.put("content_id", content.contentId);
		values.put("content_name", content.contentName);
		values.put("content_desc", content.contentDesc);
		values.put("content_icon", content.contentIcon);
		values.put("content_order", content.contentOrder);
		values.put("content_outer_type", content.contentOuterType);
		values.put("content_inner_type", content.contentInnerType);
		values.put("content_attr", atrrs);
		values.put("publish_time", content.publishTime);
		values.put("attention_degree", content.attentionDegree);
		values.put("img_files", imgFiles);
		values.put("comment_info", comments);
		values.put("is_online_learning", content.isOnlineLearning);
		values.put("course_desc", content.courseDesc);
		values.put("course_num", content.courseNum);
		values.put("comments_num", content.commentsNum);
		values.put("helpful_count", content.helpfulCount);
		// content_id is the primary key, so storing a course again replaces its whole row.
		database.insertWithOnConflict("tab_content", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);

		List<ContentResource> resources = content.contentResources;
		// A null resource list leaves the related table untouched.
		if (resources != null) {
			relatedTable.insertAll(resources);
		}
	}

	public void insertContents(List<CourseInfo> contents) {
		// A null list is ignored, so nothing is written.
		if (contents == null) {
			return;
		}

		for (CourseInfo content : contents) {
			insertContent(content);
		}
	}

	public List<CourseInfo> loadContents(long channelId, int pageSize) {
		String sql;
		// Zero or negative means no limit; pageSize 20 appends "limit 20", giving the 20 rows with
		// the highest content_order.
		if (pageSize <= 0) {
			sql = String
					.format("select * from tab_content where channel_id=%d order by content_order DESC",
							channelId);
		} else {
			sql = String
					.format("select * from tab_content where channel_id=%d order by content_order DESC limit %d",
							channelId, pageSize);
		}

		Cursor c = database.rawQuery(sql, null);
		List<CourseInfo> contents = new ArrayList<CourseInfo>();
		while (c.moveToNext()) {
			CourseInfo content = new CourseInfo();
			// Columns are read by position and must match the column order in createSql.
			content.subchnlId = c.getLong(0);
			content.contentId = c.getLong(1);
			content.contentName = c.getString(2);
			content.contentDesc = c.getString(3);
			content.contentIcon = c.getString(4);
			content.contentOrder = c.getLong(5);
			content.contentOuterType = c.getInt(6);
			content.contentInnerType = c.getInt(7);
			String atrrs = c.getString(8);
			content.publishTime = c.getLong(9);
			content.attentionDegree = c.getLong(10);
			String imgFiles = c.getString(11);
			String comments = c.getString(12);
			content.isOnlineLearning = c.getLong(13);
			content.courseDesc = c.getString(14);
			content.courseNum = c.getString(15);
			content.commentsNum = c.getLong(16);
			content.helpfulCount =c.getLong(17);

			// Each JSON field is set to null first and assigned only after a full parse, so a null
			// column or a JSONException leaves that list null rather than partly filled; the error
			// is only printed.
			JSONArray array = null;
			{
				content.contentAttrs = null;
				if (atrrs != null) {
					try {
						array = new JSONArray(atrrs);
						content.contentAttrs = CourseAttribute.parseList(array);
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			}
			{
				content.imgFiles = null;
				if (imgFiles != null) {
					try {
						array = new JSONArray(imgFiles);
						content.imgFiles = ImageFiles.parseList(array);
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			}
			{
				content.comments = null;
				if (comments != null) {
					try {
						array = new JSONArray(comments);
						content.comments = CommentSummary.parseList(array);
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			}

			// One extra query per row fetches that course's resources from the related table.
			content.contentResources = relatedTable
					.queryByContentId(content.contentId);
			contents.add(content);
		}
		c.close();

		return contents;
	}

	/*
	 * 更新
	 */
	public void updateCounts(CourseInfo mEntity, long count, long nextreplyCount,
			long nextlikeCount) {
		// Only the named columns of the row whose content_id matches the entity change; the
		// entity's own fields are not assigned here, and an id with no row updates nothing.
		ContentValues values = new ContentValues();
		values.put("attention_degree", count);
		// 更新评论文件的点赞数量！
		String comments = CommentSummary
				.toJsonArrayWithCounts(mEntity.comments,
						nextreplyCount, nextlikeCount)
				.toString();
		values.put("comment_info", comments);
		// The same reply and like counts given to the comment JSON builder are also written to
		// their own columns, so both stay in step.
		values.put("comments_num", nextreplyCount);
		values.put("helpful_count", nextlikeCount);
		
		String whereClause = "content_id=?"; 
		String[] whereArgs = {String.valueOf(mEntity.contentId)};  
		database.update("tab_content", values, whereClause, whereArgs);
	}
}
