/*
 * Handles a tap on the video player's favorite control. It calls ActivityVPlayer.reportPlayEnd,
 * then shows a short toast in the middle of the screen confirming the favorite.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class AddFavoriteClickListener implements View.OnClickListener {

    final ActivityVPlayer player;

    AddFavoriteClickListener(final ActivityVPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.reportPlayEnd();
        Toast toast = Toast.makeText(player.getApplicationContext(), "已添加到收藏", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
