/*
 * Runs one asset copy on a background thread and reports the outcome through the owner's
 * main-thread handler: message 1 on success, or message 0 carrying the error text.
 */
package app.util;

/**
 * Assets目录拷贝后台线程
 */
class AssetCopyTask implements Runnable {

    final AssetsUtil owner;

    final String assetPath;

    final String targetPath;

    AssetCopyTask(AssetsUtil owner, String assetPath, String targetPath) {
        this.owner = owner;
        this.assetPath = assetPath;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        // 后台拷贝Assets文件，任何一个文件失败都会清除成功标志
        owner.succeeded = true;
        // copyAssets recurses on this same thread, so succeeded and errorMessage are final when it
        // returns. Both live on the owner, so tasks started on one instance share them.
        owner.copyAssets(owner.context, assetPath, targetPath);
        // 拷贝成功
        if (owner.succeeded) {
            owner.handler.obtainMessage(1).sendToTarget();
        } else {
            owner.handler.obtainMessage(0, owner.errorMessage).sendToTarget();
        }

    }

}
