/*
 * Finishes the course suggestion screen when its back button is tapped, whichever view fired the
 * click.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseSuggestion 中返回按钮的点击监听器。
 */
class SuggestionBackListener implements android.view.View.OnClickListener {
    private final ActivityCourseSuggestion suggestion;

    SuggestionBackListener(ActivityCourseSuggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void onClick(android.view.View view) {
        suggestion.finish();
    }
}
