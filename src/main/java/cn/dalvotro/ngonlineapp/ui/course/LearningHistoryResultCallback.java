/*
 * Clears the learning screen's bannerTask once that task finishes and passes it, cast to
 * ErrorAwareRequest, to handleBanners; a task of any other type makes the cast throw.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearning 中 bannerTask 请求结果的回调监听器。
 */
class LearningHistoryResultCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseLearning learning;

    LearningHistoryResultCallback(ActivityCourseLearning learning) {
        this.learning = learning;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        learning.bannerTask = null;
        learning.handleBanners((app.chapter.load.ErrorAwareRequest) task);
    }
}
