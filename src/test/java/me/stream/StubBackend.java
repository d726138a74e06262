package me.stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * The stub backend of a test (a @Rule): a StubServer started on a free loopback port, with me.stream.apiBase pointed
 * at it; after the test the setting is cleared and the server stopped.
 */
public final class StubBackend extends ExternalResource {
    private StubServer server;
    private int port;

    @Override
    protected void before() {
        start(new StubServer());
    }

    @Override
    protected void after() {
        System.clearProperty("me.stream.apiBase");
        if (server != null) server.shutdown();
    }

    /** The server there is stopped, that one started in its place on a port of its own (bound reusably, see restart). */
    private void start(StubServer stub) {
        if (server != null) server.shutdown();
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server = stub.start(port);
        System.setProperty("me.stream.apiBase", server.url());
    }

    /** In place of the server there is, one seeded from stubs/server/seed.json as the change leaves it (a temporary file). */
    public void reseed(Consumer<JsonObject> change) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        start(new StubServer(file));
    }

    /** Stops the server, as if the backend went away. */
    public void stop() {
        server.shutdown();
    }

    /** A new server back on the stopped one's port (once the system lets the port go). */
    public void restart() throws InterruptedException {
        for (int tries = 0; ; tries++) {
            try {
                server = new StubServer().start(port);
                return;
            } catch (UncheckedIOException busy) {
                if (tries == 50) throw busy;
                Thread.sleep(200);
            }
        }
    }

    public StubServer server() {
        return server;
    }

    public String url() {
        return server.url();
    }

    public List<String> recentRequests() {
        return server.recentRequests();
    }

    public List<String> sentMail() {
        return server.sentMail();
    }

    public List<Map<String, Object>> receivedLogs() {
        return server.receivedLogs();
    }
}
