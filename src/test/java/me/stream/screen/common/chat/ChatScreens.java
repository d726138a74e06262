package me.stream.screen.common.chat;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.chat.message.ChatMessage;
import me.stream.start.AppDriver;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** The chat on the stream screen as a person uses it, for the chat tests: sign in, open a channel's deep link, act, look. */
final class ChatScreens {
    static final String ALICE = "https://www.videoportal.example/alice";
    static final String BOB = "https://www.videoportal.example/bob";
    static final String CAROL = "https://www.videoportal.example/carol";

    /** Opens the channel's deep link and waits until the chat shows its room's history. */
    static Activity open(String link) throws InterruptedException {
        Activity activity = launch(link);
        until("the chat's history", 30_000, () -> !messagesOf(activity).isEmpty());
        return activity;
    }

    private static Activity current;
    static org.robolectric.android.controller.ActivityController<me.stream.MainActivity> controller;

    static Activity launch(String link) {
        controller = AppDriver.launch(link);
        current = controller.get();
        return current;
    }

    static Chat2View chat(Activity activity) {
        return AppDriver.find(activity, Chat2View.class);
    }

    static List<ChatMessage> messagesOf(Activity activity) {
        try {
            RecyclerView list = chat(activity).findViewById(R.id.list);
            // recyclerview 1.0's ListAdapter keeps its list in its AsyncListDiffer (getCurrentList came in 1.1)
            java.lang.reflect.Field helper = androidx.recyclerview.widget.ListAdapter.class.getDeclaredField("mHelper");
            helper.setAccessible(true);
            return new ArrayList<>(((androidx.recyclerview.widget.AsyncListDiffer<ChatMessage>) helper.get(list.getAdapter())).getCurrentList());
        } catch (IllegalArgumentException notShownYet) {
            return new ArrayList<>();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest message in the list whose text is this, or null. */
    static ChatMessage message(Activity activity, String text) {
        for (ChatMessage m : messagesOf(activity)) {
            if (text.equals(m.getMessage())) return m;
        }
        return null;
    }

    static String input(Activity activity) {
        return ((EditText) AppDriver.view(activity, "input")).getText().toString();
    }

    /** Plays steps (AppDriver's) and lets the app settle a little after each. */
    static void steps(Activity activity, String... steps) throws InterruptedException {
        for (String step : steps) {
            AppDriver.perform(activity, step);
            AppDriver.settle(300);
        }
    }

    /** Lets the app run until the condition holds; fails after ms, telling what the chat shows then. */
    static void until(String what, long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                StringBuilder shown = new StringBuilder();
                if (current != null) {
                    for (ChatMessage m : messagesOf(current)) shown.append("\n  ").append(m.getType()).append(' ').append(m.getUsername()).append(": ").append(m.getMessage());
                }
                throw new AssertionError("timed out waiting for " + what + "; the chat shows:" + shown);
            }
            AppDriver.settle(200);
        }
    }

    /** Every view of that type in the activity's window. */
    static <T extends android.view.View> List<T> all(Activity activity, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, out);
        return out;
    }

    private static <T extends android.view.View> void collect(android.view.View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
        }
    }

    /** Another device of a user: signs in at the stub server itself and gives the access token. */
    static String token(StubBackend server, String user, String password) throws java.io.IOException {
        okhttp3.RequestBody form = new okhttp3.FormBody.Builder().add("grantType", "password").add("username", user)
                .add("password", password).add("clientId", "other-device").build();
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api-auth/v1/token").post(form).build()).execute()) {
            return new com.google.gson.JsonParser().parse(r.body().string()).getAsJsonObject().get("access_token").getAsString();
        }
    }

    /** A request from another device (token may be null): "status body". */
    static String call(StubBackend server, String method, String path, String token, String json) throws java.io.IOException {
        Request.Builder b = new Request.Builder().url(server.url() + path);
        if (token != null) b.header("Authorization", "Bearer " + token);
        okhttp3.RequestBody body = json == null ? null : okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json);
        b.method(method, body == null && (method.equals("PUT") || method.equals("POST")) ? okhttp3.RequestBody.create(null, new byte[0]) : body);
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.code() + " " + r.body().string();
        }
    }

    /** The channel's chat room id, as the channel path gives it to every client. */
    static String roomOf(StubBackend server, String slug) throws java.io.IOException {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/api-user/v2/" + slug + "/app/web/channel").build()).execute()) {
            return new com.google.gson.JsonParser().parse(r.body().string()).getAsJsonObject().get("chatroomId").getAsString();
        }
    }

    /** Another client in a room (a second device): joins over the chat websocket and keeps every frame it gets. */
    static BlockingQueue<String> listen(StubBackend server, String roomId) throws InterruptedException {
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.server().wsUrl()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                frames.add(text);
            }
        });
        socket.send("chat {\"action\":\"join\",\"room\":\"" + roomId + "\"}");
        String ack = frames.poll(10, TimeUnit.SECONDS);
        if (ack == null || !ack.contains("\"ack\"")) throw new AssertionError("no join ack: " + ack);
        return frames;
    }

    /**
     * A front to the stub server on its own port (the app is pointed at it): passes every connection through; from
     * refuseChat() on it drops the chat websockets and answers each new one with 503, counting them.
     */
    static final class Front implements java.io.Closeable {
        private final java.net.ServerSocket listen;
        private volatile boolean refuseChat;
        private final java.util.Set<java.net.Socket> chats = java.util.concurrent.ConcurrentHashMap.newKeySet();
        final java.util.concurrent.atomic.AtomicInteger refused = new java.util.concurrent.atomic.AtomicInteger();

        Front(StubBackend server) throws java.io.IOException {
            listen = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (!listen.isClosed()) {
                    try {
                        java.net.Socket client = listen.accept();
                        new Thread(() -> serve(client, server.server().port())).start();
                    } catch (java.io.IOException closed) {
                        return;
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        void refuseChat(boolean refuse) throws java.io.IOException {
            refuseChat = refuse;
            if (refuse) {
                for (java.net.Socket c : chats) c.close();
            }
        }

        String url() {
            return "http://" + listen.getInetAddress().getHostAddress() + ":" + listen.getLocalPort();
        }

        private void serve(java.net.Socket client, int port) {
            try (java.net.Socket c = client) {
                java.io.InputStream in = c.getInputStream();
                java.io.ByteArrayOutputStream firstLine = new java.io.ByteArrayOutputStream();
                for (int b = in.read(); b >= 0; b = in.read()) {
                    firstLine.write(b);
                    if (b == '\n') break;
                }
                if (refuseChat && firstLine.toString().contains("/api-rooms/v3/ws")) {
                    refused.incrementAndGet();
                    c.getOutputStream().write("HTTP/1.1 503 Unavailable\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                    return;
                }
                if (firstLine.toString().contains("/api-rooms/v3/ws")) chats.add(c);
                try (java.net.Socket s = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), port)) {
                    s.getOutputStream().write(firstLine.toByteArray());
                    Thread up = new Thread(() -> {
                        try {
                            in.transferTo(s.getOutputStream());
                            s.shutdownOutput();
                        } catch (java.io.IOException gone) {
                            // either side closed
                        }
                    });
                    up.setDaemon(true);
                    up.start();
                    s.getInputStream().transferTo(c.getOutputStream());
                }
            } catch (java.io.IOException gone) {
                // either side closed
            } finally {
                chats.remove(client);
            }
        }

        @Override
        public void close() throws java.io.IOException {
            listen.close();
        }
    }

    private ChatScreens() {
    }
}
