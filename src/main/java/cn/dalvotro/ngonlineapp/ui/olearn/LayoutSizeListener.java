/*
 * Runs once. On the first global layout it removes itself, then records the contentView size into
 * portraitWidth and portraitHeight. Because it has removed itself, later layouts cannot overwrite
 * those values.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

class LayoutSizeListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final ActivityOnlineLearningPlayer player;

    LayoutSizeListener(ActivityOnlineLearningPlayer activityonlinelearningplayer) {
        super();
        player = activityonlinelearningplayer;
    }

    public void onGlobalLayout() {
        player.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        player.portraitWidth = player.contentView.getWidth();
        player.portraitHeight = player.contentView.getHeight();
    }
}
