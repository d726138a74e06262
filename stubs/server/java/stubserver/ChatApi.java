/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: the chat part's paths -- the say manifest, say / erase / history and every command
 * the command list serves (run here as the command list describes them), the room's mode, role
 * and preferences, mention completion, emoticons, username colours, polls, greetings, the
 * roster, the ignore list, raffles, the admin's stream moderation and the sub anniversary.
 * Everything said is also sent over the chat websocket (ChatSocket) to every connection joined to
 * the room, as "chat message <json>" frames built with the same manifest this file serves.
 *
 * Its in-memory state is per chat room (Room: history, pinned message, mode, slow chat, link /
 * repetition / caps protection, moderators, bans, mutes, poll, colours) and per user (ignored
 * users), seeded from the "chat" key of seed.json.
 *
 * Roles in a room: owner (the channel's user), moderator, user (signed in), guest (no token);
 * banned and muted users carry those roles. Site admins ("chat.admins" in the seed) may moderate
 * every room and every stream.
 */
package stubserver;

import static stubserver.Http.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Http.ApiError;
import stubserver.Http.Req;
import stubserver.Http.Res;
import stubserver.Http.Router;

final class ChatApi {
    /** The say manifest version every message array starts with. */
    static final String MANIFEST_VERSION = "2";
    static final String COMMAND_PATH = "/api-commands/v1/room/%s/command/";
    static final int HISTORY_LENGTH = 100;

    private static final Pattern MENTION = Pattern.compile("@([A-Za-z0-9_]{1,25})");
    private static final Pattern TAG = Pattern.compile("#([A-Za-z0-9_]{1,40})");
    private static final Pattern LINK = Pattern.compile("https?://[^\\s]+");
    private static final List<String> MODES = List.of("anonymous", "users", "verified", "subonly", "modonly");

    private final State state;
    private final AccountApi account;
    private final ChatSocket socket;
    private final AtomicLong ids = new AtomicLong(1);
    private final Random random = new Random();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stubserver-chat-timer");
        t.setDaemon(true);
        return t;
    });

    private final Map<String, Room> rooms = new HashMap<>();                  // chat room id -> room
    private final Map<String, Set<String>> ignored = new HashMap<>();         // user id -> ignored user ids
    private final Set<String> admins = new LinkedHashSet<>();                 // user ids
    private final Set<String> suspended = new LinkedHashSet<>();              // user ids whose channel is suspended
    private final List<Emoticon> emoticons = new ArrayList<>();
    private final List<Color> colors = new ArrayList<>();
    private final Map<String, Anniversary> anniversaries = new HashMap<>();  // "subscriberId/ownerId" -> status
    private final Map<String, Poll> pollsById = new HashMap<>();
    private int rosterPageSize = 3;

    // ---- model ------------------------------------------------------------------------------

    /** One said message; its array is what the manifest describes. */
    static final class Msg {
        final String id;
        final State.User user;    // null: the room itself (greetings without an actor)
        final String text;
        final long at;            // epoch seconds
        final String theme;       // null, "greeting" or "celebration"
        final List<Object> array;

        Msg(String id, State.User user, String text, long at, String theme, List<Object> array) {
            this.id = id;
            this.user = user;
            this.text = text;
            this.at = at;
            this.theme = theme;
            this.array = array;
        }
    }

    static final class Room {
        final String id;
        final State.Channel channel;
        final Deque<Msg> history = new ArrayDeque<>();   // oldest first
        Msg pinned;
        String mode = "users";
        int slowRequests = 2, slowTimeout = 1;           // SlowChat.options()[0]: the room's default
        int linkProtection = 1;
        boolean repetitionProtection, capsProtection;
        final Set<String> moderators = new LinkedHashSet<>();
        final Set<String> banned = new LinkedHashSet<>();
        final Map<String, Long> mutedUntil = new HashMap<>();   // user id -> epoch millis, 0 = until unmuted
        final Set<String> present = new LinkedHashSet<>();      // seeded users counted as in the room
        final Map<String, Deque<Long>> sayTimes = new HashMap<>();
        final Map<String, String> lastText = new HashMap<>();
        final Map<String, Integer> colorOf = new HashMap<>();
        final List<GreetingSeed> greetings = new ArrayList<>();
        Poll poll;
        RaffleSeed raffle;

        Room(String id, State.Channel channel) {
            this.id = id;
            this.channel = channel;
        }
    }

    static final class Poll {
        final String id;
        final String creatorId;
        final String question;
        final List<String> answers;
        final int[] votes;
        final long expiresAt;   // epoch millis
        final Map<String, Integer> voters = new HashMap<>();
        boolean deleted;

        Poll(String id, String creatorId, String question, List<String> answers, int[] votes, long expiresAt) {
            this.id = id;
            this.creatorId = creatorId;
            this.question = question;
            this.answers = answers;
            this.votes = votes;
            this.expiresAt = expiresAt;
        }

        boolean expired() {
            return System.currentTimeMillis() >= expiresAt;
        }

        int total() {
            int n = 0;
            for (int v : votes) n += v;
            return n;
        }
    }

    static final class Emoticon {
        String name, pattern, type, color, channelSlug;
        boolean animated;
    }

    static final class Color {
        int id;
        String title, color, type;
    }

    static final class GreetingSeed {
        String type, text;
        long initialDelay, repeatDelay;
        boolean repeating;
    }

    static final class RaffleSeed {
        String title;
        long afterJoinSeconds;
        boolean done;
    }

    static final class Anniversary {
        int consecutive;
        String resubDate, subbedSince;
        boolean recurring, celebrated, dismissed, dontShow;
    }

    // ---- setup ------------------------------------------------------------------------------

    ChatApi(State state, AccountApi account, ChatSocket socket) {
        this.state = state;
        this.account = account;
        this.socket = socket;
        socket.onJoin = this::joined;
        JsonObject seed = seedObj(state.seedRoot, "chat");
        if (seed.has("rosterPageSize")) rosterPageSize = seed.get("rosterPageSize").getAsInt();
        for (JsonElement e : seedArr(seed, "admins")) {
            State.User admin = userOrFail(e.getAsString());
            admin.admin = true;
            admins.add(admin.publicId);
        }
        for (JsonElement e : seedArr(seed, "emoticons")) {
            JsonObject o = e.getAsJsonObject();
            Emoticon em = new Emoticon();
            em.name = str(o, "name", null);
            em.pattern = str(o, "pattern", em.name);
            em.type = str(o, "type", "global");
            em.color = str(o, "color", State.colorFor(em.name));
            em.channelSlug = str(o, "channel", null);
            em.animated = o.has("animated") && o.get("animated").getAsBoolean();
            emoticons.add(em);
        }
        for (JsonElement e : seedArr(seed, "colors")) {
            JsonObject o = e.getAsJsonObject();
            Color c = new Color();
            c.id = o.get("id").getAsInt();
            c.title = str(o, "title", "");
            c.color = str(o, "color", "#ffffff");
            c.type = str(o, "type", "user");
            colors.add(c);
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : seedObj(seed, "rooms").entrySet()) {
            State.User owner = userOrFail(e.getKey());
            Room room = room(owner.channel.chatroomId);
            JsonObject r = e.getValue().getAsJsonObject();
            room.mode = str(r, "mode", room.mode);
            for (JsonElement m : seedArr(r, "moderators")) room.moderators.add(userOrFail(m.getAsString()).publicId);
            for (JsonElement m : seedArr(r, "present")) room.present.add(userOrFail(m.getAsString()).publicId);
            for (JsonElement m : seedArr(r, "history")) {
                JsonObject h = m.getAsJsonObject();
                State.User u = userOrFail(str(h, "user", null));
                long at = now / 1000 - 60 * (h.has("minutesAgo") ? h.get("minutesAgo").getAsLong() : 0);
                remember(room, say(room, u, str(h, "text", ""), at, null));
            }
            if (r.has("pinned")) {
                JsonObject p = r.getAsJsonObject("pinned");
                room.pinned = say(room, userOrFail(str(p, "user", owner.username)), str(p, "text", ""), now / 1000, null);
            }
            if (r.has("poll")) {
                JsonObject p = r.getAsJsonObject("poll");
                List<String> answers = strings(seedArr(p, "answers"));
                int[] votes = new int[answers.size()];
                JsonArray va = seedArr(p, "votes");
                for (int i = 0; i < votes.length && i < va.size(); i++) votes[i] = va.get(i).getAsInt();
                long minutes = p.has("durationMinutes") ? p.get("durationMinutes").getAsLong() : 60;
                openPoll(room, owner, str(p, "question", ""), answers, votes, now + minutes * 60_000L);
            }
            for (JsonElement g : seedArr(r, "greetings")) {
                JsonObject o = g.getAsJsonObject();
                GreetingSeed gs = new GreetingSeed();
                gs.type = str(o, "type", "signup");
                gs.text = str(o, "text", "");
                gs.initialDelay = o.has("initialDelaySeconds") ? o.get("initialDelaySeconds").getAsLong() : 0;
                gs.repeating = o.has("repeatSeconds");
                gs.repeatDelay = gs.repeating ? o.get("repeatSeconds").getAsLong() : 0;
                room.greetings.add(gs);
            }
            if (r.has("raffle")) {
                JsonObject o = r.getAsJsonObject("raffle");
                room.raffle = new RaffleSeed();
                room.raffle.title = str(o, "title", "Raffle");
                room.raffle.afterJoinSeconds = o.has("afterJoinSeconds") ? o.get("afterJoinSeconds").getAsLong() : 10;
            }
        }
        for (JsonElement e : seedArr(seed, "subAnniversaries")) {
            JsonObject o = e.getAsJsonObject();
            State.User sub = userOrFail(str(o, "subscriber", null));
            State.User owner = userOrFail(str(o, "channel", null));
            Anniversary a = new Anniversary();
            a.consecutive = o.get("consecutive").getAsInt();
            a.resubDate = str(o, "resubDate", LocalDate.now().toString());
            a.subbedSince = str(o, "subbedSince", LocalDate.now().minusMonths(a.consecutive).toString());
            a.recurring = !o.has("recurring") || o.get("recurring").getAsBoolean();
            anniversaries.put(sub.publicId + "/" + owner.publicId, a);
        }
    }

    void register(Router r) {
        r.get("/api-parser/v1/rooms/{room}/manifests", this::manifests);
        r.get("/api-web/v1/chat/commands", this::commands);
        r.get("/api-web/v1/chat/room/{room}", this::roomInfo);
        r.get("/api-chat/v1/rooms/{room}/mode", this::mode);
        r.get("/api-chat/v2/rooms/{room}/role-info", this::roleInfoMaps);
        r.get("/api-chat/v2/rooms/{room}/role-info/manifest", this::roleInfoManifest);
        r.get("/api-chat/v2/rooms/{room}/role-info/{me}/users/{app}/{them}", this::roleInfo);
        r.get("/api-chat/v2/rooms/{room}/role-info/{me}/users/{them}", this::roleInfo);
        r.post("/api-commands/v1/room/{room}/command/say", this::sayCommand);
        r.post("/api-commands/v1/room/{room}/command/erase", this::eraseCommand);
        r.get("/api-commands/v1/room/{room}/command/history", this::history);
        r.post("/api-commands/v1/room/{room}/command/{action}", this::command);
        r.post("/api-commands/v1/room/{room}/command/{action}/{user}", this::command);
        r.get("/api-chat/v1/users/{userSlug}/ignored", this::ignoredList);
        r.get("/api-chat/v1/rooms/{room}/mention-complete", this::mentionComplete);
        r.get("/api-emoticon/v3/rooms/{room}", this::emoticons);
        r.get("/api-emoticon/v3/rooms/{room}/user/{user}", this::emoticons);
        r.get("/chat-images/{kind}/{file}", this::image);
        r.get("/api-badge/v1/rooms/{room}", this::badges);
        r.get("/api-badge/v1/rooms/{room}/user/{user}", this::badges);
        r.get("/api-chat/v3/rooms/{room}/user/{user}/chat-colors", this::chatColors);
        r.put("/api-chat/v1/rooms/{room}/user/{user}/user-color", this::setUserColor);
        r.get("/api-chat/v1/rooms/{room}/preferences", this::preferences);
        r.put("/api-chat/v1/rooms/{room}/preferences", this::updatePreferences);
        r.get("/api-chat/v1/rooms/{room}/poll", this::poll);
        r.put("/api-poll/v1/poll/{poll}/vote/{answer}", this::vote);
        r.get("/api-chat/v1/rooms/{room}/greetings", this::greetings);
        r.get("/api-chat/v2/rooms/{room}/roster", this::roster);
        r.get("/api-chat/v2/rooms/{room}/roster-audit", this::rosterAudit);
        r.put("/api-moderate/v1/kickstream/user/{user}", req -> moderateStream(req, "kick"));
        r.put("/api-moderate/v1/banstream/user/{user}", req -> moderateStream(req, "suspend"));
        r.put("/api-moderate/v1/unbanstream/user/{user}", req -> moderateStream(req, "unsuspend"));
        r.get("/api-subscribe/v1/users/{me}/subscribed/{them}/sub-anniversary-status", this::anniversaryStatus);
        r.put("/api-subscribe/v1/users/{me}/subscribed/{them}/sub-anniversary-status", this::anniversaryChangeStatus);
        r.put("/api-subscribe/v1/users/{me}/subscribed/{them}/sub-anniversary-celebrate", this::anniversaryCelebrate);
    }

    // ---- manifest and message arrays ----------------------------------------------------------

    /**
     * GET /api-parser/v1/rooms/{room}/manifests?sayManifestVersion=2 -- read by
     * chat.message.internal.manifest.ManifestsApiRequest (ApiManifests: sayManifestVersion,
     * urlTemplates, urlTemplateTypes, manifests{say: node tree of index/nestedItems}); every node
     * makeManifests reads is here. Another version is a 404.
     */
    private Res manifests(Req req) {
        room(req.param("room"));
        String version = req.query("sayManifestVersion");
        if (!MANIFEST_VERSION.equals(version)) throw ApiError.notFound("No say manifest version " + version);
        String base = req.base();
        Map<String, Object> templates = new LinkedHashMap<>();
        templates.put("avatar", base + "/images/avatar/{{n}}/64x64.png");
        templates.put("fallbackAvatar", base + "/images/fallback-avatar/{{n}}/64x64.png");
        templates.put("badge", base + "/chat-images/badge/{{n}}.png");
        templates.put("emote", base + "/chat-images/emoticon/{{n}}.png");
        templates.put("room", base + "/{{n}}");
        Map<String, Object> types = obj("emoteAnimated", obj(
                "png", base + "/chat-images/emoticon/{{n}}.png", "gif", base + "/chat-images/emoticon/{{n}}.gif"));
        Map<String, Object> urlTemplate = nodes("key", "vars", "hasMultipleTypes");
        Map<String, Object> actor = nodes("username", "slug", "role", "color");
        actor.put("avatar", obj("index", 4, "nestedItems", urlTemplate));
        actor.put("badges", obj("index", 5, "nestedItems", urlTemplate));
        Map<String, Object> emoticon = nodes("pattern", "length", "positions");
        emoticon.put("urlTemplate", obj("index", 3, "nestedItems", urlTemplate));
        Map<String, Object> say = new LinkedHashMap<>();
        say.put("version", obj("index", 0));
        say.put("id", obj("index", 1));
        say.put("timestamp", obj("index", 2));
        say.put("message", obj("index", 3));
        say.put("actor", obj("index", 4, "nestedItems", actor));
        say.put("mentions", obj("index", 5, "nestedItems", nodes("username", "slug", "length", "positions")));
        say.put("emoticons", obj("index", 6, "nestedItems", emoticon));
        say.put("tags", obj("index", 7, "nestedItems", nodes("text", "slug", "length", "positions")));
        say.put("links", obj("index", 8, "nestedItems", nodes("href", "length", "positions")));
        say.put("originalRoom", obj("index", 9, "nestedItems", obj("title", obj("index", 0),
                "urlTemplate", obj("index", 1, "nestedItems", urlTemplate))));
        say.put("theme", obj("index", 10));
        return Res.json(obj("sayManifestVersion", MANIFEST_VERSION, "urlTemplates", templates,
                "urlTemplateTypes", types, "manifests", obj("say", say)));
    }

    private static Map<String, Object> nodes(String... names) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) m.put(names[i], obj("index", i));
        return m;
    }

    /** A new message of user in room, its array laid out as manifests() says. */
    private synchronized Msg say(Room room, State.User user, String text, long at, String theme) {
        String id = "m" + ids.getAndIncrement();
        String role = user == null ? "" : messageRole(room, user);
        boolean trusted = user == null || isStaffOf(room, user);
        if (room.linkProtection == 2 && !trusted) text = LINK.matcher(text).replaceAll("").trim();

        List<Object> actor = new ArrayList<>();
        if (user != null) {
            actor.add(user.username);
            actor.add(user.slug);
            actor.add(role);
            actor.add(colorOf(room, user));
            actor.add(List.of(user.hasAvatar ? "avatar" : "fallbackAvatar", List.of(user.slug), 0));
            List<Object> badges = new ArrayList<>();
            if (user == room.channel.owner) badges.add(List.of("badge", List.of("owner"), 0));
            else if (room.moderators.contains(user.publicId)) badges.add(List.of("badge", List.of("moderator"), 0));
            if (state.isSubscribed(user, room.channel.owner)) badges.add(List.of("badge", List.of("subscriber"), 0));
            actor.add(badges);
        }
        List<Object> mentions = new ArrayList<>();
        Matcher m = MENTION.matcher(text);
        while (m.find()) {
            State.User u = state.byUsername(m.group(1));
            if (u != null) mentions.add(List.of(u.username, u.slug, m.end() - m.start(), List.of(m.start())));
        }
        List<Object> emotes = new ArrayList<>();
        for (Offered e : emoticonsFor(room, user)) {
            if (e.locked) continue;
            List<Integer> positions = wordPositions(text, e.em.pattern);
            if (!positions.isEmpty()) {
                emotes.add(List.of(e.em.pattern, e.em.pattern.length(), positions,
                        List.of(e.em.animated ? "emoteAnimated" : "emote", List.of(e.em.name), e.em.animated ? 1 : 0)));
            }
        }
        List<Object> tags = new ArrayList<>();
        m = TAG.matcher(text);
        while (m.find()) {
            tags.add(List.of(m.group(1), m.group(1).toLowerCase(Locale.ROOT), m.end() - m.start(), List.of(m.start())));
        }
        List<Object> links = new ArrayList<>();
        if (room.linkProtection != 0 || trusted) {
            m = LINK.matcher(text);
            while (m.find()) links.add(List.of(m.group(), m.end() - m.start(), List.of(m.start())));
        }
        List<Object> array = new ArrayList<>(List.of(MANIFEST_VERSION, id, at, text, actor, mentions, emotes, tags, links));
        array.add(null);    // originalRoom
        array.add(theme);
        return new Msg(id, user, text, at, theme, array);
    }

    /** Start offsets of pattern as a whole word (bounded by start/end or whitespace). */
    private static List<Integer> wordPositions(String text, String pattern) {
        List<Integer> out = new ArrayList<>();
        for (int i = text.indexOf(pattern); i >= 0; i = text.indexOf(pattern, i + 1)) {
            boolean before = i == 0 || Character.isWhitespace(text.charAt(i - 1));
            int end = i + pattern.length();
            boolean after = end == text.length() || Character.isWhitespace(text.charAt(end));
            if (before && after) out.add(i);
        }
        return out;
    }

    private synchronized void remember(Room room, Msg msg) {
        room.history.addLast(msg);
        while (room.history.size() > HISTORY_LENGTH) room.history.removeFirst();
    }

    /** "chat message" frame of a said message, to every connection in the room. */
    private void broadcastSay(Room room, Msg msg) {
        socket.broadcast(room.id, obj("action", "say", "type", "chat", "room", room.id, "data", msg.array));
    }

    // ---- rooms, roles -------------------------------------------------------------------------

    private synchronized Room room(String id) {
        Room r = rooms.get(id);
        if (r == null) {
            State.Channel c = state.channelByRoom(id);
            if (c == null) throw ApiError.notFound("No chat room " + id);
            r = new Room(id, c);
            rooms.put(id, r);
        }
        return r;
    }

    boolean isAdmin(State.User u) {
        return u != null && admins.contains(u.publicId);
    }

    private boolean isStaffOf(Room room, State.User u) {
        return u != null && (u == room.channel.owner || room.moderators.contains(u.publicId) || isAdmin(u));
    }

    private synchronized boolean isMuted(Room room, State.User u) {
        Long until = room.mutedUntil.get(u.publicId);
        if (until == null) return false;
        if (until != 0 && until <= System.currentTimeMillis()) {
            room.mutedUntil.remove(u.publicId);
            return false;
        }
        return true;
    }

    /** The viewer's role in the room, as roleInfo.role and the command list's acceptedRoles name it. */
    private synchronized String roleOf(Room room, State.User u) {
        if (u == null) return "guest";
        if (u == room.channel.owner) return "owner";
        if (room.moderators.contains(u.publicId)) return "moderator";
        if (isAdmin(u)) return "moderator";
        if (room.banned.contains(u.publicId)) return "banned";
        if (isMuted(room, u)) return "muted";
        return "user";
    }

    /** The role a message carries: in anonymous ("troll") mode, everyone but staff speaks as a guest. */
    private String messageRole(Room room, State.User u) {
        String role = roleOf(room, u);
        return "anonymous".equals(room.mode) && !isStaffOf(room, u) ? "guest" : role;
    }

    private synchronized String colorOf(Room room, State.User u) {
        Integer id = room.colorOf.get(u.publicId);
        for (Color c : colors) if (id != null && c.id == id) return c.color;
        return u == room.channel.owner ? "#f2a541" : u.avatarColor;
    }

    private State.User signedIn(Req req) {
        return account.requireUser(req);
    }

    /**
     * GET /api-web/v1/chat/room/{room} -- read by chat.client.internal.InitialRoomState.ApiResponse:
     * pinnedMessage (a say array, or absent) and roleInfo{role}.
     */
    private Res roomInfo(Req req) {
        Room room = room(req.param("room"));
        State.User viewer = account.viewer(req);
        synchronized (this) {
            return Res.json(obj("pinnedMessage", room.pinned == null ? null : room.pinned.array,
                    "roleInfo", obj("role", roleOf(room, viewer))));
        }
    }

    /** GET /api-chat/v1/rooms/{room}/mode -- read by InitialRoomState as Map<String, String>: {"mode"}. */
    private Res mode(Req req) {
        Room room = room(req.param("room"));
        synchronized (this) {
            return Res.json(obj("mode", room.mode));
        }
    }

    /** GET /api-chat/v2/rooms/{room}/role-info -- read by chat.role.RoleInfoApiRequest.ApiRoleInfoMaps. */
    private Res roleInfoMaps(Req req) {
        Room room = room(req.param("room"));
        boolean staff = isStaffOf(room, account.viewer(req));
        return Res.json(obj("canChangeRoom", staff, "canAuditRoster", staff));
    }

    private static final List<String> ROLE_COMMANDS = List.of(
            "/ignore ?", "/unignore ?", "/mute ?", "/mute ? 600", "/unmute ?", "/ban ?", "/unban ?",
            "/mod ?", "/unmod ?", "/erase ?");
    private static final List<String> ROLE_TITLES = List.of(
            "Ignore", "Unignore", "Mute", "Mute for 10 minutes", "Unmute", "Ban", "Unban",
            "Make moderator", "Remove moderator", "Erase message");

    /** GET /api-chat/v2/rooms/{room}/role-info/manifest -- read by RoleInfoApiRequest.Manifest: commands[{command, title}]. */
    private Res roleInfoManifest(Req req) {
        room(req.param("room"));
        List<Object> commands = new ArrayList<>();
        for (int i = 0; i < ROLE_COMMANDS.size(); i++) commands.add(obj("command", ROLE_COMMANDS.get(i), "title", ROLE_TITLES.get(i)));
        return Res.json(obj("commands", commands));
    }

    /**
     * GET /api-chat/v2/rooms/{room}/role-info/{me}/users/{app}/{them} (and without {app}) -- read
     * by RoleInfoApiRequest.ApiRoleInfo: targetUserRole and the actions the caller may take on
     * them, as lists of indexes into the role-info manifest (the opposite of each current state).
     */
    private Res roleInfo(Req req) {
        Room room = room(req.param("room"));
        State.User me = signedIn(req);
        if (!me.publicId.equals(req.param("me"))) throw ApiError.forbidden("Role info is only for yourself");
        State.User them = state.bySlugOrId(req.param("them"));
        if (them == null) throw ApiError.notFound("No user " + req.param("them"));
        List<Object> userActions = new ArrayList<>();
        List<Object> messageActions = new ArrayList<>();
        synchronized (this) {
            if (them != me) {
                boolean ignoring = ignored.getOrDefault(me.publicId, Collections.emptySet()).contains(them.publicId);
                userActions.add(List.of(ROLE_COMMANDS.indexOf(ignoring ? "/unignore ?" : "/ignore ?")));
                if (isStaffOf(room, me) && them != room.channel.owner) {
                    boolean muted = isMuted(room, them);
                    userActions.add(List.of(ROLE_COMMANDS.indexOf(muted ? "/unmute ?" : "/mute ?")));
                    if (!muted) userActions.add(List.of(ROLE_COMMANDS.indexOf("/mute ? 600")));
                    userActions.add(List.of(ROLE_COMMANDS.indexOf(room.banned.contains(them.publicId) ? "/unban ?" : "/ban ?")));
                    if (me == room.channel.owner || isAdmin(me)) {
                        userActions.add(List.of(ROLE_COMMANDS.indexOf(room.moderators.contains(them.publicId) ? "/unmod ?" : "/mod ?")));
                    }
                }
            }
            if (isStaffOf(room, me)) messageActions.add(List.of(ROLE_COMMANDS.indexOf("/erase ?")));
            return Res.json(obj("targetUserRole", roleOf(room, them), "chatActions", List.of(),
                    "userActions", userActions, "messageActions", messageActions));
        }
    }

    // ---- say, erase, history ------------------------------------------------------------------

    /**
     * POST /api-commands/v1/room/{room}/command/say {"message"} -- read by chat.command.SayCommand:
     * {message: the said array as JSON text, pushClientDisplay, data{message}}; a message the
     * room's rules refuse comes back 200 with data.message (SayCommand turns that into a 400). The
     * said message goes to every connection in the room as a "chat" frame; pushClientDisplay is
     * true only when none of the sender's own connections is in the room to get it.
     */
    private Res sayCommand(Req req) {
        Room room = room(req.param("room"));
        State.User u = signedIn(req);
        JsonElement e = req.json().get("message");
        String text = e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        if (text.isEmpty()) throw ApiError.badRequest("emptyMessage", "There is nothing to say");
        String refused = refusal(room, u, text);
        if (refused != null) return Res.json(obj("data", obj("message", refused)));
        Msg msg = say(room, u, text, System.currentTimeMillis() / 1000, null);
        remember(room, msg);
        broadcastSay(room, msg);
        boolean senderHere = socket.sendsTo(room.id, u.publicId);
        return Res.json(obj("message", Http.GSON.toJson(msg.array), "pushClientDisplay", !senderHere));
    }

    /** Why the room refuses this message from u (mode, ban, mute, slow chat, caps, repetition), or null. */
    private synchronized String refusal(Room room, State.User u, String text) {
        if (room.banned.contains(u.publicId)) return "You are banned from this chat";
        if (isMuted(room, u)) return "You are muted in this chat";
        boolean staff = isStaffOf(room, u);
        if (!staff) {
            switch (room.mode) {
                case "verified":
                    if (!u.verified) return "This chat is for verified users only";
                    break;
                case "subonly":
                    if (!state.isSubscribed(u, room.channel.owner)) return "This chat is for subscribers only";
                    break;
                case "modonly":
                    return "This chat is for moderators only";
                default:
                    break;
            }
            long now = System.currentTimeMillis();
            Deque<Long> times = room.sayTimes.computeIfAbsent(u.publicId, k -> new ArrayDeque<>());
            while (!times.isEmpty() && times.peekFirst() <= now - room.slowTimeout * 1000L) times.removeFirst();
            if (times.size() >= room.slowRequests) {
                long wait = (times.peekFirst() + room.slowTimeout * 1000L - now + 999) / 1000;
                return "Slow chat is on: wait " + wait + " more second" + (wait == 1 ? "" : "s");
            }
            if (room.capsProtection && mostlyCaps(text)) return "Please don't shout: too many capital letters";
            if (room.repetitionProtection && text.equalsIgnoreCase(room.lastText.get(u.publicId))) {
                return "You just said that";
            }
            times.addLast(now);
        }
        room.lastText.put(u.publicId, text);
        return null;
    }

    private static boolean mostlyCaps(String text) {
        int letters = 0, upper = 0;
        for (char c : text.toCharArray()) {
            if (Character.isLetter(c)) {
                letters++;
                if (Character.isUpperCase(c)) upper++;
            }
        }
        return letters >= 8 && upper * 10 >= letters * 7;
    }

    /**
     * POST /api-commands/v1/room/{room}/command/erase {"messageIds": [...]} -- read by
     * chat.command.EraseCommand: {messages: [JSON text {"sayMessageId"} of each erased message]}.
     * Staff erase any message, others only their own; erased ids go to the room as one
     * "messageErased" frame.
     */
    private Res eraseCommand(Req req) {
        Room room = room(req.param("room"));
        State.User u = signedIn(req);
        JsonElement ids = req.json().get("messageIds");
        if (ids == null || !ids.isJsonArray()) throw ApiError.badRequest("missingMessageIds", "messageIds must be a list");
        List<String> erased = new ArrayList<>();
        boolean staff = isStaffOf(room, u);
        synchronized (this) {
            for (JsonElement id : ids.getAsJsonArray()) {
                String messageId = id.getAsString();
                for (Msg m : room.history) {
                    if (m.id.equals(messageId)) {
                        if (!staff && m.user != u) {
                            throw ApiError.badRequest("notPermitted", "You may only erase your own messages");
                        }
                        erased.add(messageId);
                    }
                }
            }
            room.history.removeIf(m -> erased.contains(m.id));
            if (room.pinned != null && erased.contains(room.pinned.id)) room.pinned = null;
        }
        if (!erased.isEmpty()) {
            socket.broadcast(room.id, obj("action", "erase", "type", "messageErased", "room", room.id, "messageIds", erased));
        }
        List<String> out = new ArrayList<>();
        for (String id : erased) out.add(Http.GSON.toJson(obj("sayMessageId", id)));
        return Res.json(obj("messages", out));
    }

    /**
     * GET /api-commands/v1/room/{room}/command/history -- read by chat.command.HistoryCommand:
     * {messages: [JSON text {"sayData": say array}]}, oldest first.
     */
    private Res history(Req req) {
        Room room = room(req.param("room"));
        List<String> out = new ArrayList<>();
        synchronized (this) {
            for (Msg m : room.history) out.add(Http.GSON.toJson(obj("sayData", m.array)));
        }
        return Res.json(obj("messages", out));
    }

    // ---- commands -----------------------------------------------------------------------------

    /** One command as the command list serves it and command() runs it. */
    private static final class Cmd {
        final String action, definition;
        final List<String> roles;
        final List<Object> arguments = new ArrayList<>();
        final List<String> alias;
        final boolean user;

        Cmd(String action, String definition, List<String> roles, List<String> alias, boolean user, String... args) {
            this.action = action;
            this.definition = definition;
            this.roles = roles;
            this.alias = alias;
            this.user = user;
            if (user) arguments.add(obj("optional", false, "display", "@user", "name", "user", "type", "user"));
            for (int i = 0; i < args.length; i += 2) {
                arguments.add(obj("optional", false, "display", args[i], "name", args[i], "type", args[i + 1]));
            }
        }
    }

    private static final List<String> SIGNED_IN = List.of("user", "moderator", "owner", "muted", "banned");
    private static final List<String> STAFF = List.of("moderator", "owner");
    private static final List<Cmd> COMMANDS = List.of(
            new Cmd("help", "Lists the commands you can use here", List.of("all"), List.of("commands"), false),
            new Cmd("whisper", "Says something to one user only", List.of("user", "moderator", "owner"), List.of("w"), true, "message", "string"),
            new Cmd("ignore", "Hides a user's messages from you", SIGNED_IN, List.of(), true),
            new Cmd("unignore", "Shows a user's messages again", SIGNED_IN, List.of(), true),
            new Cmd("mute", "Stops a user speaking for some seconds (0: until unmuted)", STAFF, List.of(), true, "seconds", "integer"),
            new Cmd("unmute", "Lets a muted user speak again", STAFF, List.of(), true),
            new Cmd("ban", "Bans a user from the chat", STAFF, List.of(), true),
            new Cmd("unban", "Lifts a user's ban", STAFF, List.of(), true),
            new Cmd("mod", "Makes a user a moderator", List.of("owner"), List.of(), true),
            new Cmd("unmod", "Takes a user's moderator role", List.of("owner"), List.of(), true),
            new Cmd("mode", "Sets who may speak: anonymous, users, verified, subonly or modonly", STAFF, List.of(), false, "mode", "string"),
            new Cmd("slow", "Lets each user say one message every so many seconds (0: off)", STAFF, List.of(), false, "seconds", "integer"),
            new Cmd("clear", "Clears the chat history", STAFF, List.of(), false),
            new Cmd("pin", "Pins a message above the chat", STAFF, List.of(), false, "message", "string"),
            new Cmd("unpin", "Removes the pinned message", STAFF, List.of(), false),
            new Cmd("poll", "Starts a poll: question | answer | answer ...", STAFF, List.of(), false, "message", "string"),
            new Cmd("endpoll", "Ends the poll", STAFF, List.of(), false),
            new Cmd("raffle", "Draws a winner among the users in the room", List.of("owner"), List.of(), false, "message", "string"));

    /**
     * GET /api-web/v1/chat/commands -- read by chat.command.Commands.ApiResponse: commands[{action,
     * definition, arguments[{optional, display, name, type}], acceptedRoles, uri, uriParams,
     * method, alias}]. Each uri is this file's command path; user arguments go into it, the
     * others into the JSON body (SendCommand).
     */
    private Res commands(Req req) {
        List<Object> out = new ArrayList<>();
        for (Cmd c : COMMANDS) {
            String uri = String.format(COMMAND_PATH, "%s") + c.action + (c.user ? "/%s" : "");
            out.add(obj("action", c.action, "definition", c.definition, "arguments", c.arguments,
                    "acceptedRoles", c.roles, "uri", uri,
                    "uriParams", c.user ? List.of("roomId", "userPublicId") : List.of("roomId"),
                    "method", "POST", "alias", c.alias));
        }
        return Res.json(obj("commands", out));
    }

    private static Cmd cmd(String action) {
        for (Cmd c : COMMANDS) if (c.action.equals(action)) return c;
        return null;
    }

    /**
     * POST /api-commands/v1/room/{room}/command/{action}[/{userPublicId}] -- what SendCommand sends
     * for the command list above; read by SendCommand.ApiResponse {message} (the notice shown) or,
     * refused, a 400 with {reasons[{message}]}. Runs the command on the room and tells the room.
     */
    private Res command(Req req) {
        Room room = room(req.param("room"));
        String action = req.param("action");
        Cmd c = cmd(action);
        if (c == null) throw ApiError.notFound("No command " + action);
        State.User me = account.viewer(req);
        if (me == null && !c.roles.contains("all")) throw ApiError.unauthorized();
        String role = roleOf(room, me);
        if (!c.roles.contains("all") && !c.roles.contains(role)) {
            throw ApiError.badRequest("notPermitted", "You can't use /" + action + " here");
        }
        State.User target = null;
        if (c.user) {
            target = state.bySlugOrId(req.param("user"));
            if (target == null) throw ApiError.notFound("No user " + req.param("user"));
        } else if (req.param("user") != null) {
            throw ApiError.notFound("/" + action + " takes no user");
        }
        JsonObject body = req.json();
        String notice = run(room, me, c, target, body);
        return Res.json(obj("message", notice));
    }

    private String run(Room room, State.User me, Cmd c, State.User target, JsonObject body) {
        switch (c.action) {
            case "help": {
                String role = roleOf(room, me);
                StringBuilder sb = new StringBuilder("Commands:");
                for (Cmd x : COMMANDS) {
                    if (!x.action.equals("raffle") && (x.roles.contains("all") || x.roles.contains(role))) sb.append(" /").append(x.action);
                }
                return sb.toString();
            }
            case "whisper": {
                String text = string(body, "message");
                if (text.isEmpty()) throw ApiError.badRequest("emptyMessage", "There is nothing to say");
                if (target == me) throw ApiError.badRequest("whisperSelf", "You can't whisper to yourself");
                if (!socket.sendsTo(room.id, target.publicId)) throw ApiError.badRequest("notHere", target.username + " is not in this chat");
                Msg msg = say(room, me, text, System.currentTimeMillis() / 1000, null);
                socket.sendToUser(room.id, target.publicId,
                        obj("action", "whisper", "type", "whisper", "room", room.id, "data", msg.array, "toUsername", ""));
                socket.sendToUser(room.id, me.publicId,
                        obj("action", "whisper", "type", "whisper", "room", room.id, "data", msg.array, "toUsername", target.username));
                return "";
            }
            case "ignore":
            case "unignore": {
                if (target == me) throw ApiError.badRequest("ignoreSelf", "You can't ignore yourself");
                synchronized (this) {
                    Set<String> set = ignored.computeIfAbsent(me.publicId, k -> new LinkedHashSet<>());
                    boolean changed = c.action.equals("ignore") ? set.add(target.publicId) : set.remove(target.publicId);
                    if (!changed) {
                        return c.action.equals("ignore") ? "You already ignore " + target.username
                                : "You don't ignore " + target.username;
                    }
                }
                return c.action.equals("ignore") ? "You now ignore " + target.username : "You no longer ignore " + target.username;
            }
            case "mute": {
                checkTarget(room, me, target);
                int seconds = integer(body, "seconds");
                if (seconds < 0) throw ApiError.badRequest("invalidSeconds", "seconds can't be negative");
                synchronized (this) {
                    room.mutedUntil.put(target.publicId, seconds == 0 ? 0L : System.currentTimeMillis() + seconds * 1000L);
                }
                roleChanged(room, target);
                return target.username + " is muted" + (seconds == 0 ? "" : " for " + seconds + " seconds");
            }
            case "unmute": {
                checkTarget(room, me, target);
                synchronized (this) {
                    if (room.mutedUntil.remove(target.publicId) == null) return target.username + " is not muted";
                }
                roleChanged(room, target);
                return target.username + " may speak again";
            }
            case "ban":
            case "unban": {
                checkTarget(room, me, target);
                boolean ban = c.action.equals("ban");
                synchronized (this) {
                    boolean changed = ban ? room.banned.add(target.publicId) : room.banned.remove(target.publicId);
                    if (!changed) return target.username + (ban ? " is already banned" : " is not banned");
                    if (ban) room.moderators.remove(target.publicId);
                }
                roleChanged(room, target);
                return target.username + (ban ? " is banned" : " is no longer banned");
            }
            case "mod":
            case "unmod": {
                checkTarget(room, me, target);
                boolean mod = c.action.equals("mod");
                synchronized (this) {
                    boolean changed = mod ? room.moderators.add(target.publicId) : room.moderators.remove(target.publicId);
                    if (!changed) return target.username + (mod ? " is already a moderator" : " is not a moderator");
                    if (mod) room.banned.remove(target.publicId);
                }
                roleChanged(room, target);
                return target.username + (mod ? " is now a moderator" : " is no longer a moderator");
            }
            case "mode": {
                setMode(room, string(body, "mode"));
                return "The chat mode is now " + room.mode;
            }
            case "slow": {
                int seconds = integer(body, "seconds");
                if (seconds < 0) throw ApiError.badRequest("invalidSeconds", "seconds can't be negative");
                synchronized (this) {
                    room.slowRequests = seconds == 0 ? 2 : 1;
                    room.slowTimeout = seconds == 0 ? 1 : seconds;
                }
                return seconds == 0 ? "Slow chat is off" : "Slow chat: one message every " + seconds + " seconds";
            }
            case "clear": {
                synchronized (this) {
                    room.history.clear();
                }
                socket.broadcast(room.id, obj("action", "clearHistory", "type", "clearHistory", "room", room.id));
                return "The chat was cleared";
            }
            case "pin": {
                String text = string(body, "message");
                if (text.isEmpty()) throw ApiError.badRequest("emptyMessage", "There is nothing to pin");
                Msg msg = say(room, me, text, System.currentTimeMillis() / 1000, null);
                synchronized (this) {
                    room.pinned = msg;
                }
                socket.broadcast(room.id, obj("action", "pin", "type", "pinned", "room", room.id, "data", msg.array));
                return "";
            }
            case "unpin": {
                synchronized (this) {
                    if (room.pinned == null) return "No message is pinned";
                    room.pinned = null;
                }
                socket.broadcast(room.id, obj("action", "unpin", "type", "pinned", "room", room.id));
                return "";
            }
            case "poll": {
                String[] parts = string(body, "message").split("\\|");
                List<String> answers = new ArrayList<>();
                for (int i = 1; i < parts.length; i++) if (!parts[i].trim().isEmpty()) answers.add(parts[i].trim());
                if (parts[0].trim().isEmpty() || answers.size() < 2) {
                    throw ApiError.badRequest("invalidPoll", "Write the question and at least two answers: question | answer | answer");
                }
                Poll p = openPoll(room, me, parts[0].trim(), answers, new int[answers.size()], System.currentTimeMillis() + 15 * 60_000L);
                pollChanged(room, p);
                return "The poll is open";
            }
            case "endpoll": {
                Poll p;
                synchronized (this) {
                    p = room.poll;
                    if (p == null || p.deleted) return "There is no poll";
                    p.deleted = true;
                }
                pollChanged(room, p);
                return "The poll has ended";
            }
            case "raffle": {
                String title = string(body, "message");
                runRaffle(room, title.isEmpty() ? "Raffle" : title);
                return "";
            }
            default:
                throw ApiError.notFound("No command " + c.action);
        }
    }

    /** Staff act on others but not on the channel's owner or themselves. */
    private void checkTarget(Room room, State.User me, State.User target) {
        if (target == me) throw ApiError.badRequest("targetSelf", "You can't do that to yourself");
        if (target == room.channel.owner) throw ApiError.badRequest("targetOwner", "You can't do that to the channel's owner");
    }

    /** Tells the target's own connections in the room their new role ("roleChange"). */
    private void roleChanged(Room room, State.User target) {
        socket.sendToUser(room.id, target.publicId,
                obj("action", "roleChange", "type", "roleChange", "room", room.id, "data", obj("role", roleOf(room, target))));
    }

    private void setMode(Room room, String mode) {
        if (!MODES.contains(mode)) throw ApiError.badRequest("invalidMode", "Unknown mode '" + mode + "': use one of " + String.join(", ", MODES));
        synchronized (this) {
            if (mode.equals(room.mode)) return;
            room.mode = mode;
        }
        socket.broadcast(room.id, obj("action", "mode", "type", "modeChange", "room", room.id, "mode", mode));
    }

    private static String string(JsonObject body, String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) throw ApiError.badRequest("missing_" + name, name + " is missing");
        return e.getAsString().trim();
    }

    private static int integer(JsonObject body, String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull()) throw ApiError.badRequest("missing_" + name, name + " is missing");
        try {
            return e.getAsInt();
        } catch (RuntimeException x) {
            throw ApiError.badRequest("invalid_" + name, name + " must be a number");
        }
    }

    // ---- ignore list ----------------------------------------------------------------------------

    /**
     * GET /api-chat/v1/users/{userSlug}/ignored -- read by chat.ignore.IgnoreApiRequest:
     * {"ignored": [usernames]}. Only the user themself may read it.
     */
    private Res ignoredList(Req req) {
        State.User me = signedIn(req);
        State.User owner = state.bySlugOrId(req.param("userSlug"));
        if (owner == null) throw ApiError.notFound("No user " + req.param("userSlug"));
        if (owner != me) throw ApiError.forbidden("You may only read your own ignore list");
        List<String> names = new ArrayList<>();
        synchronized (this) {
            for (String id : ignored.getOrDefault(me.publicId, Collections.emptySet())) {
                State.User u = state.byId(id);
                if (u != null) names.add(u.username);
            }
        }
        return Res.json(obj("ignored", names));
    }

    // ---- mentions, emoticons, badges, colours -------------------------------------------------

    /** The users in a room: its owner, the seeded present users and the signed-in connections, in that order. */
    private List<State.User> usersIn(Room room) {
        Set<State.User> out = new LinkedHashSet<>();
        out.add(room.channel.owner);
        synchronized (this) {
            for (String id : room.present) {
                State.User u = state.byId(id);
                if (u != null) out.add(u);
            }
        }
        out.addAll(socket.usersInRoom(room.id));
        return new ArrayList<>(out);
    }

    /**
     * GET /api-chat/v1/rooms/{room}/mention-complete?q= -- read by chat.message.MentionComplete:
     * {_embedded{users[{username, avatar{href, template}}]}}: the room's users and those who spoke
     * in it whose username starts with q (case-insensitive), at most 10.
     */
    private Res mentionComplete(Req req) {
        Room room = room(req.param("room"));
        String q = req.query("q") == null ? "" : req.query("q").trim().replaceFirst("^@", "").toLowerCase(Locale.ROOT);
        Set<State.User> candidates = new LinkedHashSet<>(usersIn(room));
        synchronized (this) {
            for (Msg m : room.history) if (m.user != null) candidates.add(m.user);
        }
        List<Object> users = new ArrayList<>();
        for (State.User u : candidates) {
            if (users.size() >= 10) break;
            if (u.username.toLowerCase(Locale.ROOT).startsWith(q)) {
                users.add(obj("username", u.username, "avatar",
                        u.hasAvatar ? Shapes.avatarLink(req.base(), u) : Shapes.fallbackAvatarLink(req.base(), u)));
            }
        }
        return Res.json(obj("_embedded", obj("users", users)));
    }

    private static final class Offered {
        final Emoticon em;
        final boolean locked;

        Offered(Emoticon em, boolean locked) {
            this.em = em;
            this.locked = locked;
        }
    }

    /** The emoticons of a room for a user: global ones, and the channel's own (locked unless owner or subscriber). */
    private List<Offered> emoticonsFor(Room room, State.User u) {
        List<Offered> out = new ArrayList<>();
        for (Emoticon e : emoticons) {
            if (e.channelSlug == null) {
                out.add(new Offered(e, false));
            } else if (e.channelSlug.equalsIgnoreCase(room.channel.owner.slug)) {
                boolean unlocked = u != null && (u == room.channel.owner || state.isSubscribed(u, room.channel.owner));
                out.add(new Offered(e, !unlocked));
            }
        }
        return out;
    }

    /**
     * GET /api-emoticon/v3/rooms/{room}[/user/{userPublicId}] -- read by
     * chat.message.internal.manifest.EmoticonApiRequest: [{name, pattern[], type, locked, animated,
     * _links{href}}]; the href is the PNG (Emoticon.getHref swaps in .gif when animated).
     */
    private Res emoticons(Req req) {
        Room room = room(req.param("room"));
        State.User u = null;
        if (req.param("user") != null) {
            u = state.byId(req.param("user"));
            if (u == null) throw ApiError.notFound("No user " + req.param("user"));
        }
        List<Object> out = new ArrayList<>();
        for (Offered o : emoticonsFor(room, u)) {
            out.add(obj("name", o.em.name, "pattern", List.of(o.em.pattern), "type", o.em.type, "locked", o.locked,
                    "animated", o.em.animated, "_links", obj("href", req.base() + "/chat-images/emoticon/" + o.em.name + ".png")));
        }
        return Res.json(out);
    }

    /** GET /chat-images/{emoticon|badge}/{name}.png (and emoticon .gif) -- the images the manifest's templates and emoticon hrefs name. */
    private Res image(Req req) {
        String kind = req.param("kind");
        String file = req.param("file");
        int dot = file.lastIndexOf('.');
        if (dot <= 0) throw ApiError.notFound("No image " + file);
        String name = file.substring(0, dot), ext = file.substring(dot + 1);
        String color = null;
        if (kind.equals("emoticon")) {
            for (Emoticon e : emoticons) if (e.name.equals(name) && (ext.equals("png") || (ext.equals("gif") && e.animated))) color = e.color;
        } else if (kind.equals("badge") && ext.equals("png")) {
            color = Map.of("owner", "#f2a541", "moderator", "#2e9e6a", "subscriber", "#7768ae").get(name);
        }
        if (color == null) throw ApiError.notFound("No " + kind + " image " + file);
        int c = MediaApi.rgb(color);
        if (ext.equals("gif")) return Res.bytes(200, gif(c), "image/gif");
        return Res.bytes(200, MediaApi.png(28, 28, c, MediaApi.shade(c, 0.6), false), "image/png");
    }

    /** A 28x28 one-colour GIF (the animated form of an emoticon). */
    private static byte[] gif(int rgb) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(28, 28, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 28; y++) for (int x = 0; x < 28; x++) img.setRGB(x, y, rgb);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "gif", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET /api-badge/v1/rooms/{room}[/user/{user}] -- read by chat.message.Badge: {key: {badgeType, href}}. */
    private Res badges(Req req) {
        Room room = room(req.param("room"));
        Map<String, Object> out = new LinkedHashMap<>();
        List<String> types = new ArrayList<>(List.of("owner", "moderator", "subscriber"));
        if (req.param("user") != null) {
            State.User u = state.byId(req.param("user"));
            if (u == null) throw ApiError.notFound("No user " + req.param("user"));
            types.clear();
            if (u == room.channel.owner) types.add("owner");
            if (room.moderators.contains(u.publicId)) types.add("moderator");
            if (state.isSubscribed(u, room.channel.owner)) types.add("subscriber");
        }
        for (String t : types) out.put(t, obj("badgeType", t, "href", req.base() + "/chat-images/badge/" + t + ".png"));
        return Res.json(out);
    }

    /**
     * Whether a colour is free to u in the room: owner colours for the owner, subscriber colours for
     * subscribers, supporter colours for verified users; one the store part sells (State.store) only
     * once bought.
     */
    private boolean unlocked(Room room, State.User u, Color c) {
        StoreApi store = state.store;
        if (store != null && store.sellsColor(c.id) && !store.ownsColor(u, c.id)) return false;
        switch (c.type) {
            case "owner":
                return u == room.channel.owner;
            case "subscriber":
                return u == room.channel.owner || state.isSubscribed(u, room.channel.owner);
            case "supporter":
                return u.verified;
            default:
                // a colour the store sells (StoreApi) is locked until bought
                return !state.store.sellsColor(c.id) || state.store.ownsColor(u, c.id);
        }
    }

    /**
     * GET /api-chat/v3/rooms/{room}/user/{userPublicId}/chat-colors -- read by
     * chat.message.UsernameColors.ApiColor: [{locked, type, title, id, color}], plus one entry of
     * type "current" for the colour the user has chosen in this room (if any).
     */
    private Res chatColors(Req req) {
        Room room = room(req.param("room"));
        State.User me = signedIn(req);
        if (!me.publicId.equals(req.param("user"))) throw ApiError.forbidden("You may only read your own colours");
        List<Object> out = new ArrayList<>();
        synchronized (this) {
            Integer current = room.colorOf.get(me.publicId);
            for (Color c : colors) {
                if (c.type.equals("owner") && me != room.channel.owner) continue;
                out.add(obj("locked", !unlocked(room, me, c), "type", c.type, "title", c.title, "id", c.id, "color", c.color));
                if (current != null && current == c.id) {
                    out.add(obj("locked", false, "type", "current", "title", c.title, "id", c.id, "color", c.color));
                }
            }
        }
        return Res.json(out);
    }

    /**
     * PUT /api-chat/v1/rooms/{room}/user/{userPublicId}/user-color {"colorId"} -- sent by
     * UsernameColors.set (Completable). A locked or unknown colour is refused (400); the user's
     * later messages carry the new colour.
     */
    private Res setUserColor(Req req) {
        Room room = room(req.param("room"));
        State.User me = signedIn(req);
        if (!me.publicId.equals(req.param("user"))) throw ApiError.forbidden("You may only set your own colour");
        int id = integer(req.json(), "colorId");
        for (Color c : colors) {
            if (c.id == id) {
                if (!unlocked(room, me, c)) throw ApiError.badRequest("colorLocked", "That colour is locked");
                synchronized (this) {
                    room.colorOf.put(me.publicId, id);
                }
                return Res.noContent();
            }
        }
        throw ApiError.badRequest("unknownColor", "No colour " + id);
    }

    // ---- preferences ----------------------------------------------------------------------------

    private Map<String, Object> preferencesOf(Room room) {
        return obj("mode", room.mode, "slowChat", obj("requests", room.slowRequests, "timeout", room.slowTimeout),
                "linkProtection", room.linkProtection, "repetitionProtection", room.repetitionProtection,
                "capsProtection", room.capsProtection);
    }

    /**
     * GET /api-chat/v1/rooms/{room}/preferences -- read by chat.settings.RoomSettings.Api: mode,
     * slowChat{requests, timeout}, linkProtection (0, 1, 2), repetitionProtection, capsProtection.
     */
    private Res preferences(Req req) {
        Room room = room(req.param("room"));
        synchronized (this) {
            return Res.json(preferencesOf(room));
        }
    }

    /**
     * PUT /api-chat/v1/rooms/{room}/preferences {one of the keys above} -- sent by
     * ChatRoomPreferencesApiRequest.update; answers the whole preferences. Owner, moderators and
     * admins only (403); an invalid value is a 400. Say enforces what is set here.
     */
    private Res updatePreferences(Req req) {
        Room room = room(req.param("room"));
        State.User me = signedIn(req);
        if (!isStaffOf(room, me)) throw ApiError.forbidden("Only the owner and moderators may change this room");
        JsonObject body = req.json();
        if (body.has("mode")) setMode(room, body.get("mode").getAsString());
        synchronized (this) {
            if (body.has("slowChat")) {
                JsonObject s = body.getAsJsonObject("slowChat");
                int requests = s.get("requests").getAsInt(), timeout = s.get("timeout").getAsInt();
                if (requests < 1 || timeout < 1) throw ApiError.badRequest("invalidSlowChat", "requests and timeout must be at least 1");
                room.slowRequests = requests;
                room.slowTimeout = timeout;
            }
            if (body.has("linkProtection")) {
                int v = body.get("linkProtection").getAsInt();
                if (v < 0 || v > 2) throw ApiError.badRequest("invalidLinkProtection", "linkProtection is 0, 1 or 2");
                room.linkProtection = v;
            }
            if (body.has("repetitionProtection")) room.repetitionProtection = body.get("repetitionProtection").getAsBoolean();
            if (body.has("capsProtection")) room.capsProtection = body.get("capsProtection").getAsBoolean();
            return Res.json(preferencesOf(room));
        }
    }

    // ---- polls ----------------------------------------------------------------------------------

    private synchronized Poll openPoll(Room room, State.User creator, String question, List<String> answers, int[] votes, long expiresAt) {
        if (room.poll != null) pollsById.remove(room.poll.id);
        Poll p = new Poll("poll-" + ids.getAndIncrement(), creator.publicId, question, answers, votes, expiresAt);
        room.poll = p;
        pollsById.put(p.id, p);
        return p;
    }

    private Map<String, Object> pollJson(Poll p, State.User viewer) {
        List<Integer> votes = new ArrayList<>();
        for (int v : p.votes) votes.add(v);
        return obj("pollPublicId", p.id, "question", p.question, "userPublicId", p.creatorId, "answers", p.answers,
                "votes", votes, "totalVotes", p.total(), "deleted", p.deleted, "expired", p.expired(),
                "alreadyVoted", viewer != null && p.voters.containsKey(viewer.publicId));
    }

    /** Tells the room a poll changed ("poll" frame; data absent when it was ended). */
    private void pollChanged(Room room, Poll p) {
        synchronized (this) {
            socket.broadcast(room.id, obj("action", "poll", "type", "poll", "room", room.id,
                    "data", p.deleted ? null : pollJson(p, null)));
        }
    }

    /**
     * GET /api-chat/v1/rooms/{room}/poll -- read by data.poll.Poll.Api: pollPublicId, question,
     * userPublicId (creator), answers, votes, totalVotes, deleted, expired, alreadyVoted (for the
     * viewer). 404 when the room has no poll.
     */
    private Res poll(Req req) {
        Room room = room(req.param("room"));
        State.User viewer = account.viewer(req);
        synchronized (this) {
            if (room.poll == null || room.poll.deleted) throw ApiError.notFound("This room has no poll");
            return Res.json(pollJson(room.poll, viewer));
        }
    }

    /**
     * PUT /api-poll/v1/poll/{pollPublicId}/vote/{answerIndex} -- sent by Poll.voteInPoll
     * (Completable). 404 for an unknown poll or answer; 409 when the viewer has voted already or the
     * poll has expired (PollUIImpl rolls the vote back and shows the reason). A vote counts and
     * goes to the room as a "poll" frame.
     */
    private Res vote(Req req) {
        State.User me = signedIn(req);
        Poll p;
        Room room = null;
        synchronized (this) {
            p = pollsById.get(req.param("poll"));
            if (p == null || p.deleted) throw ApiError.notFound("No poll " + req.param("poll"));
            int answer;
            try {
                answer = Integer.parseInt(req.param("answer"));
            } catch (NumberFormatException e) {
                throw ApiError.notFound("No answer " + req.param("answer"));
            }
            if (answer < 0 || answer >= p.answers.size()) throw ApiError.notFound("No answer " + answer);
            if (p.expired()) throw ApiError.of(409, "conflict", "pollExpired", "This poll has ended");
            if (p.voters.containsKey(me.publicId)) throw ApiError.of(409, "conflict", "alreadyVoted", "You have already voted in this poll");
            p.voters.put(me.publicId, answer);
            p.votes[answer]++;
            for (Room r : rooms.values()) if (r.poll == p) room = r;
        }
        if (room != null) pollChanged(room, p);
        return Res.noContent();
    }

    // ---- greetings ------------------------------------------------------------------------------

    /**
     * GET /api-chat/v1/rooms/{room}/greetings -- read by data.greetings.Greetings.ApiGreeting:
     * type (signup, follow, newStreamer), intialDelay (so spelled), repeating, repeatDelay, action,
     * message (a say array with theme "greeting"). Signup greetings go to guests, follow greetings
     * (action: the follow path, /api-user/v1/{viewer}/follow/{owner}) to signed-in viewers who
     * don't follow the owner; the channel's owner gets none. Each greeting keeps its id, so the
     * app can tell a repeat.
     */
    private Res greetings(Req req) {
        Room room = room(req.param("room"));
        State.User viewer = account.viewer(req);
        State.User owner = room.channel.owner;
        List<Object> out = new ArrayList<>();
        if (viewer != owner) {
            for (GreetingSeed g : room.greetings) {
                String action;
                if (g.type.equals("signup")) {
                    if (viewer != null) continue;
                    action = req.base() + "/register";
                } else if (g.type.equals("follow")) {
                    if (viewer == null || state.isFollowing(viewer, owner)) continue;
                    action = req.base() + "/api-user/v1/" + viewer.slug + "/follow/" + owner.slug;
                } else {
                    action = req.base() + "/" + owner.slug;
                }
                Msg msg = say(room, owner, g.text, System.currentTimeMillis() / 1000, "greeting");
                msg.array.set(1, "greeting-" + room.id + "-" + g.type);
                out.add(obj("type", g.type, "intialDelay", g.initialDelay, "repeating", g.repeating,
                        "repeatDelay", g.repeatDelay, "action", action, "message", msg.array));
            }
        }
        return Res.json(obj("greetings", out));
    }

    // ---- roster -----------------------------------------------------------------------------------

    private Map<String, Object> actor(Req req, Room room, State.User u) {
        return obj("displayName", u.displayName, "role", roleOf(room, u), "publicId", u.publicId, "username", u.username,
                "avatar", u.hasAvatar ? Shapes.avatarLink(req.base(), u) : Shapes.fallbackAvatarLink(req.base(), u),
                "profile", req.base() + "/" + u.slug);
    }

    /** One page of users, with _links.next to the following page while there is one. */
    private Res rosterPage(Req req, Room room, List<State.User> users, String path) {
        int page = req.queryInt("page", 1, 1, 10_000);
        int from = Math.min(users.size(), (page - 1) * rosterPageSize), to = Math.min(users.size(), from + rosterPageSize);
        List<Object> roster = new ArrayList<>();
        for (State.User u : users.subList(from, to)) roster.add(actor(req, room, u));
        Map<String, Object> links = new LinkedHashMap<>();
        if (to < users.size()) {
            String role = req.query("role");
            links.put("next", obj("href", req.base() + path + "?" + (role == null ? "" : "role=" + role + "&") + "page=" + (page + 1)));
        }
        return Res.json(obj("_embedded", obj("roster", roster), "_links", links));
    }

    /**
     * GET /api-chat/v2/rooms/{room}/roster[?page=] -- read by chat.roster.Roster.ApiResponse:
     * {_embedded{roster[{displayName, role, publicId, username, avatar{href}, profile (base/slug)}]},
     * _links{next{href}}}: the users in the room (owner, seeded present users, signed-in
     * connections), chat.rosterPageSize a page.
     */
    private Res roster(Req req) {
        Room room = room(req.param("room"));
        return rosterPage(req, room, usersIn(room), "/api-chat/v2/rooms/" + room.id + "/roster");
    }

    /**
     * GET /api-chat/v2/rooms/{room}/roster-audit?role=moderator|banned|muted[&page=] -- the same
     * shape: every user holding that role in the room, present or not; staff only (401 for guests,
     * 403 for others).
     */
    private Res rosterAudit(Req req) {
        Room room = room(req.param("room"));
        State.User me = signedIn(req);
        if (!isStaffOf(room, me)) throw ApiError.forbidden("Only the owner and moderators may audit the roster");
        String role = req.query("role") == null ? "" : req.query("role");
        List<State.User> users = new ArrayList<>();
        synchronized (this) {
            Set<String> ids;
            switch (role) {
                case "moderator":
                    ids = room.moderators;
                    break;
                case "banned":
                    ids = room.banned;
                    break;
                case "muted":
                    ids = new LinkedHashSet<>();
                    for (String id : new ArrayList<>(room.mutedUntil.keySet())) {
                        State.User u = state.byId(id);
                        if (u != null && isMuted(room, u)) ids.add(id);
                    }
                    break;
                default:
                    throw ApiError.badRequest("invalidRole", "role is moderator, banned or muted");
            }
            for (String id : ids) {
                State.User u = state.byId(id);
                if (u != null) users.add(u);
            }
        }
        return rosterPage(req, room, users, "/api-chat/v2/rooms/" + room.id + "/roster-audit");
    }

    // ---- raffles --------------------------------------------------------------------------------

    /** A connection joined a room (ChatSocket): a seeded raffle starts some seconds after the first signed-in viewer. */
    private void joined(String roomId, State.User user) {
        Room room;
        try {
            room = room(roomId);
        } catch (ApiError e) {
            return;
        }
        synchronized (this) {
            if (user == null || room.raffle == null || room.raffle.done) return;
            room.raffle.done = true;
        }
        String title = room.raffle.title;
        timer.schedule(() -> {
            try {
                runRaffle(room, title);
            } catch (ApiError e) {
                StubServer.log("raffle in " + room.id + " not drawn: " + e.getMessage());
            }
        }, room.raffle.afterJoinSeconds, TimeUnit.SECONDS);
    }

    /**
     * Draws a winner among the room's users other than its owner and sends a "raffle" frame:
     * data{title, users[{username, avatar, publicId}]}, the winner first (MapToEventFunc reads the
     * first as the winner). Needs two entrants.
     */
    private void runRaffle(Room room, String title) {
        List<State.User> entrants = new ArrayList<>(usersIn(room));
        entrants.remove(room.channel.owner);
        synchronized (this) {
            entrants.removeIf(u -> room.banned.contains(u.publicId));
        }
        if (entrants.size() < 2) throw ApiError.badRequest("tooFewEntrants", "A raffle needs at least two users in the room");
        Collections.shuffle(entrants, random);
        List<Object> users = new ArrayList<>();
        String base = socket.baseOf(room.id);
        for (State.User u : entrants) {
            users.add(obj("username", u.username, "publicId", u.publicId,
                    "avatar", base + "/images/" + (u.hasAvatar ? "avatar" : "fallback-avatar") + "/" + u.slug + "/96x96.png"));
        }
        socket.broadcast(room.id, obj("action", "raffle", "type", "raffle", "room", room.id, "data", obj("title", title, "users", users)));
        Msg msg = say(room, room.channel.owner, "@" + entrants.get(0).username + " won the raffle: " + title,
                System.currentTimeMillis() / 1000, null);
        remember(room, msg);
        broadcastSay(room, msg);
    }

    // ---- admin: stream moderation ---------------------------------------------------------------

    /**
     * PUT /api-moderate/v1/{kickstream|banstream|unbanstream}/user/{userPublicId} {"reason"} -- sent
     * by data.admin.ModerateStreamApiRequest (Completable). Site admins only (403). Kick ends the
     * user's live stream, suspend ends it and keeps the channel suspended, unsuspend lifts that;
     * the channel's room is told with a notice.
     */
    private Res moderateStream(Req req, String what) {
        State.User me = signedIn(req);
        if (!isAdmin(me)) throw ApiError.forbidden("Only site admins may moderate streams");
        State.User target = state.byId(req.param("user"));
        if (target == null) throw ApiError.notFound("No user " + req.param("user"));
        String reason = req.bodyText().isEmpty() ? "" : req.json().has("reason") ? req.json().get("reason").getAsString() : "";
        State.Channel c = target.channel;
        String notice;
        synchronized (this) {
            switch (what) {
                case "kick":
                    if (!c.live) throw ApiError.badRequest("notLive", target.username + " is not live");
                    c.live = false;
                    notice = "This stream was ended by an admin";
                    break;
                case "suspend":
                    if (!suspended.add(target.publicId)) throw ApiError.badRequest("alreadySuspended", target.username + " is already suspended");
                    c.live = false;
                    notice = "This channel was suspended by an admin";
                    break;
                default:
                    if (!suspended.remove(target.publicId)) throw ApiError.badRequest("notSuspended", target.username + " is not suspended");
                    notice = "This channel's suspension was lifted";
                    break;
            }
        }
        Room room = room(c.chatroomId);
        Msg msg = say(room, null, notice + (reason.isEmpty() ? "" : ": " + reason), System.currentTimeMillis() / 1000, null);
        broadcastSay(room, msg);
        return Res.noContent();
    }

    /** Whether an admin has suspended this user's channel (it may not go live). */
    synchronized boolean isSuspended(State.User u) {
        return suspended.contains(u.publicId);
    }

    // ---- sub anniversary ------------------------------------------------------------------------

    private Anniversary anniversary(Req req) {
        State.User me = signedIn(req);
        if (!me.publicId.equals(req.param("me"))) throw ApiError.forbidden("Only for yourself");
        State.User them = state.byId(req.param("them"));
        if (them == null) throw ApiError.notFound("No user " + req.param("them"));
        Anniversary a = anniversaries.get(me.publicId + "/" + them.publicId);
        if (a == null || !state.isSubscribed(me, them)) throw ApiError.notFound("No subscription anniversary");
        return a;
    }

    /**
     * GET .../users/{me}/subscribed/{them}/sub-anniversary-status -- read by
     * data.chat.SubAnniversary.StatusApiResponse: dismissed, celebrated, consecutive, resubDate,
     * expired, recurring, subbedSince. 404 when there is no anniversary (the app reads NONE).
     */
    private Res anniversaryStatus(Req req) {
        Anniversary a = anniversary(req);
        synchronized (this) {
            boolean expired = LocalDate.parse(a.resubDate).plusDays(30).isBefore(LocalDate.now());
            return Res.json(obj("dismissed", a.dismissed, "celebrated", a.celebrated, "consecutive", a.consecutive,
                    "resubDate", a.resubDate, "expired", expired, "recurring", a.recurring, "subbedSince", a.subbedSince));
        }
    }

    /** PUT .../sub-anniversary-status {resubDate, dontShow} -- sent by SubAnniversary.dismiss. */
    private Res anniversaryChangeStatus(Req req) {
        Anniversary a = anniversary(req);
        JsonObject body = req.json();
        synchronized (this) {
            if (!a.resubDate.equals(string(body, "resubDate"))) throw ApiError.badRequest("staleResubDate", "That anniversary has passed");
            a.dontShow = body.has("dontShow") && body.get("dontShow").getAsBoolean();
            a.dismissed = true;
        }
        return Res.noContent();
    }

    /**
     * PUT .../sub-anniversary-celebrate {resubDate, actor, message, theme, chatRoom} -- sent by
     * SubAnniversary.celebrate. Posts the message to the room as the subscriber with theme
     * "celebration" (the app's list turns that into balloons), once per anniversary (409 after).
     */
    private Res anniversaryCelebrate(Req req) {
        Anniversary a = anniversary(req);
        State.User me = signedIn(req);
        JsonObject body = req.json();
        Room room = room(string(body, "chatRoom"));
        String text = string(body, "message");
        synchronized (this) {
            if (!a.resubDate.equals(string(body, "resubDate"))) throw ApiError.badRequest("staleResubDate", "That anniversary has passed");
            if (a.celebrated) throw ApiError.of(409, "conflict", "alreadyCelebrated", "You have celebrated this anniversary");
            a.celebrated = true;
        }
        String theme = string(body, "theme");
        Msg msg = say(room, me, text.isEmpty() ? a.consecutive + " months subscribed!" : text,
                System.currentTimeMillis() / 1000, theme.isEmpty() ? "celebration" : theme);
        remember(room, msg);
        broadcastSay(room, msg);
        return Res.noContent();
    }

    // ---- seed helpers -----------------------------------------------------------------------------

    private State.User userOrFail(String username) {
        State.User u = state.byUsername(username);
        if (u == null) throw new IllegalArgumentException("seed chat names an unknown user: " + username);
        return u;
    }

    private static JsonObject seedObj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonArray seedArr(JsonObject o, String key) {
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
