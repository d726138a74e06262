// Stand-in for the rtmp-rtsp-stream-client screen streamer, which no registry serves: screen
// capture and encoders are a device, so it keeps the capture consent it is given and checks the
// microphone permission for audio; "streaming" goes through RtmpSender (a TCP connection carrying
// only the stream key; no media is encoded).
package com.pedro.rtplibrary.rtmp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpDisplay {
    private final Context context;
    private final RtmpSender sender;
    private boolean audioMuted;
    private Intent captureData;
    private int captureResultCode;

    public RtmpDisplay(Context context, ConnectCheckerRtmp connectChecker) {
        this.context = context;
        this.sender = new RtmpSender(connectChecker);
    }

    public boolean prepareAudio(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler,
                                boolean noiseSuppressor) {
        return bitrate > 0 && sampleRate > 0
                && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean prepareVideo(int width, int height, int fps, int bitrate, int rotation, int dpi) {
        return width > 0 && height > 0 && fps > 0 && dpi > 0;
    }

    /** resultCode and data are the screen-capture consent (MediaProjectionManager's result). */
    public void startStream(String url, int resultCode, Intent data) {
        captureResultCode = resultCode;
        captureData = data;
        sender.start(url);
    }

    public void stopStream() {
        sender.stop();
        captureData = null;
    }

    public boolean isStreaming() {
        return sender.isStreaming();
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public void disableAudio() {
        audioMuted = true;
    }

    public void enableAudio() {
        audioMuted = false;
    }
}
