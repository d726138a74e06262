// Stand-in for the rtmp-rtsp-stream-client GL camera renderer, which no registry serves: holds the
// model-view-projection matrix that subclasses scale; no GL drawing happens in the stand-in.
package com.pedro.encoder.input.gl.render;

import android.opengl.Matrix;

public class CameraRender {
    protected float[] MVPMatrix = new float[16];

    public CameraRender() {
        Matrix.setIdentityM(MVPMatrix, 0);
    }
}
