// Stand-in for the RTMP client of the rtmp-rtsp-stream-client library, which no registry serves:
// the callbacks through which a stream reports its connection; called on the sender's own thread.
package net.ossrs.rtmp;

public interface ConnectCheckerRtmp {
    void onConnectionSuccessRtmp();

    void onConnectionFailedRtmp(String reason);

    void onDisconnectRtmp();

    void onAuthErrorRtmp();

    void onAuthSuccessRtmp();
}
