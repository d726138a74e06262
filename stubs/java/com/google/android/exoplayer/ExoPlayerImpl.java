// Stand-in for ExoPlayer 1.x, which no registry serves: the player behind ExoPlayer.Factory.
// Renderers are prepared on a short-lived thread, messages run on the player's HandlerThread, and
// listeners hear of state changes and errors on the Looper of the thread that made the player.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;

/**
 * Plays nothing. Unlike ExoPlayer 1.x, where renderers decode and render on the playback thread,
 * this stub prepares the renderers on a separate short-lived thread and then goes straight to
 * READY. While playWhenReady is set, the position advances with elapsed wall-clock time.
 */
final class ExoPlayerImpl implements ExoPlayer {
    private final int rendererCount;
    private final Handler eventHandler;
    private final HandlerThread internalThread;
    private final Handler internalHandler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    private volatile int playbackState = STATE_IDLE;
    private volatile boolean playWhenReady;
    private volatile boolean released;
    private volatile long durationMs = UNKNOWN_TIME;
    private TrackRenderer[] renderers = new TrackRenderer[0];
    private int prepareGeneration;
    /** Position at the last clock anchor, and when that was (elapsedRealtime), or -1 while stopped. */
    private long positionMs;
    private long anchorRealtimeMs = -1;

    ExoPlayerImpl(int rendererCount) {
        this.rendererCount = rendererCount;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        eventHandler = new Handler(looper);
        internalThread = new HandlerThread("ExoPlayerImplInternal");
        internalThread.start();
        internalHandler = new Handler(internalThread.getLooper());
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void prepare(TrackRenderer... newRenderers) {
        if (released) {
            return;
        }
        if (newRenderers.length > rendererCount) {
            throw new IllegalArgumentException(newRenderers.length + " renderers for a player made for " + rendererCount);
        }
        final TrackRenderer[] toPrepare = newRenderers.clone();
        final int generation;
        synchronized (this) {
            renderers = toPrepare;
            generation = ++prepareGeneration;
            durationMs = UNKNOWN_TIME;
        }
        setState(STATE_PREPARING);
        Thread preparer = new Thread(new Runnable() {
            @Override
            public void run() {
                long durationUs = UNKNOWN_TIME;
                try {
                    for (TrackRenderer renderer : toPrepare) {
                        renderer.prepare();
                        long rendererUs = renderer.getDurationUs();
                        if (rendererUs != TrackRenderer.UNKNOWN_TIME_US) {
                            durationUs = Math.max(durationUs, rendererUs);
                        }
                    }
                } catch (final ExoPlaybackException e) {
                    if (isCurrent(generation)) {
                        setState(STATE_IDLE);
                        notifyError(e);
                    }
                    return;
                } catch (final RuntimeException e) {
                    if (isCurrent(generation)) {
                        setState(STATE_IDLE);
                        notifyError(new ExoPlaybackException(e));
                    }
                    return;
                }
                // The real player reaches READY only once its renderers have buffered enough. Here
                // READY follows the end of prepare at once, with BUFFERING reported just before
                // it.
                if (isCurrent(generation)) {
                    durationMs = durationUs == UNKNOWN_TIME ? UNKNOWN_TIME : durationUs / 1000;
                    setState(STATE_BUFFERING);
                    synchronized (ExoPlayerImpl.this) {
                        if (playWhenReady) {
                            anchorRealtimeMs = SystemClock.elapsedRealtime();
                        }
                    }
                    setState(STATE_READY);
                }
            }
        }, "ExoPlayerImplPrepare");
        preparer.setDaemon(true);
        preparer.start();
    }

    private synchronized boolean isCurrent(int generation) {
        return !released && generation == prepareGeneration;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        synchronized (this) {
            if (this.playWhenReady == playWhenReady) {
                return;
            }
            positionMs = currentPositionLocked();
            anchorRealtimeMs = playWhenReady && playbackState == STATE_READY ? SystemClock.elapsedRealtime() : -1;
            this.playWhenReady = playWhenReady;
        }
        notifyState(playWhenReady, playbackState);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public synchronized void seekTo(long positionMs) {
        long target = Math.max(0, positionMs);
        if (durationMs != UNKNOWN_TIME) {
            target = Math.min(target, durationMs);
        }
        this.positionMs = target;
        if (anchorRealtimeMs != -1) {
            anchorRealtimeMs = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void stop() {
        synchronized (this) {
            prepareGeneration++;
            positionMs = currentPositionLocked();
            anchorRealtimeMs = -1;
        }
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        final TrackRenderer[] toRelease;
        synchronized (this) {
            if (released) {
                return;
            }
            released = true;
            prepareGeneration++;
            toRelease = renderers;
            renderers = new TrackRenderer[0];
            anchorRealtimeMs = -1;
        }
        playbackState = STATE_IDLE;
        internalHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TrackRenderer renderer : toRelease) {
                    renderer.release();
                }
                internalThread.quitSafely();
            }
        });
    }

    @Override
    public void sendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        if (released) {
            return;
        }
        internalHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(target, messageType, message);
            }
        });
    }

    @Override
    public void blockingSendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        if (released) {
            return;
        }
        if (Looper.myLooper() == internalThread.getLooper()) {
            deliver(target, messageType, message);
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        boolean posted = internalHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(target, messageType, message);
                } finally {
                    done.countDown();
                }
            }
        });
        if (!posted) {
            return;
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void deliver(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            notifyError(e);
        }
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public synchronized long getCurrentPosition() {
        return currentPositionLocked();
    }

    /**
     * The position comes from elapsedRealtime since the last anchor, not from a media clock driven
     * by the renderers.
     */
    private long currentPositionLocked() {
        long position = positionMs;
        if (anchorRealtimeMs != -1) {
            position += SystemClock.elapsedRealtime() - anchorRealtimeMs;
        }
        if (durationMs != UNKNOWN_TIME) {
            position = Math.min(position, durationMs);
        }
        return position;
    }

    @Override
    public long getBufferedPosition() {
        if (playbackState != STATE_READY) {
            return UNKNOWN_TIME;
        }
        return durationMs != UNKNOWN_TIME ? durationMs : getCurrentPosition();
    }

    @Override
    public int getBufferedPercentage() {
        if (playbackState != STATE_READY || durationMs == UNKNOWN_TIME || durationMs == 0) {
            return 0;
        }
        return (int) Math.min(100, getBufferedPosition() * 100 / durationMs);
    }

    private void setState(int state) {
        playbackState = state;
        notifyState(playWhenReady, state);
    }

    private void notifyState(final boolean playWhenReady, final int state) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }

    private void notifyError(final ExoPlaybackException error) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
    }
}
