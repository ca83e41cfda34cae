package cn.dalvotro.ngonlineapp.ui.olearn;

import android.view.View;

class ExitButtonListenerAlt implements View.OnClickListener {

    final ActivityOnlineLearningPlayer player;

    ExitButtonListenerAlt(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity finishes only in portrait. Otherwise switchOrientation() is called and the
        // screen stays open.
        if (this.player.playerWindowHelper.isPortrait()) {
            this.player.finish();
        } else {
            this.player.playerWindowHelper.switchOrientation();
        }
    }
}
