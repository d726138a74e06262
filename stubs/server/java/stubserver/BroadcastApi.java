/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: going live -- each user's stream key and broadcast settings (archive, notify
 * followers), the title/topics/settings writes, and the ingest side. The ingest is a plain TCP
 * listener on a loopback port (started and stopped with the server): the app's RTMP stand-in
 * (stubs/java/com/pedro/rtplibrary/rtmp/RtmpSender) connects to the origin URL that the key answer
 * names and sends one line "KEY <streamKey>". A known key marks its owner's channel live for as
 * long as the connection stays open; the disconnect ends the stream. The app's own stream monitor
 * (GET /api-user/v2/{user}/app/{clientSlug}/channel, Shapes.stream "active") then sees it live.
 *
 * Rules: only a signed-in user with a verified email gets a stream key (403 "emailNotVerified"
 * otherwise); a title is at most 140 characters and topics must be known topic ids (400 field
 * errors). Seed (key "broadcast"): "streamers", extra accounts made at start (same fields as
 * "users"; they are offline with no channel yet), and "meta", per-username broadcast settings.
 */
package stubserver;

import static stubserver.Http.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import stubserver.Http.ApiError;
import stubserver.Http.Req;
import stubserver.Http.Res;
import stubserver.Http.Router;

final class BroadcastApi {
    static final int TITLE_MAX = 140;
    /** The application part of the origin URL; the app appends "/<key>". */
    static final String INGEST_APP = "live";

    /** One user's broadcast settings and key. */
    static final class Meta {
        boolean archive = true;
        boolean notifyFollowers = true;
        String followersLastNotified = "";
        String key;
    }

    private final State state;
    private final Map<String, Meta> metaByUserId = new HashMap<>();
    private final Map<String, Integer> ingestConnections = new HashMap<>();   // user id -> open connections
    private ServerSocket ingest;
    private Thread acceptor;

