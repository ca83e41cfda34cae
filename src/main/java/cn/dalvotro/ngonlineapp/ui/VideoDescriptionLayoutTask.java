package cn.dalvotro.ngonlineapp.ui;

import android.util.Log;
import android.view.View;

class VideoDescriptionLayoutTask implements Runnable {
    final ActivityNewVPlayer player;

    VideoDescriptionLayoutTask(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public void run() {
        // getLayout() is null until the view has been laid out, so running this too early only
        // logs.
        if (this.player.descriptionSingleText.getLayout() != null) {
            if (this.player.descriptionSingleText.getLayout().getEllipsisCount(0) > 0) {
                this.player.descriptionLayout.setClickable(true);
                this.player.descriptionSingleText.setVisibility(View.VISIBLE);
                this.player.descriptionAllText.setVisibility(View.GONE);
                this.player.unfoldButton.setVisibility(View.VISIBLE);
                return;
            }
            this.player.descriptionSingleText.setVisibility(View.VISIBLE);
            this.player.descriptionAllText.setVisibility(View.GONE);
            this.player.unfoldButton.setVisibility(View.GONE);
            this.player.descriptionLayout.setClickable(false);
            return;
        }
        Log.e("error", "videoDescriptionSingle.getLayout() is null");
    }
}
