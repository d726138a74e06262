// Stand-in for the rtmp-rtsp-stream-client camera encoder, which no registry serves: thrown when the
// device camera can't be opened (none with the wanted facing, or in use).
package com.pedro.encoder.input.video;

public class CameraOpenException extends RuntimeException {
    public CameraOpenException(String message) {
        super(message);
    }
}
