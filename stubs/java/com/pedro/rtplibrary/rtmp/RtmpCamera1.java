// Stand-in for the rtmp-rtsp-stream-client camera streamer (Camera1 API), which no registry serves:
// the camera and encoders are a device. It opens the android.hardware.Camera of the wanted facing
// and previews it into the OpenGlView's surface, checks the microphone permission for audio, and
// "streams" through RtmpSender (a TCP connection carrying only the stream key; no media is encoded).
package com.pedro.rtplibrary.rtmp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.pedro.encoder.input.video.CameraOpenException;
import com.pedro.rtplibrary.view.OpenGlView;

import net.ossrs.rtmp.ConnectCheckerRtmp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RtmpCamera1 {
    private final OpenGlView openGlView;
    private final Context context;
    private final RtmpSender sender;

    private Camera camera;
    private int cameraId = -1;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int previewWidth;
    private int previewHeight;
    private boolean onPreview;
    private boolean audioMuted;

    public RtmpCamera1(OpenGlView openGlView, ConnectCheckerRtmp connectChecker) {
        this.openGlView = openGlView;
        this.context = openGlView.getContext();
        this.sender = new RtmpSender(connectChecker);
    }

    public List<Camera.Size> getResolutionsBack() {
        return resolutions(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public List<Camera.Size> getResolutionsFront() {
        return resolutions(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public void startPreview(int cameraFacing, int width, int height) {
        if (onPreview) {
            return;
        }
        openGlView.init();
        open(cameraFacing, width, height);
    }

    public void stopPreview() {
        closeCamera();
        onPreview = false;
    }

    public boolean isOnPreview() {
        return onPreview;
    }

    public void switchCamera() {
        int other = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (findCamera(other) < 0) {
            throw new CameraOpenException("no camera facing " + other);
        }
        if (onPreview) {
            closeCamera();
            onPreview = false;
            open(other, previewWidth, previewHeight);
        } else {
            facing = other;
            openGlView.setCameraFace(facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    public void setPreviewOrientation(int orientation) {
        if (camera != null) {
            camera.setDisplayOrientation(orientation);
        }
    }

    public boolean prepareAudio(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler,
                                boolean noiseSuppressor) {
        return bitrate > 0 && sampleRate > 0
                && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean prepareVideo(int width, int height, int fps, int bitrate, boolean hardwareRotation, int rotation) {
        // Only width, height and fps are checked here, and bitrate, hardwareRotation and rotation
        // are ignored with no encoder made; the library configures its video encoder with them and
        // returns false when that fails.
        return width > 0 && height > 0 && fps > 0;
    }

    public void startStream(String url) {
        sender.start(url);
    }

    public void stopStream() {
        sender.stop();
    }

    public boolean isStreaming() {
        return sender.isStreaming();
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public void disableAudio() {
        // Only this flag changes in this stub; the library mutes its microphone so that silence is
        // sent in place of sound.
        audioMuted = true;
    }

    public void enableAudio() {
        audioMuted = false;
    }

    private void open(int wantedFacing, int width, int height) {
        int id = findCamera(wantedFacing);
        if (id < 0) {
            throw new CameraOpenException("no camera facing " + wantedFacing);
        }
        Camera c;
        try {
            c = Camera.open(id);
        } catch (RuntimeException e) {
            throw new CameraOpenException("camera " + id + " can't be opened: " + e.getMessage());
        }
        if (c == null) {
            throw new CameraOpenException("camera " + id + " can't be opened");
        }
        try {
            Camera.Parameters parameters = c.getParameters();
            parameters.setPreviewSize(width, height);
            c.setParameters(parameters);
            c.setPreviewDisplay(openGlView.getHolder());
            c.startPreview();
        } catch (IOException | RuntimeException e) {
            c.release();
            throw new CameraOpenException("camera " + id + " can't preview: " + e.getMessage());
        }
        camera = c;
        cameraId = id;
        facing = wantedFacing;
        previewWidth = width;
        previewHeight = height;
        onPreview = true;
        openGlView.setCameraFace(facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } finally {
                camera.release();
                camera = null;
                cameraId = -1;
            }
        }
    }

    private List<Camera.Size> resolutions(int wantedFacing) {
        int id = findCamera(wantedFacing);
        if (id < 0) {
            return new ArrayList<>();
        }
        if (camera != null && id == cameraId) {
            return camera.getParameters().getSupportedPreviewSizes();
        }
        Camera c = null;
        try {
            c = Camera.open(id);
            List<Camera.Size> sizes = c == null ? null : c.getParameters().getSupportedPreviewSizes();
            return sizes == null ? new ArrayList<Camera.Size>() : sizes;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        } finally {
            if (c != null) {
                c.release();
            }
        }
    }

    private static int findCamera(int wantedFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wantedFacing) {
                return i;
            }
        }
        return -1;
    }
}
