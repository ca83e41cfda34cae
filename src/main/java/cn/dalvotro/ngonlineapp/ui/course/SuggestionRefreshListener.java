/*
 * Reloads the suggestion list through refresh when the hint view's refresh action fires, just as a
 * pull-down does.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseSuggestion 中刷新按钮的点击监听器。
 */
class SuggestionRefreshListener implements cn.dalvotro.ngonlineapp.ui.viewitem.HintView.RefreshListener {
    private final ActivityCourseSuggestion suggestion;

    SuggestionRefreshListener(ActivityCourseSuggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void onRefresh() {
        suggestion.refresh();
    }
}
