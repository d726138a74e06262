/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: the in-memory state -- users with their channels (one live stream each), topics,
 * themes, follows, subscriptions, access tokens, sessions, chat room occupancy, recent activity,
 * notes -- built once from seed.json and changed only by requests. Every handler reads and
 * writes it through the synchronized methods here; nothing is served that is not computed
 * from it. Parts add their own collections next to these (and their own seed keys, read from
 * seedRoot).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

final class State {

    // ---- model ------------------------------------------------------------------------------

    static final class User {
        final String publicId;
        String username;
        String slug;
        String displayName;
        String email;
        String password;
        String birthdate;          // yyyy-MM-dd
        String location = "";
        boolean verified;
        boolean hasAvatar;         // false: only the fallback avatar exists
        String avatarColor;        // colour of the generated avatar image
        String bannerColor;
        boolean randomUsername;    // account part: made by a social sign-in, username still to choose
        String newEmail;           // account part: an email change waiting for its verification link
        byte[] avatarImage;        // account part: the uploaded avatar (PNG/JPEG bytes), null for none
        int[] avatarCrop;          // account part: xStart, yStart, width, height within avatarImage
        int avatarVersion;         // account part: bumped by each upload and crop
        boolean admin;             // chat part: a site admin (seed chat.admins): staff permissions, stream moderation
        final long createdAt;
        final Channel channel;

        User(String publicId, String username, long createdAt) {
            this.publicId = publicId;
            this.username = username;
            this.slug = username.toLowerCase(Locale.ROOT);
            this.createdAt = createdAt;
            this.channel = new Channel(this);
        }
    }

    /** A user's channel on the "web" client: its one stream and its chat room. */
    static final class Channel {
        final User owner;
        String streamPublicId;
        String chatroomId;
        String clientSlug = "web";
        String title = "";
        String description = "";
        boolean live;
        boolean featured;
        long lastStarted;          // epoch millis of the last start
        long totalViews;
        List<String> topicSlugs = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        List<String> variants = new ArrayList<>();

        Channel(User owner) {
            this.owner = owner;
        }
    }

    static final class Topic {
        String id, name, slug, acTagName, color;
    }

    static final class Theme {
        String name;
        boolean isPublic;
        Map<String, String> colors = new LinkedHashMap<>();
        Map<String, String> themeColors = new LinkedHashMap<>();
        Map<String, String> icons = new LinkedHashMap<>();   // icon name -> svg text
    }

    static final class Variant {
        String name;
        long bandwidth;
        String resolution;
    }

    static final class Recent {
        final String resourceId;
        final String resourceType;  // "channel" or "multistream" (ActivityLog.STREAM / MULTISTREAM)
        final long at;

        Recent(String resourceId, String resourceType, long at) {
            this.resourceId = resourceId;
            this.resourceType = resourceType;
            this.at = at;
        }
    }

    static final class Note {
        final int id;
        final String userId;
        final String type;
        final String text;
        final long createdAt;
        boolean read;

