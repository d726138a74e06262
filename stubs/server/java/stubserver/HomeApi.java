/*
 * Stub backend standing in for the product's REST API and chat websocket, which can't be had:
 * in-memory state, real behaviour.
 *
 * This file: home and discovery -- the home feed's extra sections and page sizes (SiteApi serves
 * the feed itself and asks feedSections/feedLimit), search (all types at once, or one type, with
 * paging by the links handed out), topics by slug, archives by topic, tag autocomplete, the
 * multistream list, contests with their leaderboards, a user's notes (list, filter by type,
 * paging, mark read: SiteApi's new-count reads the same State notes), the push registration of
 * devices with their preferences, and referral links. Seed key "home"; multistreams, archives and
 * the ChannelV2 / stream / archive shapes come from WatchingApi (seed key "watching").
 */
package stubserver;

import static stubserver.Http.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import stubserver.Http.ApiError;
import stubserver.Http.Req;
import stubserver.Http.Res;
import stubserver.Http.Router;

final class HomeApi {

    /** A contest from the seed; its status follows from its dates (and the unlisted flag). */
    static final class Contest {
        JsonObject raw;             // the seed entry: id, name, description, contestType, background, rules ...
        String id;
        long start, end;            // epoch millis
        boolean unlisted;
        List<State.User> entrants = new ArrayList<>();
    }

    /** A referral short link of a user: the page it leads to, and what came of each source it was shared with. */
    static final class ReferralLink {
        String publicId, code, redirectUri;
        State.User owner;
        final Map<String, int[]> sources = new LinkedHashMap<>();   // source ("" = none) -> clicks, registrations, purchases, streaming
    }

    /** A device registered for push: the Firebase message key it is reached by, and its preferences. */
    static final class Device {
        String messageKey, description;
        State.User user;
        boolean streamStarted = true;
    }

    private final State state;
    private final AccountApi account;
    private final WatchingApi watching;
    private final JsonObject seed;
    private final List<Contest> contests = new ArrayList<>();
    private final Map<Integer, JsonObject> noteSpecs = new HashMap<>();   // note id -> its seed entry (type, from, ...)
    private final Map<Integer, Long> noteCreated = new HashMap<>();       // note id -> epoch millis
    private final List<ReferralLink> referralLinks = new ArrayList<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();    // message key -> device

    HomeApi(State state, AccountApi account, WatchingApi watching) {
        this.state = state;
        this.account = account;
        this.watching = watching;
        this.seed = seedOf(state);
        long now = System.currentTimeMillis();

        for (JsonElement el : arr(seed, "contests")) {
            JsonObject o = el.getAsJsonObject();
            Contest c = new Contest();
            c.raw = o;
            c.id = o.get("id").getAsString();
            c.start = now - 86_400_000L * o.get("startDaysAgo").getAsLong();
            c.end = now + 86_400_000L * o.get("endDaysFromNow").getAsLong();
            c.unlisted = o.has("unlisted") && o.get("unlisted").getAsBoolean();
            for (JsonElement e : arr(o, "entrants")) c.entrants.add(user(e.getAsString()));
            contests.add(c);
        }

        JsonObject notes = sub(seed, "notes");
        for (Map.Entry<String, JsonElement> e : notes.entrySet()) {
            State.User u = user(e.getKey());
            // Oldest first, so the ids grow with time like notes made one by one.
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement n : e.getValue().getAsJsonArray()) list.add(n.getAsJsonObject());
            list.sort(Comparator.comparingLong((JsonObject n) -> n.get("minutesAgo").getAsLong()).reversed());
            for (JsonObject n : list) {
                State.Note note = state.addNote(u, n.get("type").getAsString(), n.toString());
                synchronized (state) {
                    note.read = n.has("read") && n.get("read").getAsBoolean();
                }
                noteSpecs.put(note.id, n);
                noteCreated.put(note.id, now - 60_000L * n.get("minutesAgo").getAsLong());
            }
        }

