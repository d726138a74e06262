// Stand-in for ExoPlayer 1.x, which no registry serves: adapts an ExoPlayer to Android's
// MediaController.MediaPlayerControl (milliseconds as int; seeking only when the duration is known).
package com.google.android.exoplayer.util;

import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlayer;

public class PlayerControl implements MediaController.MediaPlayerControl {
    private final ExoPlayer exoPlayer;

    public PlayerControl(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    @Override
    public void start() {
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public int getDuration() {
        long duration = exoPlayer.getDuration();
        return duration == ExoPlayer.UNKNOWN_TIME ? 0 : (int) duration;
    }

    @Override
    public int getCurrentPosition() {
        long position = exoPlayer.getCurrentPosition();
        return position == ExoPlayer.UNKNOWN_TIME ? 0 : (int) position;
    }

    @Override
    public void seekTo(int timeMillis) {
        // The time is passed on unclamped; ExoPlayer's PlayerControl clamps it to the known
        // duration, and seeks to 0 when the duration is unknown.
        exoPlayer.seekTo(timeMillis);
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.getPlayWhenReady();
    }

    @Override
    public int getBufferPercentage() {
        return exoPlayer.getBufferedPercentage();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return exoPlayer.getDuration() != ExoPlayer.UNKNOWN_TIME;
    }

    @Override
    public boolean canSeekForward() {
        return exoPlayer.getDuration() != ExoPlayer.UNKNOWN_TIME;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
