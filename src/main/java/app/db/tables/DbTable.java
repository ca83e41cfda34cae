/*
 * Base for the table classes: each subclass sets its table name, create statement and target
 * version, and upgrade brings the stored table to that version. upgrade creates a missing table,
 * calls onUpgrade when the version recorded through TableVersionDao is older, and rebuilds the
 * table when no version record exists. The database handle is static and shared by all tables.
 */
package app.db.tables;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 表反射基类
 */
public abstract class DbTable {
	/** 数据库表建表Sql */
	protected String createSql;
	/** 数据库对象 */
	protected static SQLiteDatabase database;
	/** 该表映射的表名 */
	protected String tableName;
	/** 该表现在的版本号 */
	protected int version;
	/** 升级数据库的方法, 必须有 */
	public abstract void onUpgrade(int version);

	public DbTable(SQLiteDatabase db, String table) {
		// Assigning the static field replaces the handle for every table object, so all of them
		// use the last database passed in.
		database = db;
		tableName = table;
	}

	/**
	 * 创建此表到数据库里
	 * @return 建表是否成功
	 */
	public boolean createTable() {
		// SQL errors are swallowed and reported only through the return value.
		boolean bFlag = true;
		try {
			database.execSQL(createSql);
		} catch (SQLException e) {
			bFlag = false;
		}
		return bFlag;
	}

	/**
	 * 删除所有数据
	 */
	public void deleteAll() {
		String sql = String.format("delete from %s", tableName);
		database.execSQL(sql);
	}

	/**
	 * 删除此表
	 */
	public void dropTable() {
		String sql = String.format("drop table if exists %s", tableName);
		database.execSQL(sql);
	}
	/**
	 * 检查该表是否需要升级 升级就执行onUpgrade
	 * 
	 */
	public void upgrade() {
		// 表不存在直接创建
		if (!tableExists()) {
			createTable();
			
			TableVersionDao.saveVersion(database, tableName, version);
		} else {
			TableInfo t = TableVersionDao.queryVersion(database, tableName);
			if (t != null) {
				int dbv = t.version;
				// Example: stored 3 with version 5 runs onUpgrade(3), then saves 5; an equal or
				// newer stored version changes nothing.
				if (dbv < version) {
					onUpgrade(dbv);
					TableVersionDao.saveVersion(database, tableName, version);
				}
			} else {
				// 没有版本记录: 重建该表
				dropTable();
				// VACUUM runs after the drop to rebuild the database file; the version row is
				// inserted only if the new table was created.
				database.execSQL("VACUUM");
				if (createTable()) {
					TableVersionDao.insertVersion(database, tableName, version);
				}
			}
		}
	}
	/**
	 * 判断表是否存在
	 * 
	 * @return 判断该表是否存在
	 */
	public boolean tableExists() {
		Cursor cursor = database.rawQuery(
				"SELECT * FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { tableName });

		// True when any row of sqlite_master names this table.
		boolean exist = cursor.moveToFirst();
		cursor.close();
		return exist;
	}
	/**
	 * 给该表增加列
	 * 
	 * @param column 列定义, 如 "name text"
	 */
	public void addColumn(String column) {
		try {
			String sql = String.format("ALTER TABLE %s ADD %s", tableName,
					column);
			database.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	private boolean columnExists(SQLiteDatabase db, String tab, String column) {
		boolean isExist = false;
		Cursor cur = null;
		try {
			cur = db.rawQuery("SELECT * FROM " + tab + " LIMIT 0", null);
			// The first word of a definition such as "hide_title integer" is looked up among the
			// column names of a LIMIT 0 query, so no rows are read.
			if (cur != null && (cur.getColumnIndex(column.split(" ")[0]) != -1)) {
				isExist = true;
			}
		} catch (Exception e) {
			Log.e("校验字段是否存在", tab + "表" + column + "已存在" + e.getMessage());
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return isExist;
	}
}
