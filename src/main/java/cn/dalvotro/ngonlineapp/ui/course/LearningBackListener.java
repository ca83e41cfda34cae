/*
 * Finishes the learning screen when its back button is tapped, whichever view fired the click.
 */
package cn.dalvotro.ngonlineapp.ui.course;

/**
 * ActivityCourseLearning 中返回按钮的点击监听器。
 */
class LearningBackListener implements android.view.View.OnClickListener {
    private final ActivityCourseLearning learning;

    LearningBackListener(ActivityCourseLearning learning) {
        this.learning = learning;
    }

    @Override
    public void onClick(android.view.View view) {
        learning.finish();
    }
}
