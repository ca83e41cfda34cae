package cn.dalvotro.ngonlineapp.ui;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
    final MediaPlayerWrapper player;

    PlayerCompletionListener(MediaPlayerWrapper player) {
        this.player = player;
    }

    /**
     * The state is set to Completed before the final position update and before tracking stops,
     * then the optional listener is called.
     */
    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        player.state = MediaPlayerWrapper.PlayerState.Completed;
        player.onPositionChanged(player.getCurrentPosition());
        player.setProgressTracking(false);
        if (player.completionListener != null) {
            player.completionListener.onCompletion(mediaPlayer);
        }
    }
}
