/*
 * Mutable settings read by ContentLauncher; defaults give favorites enabled, the first item and no
 * resume.
 */
package cn.dalvotro.ngonlineapp.ui;

public class LaunchOptions {
	/** 是否禁用"收藏" */
	public boolean disableFavorite = false;

	/** 播放子串的序号 */
	public int index = 0;

	/** 是否是断点续播 */
	public boolean ifRecord = false;

}
