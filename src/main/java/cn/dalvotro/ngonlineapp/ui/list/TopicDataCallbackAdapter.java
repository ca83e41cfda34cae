package cn.dalvotro.ngonlineapp.ui.list;

import app.chapter.load.SubChannelListLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

/**
 * 话题数据加载任务回调
 * 处理话题加载完成事件
 */
class TopicDataCallbackAdapter extends EmptyTaskListener {
    final FraTopic topicFragment;

    TopicDataCallbackAdapter(FraTopic topicFragment) {
        this.topicFragment = topicFragment;
    }

    /**
     * Drops the request reference before handling the result. The task must be a
     * SubChannelListLoader for the cast to hold.
     */
    @Override
    public void onTaskFinished(Task task) {
        // 清除请求引用
        topicFragment.request = null;

        // 处理加载结果
        topicFragment.onLoadResult((SubChannelListLoader) task);
    }
}
