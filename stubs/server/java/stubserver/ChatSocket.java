/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: the chat websocket at /api-rooms/v3/ws (the path EndpointManager.getWsSayUrl()
 * forms). Frame format, read from chat/client/WebsocketManager, ChatManager and
 * client/internal/MapToEventFunc:
 *  - the app sends "<channel> <json>"; it sends exactly one kind today,
 *      chat {"action": "join", "room": "<chat room id>"}
 *  - the server sends "<channel> <event> <json>"; the app reads only "chat message <json>",
 *    where json carries "type" (and "action"); a join is acknowledged with
 *      chat message {"action":"join","type":"ack","room":"<id>"}
 *    which the app turns into ChatStateChangeEvent(CONNECTED). Other types it reads there:
 *    chat, whisper, follow, gift, donation, subscription, resubscription, giftSubscription,
 *    raffle, messageErased, pinned, clearHistory, modeChange, roleChange, poll -- the chat part
 *    sends those through broadcast() and sendToUser() (ChatApi.java).
 * The connection carries the token and session as cookies ("pat=<token>; psessid=<id>");
 * guests (no or unknown token) may join and read. A room is a channel's chatroomId; joined
 * connections are the channel's viewers.
 */
package stubserver;

import static stubserver.Http.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import stubserver.Http.ApiError;
import stubserver.Http.Req;
import stubserver.Http.Res;
import stubserver.Http.Router;

final class ChatSocket {
    static final String PATH = "/api-rooms/v3/ws";

    private final State state;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);
    /** Told (room id, user or null for a guest) after a connection joins a room; ChatApi starts its raffles there. */
    volatile BiConsumer<String, State.User> onJoin;

    ChatSocket(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.get(PATH, this::upgrade);
    }

    /** GET /api-rooms/v3/ws with "Upgrade: websocket" -- opened by WebsocketManager.getWebSocket. */
    private Res upgrade(Req req) {
        if (!"websocket".equalsIgnoreCase(req.header("Upgrade"))) {
            throw ApiError.of(426, "upgrade_required", "upgradeRequired", "This path only speaks websocket");
        }
        State.User user = state.userForToken(req.accessToken());
        return Res.webSocket(new Connection("ws-" + ids.getAndIncrement(), user, req.base()));
    }

    /** Sends "chat message <json>" to every connection joined to the room; returns how many got it. */
    int broadcast(String roomId, Map<String, Object> message) {
        String frame = "chat message " + Http.GSON.toJson(message);
        int sent = 0;
        for (String id : state.roomMembers(roomId)) {
            Connection c = connections.get(id);
            if (c != null && c.send(frame)) sent++;
        }
        return sent;
    }

    /** Sends "chat message <json>" to the connections of one user joined to the room; returns how many got it. */
    int sendToUser(String roomId, String userPublicId, Map<String, Object> message) {
        String frame = "chat message " + Http.GSON.toJson(message);
        int sent = 0;
        for (String id : state.roomMembers(roomId)) {
            Connection c = connections.get(id);
            if (c != null && c.user != null && c.user.publicId.equals(userPublicId) && c.send(frame)) sent++;
        }
        return sent;
    }

    /** Whether one of the user's connections is joined to the room. */
    boolean sendsTo(String roomId, String userPublicId) {
        for (String id : state.roomMembers(roomId)) {
            Connection c = connections.get(id);
            if (c != null && c.user != null && c.user.publicId.equals(userPublicId)) return true;
        }
        return false;
    }

    /** The signed-in users of the connections joined to the room, in join order, each once. */
    List<State.User> usersInRoom(String roomId) {
        Set<State.User> users = new LinkedHashSet<>();
        for (String id : state.roomMembers(roomId)) {
            Connection c = connections.get(id);
            if (c != null && c.user != null) users.add(c.user);
        }
        return new ArrayList<>(users);
    }

    /** "http://host:port" as the room's connections addressed this server ("" with none). */
    String baseOf(String roomId) {
        for (String id : state.roomMembers(roomId)) {
            Connection c = connections.get(id);
            if (c != null) return c.base;
        }
        return "";
    }

    /** Connections open now (for tests and the log). */
    int openConnections() {
        return connections.size();
    }

    final class Connection extends WebSocketListener {
        final String id;
        final State.User user;
        final String base;
        private final Set<String> rooms = new LinkedHashSet<>();
        private volatile WebSocket socket;

        Connection(String id, State.User user, String base) {
            this.id = id;
            this.user = user;
            this.base = base;
        }

        boolean send(String frame) {
            WebSocket s = socket;
            return s != null && s.send(frame);
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            connections.put(id, this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            int sp = text.indexOf(' ');
            String channel = sp < 0 ? text : text.substring(0, sp);
            String body = sp < 0 ? "" : text.substring(sp + 1);
            if (!"chat".equals(channel)) {
                StubServer.log("ws " + id + ": ignoring frame on unknown channel '" + channel + "'");
                return;
            }
            JsonObject json;
            try {
                JsonElement e = JsonParser.parseString(body);
                if (!e.isJsonObject()) throw new IllegalArgumentException("not an object");
                json = e.getAsJsonObject();
            } catch (RuntimeException e) {
                send("chat message " + Http.GSON.toJson(obj("type", "error", "code", "invalidFrame",
                        "message", "frame body must be a JSON object")));
                return;
            }
            String action = string(json, "action");
            String room = string(json, "room");
            switch (action) {
                case "join":
                    if (room.isEmpty() || state.channelByRoom(room) == null) {
                        send(frame(obj("action", "join", "type", "error", "room", room,
                                "code", "unknownRoom", "message", "No such chat room")));
                        return;
                    }
                    synchronized (rooms) {
                        rooms.add(room);
                    }
                    state.joinRoom(room, id);
                    send(frame(obj("action", "join", "type", "ack", "room", room)));
                    BiConsumer<String, State.User> hook = onJoin;
                    if (hook != null) hook.accept(room, user);
                    break;
                case "leave":
                    synchronized (rooms) {
                        rooms.remove(room);
                    }
                    state.leaveRoom(room, id);
                    send(frame(obj("action", "leave", "type", "ack", "room", room)));
                    break;
                default:
                    send(frame(obj("action", action, "type", "error", "room", room,
                            "code", "unknownAction", "message", "Unknown action")));
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            gone();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            gone();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            gone();
        }

        private void gone() {
            connections.remove(id);
            synchronized (rooms) {
                for (String room : rooms) state.leaveRoom(room, id);
                rooms.clear();
            }
        }

        private String frame(Map<String, Object> message) {
            return "chat message " + Http.GSON.toJson(message);
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
