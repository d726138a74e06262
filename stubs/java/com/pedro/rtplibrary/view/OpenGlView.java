// Stand-in for the rtmp-rtsp-stream-client preview view, which no registry serves: a SurfaceView
// that the camera previews into. It owns its render manager in the private field "managerRender"
// (the app swaps it by reflection inside its init() override), runs init() once the surface exists
// or the preview starts (never from the constructor), and is told the camera facing.
package com.pedro.rtplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pedro.encoder.input.gl.render.ManagerRender;

public class OpenGlView extends SurfaceView {
    private ManagerRender managerRender;
    protected boolean initialized = false;
    /** Milliseconds the render loop waits between frames. */
    protected int waitTime = 33;
    private boolean frontCamera;

    public OpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // surfaceChanged is forwarded rather than implemented, so it carries no platform
        // nullability and subclasses may override it with a nullable holder.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                init();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                OpenGlView.this.surfaceChanged(holder, format, width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public void init() {
        if (!initialized) {
            managerRender = new ManagerRender();
        }
        initialized = true;
    }

    public void setCameraFace(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