    BroadcastApi(State state) {
        this.state = state;
        JsonObject seed = state.seedRoot.has("broadcast") ? state.seedRoot.getAsJsonObject("broadcast") : new JsonObject();
        if (seed.has("streamers")) {
            for (JsonElement el : seed.getAsJsonArray("streamers")) {
                JsonObject u = el.getAsJsonObject();
                State.User user = state.createUser(str(u, "username"), str(u, "displayName"), str(u, "email"),
                        str(u, "password"), str(u, "birthdate"));
                user.verified = u.has("verified") && u.get("verified").getAsBoolean();
                if (u.has("location")) user.location = str(u, "location");
            }
        }
        if (seed.has("meta")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("meta").entrySet()) {
                State.User user = state.byUsername(e.getKey());
                if (user == null) throw new IllegalArgumentException("broadcast seed meta names an unknown user: " + e.getKey());
                JsonObject m = e.getValue().getAsJsonObject();
                Meta meta = meta(user);
                if (m.has("archive")) meta.archive = m.get("archive").getAsBoolean();
                if (m.has("notifyFollowers")) meta.notifyFollowers = m.get("notifyFollowers").getAsBoolean();
            }
        }
    }

    void register(Router r) {
        r.get("/api-live/v1/users/{user}/key", this::key);
        r.get("/api-live/v2/me/meta", this::getMeta);
        r.put("/api-live/v1/me/meta", this::putMeta);
    }

    // ---- REST -------------------------------------------------------------------------------

    /**
     * GET /api-live/v1/users/{user}/key -- read by broadcast.BroadcastKeyApiRequest.Api
     * {broadcastKey, broadcastUrl}; the app publishes to "<broadcastUrl>/<broadcastKey>". {user} is
     * a slug or public id and must be the signed-in user (403 otherwise); an unverified email is
     * 403 "emailNotVerified".
     */
    private Res key(Req req) {
        State.User me = requireUser(req);
        State.User owner = state.bySlugOrId(req.param("user"));
        if (owner == null) throw ApiError.notFound("No user " + req.param("user"));
        if (owner != me) throw ApiError.forbidden("A stream key is only given to its owner");
        if (!me.verified) {
            throw ApiError.of(403, "forbidden", "emailNotVerified", "Verify your email address before going live");
        }
        String key;
        synchronized (state) {
            Meta meta = meta(me);
            if (meta.key == null) meta.key = state.randomHex(12);
            key = meta.key;
        }
        return Res.json(obj("broadcastKey", key, "broadcastUrl", originUrl()));
    }

    /**
     * GET /api-live/v2/me/meta -- read by broadcast.MetaChangeApiRequest.ApiMeta {archive,
     * notifyFollowers, followersLastNotified (a string, "" when never)}.
     */
    private Res getMeta(Req req) {
        State.User me = requireUser(req);
        synchronized (state) {
            return Res.json(metaJson(meta(me)));
        }
    }

    /**
     * PUT /api-live/v1/me/meta -- written by broadcast.MetaChangeApiRequest in four forms: form
     * field "title" (setStreamTitle); JSON {title, topics: [topic id]} (setStreamTitleAndTopics,
     * ApiTitleAndTopics); JSON {archive} (toggleArchive); JSON {notifyFollowers,
     * followersLastNotified} (toggleNotifyFollowers, ApiNotifyFollowersChange). Fields present are
     * applied together; the app reads no body (Completable), the answer is the settings as GET.
     */
    private Res putMeta(Req req) {
        State.User me = requireUser(req);
        String contentType = req.header("Content-Type");
        JsonObject body;
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            body = new JsonObject();
            for (Map.Entry<String, String> e : req.form().entrySet()) body.addProperty(e.getKey(), e.getValue());
        } else {
            body = req.json();
        }

        String title = null;
        List<String> topicSlugs = null;
        List<String[]> errors = new ArrayList<>();
        if (body.has("title") && !body.get("title").isJsonNull()) {
            title = body.get("title").getAsString().trim();
            if (title.length() > TITLE_MAX) errors.add(new String[]{"title", "titleTooLong"});
        }
        if (body.has("topics") && body.get("topics").isJsonArray()) {
            topicSlugs = new ArrayList<>();
            JsonArray ids = body.getAsJsonArray("topics");
            for (JsonElement id : ids) {
                String slug = topicSlugForId(id.getAsString());
                if (slug == null) {
                    errors.add(new String[]{"topics", "topicUnknown"});
                    break;
                }
                if (!topicSlugs.contains(slug)) topicSlugs.add(slug);
            }
        }
        if (!errors.isEmpty()) throw ApiError.fields(errors);

        synchronized (state) {
            Meta meta = meta(me);
            if (title != null) me.channel.title = title;
            if (topicSlugs != null) me.channel.topicSlugs = topicSlugs;
            if (body.has("archive")) meta.archive = body.get("archive").getAsBoolean();
            if (body.has("notifyFollowers")) meta.notifyFollowers = body.get("notifyFollowers").getAsBoolean();
            return Res.json(metaJson(meta));
        }
    }

    // ---- ingest -----------------------------------------------------------------------------

    /** Opens the ingest listener on a free loopback port. */
    synchronized void startIngest() {
        if (ingest != null) return;
        try {
            ServerSocket s = new ServerSocket();
            s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            ingest = s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the ingest listener", e);
        }
        final ServerSocket s = ingest;
        acceptor = new Thread(() -> {
            while (!s.isClosed()) {
                try {
                    Socket client = s.accept();
                    Thread t = new Thread(() -> serveIngest(client), "stubserver-ingest");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed by stopIngest
                }
            }
        }, "stubserver-ingest-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    synchronized void stopIngest() {
        if (ingest == null) return;
        try {
            ingest.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        ingest = null;
        acceptor = null;
    }

    /** rtmp://<loopback>:<ingest port>/live -- the origin the key answer names. */
    synchronized String originUrl() {
        if (ingest == null) throw ApiError.of(503, "unavailable", "ingestUnavailable", "The ingest is not running");
        InetAddress a = InetAddress.getLoopbackAddress();
        String host = a.getHostAddress().contains(":") ? "[" + a.getHostAddress() + "]" : a.getHostAddress();
        return "rtmp://" + host + ":" + ingest.getLocalPort() + "/" + INGEST_APP;
    }

    /**
     * One publisher: the first line must be "KEY <key>" of a known key (else the connection is
     * closed at once); the owner's channel is live until the publisher disconnects.
     */
    private void serveIngest(Socket client) {
        State.User owner = null;
        try (Socket c = client) {
            c.setSoTimeout(10_000);
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.US_ASCII));
            String line = in.readLine();
            if (line == null || !line.startsWith("KEY ")) return;
            owner = ownerOfKey(line.substring(4).trim());
            if (owner == null) {
                StubServer.log("ingest: unknown key refused");
                return;
            }
            goLive(owner);
            c.setSoTimeout(0);
            while (in.read() != -1) {
                // media would follow; the stand-in sends none
            }
        } catch (SocketTimeoutException e) {
            // no key in time
        } catch (IOException e) {
            // publisher gone
        } finally {
            if (owner != null) endLive(owner);
        }
    }

    private State.User ownerOfKey(String key) {
        synchronized (state) {
            for (Map.Entry<String, Meta> e : metaByUserId.entrySet()) {
                if (key.equals(e.getValue().key)) return state.byId(e.getKey());
            }
            return null;
        }
    }

    private void goLive(State.User owner) {
        synchronized (state) {
            int n = ingestConnections.getOrDefault(owner.publicId, 0);
            ingestConnections.put(owner.publicId, n + 1);
            if (n == 0) {
                owner.channel.live = true;
                owner.channel.lastStarted = System.currentTimeMillis();
                Meta meta = meta(owner);
                if (meta.notifyFollowers) meta.followersLastNotified = isoNow();
            }
        }
        StubServer.log("ingest: " + owner.slug + " is live");
    }

    private void endLive(State.User owner) {
        synchronized (state) {
            int n = ingestConnections.getOrDefault(owner.publicId, 1) - 1;
            if (n > 0) {
                ingestConnections.put(owner.publicId, n);
                return;
            }
            ingestConnections.remove(owner.publicId);
            owner.channel.live = false;
        }
        StubServer.log("ingest: " + owner.slug + " ended");
    }

    // ---- helpers ----------------------------------------------------------------------------

    private State.User requireUser(Req req) {
        State.User u = state.userForToken(req.accessToken());
        if (u == null) throw ApiError.unauthorized();
        return u;
    }

    /** Callers hold the state lock (or run in the constructor). */
    private Meta meta(State.User user) {
        return metaByUserId.computeIfAbsent(user.publicId, k -> new Meta());
    }

    private static Map<String, Object> metaJson(Meta meta) {
        return obj("archive", meta.archive, "notifyFollowers", meta.notifyFollowers,
                "followersLastNotified", meta.followersLastNotified);
    }

    private String topicSlugForId(String id) {
        for (State.Topic t : state.topics()) if (t.id.equals(id)) return t.slug;
        return null;
    }

    private static String isoNow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
