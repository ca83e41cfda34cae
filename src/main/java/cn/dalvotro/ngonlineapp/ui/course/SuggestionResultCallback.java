/*
 * Takes the suggestion screen's finished refresh request, clears pendingRequest so the handler
 * starts with nothing in flight, and passes the task to onRefreshResponse.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseSuggestion 中加载结果的回调监听器。
 */
class SuggestionResultCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseSuggestion suggestion;

    SuggestionResultCallback(ActivityCourseSuggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        suggestion.pendingRequest = null;
        suggestion.onRefreshResponse((app.http.RequestTask) task);
    }
}
