package cn.dalvotro.ngonlineapp.ui;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
    final MediaPlayerWrapper player;

    PlayerCompletionListener(MediaPlayerWrapper player) {
        this.player = player;
    }

    /**
     * The state is set to Completed, then the optional listener is called.
     */
    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        player.state = MediaPlayerWrapper.PlayerState.Completed;
        if (player.onCompletionListener != null) {
            player.onCompletionListener.onCompletion(mediaPlayer);
        }
    }
}
