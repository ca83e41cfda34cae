/*
 * Marks the wrapper's state as Error on every player error, then returns whatever the wrapper's
 * optional error listener returns. With no listener it returns true, which reports the error as
 * handled.
 */
package cn.dalvotro.ngonlineapp.ui;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    final MediaPlayerWrapper player;

    PlayerErrorListener(MediaPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
        player.state = MediaPlayerWrapper.PlayerState.Error;
        if (player.onErrorListener != null) {
            return player.onErrorListener.onError(mediaPlayer, what, extra);
        }
        return true;
    }

}
