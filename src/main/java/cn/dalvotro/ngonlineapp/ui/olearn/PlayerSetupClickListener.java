package cn.dalvotro.ngonlineapp.ui.olearn;

import android.view.View;

class PlayerSetupClickListener implements View.OnClickListener {

    final ActivityOnlineLearningPlayer player;

    PlayerSetupClickListener(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onClick(View view) {
        // Switches the orientation, then detaches and attaches playerWindowHelper again, in this
        // order.
        this.player.playerWindowHelper.switchOrientation();
        this.player.playerWindowHelper.detach();
        this.player.playerWindowHelper.attach(this.player);
    }
}
