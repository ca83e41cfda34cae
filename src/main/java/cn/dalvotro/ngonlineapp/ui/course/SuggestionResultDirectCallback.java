/*
 * Takes the suggestion screen's finished load-more request, clears pendingRequest so the handler
 * starts with nothing in flight, and passes the task to onLoadMoreResponse.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseSuggestion 中请求结果的回调监听器，交给 onLoadMoreResponse 处理。
 */
class SuggestionResultDirectCallback extends app.http.EmptyTaskListener {
    private final ActivityCourseSuggestion suggestion;

    SuggestionResultDirectCallback(ActivityCourseSuggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void onTaskFinished(app.http.Task task) {
        suggestion.pendingRequest = null;
        suggestion.onLoadMoreResponse((app.http.RequestTask) task);
    }
}
