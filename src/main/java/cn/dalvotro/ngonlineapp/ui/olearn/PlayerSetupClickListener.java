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
        // Calls c(), b() and then a(player) on playerWindowHelper, in this order.
        this.player.playerWindowHelper.c();
        this.player.playerWindowHelper.b();
        this.player.playerWindowHelper.a(this.player);
    }
}
