// Stand-in for the RTMP transport of the rtmp-rtsp-stream-client library, which no registry serves:
// no RTMP and no media. It opens a TCP connection to the rtmp URL's host:port (1935 by default),
// sends the stream key as one line "KEY <streamKey>\n" and keeps the socket open until stop();
// the outcome goes to ConnectCheckerRtmp on the sender's own thread.
package com.pedro.rtplibrary.rtmp;

import net.ossrs.rtmp.ConnectCheckerRtmp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLSocketFactory;

final class RtmpSender {
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final ConnectCheckerRtmp connectChecker;
    private volatile boolean streaming;
    private Socket socket;

    RtmpSender(ConnectCheckerRtmp connectChecker) {
        this.connectChecker = connectChecker;
    }

    boolean isStreaming() {
        return streaming;
    }

    synchronized void start(final String url) {
        if (streaming) {
            return;
        }
        streaming = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                send(url);
            }
        }, "RtmpSender");
        thread.setDaemon(true);
        thread.start();
    }

    void stop() {
        Socket s;
        synchronized (this) {
            streaming = false;
            s = socket;
            socket = null;
        }
        closeQuietly(s);
    }

    private void send(String url) {
        String host;
        int port;
        String key;
        boolean secure;
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            secure = "rtmps".equalsIgnoreCase(scheme);
            if (!"rtmp".equalsIgnoreCase(scheme) && !secure) {
                throw new IllegalArgumentException("not an rtmp url");
            }
            host = uri.getHost();
            port = uri.getPort() != -1 ? uri.getPort() : (secure ? 443 : 1935);
            String path = uri.getRawPath();
            int slash = path == null ? -1 : path.lastIndexOf('/');
            key = slash < 0 ? "" : path.substring(slash + 1);
            if (uri.getRawQuery() != null) {
                key = key + "?" + uri.getRawQuery();
            }
            if (host == null || slash <= 0 || key.isEmpty()) {
                throw new IllegalArgumentException("no host, app or stream key");
            }
        } catch (Exception e) {
            fail("Endpoint malformed, should be: rtmp://ip:port/appname/streamname (" + e.getMessage() + ")", false);
            return;
        }

        boolean connected = false;
        Socket s = null;
        try {
            s = new Socket();
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            if (secure) {
                s = ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(s, host, port, true);
            }
            synchronized (this) {
                if (!streaming) {
                    closeQuietly(s);
                    return;
                }
                socket = s;
            }
            OutputStream out = s.getOutputStream();
            out.write(("KEY " + key + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            connected = true;
            connectChecker.onConnectionSuccessRtmp();

            // Held open until stop(); the far end closing it is a disconnect.
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[512];
            while (in.read(buffer) != -1) {
                // answers are not part of the stand-in's protocol
            }
            fail("closed by server", true);
        } catch (IOException e) {
            closeQuietly(s);
            fail(e.getMessage(), connected);
        }
    }

    private void fail(String reason, boolean wasConnected) {
        Socket s;
        synchronized (this) {
            if (!streaming) {
                return; // stopped on purpose
            }
            streaming = false;
            s = socket;
            socket = null;
        }
        closeQuietly(s);
        if (wasConnected) {
            connectChecker.onDisconnectRtmp();
        } else {
            connectChecker.onConnectionFailedRtmp(reason);
        }
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