        Note(int id, String userId, String type, String text, long createdAt) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.text = text;
            this.createdAt = createdAt;
        }
    }

    // ---- state ------------------------------------------------------------------------------

    final JsonObject seedRoot;
    /** The store part's state (StoreApi sets itself here): balances, purchases, channel offers, colours. */
    StoreApi store;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger noteIds = new AtomicInteger(1);

    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, Topic> topicsBySlug = new LinkedHashMap<>();
    private final List<Theme> themes = new ArrayList<>();
    private final Map<String, Variant> variants = new LinkedHashMap<>();
    final int segmentSeconds;
    final int windowSegments;
    private final Map<String, String> versionInfo = new LinkedHashMap<>();

    private final Map<String, Set<String>> follows = new HashMap<>();        // follower -> followees
    private final Map<String, Set<String>> subscriptions = new HashMap<>();  // subscriber -> channel owners
    private final Map<String, String> tokens = new HashMap<>();              // access token -> user id
    private final Set<String> sessions = new HashSet<>();
    private final Map<String, Set<String>> roomMembers = new HashMap<>();    // room id -> connection ids
    private final Map<String, Deque<Recent>> recents = new HashMap<>();      // user id -> newest first
    private final Map<String, List<Note>> notes = new HashMap<>();           // user id -> notes

    static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_]{3,25}$");
    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    State(JsonObject seed) {
        this.seedRoot = seed;
        long now = System.currentTimeMillis();

        JsonObject config = obj(seed, "config");
        JsonObject vi = obj(config, "versionInfo");
        for (Map.Entry<String, JsonElement> e : vi.entrySet()) versionInfo.put(e.getKey(), e.getValue().getAsString());

        JsonObject hls = obj(seed, "hls");
        segmentSeconds = hls.has("segmentSeconds") ? hls.get("segmentSeconds").getAsInt() : 6;
        windowSegments = hls.has("windowSegments") ? hls.get("windowSegments").getAsInt() : 5;
        for (Map.Entry<String, JsonElement> e : obj(hls, "variants").entrySet()) {
            JsonObject v = e.getValue().getAsJsonObject();
            Variant var = new Variant();
            var.name = e.getKey();
            var.bandwidth = v.get("bandwidth").getAsLong();
            var.resolution = str(v, "resolution", null);
            variants.put(var.name, var);
        }

        for (JsonElement el : arr(seed, "topics")) {
            JsonObject t = el.getAsJsonObject();
            Topic topic = new Topic();
            topic.id = str(t, "id", null);
            topic.name = str(t, "name", null);
            topic.slug = str(t, "slug", null);
            topic.acTagName = str(t, "acTagName", null);
            topic.color = str(t, "color", "#888888");
            topicsBySlug.put(topic.slug, topic);
        }

        for (JsonElement el : arr(seed, "users")) {
            JsonObject u = el.getAsJsonObject();
            String username = str(u, "username", null);
            String publicId = str(u, "publicId", UUID.nameUUIDFromBytes(("user:" + username).getBytes(StandardCharsets.UTF_8)).toString());
            User user = new User(publicId, username, now);
            user.displayName = str(u, "displayName", username);
            user.email = str(u, "email", null);
            user.password = str(u, "password", null);
            user.birthdate = str(u, "birthdate", null);
            user.location = str(u, "location", "");
            user.verified = u.has("verified") && u.get("verified").getAsBoolean();
            user.hasAvatar = !u.has("hasAvatar") || u.get("hasAvatar").getAsBoolean();
            user.avatarColor = str(u, "avatarColor", colorFor(username));
            user.bannerColor = str(u, "bannerColor", colorFor(username + "-banner"));
            initChannel(user);
            JsonObject ch = obj(u, "channel");
            Channel c = user.channel;
            c.title = str(ch, "title", "");
            c.description = str(ch, "description", "");
            c.live = ch.has("live") && ch.get("live").getAsBoolean();
            c.featured = ch.has("featured") && ch.get("featured").getAsBoolean();
            c.lastStarted = now - 60_000L * (ch.has("startedMinutesAgo") ? ch.get("startedMinutesAgo").getAsLong() : 0);
            c.totalViews = ch.has("totalViews") ? ch.get("totalViews").getAsLong() : 0;
            c.topicSlugs = strings(arr(ch, "topics"));
            c.tags = strings(arr(ch, "tags"));
            List<String> vs = strings(arr(ch, "variants"));
            if (!vs.isEmpty()) c.variants = vs;
            usersById.put(user.publicId, user);
        }

        for (JsonElement el : arr(seed, "follows")) {
            JsonArray pair = el.getAsJsonArray();
            User a = byUsername(pair.get(0).getAsString());
            User b = byUsername(pair.get(1).getAsString());
            if (a == null || b == null) throw new IllegalArgumentException("seed follow names an unknown user: " + pair);
            follows.computeIfAbsent(a.publicId, k -> new LinkedHashSet<>()).add(b.publicId);
        }

        for (JsonElement el : arr(seed, "themes")) {
            JsonObject t = el.getAsJsonObject();
            Theme theme = new Theme();
            theme.name = str(t, "name", null);
            theme.isPublic = !t.has("public") || t.get("public").getAsBoolean();
            for (Map.Entry<String, JsonElement> e : obj(t, "colors").entrySet()) theme.colors.put(e.getKey(), e.getValue().getAsString());
            for (Map.Entry<String, JsonElement> e : obj(t, "themeColors").entrySet()) theme.themeColors.put(e.getKey(), e.getValue().getAsString());
            for (Map.Entry<String, JsonElement> e : obj(t, "icons").entrySet()) theme.icons.put(e.getKey(), e.getValue().getAsString());
            themes.add(theme);
        }
    }

    static State load(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        return new State(JsonParser.parseString(text).getAsJsonObject());
    }

    private void initChannel(User user) {
        Channel c = user.channel;
        c.streamPublicId = UUID.nameUUIDFromBytes(("stream:" + user.publicId).getBytes(StandardCharsets.UTF_8)).toString();
        c.chatroomId = "room-" + user.publicId;
        if (c.variants.isEmpty()) c.variants = new ArrayList<>(List.of("720p"));
    }

    // ---- users, tokens, sessions ------------------------------------------------------------

    synchronized User byId(String publicId) {
        return publicId == null ? null : usersById.get(publicId);
    }

    synchronized User byUsername(String username) {
        if (username == null) return null;
        for (User u : usersById.values()) if (u.username.equalsIgnoreCase(username.trim())) return u;
        return null;
    }

    synchronized User bySlug(String slug) {
        if (slug == null) return null;
        for (User u : usersById.values()) if (u.slug.equalsIgnoreCase(slug)) return u;
        return null;
    }

    synchronized User byEmail(String email) {
        if (email == null) return null;
        for (User u : usersById.values()) if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** The user whose slug or public id this is. */
    synchronized User bySlugOrId(String key) {
        User u = byId(key);
        return u != null ? u : bySlug(key);
    }

    synchronized List<User> users() {
        return new ArrayList<>(usersById.values());
    }

    synchronized User createUser(String username, String displayName, String email, String password, String birthdate) {
        User user = new User(UUID.randomUUID().toString(), username, System.currentTimeMillis());
        user.displayName = displayName;
        user.email = email;
        user.password = password;
        user.birthdate = birthdate;
        user.verified = false;
        user.hasAvatar = false;
        user.avatarColor = colorFor(username);
        user.bannerColor = colorFor(username + "-banner");
        initChannel(user);
        user.channel.title = displayName + "'s stream";
        usersById.put(user.publicId, user);
        return user;
    }

    synchronized String issueToken(User user) {
        String token = randomHex(20);
        tokens.put(token, user.publicId);
        return token;
    }

    /** Account part: drops every access token of the user (sign out everywhere, deleted account). */
    synchronized void revokeTokens(User user) {
        tokens.values().removeIf(id -> id.equals(user.publicId));
    }

    /** Account part: removes the user with their tokens, follows and subscriptions. */
    synchronized void deleteUser(User user) {
        revokeTokens(user);
        usersById.remove(user.publicId);
        follows.remove(user.publicId);
        follows.values().forEach(s -> s.remove(user.publicId));
        subscriptions.remove(user.publicId);
        subscriptions.values().forEach(s -> s.remove(user.publicId));
    }

    /** The user an access token belongs to; null when the token is unknown. */
    synchronized User userForToken(String token) {
        return token == null ? null : byId(tokens.get(token));
    }

    synchronized String newSession() {
        String id = randomHex(16);
        sessions.add(id);
        return id;
    }

    synchronized boolean hasSession(String id) {
        return id != null && sessions.contains(id);
    }

    // ---- follows, subscriptions -------------------------------------------------------------

    synchronized boolean isFollowing(User follower, User followee) {
        return follower != null && followee != null
                && follows.getOrDefault(follower.publicId, Collections.emptySet()).contains(followee.publicId);
    }

    synchronized int followersCount(User u) {
        int n = 0;
        for (Set<String> s : follows.values()) if (s.contains(u.publicId)) n++;
        return n;
    }

    synchronized int followingCount(User u) {
        return follows.getOrDefault(u.publicId, Collections.emptySet()).size();
    }

    /** follower starts following followee; false when already following. */
    synchronized boolean follow(User follower, User followee) {
        return follows.computeIfAbsent(follower.publicId, k -> new LinkedHashSet<>()).add(followee.publicId);
    }

    /** follower stops following followee; false when not following. */
    synchronized boolean unfollow(User follower, User followee) {
        Set<String> s = follows.get(follower.publicId);
        return s != null && s.remove(followee.publicId);
    }

    /** The users u follows, in the order followed. */
    synchronized List<User> followingOf(User u) {
        List<User> out = new ArrayList<>();
        for (String id : follows.getOrDefault(u.publicId, Collections.emptySet())) out.add(usersById.get(id));
        return out;
    }

    /** The users following u. */
    synchronized List<User> followersOf(User u) {
        List<User> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(u.publicId)) out.add(usersById.get(e.getKey()));
        }
        return out;
    }

    /** Records (StoreApi) that subscriber is or is no longer subscribed to owner's channel. */
    synchronized void setSubscribed(User subscriber, User owner, boolean subscribed) {
        Set<String> s = subscriptions.computeIfAbsent(subscriber.publicId, k -> new LinkedHashSet<>());
        if (subscribed) s.add(owner.publicId); else s.remove(owner.publicId);
    }

    synchronized boolean isSubscribed(User subscriber, User owner) {
        return subscriber != null && owner != null
                && subscriptions.getOrDefault(subscriber.publicId, Collections.emptySet()).contains(owner.publicId);
    }

    synchronized int subscribersCount(User owner) {
        int n = 0;
        for (Set<String> s : subscriptions.values()) if (s.contains(owner.publicId)) n++;
        return n;
    }

    // ---- channels, streams, rooms -----------------------------------------------------------

    synchronized Channel channelByStreamId(String streamPublicId) {
        for (User u : usersById.values()) if (u.channel.streamPublicId.equals(streamPublicId)) return u.channel;
        return null;
    }

    synchronized Channel channelByRoom(String roomId) {
        for (User u : usersById.values()) if (u.channel.chatroomId.equals(roomId)) return u.channel;
        return null;
    }

    /** Live channels, optionally of one topic: most viewers first, then most recently started. */
    synchronized List<Channel> liveChannels(String topicSlug) {
        List<Channel> out = new ArrayList<>();
        for (User u : usersById.values()) {
            Channel c = u.channel;
            if (!c.live) continue;
            if (topicSlug != null && !c.topicSlugs.contains(topicSlug)) continue;
            out.add(c);
        }
        out.sort(Comparator.comparingInt((Channel c) -> roomSize(c.chatroomId)).reversed()
                .thenComparing(Comparator.comparingLong((Channel c) -> c.lastStarted).reversed()));
        return out;
    }

    synchronized void joinRoom(String roomId, String connectionId) {
        roomMembers.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(connectionId);
    }

    synchronized void leaveRoom(String roomId, String connectionId) {
        Set<String> s = roomMembers.get(roomId);
        if (s != null) {
            s.remove(connectionId);
            if (s.isEmpty()) roomMembers.remove(roomId);
        }
    }

    synchronized Set<String> roomMembers(String roomId) {
        return new LinkedHashSet<>(roomMembers.getOrDefault(roomId, Collections.emptySet()));
    }

    /** Viewers of a channel = connections currently joined to its chat room. */
    synchronized int roomSize(String roomId) {
        return roomMembers.getOrDefault(roomId, Collections.emptySet()).size();
    }

    // ---- topics, themes, config, hls --------------------------------------------------------

    synchronized List<Topic> topics() {
        return new ArrayList<>(topicsBySlug.values());
    }

    synchronized Topic topic(String slug) {
        return topicsBySlug.get(slug);
    }

    synchronized List<Theme> themes() {
        return new ArrayList<>(themes);
    }

    synchronized Theme theme(String name) {
        for (Theme t : themes) if (t.name.equals(name)) return t;
        return null;
    }

    synchronized Map<String, String> versionInfo() {
        return new LinkedHashMap<>(versionInfo);
    }

    synchronized Variant variant(String name) {
        return variants.get(name);
    }

    // ---- recent activity, notes -------------------------------------------------------------

    synchronized void addRecent(User user, String resourceType, String resourceId) {
        Deque<Recent> d = recents.computeIfAbsent(user.publicId, k -> new ArrayDeque<>());
        d.removeIf(r -> r.resourceId.equals(resourceId) && r.resourceType.equals(resourceType));
        d.addFirst(new Recent(resourceId, resourceType, System.currentTimeMillis()));
        while (d.size() > 20) d.removeLast();
    }

    synchronized List<Recent> recents(User user) {
        return new ArrayList<>(recents.getOrDefault(user.publicId, new ArrayDeque<>()));
    }

    synchronized Note addNote(User user, String type, String text) {
        Note n = new Note(noteIds.getAndIncrement(), user.publicId, type, text, System.currentTimeMillis());
        notes.computeIfAbsent(user.publicId, k -> new ArrayList<>()).add(n);
        return n;
    }

    synchronized int unreadNotes(User user) {
        int n = 0;
        for (Note note : notes.getOrDefault(user.publicId, Collections.emptyList())) if (!note.read) n++;
        return n;
    }

    /** Home part: a user's notes, oldest first (HomeApi lists them and marks them read). */
    synchronized List<Note> notes(User user) {
        return new ArrayList<>(notes.getOrDefault(user.publicId, Collections.emptyList()));
    }

    // ---- archives (recorded broadcasts), seeded under "watching" (WatchingApi serves them) ----

    static final class Archive {
        String urlId;
        String titleSlug;
        String title;
        User owner;
        long uploadedAt;            // epoch millis
        int durationSeconds;
        long views;
        List<String> variants = new ArrayList<>();
        final Set<String> likedBy = new LinkedHashSet<>();   // user public ids
    }

    private Map<String, Archive> archives;                    // urlId -> archive, newest first

    private void loadArchives() {
        if (archives != null) return;
        archives = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        List<Archive> list = new ArrayList<>();
        for (JsonElement el : arr(obj(seedRoot, "watching"), "archives")) {
            JsonObject o = el.getAsJsonObject();
            int repeat = o.has("repeat") ? o.get("repeat").getAsInt() : 1;
            for (int i = 1; i <= repeat; i++) {
                Archive a = new Archive();
                a.owner = byUsername(str(o, "user", null));
                if (a.owner == null) throw new IllegalArgumentException("seed archive names an unknown user: " + o);
                a.urlId = str(o, "urlId", null) + (repeat > 1 ? "-" + i : "");
                a.title = str(o, "title", "") + (repeat > 1 ? " #" + (repeat - i + 1) : "");
                a.titleSlug = a.title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
                long hoursAgo = (o.has("uploadedHoursAgo") ? o.get("uploadedHoursAgo").getAsLong() : 0) + 24L * (i - 1);
                a.uploadedAt = now - 3_600_000L * hoursAgo;
                a.durationSeconds = o.has("durationSeconds") ? o.get("durationSeconds").getAsInt() : 60;
                a.views = o.has("views") ? o.get("views").getAsLong() : 0;
                a.variants = new ArrayList<>(a.owner.channel.variants);
                for (String liker : strings(arr(o, "likedBy"))) {
                    User u = byUsername(liker);
                    if (u == null) throw new IllegalArgumentException("seed archive like names an unknown user: " + liker);
                    a.likedBy.add(u.publicId);
                }
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((Archive a) -> a.uploadedAt).reversed());
        for (Archive a : list) archives.put(a.urlId, a);
    }

    synchronized Archive archive(String urlId) {
        loadArchives();
        return urlId == null ? null : archives.get(urlId);
    }

    /** A user's archives, newest first. */
    synchronized List<Archive> archivesOf(User owner) {
        loadArchives();
        List<Archive> out = new ArrayList<>();
        for (Archive a : archives.values()) if (a.owner == owner) out.add(a);
        return out;
    }

    synchronized void countArchiveView(Archive a) {
        a.views++;
    }

    /** liked: true adds the user's like, false removes it. */
    synchronized void setArchiveLike(Archive a, User u, boolean liked) {
        if (liked) a.likedBy.add(u.publicId); else a.likedBy.remove(u.publicId);
    }

    synchronized boolean likesArchive(User u, Archive a) {
        return u != null && a.likedBy.contains(u.publicId);
    }

    synchronized int archiveLikes(Archive a) {
        return a.likedBy.size();
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Whole years between a yyyy-MM-dd birthdate and today; -1 when it is not such a date. */
    static int ageOf(String birthdate) {
        try {
            LocalDate d = LocalDate.parse(birthdate);
            if (d.isAfter(LocalDate.now())) return -1;
            return Period.between(d, LocalDate.now()).getYears();
        } catch (DateTimeParseException | NullPointerException e) {
            return -1;
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** A stable, not too dark colour for a name. */
    static String colorFor(String name) {
        int h = name.hashCode();
        int r = 64 + ((h >> 16) & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + (h & 0x7f);
        return String.format("#%02x%02x%02x", r, g, b);
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key, String def) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }
}