        JsonObject referrals = sub(seed, "referrals");
        for (Map.Entry<String, JsonElement> e : referrals.entrySet()) {
            State.User u = user(e.getKey());
            for (JsonElement l : e.getValue().getAsJsonArray()) {
                JsonObject o = l.getAsJsonObject();
                ReferralLink link = new ReferralLink();
                link.owner = u;
                link.code = o.get("code").getAsString();
                link.publicId = "ref-" + link.code;
                link.redirectUri = o.get("redirectUri").getAsString();
                for (Map.Entry<String, JsonElement> s : sub(o, "sources").entrySet()) {
                    JsonArray a = s.getValue().getAsJsonArray();
                    link.sources.put(s.getKey(), new int[]{a.get(0).getAsInt(), a.get(1).getAsInt(), a.get(2).getAsInt(), a.get(3).getAsInt()});
                }
                if (link.sources.isEmpty()) link.sources.put("", new int[4]);
                referralLinks.add(link);
            }
        }
    }

    void register(Router r) {
        r.get("/api-search/v2/search", this::searchAll);
        r.get("/api-search/v2/search/{type}", this::searchType);
        r.get("/api-search/v2/complete/tags", this::completeTags);
        r.get("/api-tags/v1/topics/slug/{topicSlug}", this::topicBySlug);
        r.get("/api-vod/v2/vod", this::archivesByTopic);
        r.get("/api-multistream/v1/multistreams", this::multistreams);
        r.get("/api-contest/v1/contest/primary", this::primaryContest);
        r.get("/api-contest/v1/contests", this::contestList);
        r.get("/api-contest/v1/contests/{contestId}", this::contest);
        r.get("/api-contest/v1/contests/{contestId}/leaderboard", this::leaderboard);
        r.get("/media/contest/{contestId}/{file}", this::contestBackground);
        r.get("/api-note/v2/users/{user}/notes", this::notes);
        r.put("/api-note/v1/users/{user}/notes/{noteId}", this::markNote);
        r.post("/api-note/v1/users/{userSlug}/devices/android", this::registerDevice);
        r.get("/api-note/v1/users/{userSlug}/devices/android/{messageKey}", this::device);
        r.put("/api-note/v1/users/{userSlug}/devices/android/{messageKey}/preferences", this::devicePreferences);
        r.get("/api-referrals/v1/link", this::referralLinks);
        r.put("/api-referrals/v1/link", this::createReferralLink);
    }

    // ---- the home feed (asked by SiteApi.home) ----------------------------------------------

    /** Page size of one of SiteApi's home sections ("topics", "streams"): seed home.feed.limits, else def. */
    static int feedLimit(State state, String section, int def) {
        JsonObject limits = sub(sub(seedOf(state), "feed"), "limits");
        return limits.has(section) ? limits.get(section).getAsInt() : def;
    }

    /**
     * Adds the sections of this part to SiteApi's home feed (called before its last one, "Live
     * Now"), as uidata.search.Home.ApiItem {type, presentation, resourceUrl, title}: seed
     * home.feed.sections, each {type, presentation ("display" or "link"), title, path}. Link cards
     * lead the feed (the app puts its theme card right after the last one); display sections go
     * at the end so far; a multistreams section only while some multistream exists.
     */
    static void addFeedSections(State state, String base, List<Object> items) {
        boolean anyMultistream = arr(sub(state.seedRoot, "watching"), "multistreams").size() > 0;
        int links = 0;
        for (JsonElement el : arr(sub(seedOf(state), "feed"), "sections")) {
            JsonObject s = el.getAsJsonObject();
            String type = s.get("type").getAsString();
            String presentation = s.get("presentation").getAsString();
            if (type.equals("multistreams") && !anyMultistream) continue;
            Map<String, Object> section = obj("type", type, "presentation", presentation,
                    "resourceUrl", base + s.get("path").getAsString(), "title", s.get("title").getAsString());
            if (presentation.equals("link")) {
                items.add(links++, section);
            } else {
                items.add(section);
            }
        }
    }

    // ---- search -----------------------------------------------------------------------------

    /**
     * GET /api-search/v2/search?q=&limit= -- read by data.search.Search.search as
     * data.search.raw.SearchResponse: {live: {_links{self, next}, _embedded{streams}}, users:
     * {_links, _embedded{channels: [ChannelV2]}}, topics: {_links, topics}, multistreams: {_links,
     * _embedded{multistreams: [MultiStreamMini]}}}. Each "next" is the one-type search below at the
     * next offset (Search.searchByUrl). A blank term is a 400.
     */
    private Res searchAll(Req req) {
        String q = term(req);
        int limit = req.queryInt("limit", 10, 1, 100);
        State.User viewer = account.viewer(req);
        String base = req.base();
        return Res.json(obj(
                "live", liveSection(base, q, limit, 0, viewer),
                "users", usersSection(base, q, limit, 0, viewer),
                "topics", topicsSection(base, q, limit, 0),
                "multistreams", multistreamsSection(base, q, limit, 0)));
    }

    /** GET /api-search/v2/search/{live|users|topics|multistreams}?q=&limit=&offset= -- the same SearchResponse with only that section. */
    private Res searchType(Req req) {
        String q = term(req);
        int limit = req.queryInt("limit", 10, 1, 100);
        int offset = req.queryInt("offset", 0, 0, Integer.MAX_VALUE);
        State.User viewer = account.viewer(req);
        String base = req.base();
        switch (req.param("type")) {
            case "live": return Res.json(obj("live", liveSection(base, q, limit, offset, viewer)));
            case "users": return Res.json(obj("users", usersSection(base, q, limit, offset, viewer)));
            case "topics": return Res.json(obj("topics", topicsSection(base, q, limit, offset)));
            case "multistreams": return Res.json(obj("multistreams", multistreamsSection(base, q, limit, offset)));
            default: throw ApiError.notFound("No search type " + req.param("type"));
        }
    }

    private static String term(Req req) {
        String q = req.query("q");
        if (q == null || q.isBlank()) throw ApiError.badRequest("qRequired", "q is required");
        return q.trim();
    }

    /** Live streams whose title, user, tags or topics hold the term. */
    private Map<String, Object> liveSection(String base, String q, int limit, int offset, State.User viewer) {
        List<State.Channel> hits = new ArrayList<>();
        for (State.Channel c : state.liveChannels(null)) {
            List<String> fields = new ArrayList<>(List.of(c.title, c.owner.username, c.owner.displayName));
            fields.addAll(c.tags);
            for (String slug : c.topicSlugs) {
                State.Topic t = state.topic(slug);
                if (t != null) fields.add(t.name);
            }
            if (matches(q, fields)) hits.add(c);
        }
        List<Object> streams = new ArrayList<>();
        for (State.Channel c : page(hits, limit, offset)) streams.add(watching.stream(base, c, viewer));
        return obj("_links", links(base, "live", q, limit, offset, hits.size()), "_embedded", obj("streams", streams));
    }

    /** Users (channels) whose username or display name holds the term. */
    private Map<String, Object> usersSection(String base, String q, int limit, int offset, State.User viewer) {
        List<State.User> hits = new ArrayList<>();
        for (State.User u : state.users()) if (matches(q, List.of(u.username, u.displayName))) hits.add(u);
        List<Object> channels = new ArrayList<>();
        for (State.User u : page(hits, limit, offset)) channels.add(watching.channelV2(base, u, viewer));
        return obj("_links", links(base, "users", q, limit, offset, hits.size()), "_embedded", obj("channels", channels));
    }

    private Map<String, Object> topicsSection(String base, String q, int limit, int offset) {
        List<State.Topic> hits = new ArrayList<>();
        for (State.Topic t : state.topics()) {
            if (matches(q, List.of(t.name, t.slug, t.acTagName == null ? "" : t.acTagName))) hits.add(t);
        }
        List<Object> topics = new ArrayList<>();
        for (State.Topic t : page(hits, limit, offset)) topics.add(Shapes.topic(base, state, t));
        return obj("_links", links(base, "topics", q, limit, offset, hits.size()), "topics", topics);
    }

    /**
     * Multistreams whose title, slug or owner holds the term, as data.search.raw.MultiStreamMini:
     * publicId, slug, title, isLive (a member is live), username, userSlug, avatar (the owner's, an href).
     */
    private Map<String, Object> multistreamsSection(String base, String q, int limit, int offset) {
        List<WatchingApi.MultiStream> hits = new ArrayList<>();
        for (WatchingApi.MultiStream m : watching.multiStreams()) {
            if (matches(q, List.of(m.title, m.slug, m.owner.username, m.owner.displayName))) hits.add(m);
        }
        List<Object> list = new ArrayList<>();
        for (WatchingApi.MultiStream m : page(hits, limit, offset)) {
            boolean live = false;
            for (State.User u : watching.members(m)) live |= u.channel.live;
            list.add(obj("publicId", m.publicId, "slug", m.slug, "title", m.title, "isLive", live,
                    "username", m.owner.username, "userSlug", m.owner.slug,
                    "avatar", Shapes.avatarLink(base, m.owner).get("href")));
        }
        return obj("_links", links(base, "multistreams", q, limit, offset, hits.size()), "_embedded", obj("multistreams", list));
    }

    /** SearchResponse.Links: self, and next while more hits follow (plain strings). */
    private static Map<String, Object> links(String base, String type, String q, int limit, int offset, int total) {
        String path = base + "/api-search/v2/search/" + type + "?q=" + enc(q) + "&limit=" + limit + "&offset=";
        return obj("self", path + offset, "next", offset + limit < total ? path + (offset + limit) : null);
    }

    private static boolean matches(String q, List<String> fields) {
        String needle = q.toLowerCase(Locale.ROOT);
        for (String f : fields) if (f != null && f.toLowerCase(Locale.ROOT).contains(needle)) return true;
        return false;
    }

    private static <T> List<T> page(List<T> all, int limit, int offset) {
        return offset >= all.size() ? List.of() : all.subList(offset, Math.min(all.size(), offset + limit));
    }

    /**
     * GET /api-search/v2/complete/tags?q=&limit= -- read by data.search.TagComplete:
     * {tags: {_embedded: {tags: [{text, slug}]}}}: the channels' tags and the topics' tag names
     * that start with the term, each once, most used first.
     */
    private Res completeTags(Req req) {
        String q = req.query("q") == null ? "" : req.query("q").trim().toLowerCase(Locale.ROOT);
        int limit = req.queryInt("limit", 10, 1, 100);
        Map<String, Integer> uses = new LinkedHashMap<>();
        for (State.User u : state.users()) for (String t : u.channel.tags) uses.merge(t.toLowerCase(Locale.ROOT), 1, Integer::sum);
        for (State.Topic t : state.topics()) if (t.acTagName != null) uses.merge(t.acTagName.toLowerCase(Locale.ROOT), 1, Integer::sum);
        List<String> hits = new ArrayList<>();
        for (String t : uses.keySet()) if (t.startsWith(q)) hits.add(t);
        hits.sort((a, b) -> uses.get(b) - uses.get(a));
        List<Object> tags = new ArrayList<>();
        for (String t : page(hits, limit, 0)) tags.add(obj("text", t, "slug", t.replaceAll("[^a-z0-9]+", "-")));
        return Res.json(obj("tags", obj("_embedded", obj("tags", tags))));
    }

    // ---- topics, archives by topic, multistreams ---------------------------------------------

    /** GET /api-tags/v1/topics/slug/{slug} -- one data.search.raw.Topic (Topics.topic); unknown slug: 404. */
    private Res topicBySlug(Req req) {
        State.Topic t = state.topic(req.param("topicSlug"));
        if (t == null) throw ApiError.notFound("No topic " + req.param("topicSlug"));
        return Res.json(Shapes.topic(req.base(), state, t));
    }

    /**
     * GET /api-vod/v2/vod?topic=&limit=&offset= -- read by Search.archivesByTopic as
     * SearchResponse.Archives {_links{self, next}, _embedded{vod: [archive]}}: the archives of
     * channels in that topic (an archive is filed under its channel's topics), newest first.
     */
    private Res archivesByTopic(Req req) {
        String topic = req.query("topic");
        if (topic == null || topic.isBlank()) throw ApiError.badRequest("topicRequired", "topic is required");
        int limit = req.queryInt("limit", 10, 1, 100);
        int offset = req.queryInt("offset", 0, 0, Integer.MAX_VALUE);
        List<State.Archive> hits = new ArrayList<>();
        for (State.User u : state.users()) if (u.channel.topicSlugs.contains(topic)) hits.addAll(state.archivesOf(u));
        hits.sort(Comparator.comparingLong((State.Archive a) -> a.uploadedAt).reversed());
        State.User viewer = account.viewer(req);
        List<Object> vod = new ArrayList<>();
        for (State.Archive a : page(hits, limit, offset)) vod.add(watching.archive(req.base(), a, viewer));
        String path = req.base() + "/api-vod/v2/vod?topic=" + enc(topic) + "&limit=" + limit + "&offset=";
        return Res.json(obj("_links", obj("self", path + offset, "next", offset + limit < hits.size() ? path + (offset + limit) : null),
                "_embedded", obj("vod", vod)));
    }

    /**
     * GET /api-multistream/v1/multistreams?limit=&offset= (the home section, Search.multistreamsByUrl)
     * or ?publicIds=a,b (Search.getMultistreamsByPublicIds) -- data.search.raw.MultistreamsSearchResponse
     * {_embedded{multistreams: [MultiStream]}, _links{next{href}}}: live ones first.
     */
    private Res multistreams(Req req) {
        State.User viewer = account.viewer(req);
        String ids = req.query("publicIds");
        List<WatchingApi.MultiStream> all = new ArrayList<>(watching.multiStreams());
        if (ids != null) {
            Set<String> wanted = new LinkedHashSet<>(List.of(ids.split(",")));
            all.removeIf(m -> !wanted.contains(m.publicId));
        }
        all.sort(Comparator.comparing((WatchingApi.MultiStream m) -> !anyLive(m)));
        int limit = ids != null ? Math.max(1, all.size()) : req.queryInt("limit", 10, 1, 100);
        int offset = ids != null ? 0 : req.queryInt("offset", 0, 0, Integer.MAX_VALUE);
        List<Object> list = new ArrayList<>();
        for (WatchingApi.MultiStream m : page(all, limit, offset)) list.add(watching.multiStreamJson(req.base(), m, viewer));
        Map<String, Object> links = new LinkedHashMap<>();
        if (ids == null && offset + limit < all.size()) {
            links.put("next", Shapes.link(req.base() + "/api-multistream/v1/multistreams?limit=" + limit + "&offset=" + (offset + limit)));
        }
        return Res.json(obj("_embedded", obj("multistreams", list), "_links", links));
    }

    private boolean anyLive(WatchingApi.MultiStream m) {
        for (State.User u : watching.members(m)) if (u.channel.live) return true;
        return false;
    }

    // ---- contests ---------------------------------------------------------------------------

    /**
     * One contest as data.contest.Contests.ApiContest: id, name, description, contestType,
     * background, backgroundMobile (image URLs), startDate, endDate ("yyyy-MM-dd'T'HH:mm:ss'Z'", UTC), rules
     * {key: {title, body, list}} (ApiSectionTypeAdapter), _links{leaderboard{href}}. Whatever the
     * seed leaves out stays out (Contests.makeContest then refuses the contest).
     */
    private Map<String, Object> contestJson(String base, Contest c) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "description", "contestType"}) {
            if (c.raw.has(key)) m.put(key, c.raw.get(key).getAsString());
        }
        if (c.raw.has("backgroundColor")) {
            m.put("background", base + "/media/contest/" + c.id + "/background.png");
            m.put("backgroundMobile", base + "/media/contest/" + c.id + "/background-mobile.png");
        }
        m.put("startDate", utc(c.start));
        m.put("endDate", utc(c.end));
        if (c.raw.has("rules")) m.put("rules", c.raw.get("rules"));
        m.put("_links", obj("leaderboard", Shapes.link(base + "/api-contest/v1/contests/" + c.id + "/leaderboard?limit="
                + intOr(seed, "leaderboardPageSize", 10))));
        return m;
    }

    private static String status(Contest c) {
        long now = System.currentTimeMillis();
        if (c.unlisted) return "unlisted";
        return now < c.start ? "upcoming" : now < c.end ? "active" : "complete";
    }

    /** GET /api-contest/v1/contest/primary -- the active listed contest that started first; none: 404. */
    private Res primaryContest(Req req) {
        Contest best = null;
        for (Contest c : contests) if (status(c).equals("active") && (best == null || c.start < best.start)) best = c;
        if (best == null) throw ApiError.notFound("No contest is running");
        return Res.json(contestJson(req.base(), best));
    }

    /** GET /api-contest/v1/contests[?status=active|complete|unlisted] -- Contests.Api {contests}; no status: every listed one. */
    private Res contestList(Req req) {
        String status = req.query("status");
        List<Object> list = new ArrayList<>();
        for (Contest c : contests) {
            String s = status(c);
            if (status == null ? !s.equals("unlisted") : s.equals(status)) list.add(contestJson(req.base(), c));
        }
        return Res.json(obj("contests", list));
    }

    /** GET /api-contest/v1/contests/{id} -- one ApiContest; unknown id: 404. */
    private Res contest(Req req) {
        return Res.json(contestJson(req.base(), contest(req.param("contestId"))));
    }

    /**
     * GET /media/contest/{id}/background.png | background-mobile.png -- the contest's header image
     * (ContestView loads backgroundMobile, else background): its seed colour, wide or phone-shaped.
     */
    private Res contestBackground(Req req) {
        Contest c = contest(req.param("contestId"));
        String file = req.param("file");
        if (!c.raw.has("backgroundColor") || !(file.equals("background.png") || file.equals("background-mobile.png"))) {
            throw ApiError.notFound("No " + file + " for contest " + c.id);
        }
        int color = MediaApi.rgb(c.raw.get("backgroundColor").getAsString());
        boolean mobile = file.equals("background-mobile.png");
        return Res.bytes(200, MediaApi.png(mobile ? 720 : 1600, mobile ? 480 : 400, color, MediaApi.shade(color, 0.5), false), "image/png");
    }

    private Contest contest(String id) {
        for (Contest c : contests) if (c.id.equals(id)) return c;
        throw ApiError.notFound("No contest " + id);
    }

    /**
     * GET /api-contest/v1/contests/{id}/leaderboard?limit=&offset= -- read by data.contest.Leaderboard:
     * {leaderboard: [{channel: ChannelV2, rank: {rank, points, pointsNeededForNextRank}}], _links{next{href}}}.
     * An entrant's points are their channel's total views; most points first; the points needed
     * are those that pass the entrant just above.
     */
    private Res leaderboard(Req req) {
        Contest c = contest(req.param("contestId"));
        int limit = req.queryInt("limit", 10, 1, 100);
        int offset = req.queryInt("offset", 0, 0, Integer.MAX_VALUE);
        List<State.User> ranked = new ArrayList<>(c.entrants);
        Map<State.User, Long> points = new HashMap<>();
        synchronized (state) {
            for (State.User u : ranked) points.put(u, u.channel.totalViews);
        }
        ranked.sort((a, b) -> Long.compare(points.get(b), points.get(a)));
        State.User viewer = account.viewer(req);
        List<Object> list = new ArrayList<>();
        for (int i = offset; i < Math.min(ranked.size(), offset + limit); i++) {
            State.User u = ranked.get(i);
            long p = points.get(u);
            long needed = i == 0 ? 0 : points.get(ranked.get(i - 1)) - p + 1;
            list.add(obj("channel", watching.channelV2(req.base(), u, viewer),
                    "rank", obj("rank", i + 1, "points", p, "pointsNeededForNextRank", needed)));
        }
        Map<String, Object> links = new LinkedHashMap<>();
        if (offset + limit < ranked.size()) {
            links.put("next", Shapes.link(req.base() + "/api-contest/v1/contests/" + c.id + "/leaderboard?limit=" + limit + "&offset=" + (offset + limit)));
        }
        return Res.json(obj("leaderboard", list, "_links", links));
    }

    // ---- notes ------------------------------------------------------------------------------

    /**
     * GET /api-note/v2/users/{user}/notes[?type=][&offset=] -- read by data.notification.NotificationList
     * as raw.ApiResponse {notifications: [{id, new, type, created, data}], _links{next{href}}}
     * (NotificationContentTypeAdapter picks the class by type), newest first, a page of seed
     * home.notesPageSize. type filters ("" = all; "sub" also gives "resub"). Only the user themself.
     */
    private Res notes(Req req) {
        State.User me = requireSelf(req, req.param("user"));
        String type = req.query("type") == null ? "" : req.query("type");
        int limit = intOr(seed, "notesPageSize", 10);
        int offset = req.queryInt("offset", 0, 0, Integer.MAX_VALUE);
        List<State.Note> all = new ArrayList<>();
        for (State.Note n : state.notes(me)) {
            if (type.isEmpty() || n.type.equals(type) || (type.equals("sub") && n.type.equals("resub"))) all.add(n);
        }
        all.sort(Comparator.comparingLong((State.Note n) -> noteCreated.getOrDefault(n.id, n.createdAt)).reversed()
                .thenComparing(Comparator.comparingInt((State.Note n) -> n.id).reversed()));
        List<Object> list = new ArrayList<>();
        for (State.Note n : page(all, limit, offset)) {
            boolean read;
            synchronized (state) {
                read = n.read;
            }
            Map<String, Object> item = obj("id", n.id, "new", !read, "type", n.type,
                    "created", utc(noteCreated.getOrDefault(n.id, n.createdAt)));
            Object data = noteData(req.base(), me, n);
            if (data != null) item.put("data", data);
            list.add(item);
        }
        Map<String, Object> links = new LinkedHashMap<>();
        if (offset + limit < all.size()) {
            links.put("next", Shapes.link(req.base() + "/api-note/v2/users/" + me.slug + "/notes?type=" + enc(type) + "&offset=" + (offset + limit)));
        }
        return Res.json(obj("notifications", list, "_links", links));
    }

    /**
     * A note's data as the raw class of its type reads it, built from the seed entry and the
     * users it names as they are now ("from": the other user; one that no longer exists leaves its
     * part out, and the app shows the note as incomplete).
     */
    private Object noteData(String base, State.User me, State.Note n) {
        JsonObject s = noteSpecs.get(n.id);
        if (s == null) return n.text;
        State.User from = s.has("from") ? state.byUsername(s.get("from").getAsString()) : null;
        switch (n.type) {
            case "chat": {
                State.User room = s.has("room") ? state.byUsername(s.get("room").getAsString()) : me;
                return obj("message", str(s, "message"),
                        "author", from == null ? null : obj("username", from.username, "displayName", from.displayName,
                                "slug", from.slug, "publicId", from.publicId, "avatar", Shapes.avatarLink(base, from).get("href")),
                        "mentions", List.of(obj("username", me.username, "displayName", me.displayName, "slug", me.slug,
                                "publicId", me.publicId, "avatar", Shapes.avatarLink(base, me).get("href"))),
                        "tags", List.of(),
                        "_links", obj("chatRoom", Shapes.link(base + "/" + room.slug)));
            }
            case "follow":
                return obj("follower", noteUser(base, from), "user", noteUser(base, me));
            case "donation":
                return obj("formattedAmount", str(s, "amount"), "currencyCode", str(s, "currency"), "note", str(s, "note"),
                        "donater", from == null ? null : obj("username", from.username, "slug", from.slug,
                                "avatar", Shapes.avatarLink(base, from).get("href")));
            case "gift":
                return obj("giftee", giftUser(base, me), "gifter", giftUser(base, from),
                        "amount", s.get("amount").getAsInt(), "currencyCode", str(s, "currency"), "note", str(s, "note"));
            case "giftSubscription":
            case "giftedUserSubscription": {
                State.User owner = state.byUsername(str(s, "channel"));
                State.User giftee = s.has("giftee") ? state.byUsername(str(s, "giftee")) : me;
                return obj("giftee", noteUser(base, giftee), "subscriber", noteUser(base, from), "owner", noteUser(base, owner));
            }
            case "kickedStream":
                return obj("message", str(s, "message"));
            case "oneLink":
                return obj("text", str(s, "text"), "message", List.of(str(s, "message") + " ", ""),
                        "link", obj("href", base + str(s, "path"), "text", str(s, "linkText")));
            case "productReceiptNotify": {
                State.User owner = state.byUsername(str(s, "channel"));
                return obj("transaction", obj("invoice", str(s, "invoice"), "state", "complete", "payment", true),
                        "product", obj("name", str(s, "product"), "amount", str(s, "amount"),
                                "owner", owner == null ? null : obj("username", owner.username,
                                        "_links", obj("channel", Shapes.link(base + "/" + owner.slug)))));
            }
            case "plainText":
            case "referralReward":
                return str(s, "text");
            case "raffle": {
                State.User owner = state.byUsername(str(s, "channel"));
                return obj("title", str(s, "title"), "owner", owner == null ? null : obj("username", owner.username, "slug", owner.slug));
            }
            case "raffleOwner":
                return obj("title", str(s, "title"), "winner", from == null ? null : obj("username", from.username, "slug", from.slug));
            case "sub":
            case "resub":
                return obj("subscriber", noteUser(base, from), "resubCount", s.has("resubCount") ? s.get("resubCount").getAsInt() : 1);
            case "subAmountChange":
                return obj("product", obj("owner", noteUser(base, from)));
            case "subGiftExpiry":
                return from == null ? null : obj("streamerUserSlug", from.slug, "_links", obj("channel", Shapes.link(base + "/" + from.slug)));
            case "emoticon":
                return obj("message", str(s, "message"), "_links", obj(
                        "emoticon", Shapes.link(base + "/chat-images/emoticon/" + str(s, "emoticon") + ".png"),
                        "emoticonAnimated", Shapes.link(base + "/chat-images/emoticon/" + str(s, "emoticon") + ".gif")));
            default:
                return s.has("data") ? s.get("data") : null;
        }
    }

    /** A user inside a note: username, slug, publicId, _links{avatar (href, template), channel}. Null for none. */
    private static Map<String, Object> noteUser(String base, State.User u) {
        if (u == null) return null;
        return obj("username", u.username, "slug", u.slug, "publicId", u.publicId,
                "_links", obj("avatar", Shapes.avatarLink(base, u), "channel", Shapes.link(base + "/" + u.slug)));
    }

    private static Map<String, Object> giftUser(String base, State.User u) {
        if (u == null) return null;
        return obj("publicId", u.publicId, "username", u.username, "slug", u.slug, "avatar", Shapes.avatarLink(base, u).get("href"));
    }

    /**
     * PUT /api-note/v1/users/{user}/notes/{id} body {"read": true|false} -- NotificationList.markRead
     * (a Completable). The note must be the user's own; unknown: 404. The new-count (SiteApi) drops.
     */
    private Res markNote(Req req) {
        State.User me = requireSelf(req, req.param("user"));
        int id;
        try {
            id = Integer.parseInt(req.param("noteId"));
        } catch (NumberFormatException e) {
            throw ApiError.notFound("No note " + req.param("noteId"));
        }
        JsonElement read = req.json().get("read");
        if (read == null || !read.isJsonPrimitive()) throw ApiError.fields(List.<String[]>of(new String[]{"read", "readRequired"}));
        State.Note note = null;
        for (State.Note n : state.notes(me)) if (n.id == id) note = n;
        if (note == null) throw ApiError.notFound("No note " + id);
        synchronized (state) {
            note.read = read.getAsBoolean();
        }
        return Res.noContent();
    }

    // ---- push devices -----------------------------------------------------------------------

    /**
     * POST /api-note/v1/users/{userSlug}/devices/android body {messageKey, description} --
     * api.notification.RegisterDeviceApiRequest.register (a Completable): the device is reached by
     * that key from now on, for this user (a key another account had moves to this one), with
     * stream-started pushes on. No key: 400.
     */
    private Res registerDevice(Req req) {
        State.User me = requireSelf(req, req.param("userSlug"));
        JsonObject body = req.json();
        String key = body.has("messageKey") && !body.get("messageKey").isJsonNull() ? body.get("messageKey").getAsString().trim() : "";
        if (key.isEmpty()) throw ApiError.fields(List.<String[]>of(new String[]{"messageKey", "messageKeyRequired"}));
        synchronized (devices) {
            Device d = devices.get(key);
            if (d == null || d.user != me) {
                d = new Device();
                d.messageKey = key;
                d.user = me;
                devices.put(key, d);
            }
            d.description = body.has("description") && !body.get("description").isJsonNull() ? body.get("description").getAsString() : "";
            return Res.json(201, deviceJson(d));
        }
    }

    /**
     * GET /api-note/v1/users/{userSlug}/devices/android/{messageKey} -- read by RegisterDeviceApiRequest
     * .getPreferences as DeviceInformation {messageKey, preferences{streamStarted}}; a device not
     * registered for this user: 404 (SMNotificationManager then registers it).
     */
    private Res device(Req req) {
        return Res.json(deviceJson(requireDevice(req)));
    }

    /** PUT …/devices/android/{messageKey}/preferences body NotificationPreferences {streamStarted} -- savePreferences. */
    private Res devicePreferences(Req req) {
        Device d = requireDevice(req);
        JsonElement on = req.json().get("streamStarted");
        if (on == null || !on.isJsonPrimitive()) throw ApiError.fields(List.<String[]>of(new String[]{"streamStarted", "streamStartedRequired"}));
        synchronized (devices) {
            d.streamStarted = on.getAsBoolean();
            return Res.json(deviceJson(d));
        }
    }

    private Device requireDevice(Req req) {
        State.User me = requireSelf(req, req.param("userSlug"));
        synchronized (devices) {
            Device d = devices.get(req.param("messageKey"));
            if (d == null || d.user != me) throw ApiError.notFound("Device not registered");
            return d;
        }
    }

    private static Map<String, Object> deviceJson(Device d) {
        return obj("messageKey", d.messageKey, "description", d.description, "preferences", obj("streamStarted", d.streamStarted));
    }

    /** The message keys of the devices a user's stream-started pushes go to (registered, preference on). */
    List<String> streamStartedDevices(State.User user) {
        List<String> out = new ArrayList<>();
        synchronized (devices) {
            for (Device d : devices.values()) if (d.user == user && d.streamStarted) out.add(d.messageKey);
        }
        return out;
    }

    // ---- referral links ---------------------------------------------------------------------

    /**
     * GET /api-referrals/v1/link -- read by data.referral.Referrals as ApiReferralLinks
     * {_embedded{referrals: [{publicId, redirectUri, shortlink, source, clicks, registrations,
     * purchases, streaming, total}]}, _links{next{href}}}: one entry per link and source it was
     * shared with, newest link first, a page of seed home.referralsPageSize. Signed in only.
     */
    private Res referralLinks(Req req) {
        State.User me = account.requireUser(req);
        int limit = intOr(seed, "referralsPageSize", 10);
        int offset = req.queryInt("offset", 0, 0, Integer.MAX_VALUE);
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (referralLinks) {
            for (int i = referralLinks.size() - 1; i >= 0; i--) {
                ReferralLink l = referralLinks.get(i);
                if (l.owner != me) continue;
                for (Map.Entry<String, int[]> s : l.sources.entrySet()) {
                    int[] n = s.getValue();
                    all.add(obj("publicId", l.publicId, "redirectUri", l.redirectUri, "shortlink", req.base() + "/s/" + l.code,
                            "source", s.getKey().isEmpty() ? null : s.getKey(), "clicks", n[0], "registrations", n[1],
                            "purchases", n[2], "streaming", n[3], "total", n[1] + n[2] + n[3]));
                }
            }
        }
        Map<String, Object> links = new LinkedHashMap<>();
        if (offset + limit < all.size()) links.put("next", Shapes.link(req.base() + "/api-referrals/v1/link?offset=" + (offset + limit)));
        return Res.json(obj("_embedded", obj("referrals", page(all, limit, offset)), "_links", links));
    }

    /**
     * PUT /api-referrals/v1/link body {redirectUri} -- Referrals.createLink, read as Map {shortlinkUri}:
     * the user's short link to that page (the same link again for a page already linked). The
     * shortener only links to this site's pages (its web host or this server): for any other
     * address it answers with an empty shortlinkUri. No redirectUri: 400; members need the
     * referOtherUsers permission (all have it).
     */
    private Res createReferralLink(Req req) {
        State.User me = account.requireUser(req);
        JsonElement uri = req.json().get("redirectUri");
        String target = uri == null || uri.isJsonNull() ? "" : uri.getAsString().trim();
        if (target.isEmpty()) throw ApiError.fields(List.<String[]>of(new String[]{"redirectUri", "redirectUriRequired"}));
        String host;
        try {
            host = new URI(target).getHost();
        } catch (Exception e) {
            host = null;
        }
        String ownHost = URI.create(req.base()).getHost();
        if (host == null || !(host.equalsIgnoreCase(WEB_HOST) || host.equalsIgnoreCase(ownHost))) {
            return Res.json(obj("shortlinkUri", ""));
        }
        synchronized (referralLinks) {
            ReferralLink link = null;
            for (ReferralLink l : referralLinks) if (l.owner == me && l.redirectUri.equals(target)) link = l;
            if (link == null) {
                link = new ReferralLink();
                link.owner = me;
                link.code = state.randomHex(4);
                link.publicId = "ref-" + link.code;
                link.redirectUri = target;
                link.sources.put("", new int[4]);
                referralLinks.add(link);
            }
            return Res.json(obj("shortlinkUri", req.base() + "/s/" + link.code));
        }
    }

    /** The site's web host (AndroidEndpointManager's default), whose pages the shortener links to. */
    static final String WEB_HOST = "www.videoportal.example";

    // ---- helpers ----------------------------------------------------------------------------

    /** The signed-in user, who must be the one the path names (slug or public id): 401 / 403 otherwise. */
    private State.User requireSelf(Req req, String key) {
        State.User me = account.requireUser(req);
        if (!me.slug.equalsIgnoreCase(key) && !me.publicId.equals(key)) throw ApiError.forbidden("Signed in as " + me.slug + ", not " + key);
        return me;
    }

    private State.User user(String username) {
        State.User u = state.byUsername(username);
        if (u == null) throw new IllegalArgumentException("seed \"home\" names an unknown user: " + username);
        return u;
    }

    private static JsonObject seedOf(State state) {
        return sub(state.seedRoot, "home");
    }

    private static JsonObject sub(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int intOr(JsonObject o, String key, int def) {
        return o.has(key) ? o.get(key).getAsInt() : def;
    }

    private static String utc(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
