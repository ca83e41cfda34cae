/*
 * Holds one table's name and stored version, as read by TableVersionDao.
 */
package app.db.tables;

public class TableInfo {
	
	
	/** 表名 */
	public String name;
	/** 表版本号 */
	public int version;
}
