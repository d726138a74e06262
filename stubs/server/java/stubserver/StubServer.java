/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: the server itself -- OkHttp's MockWebServer on a loopback port, with one
 * Dispatcher routing every request (and the chat websocket upgrade) to the handlers, over the
 * in-memory State seeded from stubs/server/seed.json. Use it in-process from tests
 * (start(0) / url() / shutdown()) or run it (main) for the app to talk to over plain http.
 */
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.Inet6Address;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubserver.Http.ApiError;
import stubserver.Http.Req;
import stubserver.Http.Res;
import stubserver.Http.Router;

public final class StubServer {
    public static final int DEFAULT_PORT = 8089;
    private static volatile boolean logging = Boolean.getBoolean("stubserver.log");
    /** MockWebServer logs every request through java.util.logging; our own one-line log replaces it. Held so it stays configured. */
    private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
    }

    private final State state;
    private final Router router = new Router();
    private final ChatSocket chat;
    private final AccountState accountState;
    private final BroadcastApi broadcast;
    private final Deque<String> recent = new ArrayDeque<>();
    private MockWebServer server;
    private Thread drainer;

    /** A server over the default seed (system property stubserver.seed, else stubs/server/seed.json). */
    public StubServer() {
        this(findSeed());
    }

    public StubServer(Path seedFile) {
        try {
            this.state = State.load(seedFile);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + seedFile, e);
        }
        AccountApi account = new AccountApi(state);
        account.register(router);
        accountState = account.account;
        new SiteApi(state, account).register(router);
        new MediaApi(state).register(router);
        new StoreApi(state, account).register(router);
        WatchingApi watching = new WatchingApi(state, account);
        watching.register(router);
        new HomeApi(state, account, watching).register(router);
        broadcast = new BroadcastApi(state);
        broadcast.register(router);
        chat = new ChatSocket(state);
        chat.register(router);
        new ChatApi(state, account, chat).register(router);
    }

    /** Starts on loopback; port 0 picks any free port. Returns this. */
    public synchronized StubServer start(int port) {
        if (server != null) throw new IllegalStateException("already started");
        MockWebServer s = new MockWebServer();
        s.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StubServer.this.dispatch(request);
            }
        });
        try {
            s.start(InetAddress.getLoopbackAddress(), port);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on loopback port " + port, e);
        }
        server = s;
        broadcast.startIngest();
        // MockWebServer keeps every request it saw; take them off its queue so a long run does not grow.
        drainer = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) s.takeRequest();
            } catch (InterruptedException ignored) {
                // shutting down
            }
        }, "stubserver-drain");
        drainer.setDaemon(true);
        drainer.start();
        return this;
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:8089 */
    public synchronized String url() {
        if (server == null) throw new IllegalStateException("not started");
        InetAddress a = InetAddress.getLoopbackAddress();
        String host = a instanceof Inet6Address ? "[" + a.getHostAddress() + "]" : a.getHostAddress();
        return "http://" + host + ":" + server.getPort();
    }

    public synchronized int port() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getPort();
    }

    /** Chat websocket URL (what EndpointManager.getWsSayUrl() should give for this server). */
    public String wsUrl() {
        return url() + ChatSocket.PATH;
    }

    public synchronized void shutdown() {
        if (server == null) return;
        broadcast.stopIngest();
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (drainer != null) drainer.interrupt();
            server = null;
            drainer = null;
        }
    }

    /** The last requests served, "METHOD /path -> status", oldest first (at most 200). */
    public List<String> recentRequests() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }

    /** Every route, "METHOD /pattern". */
    /** The mails the server sent (reset password, verify email, ...), oldest first: "mail to ADDRESS: SUBJECT LINK". */
    public List<String> sentMail() {
        List<String> out = new ArrayList<>();
        for (AccountState.Mail m : accountState.outbox()) out.add(m.toString());
        return out;
    }

    /** The log entries the app posted (POST /api-log/v1 and /large): level, message, extra, user, large. */
    public List<java.util.Map<String, Object>> receivedLogs() {
        return accountState.logs();
    }

    public List<String> routes() {
        return router.describe();
    }

    State state() {
        return state;
    }

    ChatSocket chat() {
        return chat;
    }

    private MockResponse dispatch(RecordedRequest recorded) {
        Req req = new Req(recorded);
        Res res;
        try {
            res = router.route(req);
        } catch (ApiError e) {
            res = e.toRes();
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = ApiError.of(500, "server_error", "serverError", String.valueOf(e)).toRes();
        }
        String line = req + " -> " + res.status;
        synchronized (recent) {
            recent.addLast(line);
            while (recent.size() > 200) recent.removeFirst();
        }
        log(line);
        return res.toMockResponse();
    }

    static void log(String line) {
        if (logging) System.out.println("[stubserver] " + line);
    }

    /** Seed file: -Dstubserver.seed, else stubs/server/seed.json found from the working directory or this class's location upward. */
    static Path findSeed() {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException ignored) {
            // no code source: the working directory is all we have
        }
        for (Path start : starts) {
            for (Path p = start; p != null; p = p.getParent()) {
                Path seed = p.resolve("stubs").resolve("server").resolve("seed.json");
                if (Files.isRegularFile(seed)) return seed;
                if (p.getFileName() != null && p.getFileName().toString().equals("server")
                        && Files.isRegularFile(p.resolve("seed.json"))) {
                    return p.resolve("seed.json");
                }
            }
        }
        throw new IllegalStateException("seed.json not found: set -Dstubserver.seed=/path/to/stubs/server/seed.json");
    }

    /** Runs on the loopback port given as the first argument, or -Dstubserver.port, else 8089, until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = DEFAULT_PORT;
        String p = args.length > 0 ? args[0] : System.getProperty("stubserver.port");
        if (p != null && !p.isEmpty()) port = Integer.parseInt(p.trim());
        if (System.getProperty("stubserver.log") == null) logging = true;
        StubServer server = new StubServer().start(port);
        CountDownLatch stop = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.shutdown();
            stop.countDown();
        }, "stubserver-stop"));
        System.out.println(server.url());
        System.out.flush();
        stop.await();
    }
}
