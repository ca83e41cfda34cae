/*
 * Handles the player's prepared event for MediaPlayerWrapper. It records Prepared before calling
 * the caller's prepared listener, so that listener already sees a playable state. Then it turns
 * the preparing indicator off and reports the current playing flag.
 */
package cn.dalvotro.ngonlineapp.ui;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class MediaPreparedListener implements IMediaPlayer.OnPreparedListener {
    final MediaPlayerWrapper wrapper;

    MediaPreparedListener(MediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        this.wrapper.state = MediaPlayerWrapper.PlayerState.Prepared;
        if (this.wrapper.onPreparedListener != null) {
            this.wrapper.onPreparedListener.onPrepared(iMediaPlayer);
        }
        this.wrapper.notifyPreparing(false);
        this.wrapper.notifyPlaying(this.wrapper.isPlaying());
    }
}
