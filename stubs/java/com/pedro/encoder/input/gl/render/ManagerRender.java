// Stand-in for the rtmp-rtsp-stream-client GL render manager, which no registry serves: owns the
// camera renderer in the private field "cameraRender", which the app swaps by reflection.
package com.pedro.encoder.input.gl.render;

public class ManagerRender {
    private CameraRender cameraRender;

    public ManagerRender() {
        cameraRender = new CameraRender();
    }
}
